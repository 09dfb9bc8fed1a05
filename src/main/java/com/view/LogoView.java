/*
 * Fades a centred logo out over a white 800x480 background, then hands over to the main menu.
 * After a short delay, logic lowers the alpha that draw applies to the logo on each frame.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.util.Graphics;
import com.util.ImageManager;
import com.util.View;

public class LogoView extends View {
	private Bitmap logoImg;
	private int alpha = 254;
	private int timer;

	public LogoView() {
		initBitmap();

	}

	protected void initBitmap() {
		logoImg = ImageManager.getBitmap("image/logo.png");
	}

	@Override
	public void logic() {
		// From the fifth frame on, alpha drops 3 per frame. Starting at 254, after 84 steps it is
		// 2; the 85th step gives -1, which is clamped to 0, and the menu is set.
		if (timer++ > 3) {
			alpha -= 3;
			if (alpha <= 1) {
				alpha = 0;
				canvas.setView(new MainMenuView());
			}
		}
	}

	@Override
	public void draw(Canvas graphics) {
		Graphics.PAINT.setColor(0xffffffff);
		Graphics.PAINT.setStyle(Paint.Style.FILL);
		graphics.drawRect(new RectF(0, 0, 800, 480), Graphics.PAINT);

		Graphics.PAINT.setAlpha(alpha);
		// Subtraction binds tighter than the shift, so this is (800 - width) / 2, which centres
		// the logo.
		graphics.drawBitmap(logoImg, 800 - logoImg.getWidth() >> 1, 480 - logoImg.getHeight() >> 1, Graphics.PAINT);
		// Graphics.PAINT is a shared static paint, so its colour, style and alpha are reset after
		// use here.
		Graphics.PAINT.reset();
	}

	@Override
	protected void destroy() {

	}

	@Override
	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {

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
