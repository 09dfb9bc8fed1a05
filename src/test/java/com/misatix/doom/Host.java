package com.misatix.doom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.Props1;
import com.util.Animation;
import com.util.ImageManager;
import com.util.SoundManager;
import com.util.View;
import com.view.GameView;
import com.view.MainMenuView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The host's part: starts the activity as Android would, gives the surface its size, steps frames and sends taps. */
public abstract class Host {
	protected ActivityController<DoomApartmentActivity> controller;
	protected DoomApartmentActivity activity;
	protected final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	/** Every media player the game has created. */
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void freshProcess() {
		// a new process: the game's static state starts empty
		DoomApartmentActivity.gameCanvas = null;
		DoomApartmentActivity.mAdview320x50 = null;
		GameCanvas.gameCanvas = null;
		GameView.gameview = null;
		SoundManager.instance = null;
		ImageManager.SCALE_TYPE = ImageManager.SCALE_TYPE_FILL;
		ImageManager.translateX = ImageManager.translateY = 0;
		Animation.clear();
		// every sound decodes as an hour long, so no looping track completes within a test
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	protected void start() {
		controller = Robolectric.buildActivity(DoomApartmentActivity.class).setup();
		activity = controller.get();
		GameCanvas c = GameCanvas.gameCanvas;
		c.surfaceChanged(c.getHolder(), 0, c.getWidth(), c.getHeight());
	}

	/** The host resizes the surface. */
	protected void surface(int width, int height) {
		GameCanvas c = GameCanvas.gameCanvas;
		c.layout(0, 0, width, height);
		c.surfaceChanged(c.getHolder(), 0, width, height);
	}

	protected void menu() {
		start();
		until(MainMenuView.class, 100);
	}

	/** The process ends and the game is started again; only the saved records remain. */
	protected void restart() {
		controller.pause().stop().destroy();
		freshProcess();
		menu();
	}

	protected boolean musicPlaying() {
		for (MediaPlayer p : players) {
			if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	protected View top() {
		return GameCanvas.gameCanvas.getTopView();
	}

	/** One frame as GameCanvas.run makes it, 40 ms of game time. */
	protected void frame() {
		Canvas canvas = new Canvas(screen);
		canvas.setMatrix(ImageManager.MATRIX);
		canvas.drawColor(Color.BLACK);
		View v = GameCanvas.gameCanvas.getView();
		v.doLogic();
		v.doDraw(canvas);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameCanvas.SLEEP_TIME));
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Steps frames until the top view is of the given class. */
	protected void until(Class<?> viewClass, int maxFrames) {
		for (int i = 0; i < maxFrames && !viewClass.isInstance(top()); i++) {
			frame();
		}
		assertTrue("expected " + viewClass.getSimpleName() + " but was " + top(), viewClass.isInstance(top()));
	}

	/** A touch at a point of the screen, dispatched as Android does (touch listener, then onTouchEvent). */
	protected void touchScreen(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		GameCanvas.gameCanvas.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void touch(int action, float x, float y) {
		touchScreen(action, x * ImageManager.SCALE_WIDTH + ImageManager.translateX,
				y * ImageManager.SCALE_HEIGHT + ImageManager.translateY);
	}

	/** A tap at a point of the 800x480 design space, then one frame. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** A private field of the game's own objects, read as a player reads it off the screen. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static String where() {
		return GameView.gameview.getSceneId() + "." + field(GameView.gameview, "state");
	}

	protected static boolean inBag(int id) {
		for (Props1 p : Host.<Vector<Props1>>field(GameView.gameview, "propVec")) {
			if (p.getId() == id) {
				return true;
			}
		}
		return false;
	}
}
