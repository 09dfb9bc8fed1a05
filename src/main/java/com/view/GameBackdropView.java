/*
 * Opening slideshow of four full-screen pages, selected by the select field. The continue button
 * moves to the next page, and on the last page it opens the loading screen. The skip button opens
 * the loading screen at once. destroy recycles the page bitmaps when the view is torn down.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.util.Button;
import com.util.ImageManager;
import com.util.SoundManager;
import com.util.View;

/**
 * 游戏开场界面
 */
public class GameBackdropView extends View {
	// ------------------------------------------------>资源图片
	private Bitmap[] bgImg = new Bitmap[4]; // 背景图片
	private Button[] button = new Button[2]; // 按钮
	Paint paint = new Paint();
	private Bitmap buttonImg, buttonImg2;
	private int select;
	/**
	 * 游戏开场界面
	 */
	public GameBackdropView() {
		initBitmap(); // 初始化图片数据
		paint.setAntiAlias(true);
	}

	/**
	 * 初始化图片数据
	 */
	private void initBitmap() {
		bgImg[0] = ImageManager.getBitmap("image/gb_img0.jpg");
		bgImg[1] = ImageManager.getBitmap("image/gb_img1.jpg");
		bgImg[2] = ImageManager.getBitmap("image/gb_img2.png");
		bgImg[3] = ImageManager.getBitmap("image/gb_img3.jpg");
		buttonImg = ImageManager.getBitmap("image/skip.png");
		buttonImg2 = ImageManager.getBitmap("image/jixu.png");
		// Skip sits at the bottom left and continue at the bottom right, each 10 px from the edges
		// of the 800x480 screen.
		button[0] = new Button(buttonImg, buttonImg, 10,470-buttonImg.getHeight());
		button[1] = new Button(buttonImg2, buttonImg2, 790-buttonImg2.getWidth(),470-buttonImg2.getHeight());		
	}

	@Override
	public void logic() {
		
	}

	@Override
	protected void destroy() {
		for (int i = 0; i < bgImg.length; i++) {
			// Only bitmaps not already recycled are freed. Each slot is set to null so that draw's
			// null check skips it.
			if (bgImg[i] != null && !bgImg[i].isRecycled()) {
				bgImg[i].recycle();
				bgImg[i] = null;
			}
		}
		System.gc();
		super.destroy();
	}

	@Override
	public void draw(Canvas g) {
		if (bgImg[select] != null) {
			// Page 2 is drawn centred on a black fill, while the other pages are drawn from the
			// top-left corner.
			if(select==2){
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(new Rect(0, 0, 800, 480), paint);
				g.drawBitmap(bgImg[select], (800 - bgImg[select].getWidth()) >> 1, (480 - bgImg[select].getHeight()) >> 1, null);
			}else{
				g.drawBitmap(bgImg[select], 0, 0, null); // 绘制背景图片
			}
		}
		paint.setTextSize(30);
		if(select==0||select==1)
			paint.setColor(Color.BLACK);
		else
			paint.setColor(Color.WHITE);
		
		for (int i = 0; i < button.length; i++)
			if (button[i] != null)
				button[i].draw(g);

	}


	@Override
	public void onTouchEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y) {

	}

	private void clearRAM() {
		for (int i = 0; i < bgImg.length; i++) {
			bgImg[i].recycle();
			bgImg[i] = null;
		}
	}

	@Override
	public void onTouchDownEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x,int y){
		for (int i = 0; i < button.length; i++) {
			if (button[i] != null && button[i].isClicked2(x, y)) {
				SoundManager.getInstance().play(1, 0);
				switch (i) {
				case 0:
					canvas.setView(new LoadingView());
					break;
				case 1:
					// Pages run from 0 to 3. Continue on page 3 opens the loading screen instead
					// of advancing.
					if(select<3)
						select++;
					else
					canvas.setView(new LoadingView());

					break;
				}
			}
		}
	}

	@Override
	public void onTouchUpEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y) {
		
	}


	@Override
	public void onTouchMoveEvent(MotionEvent event, float touchScaleX,float touchScaleY, int x, int y) {
		
	}
}
