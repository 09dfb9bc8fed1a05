/*
 * Translucent dark full-screen overlay. Any touch or back closes it and restarts background music
 * when the stored music value is 0.
 */
package com.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.util.RecordManager;
import com.util.SoundManager;
import com.util.View;

//返回游戏页面

public class ReturnGameView extends View {

	Paint paint = new Paint();

	@Override
	public void logic() {

	}

	@Override
	public void draw(Canvas graphics) {
		// Black at alpha 120 dims the view beneath without hiding it.
		paint.setColor(Color.argb(120, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);
		graphics.drawRect(new Rect(0, 0, 800, 480), paint);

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
		// A music value of 0 means music is enabled, matching SetingView, which stores 0 for on
		// and 1 for off.
		if (RecordManager.getLevel("music") == 0) {
			SoundManager.getInstance().playBackGround();
		}
		// Closing happens on any touch here, with no hit test.
		canvas.closeTopView();
	}

	/**
	 * Back does the same as a touch.
	 */
	public void back() {
		if (RecordManager.getLevel("music") == 0) {
			SoundManager.getInstance().playBackGround();
		}
		canvas.closeTopView();
		super.back();

	}
}
