/*
 * Shows a loading screen with a row of animated dots, then after a few seconds replaces itself
 * with a GameView. The arguments come from the saved "level" record, or are 4 and 5 when the
 * "guoguan" record is nonzero. Each frame of logic drives both the dot count and a one-second tick
 * that decides when to switch.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.util.ImageManager;
import com.util.RecordManager;
import com.util.View;

//加载页面

public class LoadingView extends View {
	private Bitmap bgImg, dianImg;
	private long startTime;
	private int num = 1, timer, dianTimer;
	/**
	 * Two ints read from the "level" record; when nothing is stored this becomes {1, 0}.
	 */
	private int[] value = null;
	public LoadingView() {
		initBitmap();
		value = RecordManager.getIntData("level");
		if(value == null){
			value = new int[2];
			value[0] = 1;
		}
	}

	private void initBitmap() {
		bgImg = ImageManager.getBitmap("image/loading.jpg");
		dianImg = ImageManager.getBitmap("image/dian.png");
	}

	@Override
	public void logic() {
		// The post-increment compares the old value, so the dot count advances every 9 frames. num
		// runs 1, 2, 3, 0, 1 and so on, and draw shows that many dots.
		if (dianTimer++ > 7) {
			dianTimer = 0;
			if (num++ > 2) {
				num = 0;
			}
		}
		long endTime = System.currentTimeMillis();
		// startTime starts at zero, so the first frame counts as a tick at once. The switch fires
		// on the tick where timer was already 4, which is the fifth tick, about four seconds after
		// the first frame.
		if (endTime - startTime >= 1000) {
			startTime = endTime;
			if (timer++ > 3) {
				int guoguan = RecordManager.getLevel("guoguan");
				if(guoguan != 0){
					canvas.setView(new GameView(4, 5));
				}else{
					canvas.setView(new GameView(value[0], value[1]));
				}	
			}
		}

	}

	@Override
	public void draw(Canvas graphics) {
		graphics.drawBitmap(bgImg, 0, 0, null);
		if (dianImg != null) {
			// Dots start at x 226 and are spaced 30 px apart on the row at y 423.
			int dianX = 226;
			for (int j = 0; j < num; j++) {
				graphics.drawBitmap(dianImg, dianX, 423, null);
				dianX += 30;
			}
		}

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
