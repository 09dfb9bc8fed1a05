/*
 * A modal prop-box overlay for the GameView.gameview singleton. It lists the player's unused props
 * in a strip along the bottom and shows the selected prop large in the centre with its text. A tap
 * selects a prop and may combine it with the one tapped before (setHeping, then createP). The use
 * button (propShiyong) writes the prop's effect into GameView's scene grid and then closes the
 * view. While jiaoXueState is below 2, a fixed two-step tutorial with item images 44 and 38 runs
 * instead. All game state is read from and written back to GameView.gameview.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.game.Props1;
import com.game.PropsData;
import com.util.Animation;
import com.util.Button;
import com.util.ImageManager;
import com.util.RecordManager;
import com.util.SoundManager;
import com.util.Text;
import com.util.Tools;
import com.util.View;

import java.util.Vector;

public class PropsBoxView extends View implements GestureDetector.OnGestureListener, android.view.View.OnTouchListener {
	private String str;
	private Bitmap[] img;
	private int strX;
	private Paint paint = new Paint();
	private Button button;
	private GestureDetector gesture;
	int downX;
	int downY;
	int moveX;
	int moveY;
	private int selectX;
	private int selectY;
	/**
	 * Scene id from which the box was opened; the use button requires it to equal the prop's
	 * getInSceneUse().
	 */
	private int tempSceneId;
	/**
	 * Large image drawn centred on the screen: the selected prop's picture, or a tutorial item.
	 */
	private Bitmap tempMaxImg;
	private Button shiyongButton;
	private Vector<Props1> propVec;
	private Bitmap shiyongImg;
	private Bitmap bgImg;
	private Props1 tempProp;
	private Bitmap buttonImg;
	private Bitmap selectImg;
	private Animation helpAnimation;
	/**
	 * Tutorial step: 0 before the use button is pressed, 1 after it, when only the close button is
	 * left.
	 */
	private int jiaox = 0;
	private Bitmap jiaoxuImg;
	private Bitmap jiaoxuImg2;
	private Bitmap jiaoxueX1;
	private Bitmap jiaoXueX2;
	private Bitmap tempjiaoxueImg;
	/**
	 * Props with getIsShiYong() != 1, in strip order; index i here matches propDragOffsetX[i].
	 */
	private Vector<Props1> meiyongPropVec = new Vector<Props1>();
	/**
	 * Number of Text pieces of str shown so far; drawStr raises it by one per frame, giving a
	 * typing effect, and a new selection resets it to 0.
	 */
	private int textRevealCount;
	/**
	 * Message passed to GameView.setStr after a prop is used, indexed by prop id. It has 45
	 * entries, matching img, and ids 2, 31, 32, 42 and 43 share the same text.
	 */
	private String[] propAfterStr = { "连接牌子的铁丝被剪断", "锁头被砸开了", "地图碎片被放到箱内", "门锁被打开",
			"草坪被挖开", "照射出一道光", "太阳能板被擦干净了", "发现一个电闸", "", "电线被接上", "", "", "",
			"", "", "", "", "", "黄球被放到阀口上", "", "纸片被取出", "",
			"", "抽屉被撬开了，发现一瓶香水", "墙后嵌着一个蓝球", "",
			"镜子上出现了一张二维码", "电箱锁被打开", "蓝球被放到电子称重器上",
			"用橡皮泥拓下Kosmos的指纹",
			"", "地图碎片被放到箱内",
			"地图碎片被放到箱内",
			"",
			"红球被放到了电子称重器上", "红球被放到阀口上","蓝球被放到阀口上","获得Kosmos个人信息",
			"", "", "血指纹的主人叫Kosmos", "", "地图碎片被放到箱内", "地图碎片被放到箱内","地图碎片被放到箱内",};
	/**
	 * Position i in this array is the ditu slot that setDitu sets to 1. For example, using prop 43
	 * sets ditu[2].
	 */
	private int[] dituPropIds = { 2, 42, 43, 32, 31 };
	private int[] propDragOffsetX; // 拖动时触点与每个道具的横向距离

	/**
	 * Text shown right after a combination, indexed by the new prop's id, so that id must be below
	 * 34.
	 */
	private String[] propStr = { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "弹药已装入弹壳内",
			"子弹已装入手枪内", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "获得可以使用的手电筒" ,};
	/**
	 * Description given to a combined prop's constructor, which p.getStr() later shows; indexed by
	 * id, so the id must be below 39.
	 */
	private String[] propStr1 = { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "子弹可以使用", "手枪可以使用", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "可以使用的手电筒","","","","","一部手机，可以看时间、拍照、扫描二维码"};
	/**
	 * Prop selected by the previous tap; setHeping runs before this is updated, so it compares the
	 * new tap against the old one.
	 */
	private Props1 firstProp;

	/**
	 * Stores the shared prop list, sizes the image and offset arrays to 45 slots and routes raw
	 * touches to the GestureDetector.
	 */
	public PropsBoxView(Vector<Props1> proVec, int sceneId) {
		propVec = proVec;
		gesture = new GestureDetector(this);
		img = new Bitmap[45];
		propDragOffsetX = new int[img.length];
		tempSceneId = sceneId;
		paint.setAntiAlias(true);
		canvas.setOnTouchListener(this);
		// Props are listed only when jiaoXueState is above 2. Below that, initBitmap shows the
		// fixed tutorial items 44 and 38.
		if (GameView.gameview.jiaoXueState > 2) {
			getProp();
		}

		initBitmap();
		// Preselects the first unused prop so the large image and the selection frame (10 px up
		// and left of the icon) appear at once.
		if (GameView.gameview.jiaoXueState > 2 && meiyongPropVec.size() > 0) {
			tempProp = meiyongPropVec.elementAt(0);
			selectX = tempProp.getX() - 10;
			selectY = tempProp.getY() - 10;
			tempMaxImg = img[tempProp.getId()];

		}

	}

	/**
	 * Copies every prop not yet marked used (flag != 1) into the strip list, keeping propVec
	 * order.
	 */
	private void getProp() {
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			if (p.getIsShiYong() != 1) {
				meiyongPropVec.add(p);
			}
		}
	}

	private void initBitmap() {
		if (GameView.gameview.jiaoXueState >= 2) {
			// Slots start at x 105 and step 86 px on row y 395. For example, the third prop sits
			// at 277.
			int w = 105;
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				if (p != null) {
					p.setPosition(w, 395);
				}
				// The step is taken even for a null entry, so later props keep their slot spacing.
				w = w + 86;
			}
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				int pId = meiyongPropVec.elementAt(i).getId();
				// Images are cached by prop id, so each id must be below 45.
				img[pId] = ImageManager.getBitmap("image/item_" + pId + ".png");
			}
		} else {
			jiaoxuImg = ImageManager.getBitmap("image/item_44.png");
			jiaoxuImg2 = ImageManager.getBitmap("image/item_38.png");
			jiaoxueX1 = ImageManager.getBitmap("image/prop_icon_44.png");
			jiaoXueX2 = ImageManager.getBitmap("image/prop_icon_38.png");
			helpAnimation = Animation.getAnimation("bangzhu_0");
			tempMaxImg = jiaoxuImg;
			tempjiaoxueImg = jiaoxueX1;
			str = "手机没有开机";
		}
		bgImg = ImageManager.getBitmap("image/pb_bg.png");
		selectImg = ImageManager.getBitmap("image/select.png");
		buttonImg = ImageManager.getBitmap("image/pap_b0.png");
		shiyongImg = ImageManager.getBitmap("image/ok.png");
		// Same bitmap for both button states; the use button sits at (200, 250) and the close
		// button at (10, 402).
		shiyongButton = new Button(shiyongImg, shiyongImg, 200, 250);
		button = new Button(buttonImg, buttonImg, 10, 402);
	}

	@Override
	public void logic() {
		if (helpAnimation != null) {
			helpAnimation.loopFrame();
		}
	}

	/**
	 * Dims the whole 800x480 screen, then draws opaque black bars over the top 80 px and the
	 * bottom strip from y 390, with white rules at their edges.
	 */
	private void drawBg(Canvas g) {
		paint.setColor(Color.argb(100, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);
		g.drawRect(new Rect(0, 0, 800, 480),
				paint);
		paint.setColor(Color.BLACK);
		g.drawRect(new RectF(1, 0, 800, 80), paint);
		g.drawRect(
				new RectF(1, 390, 800,
						480), paint);
		paint.setColor(Color.WHITE);
		g.drawLine(0, 80, 800, 80, paint);
		g.drawLine(0, 390, 800,
				390, paint);
	}

	@Override
	public void draw(Canvas g) {
		drawBg(g);
		if (tempMaxImg != null) {
			if (GameView.gameview.jiaoXueState < 2) {
				// Shift binds looser than minus, so this is (800 - width) >> 1, which centres the
				// image; a 300 px wide bitmap lands at x 250.
				g.drawBitmap(bgImg, 800 - bgImg.getWidth() >> 1,
						480 - bgImg.getHeight() >> 1, null);
				g.drawBitmap(tempMaxImg,
						800 - tempMaxImg.getWidth() >> 1,
						480 - tempMaxImg.getHeight() >> 1, null);
				if (jiaox == 0) {
					shiyongButton.draw(g);
					paint.setColor(Color.RED);
					paint.setTextSize(30);
					g.drawText("若道具在这里可以使用", 130, 170, paint);
					g.drawText("会出现“使用”的字样", 130, 220, paint);
					helpAnimation.drawFrame(270, 263, g);
				}
				drawStr(g);
			} else {
				g.drawBitmap(bgImg, 800 - bgImg.getWidth() >> 1,
						480 - bgImg.getHeight() >> 1, null);
				g.drawBitmap(tempMaxImg,
						800 - tempMaxImg.getWidth() >> 1,
						480 - tempMaxImg.getHeight() >> 1, null);
			}
		}
		button.draw(g);
		paint.setTextSize(30);
		// In tutorial mode this list is empty, so drawStr runs only once per frame there, from the
		// branch above.
		if (meiyongPropVec.size() > 0 && str != null) {
			drawStr(g);
		}
		if (tempProp != null) {
			// These ids show the use button only when extra scene-grid checks pass; the checks
			// repeat the ones propShiyong enforces, so the button appears exactly when a press
			// would work.
			if ((tempProp.getId() == 33 || tempProp.getId() == 38 || tempProp.getId() == 40 || tempProp.getId() == 37||tempProp.getId()==19||tempProp.getId()==28||tempProp.getId()==34)
					&& tempProp.getIsShiYong() == 0) {
				// propShiyong writes row sceneId - 1 of this grid, so row 3 belongs to scene 4,
				// row 5 to scene 6 and row 0 to scene 1.
				int[][] d = GameView.gameview.getScenesmallprop();
				// Prop 38 has two uses outside the usual scene match: scene 4 opened from 15, and
				// scene 6 opened from 9. Each needs its grid cell set and requires that the
				// resulting prop (40 or 39) is not owned yet.
				if (tempProp.getId() == 38) {
					if (GameView.gameview.getSceneId() == 4
							&& tempSceneId == 15 && d[3][4] == 1
							&& getProp(40) == null) {
						shiyongButton.draw(g);
					}
					if (GameView.gameview.getSceneId() == 6
							&& tempSceneId == 9 && d[5][9] != -1
							&& getProp(39) == null) {
						shiyongButton.draw(g);
					}
				}
				if (tempSceneId == tempProp.getInSceneUse()
						&& tempProp.getpMaxSceneId() == GameView.gameview
								.getSceneId()) {
					switch (tempProp.getId()) {
					case 19:
						if ((d[3][2] != 4) && d[3][3] == 11) {
							shiyongButton.draw(g);
						}
						break;
					case 40:
						if (d[3][6] == 18) {
							shiyongButton.draw(g);
						}
						break;
					case 33:
						if (d[5][8] != -1) {
							shiyongButton.draw(g);
						}
						break;
					case 37:
						if (d[3][6] == 19) {
							shiyongButton.draw(g);
						}
						break;
					case 28:
					case 34:if (d[0][9] == -1) {
							shiyongButton.draw(g);
						}
						break;
					}
				}
			} else {
				if (GameView.gameview.jiaoXueState > 2
						&& tempSceneId == tempProp.getInSceneUse()
						&& tempProp.getpMaxSceneId() == GameView.gameview
								.getSceneId() && tempProp.getIsShiYong() == 0) {
					shiyongButton.draw(g);
				}
			}
		}

		if (jiaox == 1) {
			paint.setColor(Color.RED);
			paint.setTextSize(30);
			g.drawText("点击关闭道具箱", 30, 360, paint);
			helpAnimation.drawFrame(50, 417, g);
		}
		// REPLACE drops any earlier clip so icons scrolled outside the strip (x 100 to 790, y 390
		// to 480) are hidden; everything drawn after this is clipped.
		g.clipRect(new Rect(100, 390, 790, 480),
				Region.Op.REPLACE);
		g.drawBitmap(selectImg, selectX, selectY, null);
		// The tutorial shows one icon in the first slot; it swaps from icon 44 to icon 38 after
		// the use button is pressed.
		if (GameView.gameview.jiaoXueState < 2) {
			g.drawBitmap(tempjiaoxueImg, 105, 395, null);
		} else {
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				p.propDraw(g);
			}
		}

	}

	private void drawStr(Canvas g) {
		// Each Text piece is one 30 px cell, so the backing box grows with the revealed count:
		// with 4 pieces shown, strX is 170 and the box ends at 175.
		Vector<Text> v = Tools.splitString(str);
		if (textRevealCount < v.size()) {
			textRevealCount++;
		}
		paint.setTextSize(30);
		for (int i = 1; i < textRevealCount + 1; i++) {
			if (str != null && i <= v.size()) {
				strX = 50 + i * 30;
			}
		}
		paint.setColor(Color.argb(150, 0, 0, 0));
		g.drawRoundRect(
				new RectF(45, 20, strX + 5, 60), 10,
				10, paint);

		for (int i = 0; i < textRevealCount; i++) {
			if (str != null && i < v.size()) {
				Text t = v.elementAt(i);
				// Forces full alpha whatever alpha the piece's colour carries.
				paint.setColor(t.getColor() | 0xff000000);
				g.drawText(t.getText(), 50 + i * 30, 50,
						paint);
			}
		}

	}

	@Override
	public void onTouchEvent(MotionEvent e, float fx, float fy, int x, int y) {

	}

	@Override
	public void onTouchDownEvent(MotionEvent e, float fx, float fy, int x, int y) {
		// Records the drag start and, for a touch in the strip, each prop's horizontal distance
		// from the finger, which onScroll uses to move the row.
		downX = x;
		downY = y;
		if (Tools.inRect(downX, downY, 100, 390, 794, 85)) {
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				propDragOffsetX[i] = downX - p.getX();
			}
		}
		// Tutorial: the first use-button press switches to the second item and its text, and the
		// close button then saves tutorial state 5 and closes the box.
		if (GameView.gameview.jiaoXueState == 1) {
			if (shiyongButton.isClicked2(x, y)) {
				jiaox = 1;
				tempMaxImg = jiaoxuImg2;
				tempjiaoxueImg = jiaoXueX2;
				str = "手机开机，可以看时间、拍照、扫描二维码";
			}
			if (jiaox == 1) {
				if (button.isClicked2(x, y)) {
					GameView.gameview.jiaoXueState = 5;
					RecordManager.saveLevel("jiaoxue", 5);
					SoundManager.getInstance().play(1, 0);
					canvas.closeTopView();
				}
			}

		} else {
			if (tempProp != null) {
				// Prop 38 is not consumed here: it sets photoId (39 or 40) for GameView and
				// closes, under the same conditions draw uses to show its button.
				if (tempProp.getId() == 38) {
					if (shiyongButton.isClicked2(x, y)) {
						int[][] pd = GameView.gameview.getScenesmallprop();
						if (GameView.gameview.getSceneId() == 6
								&& tempSceneId == 9 && pd[5][9] != -1
								&& getProp(39) == null) {
							SoundManager.getInstance().play(7, 0);
							SoundManager.getInstance().play(3, 0);
							GameView.gameview.photoId = 39;
							canvas.closeTopView();
						}
						if (GameView.gameview.getSceneId() == 4
								&& tempSceneId == 15 && pd[3][4] == 1
								&& getProp(40) == null) {
							GameView.gameview.photoId = 40;
							SoundManager.getInstance().play(7, 0);
							SoundManager.getInstance().play(3, 0);
							canvas.closeTopView();
						}
					}

				} else {
					propShiyong(x, y);
				}

			}
			// The close button is checked after any use, so it still works when no prop is
			// selected.
			if (button.isClicked2(x, y)) {
				SoundManager.getInstance().play(6, 0);
				canvas.closeTopView();
			}

		}
	}

	/**
	 * Applies the selected prop only when it is unused, belongs to this scene pair and the use
	 * button was hit; b then blocks ids whose grid cell is not in the required state.
	 */
	private void propShiyong(int x, int y) {
		if (tempProp.getIsShiYong() == 0
				&& tempProp.getInSceneUse() == tempSceneId
				&& tempProp.getpMaxSceneId() == GameView.gameview.getSceneId()) {
			if (shiyongButton.isClicked2(x, y)) {
				// Ids without a grid rule keep b true and are always applied.
				boolean b = true;
				int[][] pd = GameView.gameview.getScenesmallprop();
				if (tempProp.getId() == 19 || tempProp.getId() == 33
						|| tempProp.getId() == 28 || tempProp.getId() == 40
						||tempProp.getId()==34||tempProp.getId()==37) {
					switch (tempProp.getId()) {
					case 19:
						if (pd[3][2] != 4 && pd[3][3] == 11) {
							b = true;
						} else {
							b = false;
						}
						break;

					case 33:
						if (pd[5][8] == -1) {
							b = false;
						}
						break;

					case 40:
						if (pd[3][6] != 18) {
							b = false;
						}
						break;

					case 28:
					case 34:if (pd[0][9] != -1) {
							b = false;
						}
						break;
					case 37:
						if (pd[3][6] != 19) {
							b = false;
						}
						break;
						
					}
				}
				if (b) {
					if (tempProp.getId() == 17) {
						SoundManager.getInstance()
								.play(8, 0);
					} else if (tempProp.getId() == 23) {
						SoundManager.getInstance()
								.play(9, 0);
					} else if (tempProp.getId() == 19) {
						SoundManager.getInstance()
								.play(10, 0);
					} else {
						SoundManager.getInstance().play(
								3, 0);
					}

					// A smallId and smallValue of -1 mean the prop changes no grid cell.
					if (tempProp.getSmallId() != -1
							&& tempProp.getSmallValue() != -1) {
						pd[GameView.gameview.getSceneId() - 1][tempProp
								.getSmallId()] = tempProp.getSmallValue();
					}
					GameView.gameview.setScenesmallprop(pd);
					GameView.gameview.setSceneProp(tempProp.getInSceneUse(),
							tempProp.getId());
					tempProp.setIsShiYong(1);
					// Ids 12 to 14 are ingredients counted by prop12 instead of showing a
					// propAfterStr message.
					if (tempProp.getId() == 12
							|| tempProp.getId() == 13
							|| tempProp.getId() == 14) {
						prop12(tempProp);
					} else {
						GameView.gameview.setStr(propAfterStr[tempProp.getId()]);
					}
					// Must run before removal so the map-fragment ids also record their slot.
					setDitu(tempProp.getId());
					if (tempProp.getId() == 3) {
						GameView.gameview.pauseSkipId = 2;
					}
					// Removing the prop and closing the view together stop a second use of the
					// same prop.
					meiyongPropVec.remove(tempProp);
					canvas.closeTopView();
				}

			}
		}

	}

	/**
	 * Linear lookup of the id in dituPropIds; a match sets that slot, saves the whole array under
	 * "ditu" and stops, and other ids do nothing.
	 */
	private void setDitu(int id) {
		for (int i = 0; i < dituPropIds.length; i++) {
			if (dituPropIds[i] == id) {
				int[] d = GameView.gameview.ditu;
				d[i] = 1;
				RecordManager.saveInt("ditu", d);
				GameView.gameview.ditu = d;
				break;
			}
		}
	}

	@Override
	public void back() {
		canvas.closeTopView();
		super.back();
	}

	/**
	 * Cell [4][4] counts ingredients: -1 goes to 11, 11 to 12, and 12 back to -1, which spawns
	 * prop 15 at (148, 229). Any other value leaves the cell as it is, with an empty message.
	 */
	private void prop12(Props1 p1) {
		int[][] pd = GameView.gameview.getScenesmallprop();
		String s = "";
		switch (pd[4][4]) {
		case -1:
			pd[4][4] = 11;
			s = "制作子弹的弹药还差两种材料";
			break;
		case 11:
			pd[4][4] = 12;
			s = "制作子弹的弹药还差一种材料";
			break;
		case 12:
			pd[4][4] = -1;
			GameView.gameview.createTempProp(15,
					148,
					229);
			s = "子弹的弹药制作完成";
			break;
		}
		GameView.gameview.setStr(s);
		GameView.gameview.setScenesmallprop(pd);
	}

	@Override
	public void onTouchUpEvent(MotionEvent e, float fx, float fy, int x, int y) {
		downX = 0;
		moveX = 0;
		if (tempProp != null) {
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				if (tempProp.getId() == p.getId()) {
					selectX = p.getX() - 10;
					selectY = p.getY() - 10;
				}
			}
		}

	}

	@Override
	public void onTouchMoveEvent(MotionEvent e, float fx, float fy, int x, int y) {
		moveX = x;
		moveY = y;
	}

	@Override
	public boolean onTouch(android.view.View v, MotionEvent event) {

		return gesture.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (Tools.inRect(downX, downY, 100, 390, 794, 85)) {
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				propDragOffsetX[i] = downX - p.getX();
			}
		}
		return false;
	}

	/**
	 * Searches all props, used ones included, so a result of null means the player never got that
	 * id.
	 */
	private Props1 getProp(int pId) {
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			if (p.getId() == pId) {
				return p;
			}
		}
		return null;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.e("", "onSingleTapUp");
		if (Tools.inRect(downX, downY, 100, 390, 794, 85)
				&& GameView.gameview.jiaoXueState != 1) {
			for (int i = 0; i < meiyongPropVec.size(); i++) {
				Props1 p = meiyongPropVec.elementAt(i);
				if (p.isClicked(downX, downY)) {
					str = p.getStr();
					textRevealCount = 0;

					SoundManager.getInstance().play(12,
							0);
					tempProp = p;
					selectX = p.getX() - 10;
					selectY = p.getY() - 10;
					tempMaxImg = img[p.getId()];
					// Checked before firstProp is replaced, so the pair tested is the previous tap
					// and this one.
					setHeping();
					firstProp = p;
				}
			}

		}
		return false;
	}

	/**
	 * Combines when either prop's hepinId names the other. Both props are marked used, their links
	 * are cleared, they leave the strip and createP adds the result from tempProp.getHepingPid().
	 */
	private void setHeping() {
		if (firstProp != null) {
			if (tempProp.getHepinId() == firstProp.getId()
					|| tempProp.getId() == firstProp.getHepinId()) {
				tempProp.setIsShiYong(1);
				firstProp.setIsShiYong(1);
				tempProp.setHepinId(-1);
				firstProp.setHepinId(-1);
				meiyongPropVec.remove(firstProp);
				meiyongPropVec.remove(tempProp);
				createP();
			}
		}
	}

	private void createP() {
		Vector<PropsData> pDataVec = GameView.gameview.getpDataVec();
		Props1 p = null;
		// The new prop takes the next slot: x 105 for an empty strip, otherwise the last prop's x
		// plus 86.
		if (meiyongPropVec.size() == 0) {
			p = new Props1(tempProp.getHepingPid(), 105, 395, -1,
					propStr1[tempProp.getHepingPid()]);
		} else {
			p = new Props1(tempProp.getHepingPid(),
					meiyongPropVec.elementAt(meiyongPropVec.size() - 1).getX()
							+ 86, 395, -1, propStr1[tempProp.getHepingPid()]);
		}
		selectX = p.getX() - 10;
		selectY = p.getY() - 10;
		str = propStr[p.getId()];
		img[p.getId()] = ImageManager.getBitmap("image/item_" + p.getId()
				+ ".png");
		tempMaxImg = img[p.getId()];
		// Copies the first PropsData row whose element 0 equals the new id; elements 1 to 8 fill
		// its combine, scene and grid fields in that order.
		for (int i = 0; i < pDataVec.size(); i++) {
			PropsData pd = pDataVec.elementAt(i);
			int[] d = pd.getPropsDataArray();
			if (d[0] != -1) {
				if (d[0] == p.getId()) {
					p.setHepinId(d[1]);
					p.setInSceneUse(d[2]);
					p.setSmallId(d[3]);
					p.setSmallValue(d[4]);
					p.setHepingPid(d[5]);
					p.setOpendEventId(d[6]);
					p.setPauseEventId(d[7]);
					p.setpMaxSceneId(d[8]);
					break;
				}
			}

		}
		// Added to both lists, so the combined prop shows now and stays in the shared inventory.
		meiyongPropVec.add(p);
		propVec.add(p);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean isMove = false;
		int dir;
		if (moveX < downX) {
			dir = 1;
		} else {
			dir = 0;
		}
		if (Tools.inRect(moveX, moveY, 100, 395,
				790, 80)
				&& meiyongPropVec.size() > 7) {
			if (dir == 0) {// 向右划
				// A right drag is allowed only while the first prop is left of 102, so the row
				// can't pass its starting slot; a left drag is allowed only while the last prop is
				// still past 705.
				if (meiyongPropVec.elementAt(0).getX() < 102) {
					isMove = true;
				}
			} else {// 向左划
				if (meiyongPropVec.elementAt(meiyongPropVec.size() - 1).getX() > 705) {
					isMove = true;
				}
			}
			if (isMove) {
				for (int i = 0; i < meiyongPropVec.size(); i++) {
					Props1 p = meiyongPropVec.elementAt(i);
					if (tempProp != null) {
						if (tempProp.getId() == p.getId()) {
							selectX = p.getX() - 10;
							selectY = p.getY() - 10;
						}
						// Each prop follows the finger by its own stored offset, so spacing is
						// kept; nothing moves while no prop is selected.
						p.setPosition(moveX - propDragOffsetX[i], p.getY());

					}
				}
			}
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.e("", "onShowPress");
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.e("", "onLongPress");
	}

}
