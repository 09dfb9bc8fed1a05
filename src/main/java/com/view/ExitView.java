/*
 * Yes/no confirmation dialog. type 0 quits the app on yes, and any other type saves the game and
 * opens the main menu. No closes the dialog. Drawing centres the background on an 800x480 screen,
 * adds the prompt image chosen by type, and then draws both buttons.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.misatix.doom.DoomApartmentActivity;
import com.util.Button;
import com.util.ImageManager;
import com.util.SoundManager;
import com.util.View;

/**
 * 退出提示框
 */
public class ExitView extends View {
	private Bitmap bgImg, yesImg, noImg, strImg, str2Img;
	Paint paint = new Paint();
	/** 按钮 */
	private Button[] button = new Button[2];
	/**
	 * Only 0 and 1 have a prompt image in draw. Every other value acts like 1 on yes.
	 */
	private int type;

	/**
	 * 退出提示框
	 * 
	 * @param type
	 *            类型
	 */
	public ExitView(int type) {
		this.type = type;
		paint.setAntiAlias(true);
		initBitmap(); // 初始化图片
	}

	/** 初始化图片 */
	private void initBitmap() {
		bgImg = ImageManager.getBitmap("image/pv_bg.png");
		yesImg = ImageManager.getBitmap("image/pv_yes.png");
		noImg = ImageManager.getBitmap("image/pv_no.png");
		strImg = ImageManager.getBitmap("image/pv_str1.png");
		str2Img = ImageManager.getBitmap("image/pv_str2.png");
		button[0] = new Button(yesImg, yesImg, 186,286);
		button[1] = new Button(noImg, noImg, 567,286);
	}

	/** 逻辑处理 */
	@Override
	public void logic() {

	}

	/** 绘制场景 */
	@Override
	public void draw(Canvas g) {
		g.drawBitmap(bgImg, (800 - bgImg.getWidth()) >> 1,
				(480 - bgImg.getHeight()) >> 1, null);
	
		paint.setColor(Color.WHITE);
		paint.setTextSize(50);
		
		switch (type) {
		case 0:
			g.drawBitmap(str2Img, (800-str2Img.getWidth())>>1, 170, null);
			break;
		case 1:
			g.drawBitmap(strImg, (800-strImg.getWidth())>>1, 170, null);
			break;
		}

		for (int i = 0; i < button.length; i++)
			button[i].draw(g);
	}


	@Override
	public void onTouchEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y) {

	}
	
	@Override
	public void back(){
		canvas.closeTopView();
		super.back();
	}

	/** 事件处理 */
	@Override
	public void onTouchDownEvent(MotionEvent event, float touchScaleX,float touchScaleY, int x, int y) {
		// Every button is tested on each press. A hit plays sound 1 before acting.
		for(int i=0;i<button.length;i++){
			if(button[i]!=null&&button[i].isClicked2(x, y)){
				SoundManager.getInstance().play(1, 0);
				switch(i){
				case 0:
						if(type==0)
							DoomApartmentActivity.activity.exit();
						else{
							// The game is saved before the main menu replaces the current view.
							GameView.gameview.saveAll();
							canvas.setView(new MainMenuView());
						}
					break;
				case 1:
					// Only this dialog is closed, which returns to the view beneath it.
					canvas.closeTopView();
				break;
			}
		}
	}
	}

	@Override
	public void onTouchUpEvent(MotionEvent event, float touchScaleX,float touchScaleY, int x, int y) {
		
	}

	@Override
	public void onTouchMoveEvent(MotionEvent event, float touchScaleX,float touchScaleY, int x, int y) {
		
	}
}
