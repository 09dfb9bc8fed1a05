/*
 * Pause overlay with three vertically stacked buttons: resume, return to the main menu, and exit.
 * Every press plays a click and restarts background music when the stored music value is 0. Both
 * leaving paths call GameView.gameview.saveAll first.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.util.Button;
import com.util.ImageManager;
import com.util.RecordManager;
import com.util.SoundManager;
import com.util.View;

//游戏暂停页面
public class PauseView extends View {

	private Bitmap imgbg;//暂停页面背景图片
	private Paint paint = new Paint();
	private Button[] button = new Button[3];//游戏暂停页面按钮数组
	private Bitmap[] img = new Bitmap[3];

	public PauseView() {
		initBitmap();
	}

	private void initBitmap() {
		imgbg = ImageManager.getBitmap("image/pb_bg.png");//初始化暂停页面背景图片

		for (int i = 0; i < img.length; i++) {
			img[i] = ImageManager.getBitmap("image/pv_button_" + i + ".png");
		}
		// Buttons are centred at y 130, 210 and 290, and each uses the same image for both states.
		int buttonY = 130;
		for (int i = 0; i < button.length; i++) {
			button[i] = new Button(img[i], img[i], 800 - img[i].getWidth() >> 1, buttonY);
			buttonY += 80;
		}
	}

	public void logic() {

	}
	public void draw(Canvas graphics) {
		graphics.drawBitmap(imgbg, 800 - imgbg.getWidth() >> 1, 480 - imgbg.getHeight() >> 1, null);//绘制暂停页面背景图片
		for (int i = 0; i < button.length; i++) {
			button[i].draw(graphics);
		}
	}

	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {
		for (int i = 0; i < button.length; i++) {
			// Buttons act on touch down; there is no release handling.
			if (button[i] != null && button[i].isClicked2(x, y)) {
				SoundManager.getInstance().play(1, 0);
				if(RecordManager.getLevel("music") == 0){
					SoundManager.getInstance().playBackGround();
				}
				switch (i) {
				case 0:
					// Closing this overlay returns to the game beneath it.
					canvas.closeTopView();
					break;

				case 1:
					// 跳回主菜单
					GameView.gameview.saveAll();
					canvas.setView(new MainMenuView());
					break;

				case 2:
					// 退出
					GameView.gameview.saveAll();
					// Exit is appended as an overlay, with the game already saved.
					canvas.appendView(new ExitView(0));
					break;
				}

			}
		}

	}

	public void onTouchMoveEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	public void onTouchUpEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	public void onTouchEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	/**
	 * Back closes the overlay just as resume does, but without the click sound.
	 */
	public void back() {
		canvas.closeTopView();
		super.back();
	}

}
