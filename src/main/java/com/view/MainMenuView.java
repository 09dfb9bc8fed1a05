/*
 * Main menu screen. On creation it applies the stored music and effect settings, loads the
 * background, title and four buttons, and enables the continue button only when a "level" or
 * "scene" record exists. Touch down handles continue by going to LoadingView and marks every
 * button pressed. Touch up handles restart, settings and about, then clears the pressed state.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.misatix.doom.DoomApartmentActivity;
import com.util.Button;
import com.util.ImageManager;
import com.util.RecordManager;
import com.util.SoundManager;
import com.util.View;

//主菜单页面

public class MainMenuView extends View {

	private Bitmap bgImg, titleImg;
	private Bitmap[] buttonImg = new Bitmap[4], buttonImgb = new Bitmap[4];
	private Button[] button;
	/**
	 * True when saved data exists. It decides whether button 0 is drawn and reacts, and whether
	 * restart first asks for confirmation.
	 */
	private boolean isJiXu = false;

	public MainMenuView() {
		setMusic();
		initBitmap();
		int[] values = RecordManager.getIntData("level");
		int[] values1 = RecordManager.getIntData("scene");
		if(values != null || values1 != null){
			isJiXu = true;
		}
	}
	private void setMusic() {
		int music = RecordManager.getLevel("music");
		int effect = RecordManager.getLevel("effect");

		// A stored music value of 1 keeps background music off. Any other value turns sound on and
		// starts background track 0.
		if (music != 1) {
			SoundManager.getInstance().setSoundOn(true,music);
			SoundManager.getInstance().setBackGround(0);
			SoundManager.getInstance().playBackGround();
		}
		// An effect value of 1 is passed on as the pause flag; otherwise sound is switched on if
		// it is not already, so effects can play.
		if (effect == 1) {
			SoundManager.getInstance().setPauseEffect(effect);
		} else {
			if (!SoundManager.getInstance().soundOn) {
				SoundManager.getInstance().setSoundOn(true,music);
			}
		}

	}
	private void initBitmap() {
		bgImg = ImageManager.getBitmap("image/mm_bg.jpg");
		for (int i = 0; i < buttonImg.length; i++) {
			buttonImg[i] = ImageManager.getBitmap("image/mm_button" + i + ".png");
			buttonImgb[i] = ImageManager.getBitmap("image/mm_button_b" + i + ".png");
		}
		titleImg = ImageManager.getBitmap("image/title.png");
		button = new Button[4];
		// Buttons 0 and 1 are horizontally centred at y 230 and 350. Button 2 sits at x 100 and
		// button 3 is right-aligned to x 700 on the same row as button 1.
		button[0] = new Button(buttonImg[0], buttonImgb[0], 800 - buttonImg[0].getWidth() >> 1, 230);
		button[1] = new Button(buttonImg[1], buttonImgb[1], 800 - buttonImg[1].getWidth() >> 1, 350);
		button[2] = new Button(buttonImg[2], buttonImgb[2], 100, 350);
		button[3] = new Button(buttonImg[3], buttonImgb[3], 700 - buttonImg[3].getWidth(), 350);

	}

	@Override
	public void logic() {

	}

	@Override
	public void draw(Canvas graphics) {
		if (bgImg != null) {
			graphics.drawBitmap(bgImg, 0, 0, null);
		}
		if (titleImg != null) {
			graphics.drawBitmap(titleImg, 800 - titleImg.getWidth() >> 1, 20, null);
		}
		int i = 0;
		// Starting at index 1 skips drawing the continue button when there is no save.
		if (isJiXu) {
			i = 0;
		}else{
			i = 1;
		}
		for (; i < button.length; i++) {
			button[i].draw(graphics);

		}
	}

	@Override
	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {
		//判断点击到的是哪个按钮，然后转换到哪个界面
		if (button[0] != null && button[0].isClicked2(x, y)) {
			// Continue reacts on press rather than release, and only when a save exists.
			if(isJiXu){
				SoundManager.getInstance().play(1, 0);
				DoomApartmentActivity.showAd(false);
				canvas.setView(new LoadingView());
			}		
		}
		// Every button is put into its pressed state on any touch down, whatever was hit;
		// onTouchUpEvent clears them all.
		for (int i = 0; i < button.length; i++) {
			button[i].setClickOn();
		}
	}

	@Override
	public void onTouchMoveEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}

	@Override
	public void onTouchUpEvent(MotionEvent event, float fx, float fy, int x, int y) {
		for (int i = 0; i < button.length; i++) {
			if (button[i] != null && button[i].isClicked(x, y)) {
				switch (i) {
				case 1:
					//重玩
					SoundManager.getInstance().play(1, 0);
					// With a save present, restart opens PromptView as an overlay to confirm
					// deletion. Without one, it goes straight to GameBackdropView.
					if(isJiXu){
						canvas.appendView(new PromptView());
					}else{
						canvas.setView(new GameBackdropView());
					}					
					break;
				case 2:
					//游戏设置
					SoundManager.getInstance().play(1, 0);
					// Settings and about are appended as overlays, so the menu stays underneath.
					canvas.appendView(new SetingView());
					break;
				case 3:
					//游戏关于
					SoundManager.getInstance().play(1, 0);
					canvas.appendView(new AboutView());
					break;
				}

			}
		}
		for (int i = 0; i < button.length; i++) {
			button[i].setClickOff();
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event, float fx, float fy, int x, int y) {

	}
	private void clearRAM() {
		// Recycles the background and title and nulls the fields; draw skips null images.
		if (bgImg != null && !bgImg.isRecycled()) {
			bgImg.recycle();
			bgImg = null;
		}
		if (titleImg != null && !titleImg.isRecycled()) {
			titleImg.recycle();
			titleImg = null;
		}
		System.gc();
	}

}
