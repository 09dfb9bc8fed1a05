/*
 * Confirmation dialog for restarting. Yes deletes the saved records and starts GameBackdropView;
 * no closes the dialog. MainMenuView opens it only when a save exists.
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

//重新开始确认页面

public class PromptView extends View {
	private Bitmap strImg;
	private Bitmap bgImg;
	Paint paint = new Paint();
	private Bitmap[] buttonImg = new Bitmap[2];
	private Button[] button = new Button[2];

	public PromptView() {
		initBitmap();
	}

	private void initBitmap() {
		 strImg = ImageManager.getBitmap("image/str.png");
		 bgImg = ImageManager.getBitmap("image/pv_bg.png");
		 buttonImg[0] = ImageManager.getBitmap("image/yes.png");
		 buttonImg[1] = ImageManager.getBitmap("image/no.png");
		
		 // Yes is at x 186 and no at x 567, both on y 286, and each uses a single image for both
		 // states.
		 button[0] = new Button(buttonImg[0], buttonImg[0], 186, 286);
		 button[1] = new Button(buttonImg[1], buttonImg[1], 567, 286);
	}

	@Override
	public void logic() {
	}

	@Override
	public void draw(Canvas graphics) {
		graphics.drawBitmap(bgImg,  800 - bgImg.getWidth() >> 1, 480 - bgImg.getHeight() >> 1, paint);
		// The prompt text is centred horizontally at y 170.
		graphics.drawBitmap(strImg,  800 - strImg.getWidth() >> 1, 170, null);
		for (int i = 0; i < button.length; i++) {
			button[i].draw(graphics);
		}
	}

	@Override
	public void onTouchMoveEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	@Override
	public void onTouchUpEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	@Override
	public void onTouchEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}
	/**
	 * Deletes nine stored records. This includes "level" and "scene", whose presence makes the
	 * main menu show continue, and "guoguan", which LoadingView checks.
	 */
	private void deleteData(){
		RecordManager.deleteRMS("prop");
		RecordManager.deleteRMS("scene");
		RecordManager.deleteRMS("pData");
		RecordManager.deleteRMS("level");
		RecordManager.deleteRMS("qiu");
		RecordManager.deleteRMS("zm");
		RecordManager.deleteRMS("ditu");
		RecordManager.deleteRMS("jiaoxue");
		RecordManager.deleteRMS("guoguan");
	}
	/**
	 * Back behaves like the no button, but without the click sound.
	 */
	public void back() {
		canvas.closeTopView();
		super.back();

	}

	@Override
	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {
		for (int i = 0; i < button.length; i++) {
			if (button[i] != null && button[i].isClicked2(x, y)) {
				SoundManager.getInstance().play(1, 0);
				switch (i) {
				case 0:
					// The data is removed before the new view is created, so that view starts with
					// no save.
					deleteData();
					canvas.setView(new GameBackdropView());
					break;
				case 1:
					canvas.closeTopView();
					break;
				}

			}
		}

	}

}
