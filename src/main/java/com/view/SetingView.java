/*
 * Settings overlay that toggles background music and sound effects, plus a close button. Images
 * set_0 and set_2 show music on and off, and set_1 and set_3 show effects on and off. Both
 * settings are written back to the record store after every touch down.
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

//游戏设置声音界面

public class SetingView extends View {
	private Bitmap bgImg, fanhuiImg;
	private Button[] button = new Button[3];
	private Bitmap[] buttonImg = new Bitmap[4];
	Paint paint = new Paint();
	/**
	 * Mirrors the "music" record: 0 means on and 1 means off.
	 */
	int pausebg;

	public SetingView() {
		pausebg = RecordManager.getLevel("music");
		initBitmap();
	}

	@Override
	public void back() {
		canvas.closeTopView();
		super.back();
	}

	private void initBitmap() {

		for (int i = 0; i < buttonImg.length; i++) {
			buttonImg[i] = ImageManager.getBitmap("image/set_" + i + ".png");
		}
		
		fanhuiImg = ImageManager.getBitmap("image/comm_0.png");

		// Each button's starting image follows the saved music state, and for effects, the pause
		// flag from SoundManager.
		if (pausebg == 1) {
			button[0] = new Button(buttonImg[2], buttonImg[2], 800 - buttonImg[0].getWidth() >> 1, 150);
		} else {
			button[0] = new Button(buttonImg[0], buttonImg[0], 800 - buttonImg[0].getWidth() >> 1, 150);
		}
		if (SoundManager.getInstance().getPauseEffect() == 1) {
			button[1] = new Button(buttonImg[3], buttonImg[3], 800 - buttonImg[0].getWidth() >> 1, 250);
		} else {
			button[1] = new Button(buttonImg[1], buttonImg[1], 800 - buttonImg[1].getWidth() >> 1, 250);
		}

		bgImg = ImageManager.getBitmap("image/pb_bg.png");

		// Close button at (500, 100).
		button[2] = new Button(fanhuiImg, fanhuiImg, 500, 100);
	}

	@Override
	public void logic() {

	}

	@Override
	public void draw(Canvas graphics) {
		graphics.drawBitmap(bgImg, 800 - bgImg.getWidth() >> 1, 480 - bgImg.getHeight() >> 1, null);

		for (int i = 0; i < button.length; i++) {
			if (button[i] != null) {
				button[i].draw(graphics);
			}
		}
	}

	@Override
	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {
		for (int i = 0; i < button.length; i++) {
			if (button[i] != null && button[i].isClicked2(x, y)) {
				SoundManager.getInstance().play(1, 0);//传入音效id
				switch (i) {
				case 0:
					// Turning music off pauses the background. Turning it on repeats
					// MainMenuView's start-up steps: sound on, track 0, play.
					if (pausebg == 0) {
						pausebg = 1;
						SoundManager.getInstance().pauseBackGround2();
						button[0].setImage(buttonImg[2], buttonImg[2]);
					} else {
						pausebg = 0;
						SoundManager.getInstance().setSoundOn(true,pausebg);
						SoundManager.getInstance().setBackGround(0);
						SoundManager.getInstance().playBackGround();
						button[0].setImage(buttonImg[0], buttonImg[0]);
					}
					break;

				case 1:
					// The effect pause flag flips between 0 and 1, and its image follows.
					if (SoundManager.getInstance().getPauseEffect() == 0) {
						SoundManager.getInstance().setPauseEffect(1);
						button[1].setImage(buttonImg[3], buttonImg[3]);
					} else {
						SoundManager.getInstance().setPauseEffect(0);
						button[1].setImage(buttonImg[1], buttonImg[1]);
					}
					break;

				case 2:
					canvas.closeTopView();
					break;
				}

			}
		}
		// Saved after every touch down, even one that misses all buttons, so the "music" and
		// "effect" records match pausebg and SoundManager's flag.
		RecordManager.saveLevel("music",pausebg);
		RecordManager.saveLevel("effect",SoundManager.getInstance().getPauseEffect());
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

}
