/*
 * Android entry activity that builds a frame layout holding one shared GameCanvas, kept across
 * activity instances in a static field, with a banner ad view layered over it. showAd toggles the
 * banner from any thread by posting to the canvas's handler. Back presses and pauses are routed
 * into the canvas's view chain: Back goes to the top view or opens an exit view on the main menu,
 * and onPause pauses music and appends a pause or return view. onCreate also probes for the
 * per-pointer MotionEvent API and clears SDK16 when it exists.
 */
package com.misatix.doom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.domob.android.ads.DomobAdEventListener;
import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.util.SoundManager;
import com.view.ExitView;
import com.view.GameView;
import com.view.LogoView;
import com.view.MainMenuView;
import com.view.PauseView;
import com.view.ReturnGameView;

import java.lang.reflect.Method;

/**
 * DoomApartmentActivity implement the Android's activity/Main enter .
 * 
 * 
 */
public class DoomApartmentActivity extends Activity {

	/**
	 * Set in onCreate and replaced by each new instance, so other code always reaches the latest
	 * activity.
	 */
	public static DoomApartmentActivity activity;
	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID"; // 此处需要替换成您的 PublisherID

	/**
	 * Both are filled in onCreate before the view tree is built.
	 */
	public static Resources resources;// 外部资源引用类
	public static AssetManager assetManager;// Assets资源文件
	/**
	 * Static, so the canvas and its view chain outlive a single activity instance; initView
	 * creates it only while it is still null.
	 */
	protected static GameCanvas gameCanvas;

	/**
	 * 标记SDK版本是否在2.0以下（不支持多点触控）
	 */
	public static boolean SDK16 = true;

	RelativeLayout mAdContainer;
	/**
	 * Static so that showAd can reach it; it stays null until the first initView runs.
	 */
	static DomobAdView mAdview320x50;

