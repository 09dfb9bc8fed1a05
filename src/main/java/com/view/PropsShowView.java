/*
 * Overlay that shows an item image centred on a panel, with a caption revealed one text piece per
 * frame inside a dark rounded box. When GameView.gameview.jiaoXueState is 0, it instead shows
 * item_44, plays an animation and draws a red hint line. Closing it by button or back then sets
 * that state to 1.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.util.Animation;
import com.util.Button;
import com.util.ImageManager;
import com.util.SoundManager;
import com.util.Text;
import com.util.Tools;
import com.util.View;

import java.util.Vector;

//道具展示页面

public class PropsShowView extends View {

	private Bitmap bgImg;
	private Bitmap img;
	private Bitmap fanhuiImg;
	/**
	 * Right edge of the caption box, computed in drawStr.
	 */
	int strX;
	private int pId;
	private Button button;
	private Animation ani;// 声明动画
	private Paint paint = new Paint();
	boolean enabled = true;
	/**
	 * Number of caption pieces currently revealed; it grows by one per draw.
	 */
	int charsShown;// 当前显示字数
	private String str;

	public PropsShowView(int id, String str) {
		this.pId = id;
		this.str = str;
		paint.setAntiAlias(true);
		initBitmap();
	}

	private void initBitmap() {
		bgImg = ImageManager.getBitmap("image/pb_bg.png");
		// In state 0 the image for item 44 is shown instead of the one for pId.
		if (GameView.gameview.jiaoXueState == 0) {
			img = ImageManager.getBitmap("image/item_44.png");
		} else {
			img = ImageManager.getBitmap("image/item_" + pId + ".png");
		}
		fanhuiImg = ImageManager.getBitmap("image/comm_0.png");

		button = new Button(fanhuiImg, fanhuiImg, 500, 130);

		if (GameView.gameview.jiaoXueState == 0) {
			// The animation is loaded only in state 0, and draw uses it only in that state.
			ani = Animation.getAnimation("bangzhu_0");// 获取动画

		}

	}

	@Override
	public void logic() {
		if (ani != null) {
			ani.loopFrame();
		}
	}

	@Override
	public void draw(Canvas graphics) {

		// A translucent white wash covers the whole 800x480 screen under the panel.
		paint.setColor(Color.argb(150, 255, 255, 255));
		graphics.drawRect(new Rect(0, 0, 800, 480), paint);

		graphics.drawBitmap(bgImg, 800 - bgImg.getWidth() >> 1, 480 - bgImg.getHeight() >> 1, null);

		graphics.drawBitmap(img, 800 - img.getWidth() >> 1, 480 - img.getHeight() >> 1, null);

		button.draw(graphics);

		paint.setTextSize(30);

		drawStr(graphics);

		if (GameView.gameview.jiaoXueState == 0) {
			paint.setColor(Color.RED);
			paint.setTextSize(30);
			graphics.drawText("点击返回到全景画面", 420, 90, paint);
			ani.drawFrame(540, 140, graphics);
		}
	}

	private void drawStr(Canvas graphics) {
		// The caption is split again on every frame.
		Vector<Text> strs = Tools.splitString(str);// 返回的数组
		// Each draw reveals one more piece until all are shown, so the reveal speed follows the
		// frame rate.
		if (charsShown < strs.size())// 判断显示字数
			charsShown += 1;

		paint.setTextSize(30);

		// The loop leaves strX at 30 * n + 50 for the last revealed piece. For example, with 3
		// pieces shown strX is 140 and the box spans x 45 to 145. With no pieces, strX keeps its
		// previous value.
		for (int i = 1; i < charsShown + 1; i++) {
			if (str != null && i <= strs.size()) {
				strX = 30 * i + 50;
			}

		}

		paint.setColor(Color.argb(150, 0, 0, 0));
		graphics.drawRoundRect(new RectF(45, 20, strX + 5, 60), 10, 10, paint);// 绘制圆角矩形
		// 文字信息绘制
		for (int i = 0; i < charsShown; i++) {
			if (str != null && i < strs.size()) {
				Text text = strs.elementAt(i);
				// Forces full alpha so the piece's colour is drawn opaque.
				paint.setColor(text.getColor() | 0xff000000);
				// Each piece gets a fixed 30 px slot, starting at x 50 on baseline y 50.
				graphics.drawText(text.getText(), 30 * i + 50, 50, paint);
			}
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
	 * Back mirrors the close button: it ends the state-0 mode and closes the overlay.
	 */
	public void back() {
		if (GameView.gameview.jiaoXueState == 0) {
			GameView.gameview.jiaoXueState = 1;
		}
		canvas.closeTopView();
		super.back();
	}

	@Override
	public void onTouchDownEvent(MotionEvent event, float fx, float fy, int x, int y) {
		// The close button at (500, 130) acts on touch down and plays a click.
		if (button.isClicked2(x, y)) {
			SoundManager.getInstance().play(1, 0);
			if (GameView.gameview.jiaoXueState == 0) {
				GameView.gameview.jiaoXueState = 1;
			}
			canvas.closeTopView();
		}
	}
}
