/*
 * SurfaceView that runs the game's render loop on its own thread and forwards touches to a chain
 * of views. Each frame locks the surface, applies ImageManager's scale matrix, clears to black,
 * runs the root view's doLogic and then doDraw, covers any border areas, posts the frame, and
 * sleeps to hold about SLEEP_TIME ms per frame. surfaceCreated starts the thread, and
 * surfaceDestroyed stops it and joins it. Touch coordinates are mapped back into unscaled game
 * space before they reach the root view. Views form a chain through getChildView: setView replaces
 * the root, appendView adds a view, and getTopView and closeTopView walk to the last child.
 */
package com.misatix.doom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.util.Graphics;
import com.util.ImageManager;
import com.util.Tools;
import com.util.View;
import com.view.MainMenuView;

import java.lang.reflect.Method;

public class GameCanvas extends SurfaceView implements Runnable,
		SurfaceHolder.Callback {
	/**
	 * Set by the constructor; DoomApartmentActivity reads the top view through it.
	 */
	public static GameCanvas gameCanvas;
	public static Boolean pauss = false;
	private SurfaceHolder holder;
	/**
	 * Volatile so the render thread sees surfaceDestroyed clear it.
	 */
	private volatile boolean runs;
	private Thread thread;
	/**
	 * At 40 ms per frame the loop is capped at about 25 frames per second.
	 */
	public static int SLEEP_TIME = 40;// 33是30帧
	/**
	 * Minimum sleep after an overrunning frame, so the loop still yields briefly.
	 */
	public static int SLEEP_MUST_TIME = 2;
	public static boolean pause = false;
	/**
	 * Written by the render thread every frame; after the sleep it holds the whole frame time.
	 */
	public static long timeCha = SLEEP_TIME;// 一帧所用时间
	private long startTime;
	public boolean multipleTouchSupport;
	public boolean showFPS;
	public static boolean saveScreen;
	private static int SW, SH;
	private Canvas canvas;
	private View view;
	public static Bitmap screenBitmap;

	public View getView() {
		return view;
	}

	public GameCanvas(Context context) {
		this(context, null);
	}

	public GameCanvas(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GameCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gameCanvas = this;
		View.canvas = this;
		setClickable(true);

		holder = getHolder();
		// This callback registration is what starts and stops the render thread, through
		// surfaceCreated and surfaceDestroyed.
		holder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	public void run() {
		while (runs) {
			startTime = System.currentTimeMillis();
			// lockCanvas and the unlockCanvasAndPost below must stay paired for each frame.
			canvas = holder.lockCanvas();
			// The matrix is applied only when a scale differs from 1, so unscaled screens draw
			// without it.
			if (ImageManager.SCALE_HEIGHT != 1.0f
					|| ImageManager.SCALE_WIDTH != 1.0f) {
				canvas.setMatrix(ImageManager.MATRIX);
			}

			// The frame is cleared every time, so each view has to redraw all of its content.
			canvas.drawColor(Color.BLACK);
			if (view != null) {
				view.doLogic();
				view.doDraw(canvas);
			}
			// In ratio scaling with a non-zero offset, rectF1 and rectF2 are filled black after
			// the view has drawn, covering anything drawn into those areas.
			if (ImageManager.SCALE_TYPE == ImageManager.SCALE_TYPE_RATIO) {
				if (ImageManager.translateX != 0
						|| ImageManager.translateY != 0) {
					Graphics.PAINT.setStyle(Paint.Style.FILL);
					Graphics.PAINT.setColor(Color.BLACK);
					canvas.drawRect(ImageManager.rectF1, Graphics.PAINT);
					canvas.drawRect(ImageManager.rectF2, Graphics.PAINT);
				}
			}
			if (showFPS) {
				Graphics.PAINT.setColor(Color.BLACK);
				Graphics.PAINT.setTypeface(Typeface.create(Typeface.DEFAULT,
						Typeface.BOLD));
				Graphics.PAINT.setTextSize(30);

			}

			holder.unlockCanvasAndPost(canvas);

			// Example: a frame that takes 15 ms sleeps 25 ms, while a frame that takes 50 ms
			// sleeps only 2 ms, so slow frames are not padded further.
			timeCha = System.currentTimeMillis() - startTime;
			try {
				if (timeCha < SLEEP_TIME) {
					Thread.sleep(SLEEP_TIME - timeCha);
				} else {
					Thread.sleep(SLEEP_MUST_TIME);
				}
			} catch (InterruptedException e) {

			}
			// Measured again to include the sleep, so on schedule this comes to about 40 ms.
			timeCha = System.currentTimeMillis() - startTime;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// The view's own size is stored, and ImageManager recomputes its scaling on every surface
		// change, such as a rotation.
		SH = getHeight();
		SW = getWidth();

		ImageManager.jsScale(SW, SH);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Prevents a second render thread. surfaceDestroyed clears the flag and waits for the loop
		// to end after its current frame.
		if (runs == true) {
			return;
		}
		runs = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		runs = false;
		try {
			// Joining on the caller's thread means no frame is drawn once this method returns.
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Inverse of the draw transform: subtract the offset, then divide by the scale. Example:
		// with translateX 40 and SCALE_WIDTH 2, a raw x of 240 maps to 100.
		float tempX = (event.getX() - ImageManager.translateX)
				/ ImageManager.SCALE_WIDTH;
		float tempY = (event.getY() - ImageManager.translateY)
				/ ImageManager.SCALE_HEIGHT;

		if (view != null) {
			// Pointer-specific actions are decoded only when multi-touch is enabled and the
			// per-pointer API exists; otherwise only down, up and move are forwarded.
			if (this.multipleTouchSupport && !DoomApartmentActivity.SDK16) {
				// The raw, unmasked action is matched, so each pointer-index variant needs its own
				// case.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.doTouchDownEvent(event, tempX, tempY, (int) (tempX),
							(int) tempY);
					break;
				case MotionEvent.ACTION_UP:
					view.doTouchUpEvent(event, tempX, tempY, (int) (tempX),
							(int) tempY);
					break;
				case MotionEvent.ACTION_MOVE:
					view.doTouchMoveEvent(event, tempX, tempY, (int) (tempX),
							(int) tempY);
					break;
				// Each added 256 is the next pointer index. Only indices 0 to 2 are handled.
				case MotionEvent.ACTION_POINTER_DOWN:
					// Coordinates are re-read, through reflection, for the pointer whose index the
					// action carries.
					tempX = (getX(event, 0) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 0) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchDownEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					tempX = (getX(event, 0) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 0) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchUpEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;

				case MotionEvent.ACTION_POINTER_DOWN + 256:
					tempX = (getX(event, 1) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 1) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchDownEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;
				case MotionEvent.ACTION_POINTER_UP + 256:
					tempX = (getX(event, 1) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 1) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchUpEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;

				case MotionEvent.ACTION_POINTER_DOWN + 512:
					tempX = (getX(event, 2) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 2) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchDownEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;
				case MotionEvent.ACTION_POINTER_UP + 512:
					tempX = (getX(event, 2) - ImageManager.translateX)
							/ ImageManager.SCALE_WIDTH;
					tempY = (getY(event, 2) - ImageManager.translateY)
							/ ImageManager.SCALE_HEIGHT;
					view.doTouchUpEvent(event, tempX, tempY, (int)tempX, (int)tempY);
					break;
				}

			} else {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.doTouchDownEvent(event, tempX, tempY, (int) (tempX),
							(int) (tempY));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					view.doTouchUpEvent(event, tempX, tempY, (int) (tempX),
							(int) (tempY));
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					view.doTouchMoveEvent(event, tempX, tempY, (int) (tempX),
							(int) (tempY));
				}

			}
			// Runs after every event, including actions no case matched; it gets the first
			// pointer's position unless a pointer case replaced tempX and tempY.
			view.doTouchEvent(event, tempX, tempY, (int) (tempX), (int) (tempY));
		}
		// The view is clickable, so the superclass normally returns true and the rest of the
		// gesture keeps arriving.
		return super.onTouchEvent(event);
	}

	/**
	 * Looks up getX(int) through reflection on each call, so the class also runs where that method
	 * is missing; it returns 0 if the lookup or the call fails.
	 */
	private float getX(MotionEvent event, int point) {

		float x = 0;
		try {
			Method method = MotionEvent.class.getMethod("getX", int.class);
			if (method != null) {
				Object rs = method.invoke(event, point);
				if (rs instanceof Number) {
					x = ((Number) rs).floatValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return x;
	}

	/**
	 * Same reflective pattern as getX, applied to the y coordinate.
	 */
	private float getY(MotionEvent event, int point) {
		float y = 0;
		try {
			Method method = MotionEvent.class.getMethod("getY", int.class);
			if (method != null) {
				Object rs = method.invoke(event, point);
				if (rs instanceof Number) {
					y = ((Number) rs).floatValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return y;
	}

	/**
	 * Walks child links to the deepest view and detaches it from its parent; with no child nothing
	 * happens, so the root is never closed. Tools.showAd is told whether the newly exposed top
	 * view is a MainMenuView.
	 */
	public final void closeTopView() {
		View view1 = view;
		View view2 = null;
		while (view1.getChildView() != null) {
			view2 = view1;
			view1 = view1.getChildView();
		}
		if (view2 != null) {
			view2.clearChildView();
			Tools.showAd(view2 instanceof MainMenuView);
		}
	}

	/**
	 * Returns the last view in the child chain, or the root when it has no child. Example: for a
	 * root with a pause child, the pause view is returned. view must be non-null.
	 */
	public View getTopView() {
		View view1 = view;
		View view2 = null;
		while (view1.getChildView() != null) {
			view2 = view1;
			view1 = view1.getChildView();
		}
		if (view2 != null) {
			return view2.getChildView();
		}
		return view;
	}

	/**
	 * With no root, v becomes the root; otherwise the root's own appendView places it.
	 */
	public final void appendView(View v) {
		if (view == null) {
			setView(v);
		} else {
			view.appendView(v);
		}
		Tools.showAd(v instanceof MainMenuView);
	}

	/**
	 * v is installed as the parentless root before the previous root is destroyed; only that
	 * previous root receives doDestroy here.
	 */
	public final void setView(View v) {
		View tempView = view;
		v.setParentView(null);
		view = v;
		Tools.showAd(v instanceof MainMenuView);

		if (tempView != null) {
			tempView.doDestroy();
		}
	}

	/**
	 * Does nothing; the render loop already redraws every frame, so invalidation requests are
	 * dropped.
	 */
	@Override
	public void postInvalidate() {

	}

}