	/**
	 * Ensures unregisterReceiver runs only after a matching registerReceiver.
	 */
	private boolean screenReceiverRegistered;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		assetManager = getAssets();
		resources = getResources();
		View view = initView();
		this.setContentView(view);
		// getMethod throws NoSuchMethodException when getX(int) is absent, so SDK16 then stays
		// true and GameCanvas falls back to single-touch handling.
		try {
			Method method = MotionEvent.class.getMethod("getX", int.class);
			if (method != null) {
				SDK16 = false;
			}
		} catch (Exception e) {
		}
	}

	private View initView() {
		this.setTitle("代码布局示例");
		FrameLayout layout = new FrameLayout(this);
		// Only the first activity creates the canvas and its starting logo view; later instances
		// reuse the existing canvas with its current view chain.
		if (gameCanvas == null) {
			gameCanvas = new GameCanvas(this);
			com.util.View startView = new LogoView();
			gameCanvas.setView(startView);
		}
		
		// A new banner is built on every initView and replaces the static reference, so showAd
		// always targets the banner in the current layout.
		mAdview320x50 = new DomobAdView(this, PUBLISHER_ID, "320x50");
		mAdview320x50.setKeyword("game");

		// 用户基础资料
		mAdview320x50.setUserGender("male"); // 性别
		mAdview320x50.setUserBirthdayStr("2000-08-08"); // 生日样例 ：2000-08-08
		mAdview320x50.setUserPostcode("123456"); // 邮编

		// 设置广告交互监听器
		 mAdview320x50.setAdEventListener(new DomobAdEventListener() {
		
		 // Each ad callback only writes a log line; none of them changes game or view state.
		 @Override
		 public void onDomobAdReturned(DomobAdView adView) {
		 Log.i("DomobSDKDemo", "onDomobAdReturned");
		 }
		
		 @Override
		 public void onDomobAdOverlayPresented(DomobAdView adView) {
		 Log.i("DomobSDKDemo", "overlayPresented");
		 }
		
		 @Override
		 public void onDomobAdOverlayDismissed(DomobAdView adView) {
		 Log.i("DomobSDKDemo", "Overrided be dismissed");
		 }
		
		 @Override
		 public void onDomobAdClicked(DomobAdView adView) {
		 Log.i("DomobSDKDemo", "onDomobAdClicked");
		 }
		
		 @Override
		 public void onDomobAdFailed(DomobAdView adView, DomobAdManager.ErrorCode errorCode) {
		 Log.i("DomobSDKDemo", "onDomobAdFailed");
		 }
		
		 @Override
		 public void onDomobLeaveApplication(DomobAdView adView) {
		 Log.i("DomobSDKDemo", "onDomobLeaveApplication");
		 }
		
		 });
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
		Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// The canvas is added before the banner so the banner sits on top. Both are anchored
		// bottom-centre. A kept canvas first leaves the previous activity's layout.
		if (gameCanvas.getParent() != null) {
			((ViewGroup) gameCanvas.getParent()).removeView(gameCanvas);
		}
		layout.addView(gameCanvas, lp);
		
		lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		layout.addView(mAdview320x50, lp);
		// Starts hidden and stays hidden until showAd(true) is called.
		mAdview320x50.setVisibility(View.GONE);
		return layout;
	}

	/**
	 * Posting to the canvas's handler makes this callable from the render thread. It does nothing
	 * before the first initView, and it needs the canvas to be attached, since getHandler returns
	 * null otherwise.
	 */
	public static void showAd(final boolean show) {
		if (mAdview320x50 != null) {
			gameCanvas.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if(show){
						mAdview320x50.setVisibility(View.VISIBLE);
						// bringToFront keeps the banner drawn above the canvas inside the frame
						// layout.
						mAdview320x50.bringToFront();
					}else{
						mAdview320x50.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	protected void onSetContentView() {
		setContentView(gameCanvas);
	}

	/** 获取系统音量 */
	public int getStreamVolume() {
		// Reads only the music stream, on the device's own volume scale for that stream.
		AudioManager audioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean consumed = false;
		// Each press reacts once. Back is always consumed: on the main menu it opens an exit view,
		// and elsewhere the top view handles it. Back therefore never finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The canvas's static self-reference; it is the same object as this activity's
			// gameCanvas, because only one canvas is ever constructed.
			GameCanvas canvas = GameCanvas.gameCanvas;
			com.util.View view = canvas.getTopView();
			// isAssignableFrom is true only when the top view's class is MainMenuView itself or a
			// superclass of it.
			if (view.getClass().isAssignableFrom(MainMenuView.class)) {
				if (GameCanvas.gameCanvas != null) {
					GameCanvas.gameCanvas.appendView(new ExitView(0));
				}
			} else {
				view.back();
			}
			consumed = true;
		} else {
			// Every other key keeps the default Activity handling.
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/** 当程序退出到后台时要停止播放音乐 */
	@Override
	protected void onPause() {
		super.onPause();
		com.util.View view1 = GameCanvas.gameCanvas.getTopView();

		// 停止背景音乐

		if (SoundManager.getInstance().soundOn) {
			// Music is paused only when sound is switched on.
			SoundManager.getInstance().pauseBackGround2();
		}

		// A GameView on top gets a PauseView appended, and any other top view gets a
		// ReturnGameView, so each pause adds one more view.
		if (view1.getClass().isAssignableFrom(GameView.class)) {

			if (GameCanvas.gameCanvas != null) {

				GameCanvas.gameCanvas.appendView(new PauseView());

			}

		} else {

			GameCanvas.gameCanvas.appendView(new ReturnGameView());

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void onReturnDown() {
		com.util.View view = gameCanvas.getTopView();
		if (view == null) {
			back();
			return;
		}
	}

	public void back() {

	}

	/**
	 * Sound is switched off and the background music closed before System.exit ends the process at
	 * once, without waiting for further lifecycle callbacks.
	 */
	public void exit() {
		SoundManager.getInstance().setSoundOn1(false);
		SoundManager.getInstance().closeBackGround();
		System.exit(0);
	}

	public void onUserPresent() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs on every destroy; the flag turns it into a no-op unless the receiver was actually
		// registered.
		unRegisterScreenActionReceiver();
	}

	/**
	 * Registers ScreenActionReceiver for ACTION_USER_PRESENT
	 */
	private void registerScreenActionReceiver() {
		final IntentFilter filter = new IntentFilter();
		// ACTION_USER_PRESENT is broadcast when the user unlocks the device.
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, filter);
		screenReceiverRegistered = true;
	}

	/**
	 * Un-registers ScreenActionReceiver
	 */
	private void unRegisterScreenActionReceiver() {
		// 仅在已注册时注销，否则系统会抛出异常
		if (screenReceiver != null && screenReceiverRegistered) {
			unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
	}

	/**
	 * Class is a broadcast receiver
	 */
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any other action is ignored, although the filter admits only user-present anyway.
			if (action.equals(Intent.ACTION_USER_PRESENT)) {
				onUserPresent();
			}
		}
	};

}
