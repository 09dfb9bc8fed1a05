/*
 * Runs one playable room of a point-and-click escape game. sceneId picks the room (1 to 6), and
 * state picks which close-up view of that room is shown; each state also indexes a background
 * image. The framework calls logic() for frame and one-second timers, draw() to paint the
 * background, the room's overlays, loose items, buttons and the message bar, and
 * onTouchDownEvent() to route a tap to the buttons, to the room's sceneNKey handler and to any
 * loose item under the finger. Puzzle progress lives in the shared table scenesmallprop, the bag
 * in propVec and item templates in pDataVec. The constructor restores these from RecordManager,
 * and saveAll() or skipNextScene() writes them back, the latter replacing this view with a new
 * GameView for the target room.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GameView extends View {

	/**
	 * Points to the most recently constructed instance, set at the end of the constructor's setup,
	 * so code outside this class can reach the live room without a reference being passed in.
	 */
	public static GameView gameview;
	
	/**
	 * sceneId is the room number 1..6 and is used as sceneId-1 to index prop and scenesmallprop.
	 * state is the current view inside the room and is also the index into bgImg. pTimer counts
	 * logic() calls, while timer and zhiTimer count one-second ticks in clock(); zhiTimer is also
	 * counted per frame in drawScene4.
	 */
	private int sceneId,pTimer,timer,zhiTimer,state;
	/**
	 * Set to an item id from outside. logic() waits until pTimer++ > 5 holds, which is the seventh
	 * call after pTimer was 0, then hands the id to photo() and sets this back to -1.
	 */
	public int photoId = -1;

	/**
	 * 目前场景的物件
	 */
	private Vector<Props1> tempScenePropVec = new Vector<Props1>();
	//背包内容
	private Vector<Props1> propVec = new Vector<Props1>();
	/**
	 * bgImg is indexed by state and filled lazily by draw() and setState() from
	 * gv_<scene>_<state>.jpg. small holds the room's overlay sprites small<scene>_<i>.png and is
	 * loaded eagerly. initBitmap sizes both per room, so each size must cover every index the
	 * matching drawSceneN method uses.
	 */
	private Bitmap[] bgImg,small;
	/**
	 * Created only when a room-1 view is built at tutorial stage 0. logic() advances its frames
	 * and drawScene1 draws it for tutorial stages 0 and 1.
	 */
	private Animation ani;
	/**
	 * Wire sprites for the room-4 wiring view: indices 0-3 are the loose wires in the tray, and
	 * 4-7 are the same wires once plugged, because scene4Key stores lineSelect+4 in line[].
	 */
	private Bitmap[]lineImg = new Bitmap[8];
	int dX,dY,mX,mY;
	//为false时房间一片漆黑，不处理场景内的点击
	private boolean stopDown = true;
	//记录场景小物件
	private int[][]scenesmallprop  = {
			//1
			{0,1,2,4,6,-1,-1,-1,23,-1},
			//2
			{2,-1,-1,-1,-1,-1,-1,-1,-1,-1},
			//3
			{-1,2,3,5,7,-1,-1,-1,-1,-1},
			//4
			{-1,-1,4,10,-1,-1,17,-1,-1,-1},
			//5
			{0,1,2,3,-1,6,10,9,-1,-1},
			//6
			{-1,9,10,11,12,3,5,-1,-1,-1},
	};
	/**
	 * Shared by overlays and text. draw() sets the text size back to 30 every frame because drawbg
	 * may leave it at 80.
	 */
	private Paint paint;
	/**
	 * Item templates, parsed from props/prop.txt on a new game or restored from the "pData"
	 * record. Each holds a 10-int array whose slot 0 is the item id, and createTempProp copies
	 * slots 1-9 onto a newly spawned item with that id.
	 */
	private Vector<PropsData> pDataVec = new Vector<PropsData>();
	/**
	 * The message shown in the top bar; null or the literal "no" hides it. A touch-down clears it
	 * before the room handler sets a new one, unless a room change is pending.
	 */
	private String str;
	/**
	 * How many message segments drawStr paints. It grows by one per frame until it reaches the
	 * segment count, so a message types out, and a touch-down sets it back to 0.
	 */
	int textRevealCount;
	/**
	 * Time of the last one-second tick in clock(); it starts at 0, so the first logic() call
	 * always fires a tick.
	 */
	private long startTime;
	/**
	 * Counts ticks while s2password holds six digits; clock() clears the entry on the second tick
	 * after it fills.
	 */
	private int passwordTime;
	//显示的箭头
	private Bitmap[]jiantou = new Bitmap[4];
	/**
	 * Screen positions of the four arrows, indexed like jiantou: 0 is at the top (370,10), 1 at
	 * the bottom (370,420), 2 at the left (10,210) and 3 at the right (730,210). fanhuidir
	 * hit-tests the same rectangles, so moving an arrow here moves both its drawing and its tap
	 * area.
	 */
	private int [] arrowX = {370,370,10,730},arrowY = {10,420,210,210};
	/**
	 * qiuZQ is the ball order that solves room 4's state-20 view. qiu holds the ball item id in
	 * each of three slots, or -1 when empty; scene4Prop fills it as balls are used, and it is
	 * saved under "qiu".
	 */
	private int[] qiuZQ = {18,36,35};
	private int[] qiu = {-1,-1,-1};
	/**
	 * Lines of jiesheStr wrapped to 550 px. drawbg shows text[strId] one line at a time.
	 */
	private String[]text;
	/**
	 * Newline-separated ending text. Its final segment is the exact string drawbg compares against
	 * to switch to large type.
	 */
	private String jiesheStr = "\u672b\u65e5\u516c\u5bd3\u5185\u90e8\u7684\u57fa\u672c\u751f\u5b58\u7cfb\u7edf\n\u5305\u62ec\u7535\u529b\u3001\u6c27\u6c14\u3001\u6c34\u5faa\u73af\u3001\u76d1\u63a7\u4ee5\u53ca\u901a\u8baf\u7cfb\u7edf\n\u5728\u5185\u90fd\u5df2\u7ecf\u6b63\u5e38\u8fd0\u8f6c\u4e86\u3002\n\u53ef\u60dc\u6240\u627e\u5230\u7684\u98df\u7269\u5374\u7ef4\u6301\u4e0d\u4e86\u591a\u4e45\n\u63a5\u4e0b\u6765\u6211\u8be5\u597d\u597d\u60f3\u60f3\u2026\u2026\n\u5728\u8fd9\u4e2a\u5c01\u95ed\u7a7a\u95f4\u91cc\u8be5\u5982\u4f55\u5b58\u6d3b\u2026\u2026\n\u54a6\uff0c\u597d\u50cf\u6709\u58f0\u97f3\u4ece\u7535\u68af\u4e0b\u65b9\u4f20\u6765\u2026\u2026\n\u50cf\u662f\u6709\u4eba\u5728\u6c42\u6551\uff1f\n\u592a\u597d\u4e86\uff01\n\u96be\u9053\u8bf4\u8fd9\u4e2a\u672b\u65e5\u516c\u5bd3\u8fd8\u6709\u5176\u4ed6\u4eba\u2026\u2026\n\u672a\u5b8c\u5f85\u7eed";
	/**
	 * strId indexes text during the ending. clock() increments it every second tick (timer++ > 0
	 * fires on the second tick and then resets), and at the same time re-rolls rX in 50..300 and
	 * rY in 100..450 with Tools.random.
	 */
	int strId = 0,rX = 250,rY = 230;
	private int startLine,showRows;
	//道具箱与暂停按钮
	private Bitmap buttonImg,pauseImg;
	/**
	 * button[0] opens the item box and button[1] opens the pause view; buttonKey dispatches on the
	 * array index, so the order here matters.
	 */
	private Button[]button;
	//球
	private Bitmap[]qiuImg = new Bitmap[40];
	private Bitmap []qiuxImg = new Bitmap[40];
	/**
	 * Flags marking which item ids have ball sprites; the constructor sets them before initBitmap
	 * reads them.
	 */
	private int[] qiuI = new int[40];
	/**
	 * Item ids spawned when each room's view is built, one row per room. newProp places each one
	 * at propX[id], propY[id], and canCreateProp skips any id already in the bag.
	 */
	private int [][]prop = {{0,1,38},{4,5,6,7,8,42},{9},{29},{10,11,12,14,32,41},{22,23,24,25}};
	/**
	 * Indexed by item id. The -1 entries belong to ids that are not listed in prop and are spawned
	 * elsewhere at explicit coordinates.
	 */
	private int []propX = {496,184,-1,-1,400,281,236,520,330,552,52,56,510,-1,334,-1,-1,-1,-1,-1,-1,-1,233,651,257,315,-1,-1,-1,516,-1,-1,606,-1,-1,-1,-1,-1,374,-1,-1,272,660,-1,374};
	private int []propY = {110,342,-1,-1,150,322,195,360,155,337,229,340,202,-1,250,-1,-1,-1,-1,-1,-1,-1,364,116,139,194,-1,-1,-1,345,-1,-1,275,-1,-1,-1,-1,-1,398,-1,-1,271,75,-1,398};
	//场景4的闸门
	Bitmap []doorImg = new Bitmap[4];
	/**
	 * doorImg is drawn at full size in state 19 and doorGlowImg as a small preview in state 3.
	 * Both are indexed by a valve value 0..3 from zhamen.
	 */
	Bitmap []doorGlowImg = new Bitmap[4];
	/**
	 * Lamp sprites: 0 and 1 are used in state 19 and 2 and 3 in state 3, picked by whether
	 * scenesmallprop[3][7] is still -1.
	 */
	private Bitmap []deng = new Bitmap[4];
	/**
	 * isZhi is raised once the printed sheet is due, and the next qualifying clock tick spawns
	 * item 30. isXiangshui, isYaoShi and isQiuLan start true and turn false once items 26, 27 and
	 * 28 are in the bag, which stops drawScene6 from drawing their in-world sprites and from
	 * searching the bag every frame.
	 */
	private boolean isZhi = false,isXiangshui = true,isYaoShi = true,isQiuLan = true;
	//教学
	public int jiaoXueState;
	private int txtY = 480;
	/**
	 * True while room 4's ending text is running; clock() then advances strId.
	 */
	private boolean isGuoguan;
	/**
	 * A solved lock sets pauseSkipId to the target room. clock() switches rooms on the second tick
	 * after that, so the success message stays visible, and onTouchDownEvent keeps str while the
	 * change is pending.
	 */
	int pauseSkipTimer;
	public int pauseSkipId = -1;
	/**
	 * Short item names indexed by item id, shown in the pickup popup after a prefix; ids 16 and 17
	 * are empty strings. propStr1 holds longer descriptions under the same ids and is passed to
	 * the Props1 constructor. Both need an entry for every id that createTempProp or photo
	 * receives.
	 */
	private String[] propStr = {"\u65ad\u7ebf\u94b3", "\u77f3\u5934", "\u5730\u56fe\u788e\u7247",
			"\u4e00\u628a\u94a5\u5319", "\u4e00\u628a\u5c0f\u94f2\u5b50", "\u4e00\u53f0\u7167\u5c04\u706f",
			"\u4e00\u4e2a\u5237\u5b50", "\u4e00\u4e2a\u6253\u706b\u673a", "\u4e00\u5f20\u623f\u5361",
			"\u4e00\u628a\u87ba\u4e1d\u5200", "\u6ca1\u6709\u5b50\u5f39\u7684\u624b\u67aa",
			"\u6ca1\u6709\u5f39\u836f\u7684\u5f39\u58f3", "\u785d\u9178\u94be", "\u786b\u78fa", "\u6728\u70ad",
			"\u5f39\u836f", "", "", "\u4e00\u4e2a\u9ec4\u7403\uff0c\u523b\u7740\u6570\u5b577",
			"\u4e00\u5f20\u767d\u7eb8", "\u4e00\u652f\u94c5\u7b14", "\u4e00\u53f0\u5bf9\u8bb2\u673a",
			"\u624b\u7535\u7b52", "\u5c3a\u5b50", "\u9524\u5b50", "\u7535\u6c60", "\u9999\u6c34",
			"\u4e00\u628a\u94a5\u5319", "\u84dd\u7403", "\u6a61\u76ae\u6ce5",
			"\u6253\u5370\u51fa\u6765\u7684\u7eb8", "\u5730\u56fe\u788e\u7247", "\u5730\u56fe\u788e\u7247",
			"\u7ea2\u8272\u7684\u7403", "\u7ea2\u8272\u7684\u7403", "\u7ea2\u8272\u7684\u7403",
			"\u84dd\u8272\u7684\u7403", "\u5370\u6709Kosmos\u6307\u7eb9\u7684\u6a61\u76ae\u6ce5",
			"\u4e00\u90e8\u624b\u673a", "\u4e00\u5f20\u4e8c\u7ef4\u7801\u7167\u7247",
			"\u5730\u9762\u8840\u624b\u5370\u7684\u7167\u7247", "\u4e00\u5f20\u7eb8", "\u5730\u56fe\u788e\u7247",
			"\u5730\u56fe\u788e\u7247", "\u4e00\u90e8\u624b\u673a"};
	private String[] propStr1 = {"\u65ad\u7ebf\u94b3\u53ef\u4ee5\u526a\u65ad\u94c1\u4e1d",
			"\u8fd9\u5757\u77f3\u5934\u4f3c\u4e4e\u6709\u70b9\u7528", "\u5730\u56fe\u788e\u7247",
			"\u4e00\u628a\u94a5\u5319", "\u4e00\u628a\u5c0f\u94f2\u5b50", "\u4e00\u53f0\u7167\u5c04\u706f",
			"\u4e00\u4e2a\u5237\u5b50", "\u4e00\u4e2a\u6253\u706b\u673a", "\u4e00\u5f20\u623f\u5361",
			"\u4e00\u628a\u87ba\u4e1d\u5200", "\u4e00\u628a\u6ca1\u6709\u5b50\u5f39\u7684\u624b\u67aa",
			"\u6ca1\u6709\u5f39\u836f\u7684\u5b50\u5f39\uff0c\u5236\u9020\u5f39\u836f\u9700\u4e09\u79cd\u6750\u6599",
			"\u785d\u9178\u94be", "\u786b\u78fa", "\u6728\u70ad", "\u5f39\u836f", "", "",
			"\u9ec4\u8272\u7684\u7403\uff0c\u523b\u7740\u6570\u5b577", "\u4e00\u5f20\u767d\u7eb8",
			"\u4e00\u652f\u94c5\u7b14", "\u4e00\u53f0\u5bf9\u8bb2\u673a", "\u624b\u7535\u7b52", "\u5c3a\u5b50",
			"\u9524\u5b50", "\u7535\u6c60", "\u9999\u6c34", "\u94a5\u5319", "\u84dd\u7403", "\u6a61\u76ae\u6ce5",
			"\u6253\u5370\u51fa\u6765\u7684\u7eb8", "\u5730\u56fe\u788e\u7247", "\u5730\u56fe\u788e\u7247",
			"\u7ea2\u8272\u7684\u7403", "\u7ea2\u8272\u7684\u7403",
			"\u7ea2\u8272\u7684\u7403\uff0c\u91cd\u91cf\u4e3a667g",
			"\u84dd\u8272\u7684\u7403\uff0c\u91cd\u91cf\u4e3a855g",
			"\u5370\u6709Kosmos\u6307\u7eb9\u7684\u6a61\u76ae\u6ce5",
			"\u4e00\u90e8\u624b\u673a\uff0c\u53ef\u4ee5\u770b\u65f6\u95f4\uff08\u5317\u4eac\uff09\u3001\u62cd\u7167\u3001\u626b\u63cf\u4e8c\u7ef4\u7801",
			"\u4e00\u5f20\u4e8c\u7ef4\u7801\u7167\u7247,\u8fd9\u4e9b\u7269\u54c1\u6307\u660e\u4e86\u4fdd\u9669\u7bb1\u7684\u6253\u5f00\u65b9\u6cd5",
			"\u5730\u9762\u8840\u624b\u5370\u7684\u7167\u7247",
			"\u7eb8\u4e0a\u7684\u8fd9\u53e5\u8bdd\u5728\u5899\u4e0a\u4e5f\u51fa\u73b0\u8fc7",
			"\u5730\u56fe\u788e\u7247", "\u5730\u56fe\u788e\u7247", "\u624b\u673a\u6ca1\u6709\u5f00\u673a"};
	//接线
	private int[] lineX = {145,304,387,463};
	/**
	 * x of the four sockets tapped in state 11 (37 by 31 px at y 243). lineX is where the wire
	 * plugged into the same socket is drawn.
	 */
	private int[] linedX = {223,380,464,540};
	/**
	 * line[i] is the lineImg index plugged into socket i (4..7), or -1. linesmall[i] is the wire
	 * still in tray slot i, or -1 once used. clock() resets both after a wrong attempt.
	 */
	private int[] line = {-1,-1,-1,-1};
	private int[] linesmall = {0,1,2,3};
	/**
	 * The lineImg index each socket needs. Since plugged values are tray slot + 4, socket 0 needs
	 * the wire from tray slot 2 (6-4), and socket 3 needs slot 0.
	 */
	private int[] correctId = {6,7,5,4};
	/**
	 * Which side of room 2's lock view is held: 0 or 1, and 2 for none. onTouchUpEvent sets it
	 * back to 2, so the matching sprite shows only while the finger is down.
	 */
	private int select2 = 2;
	/**
	 * lineSelect is the tray slot picked by the first tap, or -1. lineNum counts wires placed and
	 * is checked once it reaches 4.
	 */
	private int lineSelect = -1;
	private int lineNum = 0;
	/**
	 * Set after a wrong wiring; clock() clears the board on a later tick, and only while room 4 is
	 * still on state 11.
	 */
	boolean isClearLine;
	private Bitmap selectImg;
	
	/**
	 * Returns the array itself, so writes by the caller change the live ball slots.
	 */
	public int[] getQiu() {
		return qiu;
	}
	public void setQiu(int[] qiu) {
		this.qiu = qiu;
	}
	/**
	 * Order matters: loadData must restore the table and bag before the valve and ball state,
	 * initBitmap and newProp read them.
	 */
	public GameView(int sceneId ,int state) {
		// Only these three ball ids get sprites in initBitmap, so they must be flagged before it
		// runs.
		qiuI[18] = 1;
		qiuI[35] = 1;
		qiuI[36] = 1;
		this.sceneId = sceneId;
		this.state = state;
		// State 5 of room 4 is the ending screen; entering it directly starts the ending timer.
		if(state == 5){
			isGuoguan = true;
		}
		int level = RecordManager.getLevel("jiaoxue");
		if(level != 0){
			jiaoXueState = level;
		}
		loadData();
		setBgMusic();
		// [3][7] stays -1 until the valves are solved. Until then the saved positions are
		// restored; afterwards the solved layout is shown. The else branch shares the zhengque
		// array, but valve taps only change zhamen while [3][7] is -1, so zhengque is not written
		// through it.
		if(scenesmallprop[3][7] == -1){
			int []zm = getZM();
			if(zm != null){
				zhamen = zm;
			}
		}else{
			zhamen = zhengque;
		}
		gameview = this;
		paint = new Paint();
		paint.setAntiAlias(true);	
		
			// Saved ball slots matter only while [3][5] is not 1; once the ball view is solved the
			// slots keep their empty default.
			if(scenesmallprop[3][5] != 1){
				int []savedQiu = RecordManager.getIntData("qiu");
				if(savedQiu != null){
					qiu = savedQiu;
				}
			}
		// initBitmap reads restored cells [5][6] and [3][8], and newProp needs the restored bag,
		// so both run after loadData.
		initBitmap();
		newProp();
		// The fingerprint display cell restarts at sprite 17 on every construction, whatever value
		// was saved.
		scenesmallprop[3][6] = 17;
	}
	/**
	 * Spawns this room's fixed items. createTempProp drops any id that is already in the bag, so
	 * items taken earlier do not reappear.
	 */
	private void newProp(){
		for (int i = 0; i < prop[sceneId-1].length; i++) {
			if(prop[sceneId-1][i] != -1){
				createTempProp(prop[sceneId-1][i], propX[prop[sceneId-1][i]], propY[prop[sceneId-1][i]]);
			}
		}
	}
	/**
	 * Only when the stored "music" level is 0 is the background track switched: track 2 for rooms
	 * 1 and 2, track 1 for the others.
	 */
	private void setBgMusic(){
		int mb = RecordManager.getLevel("music");
		
		if(sceneId == 1 || sceneId == 2){
			if(mb == 0){
			SoundManager.getInstance().pauseBackGround();
			SoundManager.getInstance().setBackGround(2);
			SoundManager.getInstance().playBackGround();
			}
		}else{
			if(mb == 0) {
				SoundManager.getInstance().pauseBackGround();
				SoundManager.getInstance().setBackGround(1);
				SoundManager.getInstance().playBackGround();
			}
		}
	}
	/**
	 * When a saved bag exists, the templates come from the "pData" record as well; otherwise this
	 * is treated as a new game and the templates are parsed from the text asset. The room table is
	 * restored afterwards, so the darkness checks below see saved values.
	 */
	private void loadData(){
		//背包物品
		Vector<Props1>p = getPropData();
	
		if(p != null){
			getPData();
			propVec = p;
		}else{
			loadPropData();
		}
		getSceneSmallData();
		// Room 6 starts dark while room 5's light cell [4][8] is -1. stopDown false sends taps to
		// the darkness branch of onTouchDownEvent.
		if(sceneId == 6 && scenesmallprop[4][8] == -1){
			stopDown = false;
			str = "\u4e00\u7247\u6f06\u9ed1";
		}
		// Room 3 is dark on entry to view 0 until its lamp cell [2][0] becomes 1.
		if(sceneId == 3 && (scenesmallprop[2][0] == -1 || scenesmallprop[2][0] == 0) && state == 0){
			stopDown = false;
			str = "\u4e00\u7247\u6f06\u9ed1";
		}
	}
	/**
	 * Marks room sceneId as visited in a 7-int record "s" indexed by room number, with slot 0
	 * unused. With no record it creates one with only slot 1 set, whatever the current room is.
	 */
	private void isLoadEvents(){
		int []es = RecordManager.getIntData("s");
		if(es != null){
			if(es[sceneId] == 0){
				es[sceneId] = 1;
				RecordManager.saveInt("s", es);
			}
		}else{
			es = new int[7];
			es[1] = 1;
			RecordManager.saveInt("s", es);
		}
	}
	public int getSceneId() {
		return sceneId;
	}
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	/**
	 * Parses props/prop.txt byte by byte into templates. A "prop" line opens a record of ten -1s,
	 * keyed lines fill slots 0-9, and "endprop" stores it. Example: "prop", "propId 12", "hebin
	 * 3", "endprop" yields {12,3,-1,-1,-1,-1,-1,-1,-1,-1}. Lines with unknown keys, and lines
	 * outside a record other than "prop", are ignored.
	 */
	private void loadPropData(){
		PropsData propD = null;
		int []propArray = null;
		int state = -1;
		InputStream is = Tools.getResources("", "props/prop.txt");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try {
			while(true){
				int value = is.read();
				if(value == -1){
					break;
				}else{
					// Either \n or \r ends a line. The empty line between the two bytes of \r\n is
					// skipped by the size check below.
					if(value != '\n' && value != '\r'){
						bytes.write(value);
					}else{
						if(bytes.size()>0){
							// The bytes are decoded as UTF-8 only once the line is complete, so
							// multi-byte characters are never split.
							String []ss = Tools.splitString(new String(bytes.toByteArray(), "UTF-8")," ");
							switch (state) {
							case -1:
								//读取状态
								if("prop".equals(ss[0])){
									propD = new PropsData();
									state = -2;
									propArray = new int[10];
									for (int i = 0; i < propArray.length; i++) {
										propArray[i] = -1;
									}
								}
								break;
							case -2:
								if("propId".equals(ss[0])){
									propArray[0] = Integer.parseInt(ss[1]);
								}else if("hebin".equals(ss[0])){
									propArray[1] = Integer.parseInt(ss[1]);
								}else if("inSceneUse".equals(ss[0])){
									propArray[2] = Integer.parseInt(ss[1]);
								}else if("smallId".equals(ss[0])){
									propArray[3] = Integer.parseInt(ss[1]);
								}else if("smallValue".equals(ss[0])){
									propArray[4] = Integer.parseInt(ss[1]);
								}else if("hebingPId".equals(ss[0])){
									propArray[5] = Integer.parseInt(ss[1]);
								}else if("opendEventId".equals(ss[0])){
									propArray[6] = Integer.parseInt(ss[1]);
								}else if("pauseEventId".equals(ss[0])){
									propArray[7] = Integer.parseInt(ss[1]);
								}else if("pScendId".equals(ss[0])){
									propArray[8] = Integer.parseInt(ss[1]);
								}else if("inScendId".equals(ss[0])){
									propArray[9] = Integer.parseInt(ss[1]);
								}else if("endprop".equals(ss[0])){
									propD.setPropsDataArray(propArray);
									pDataVec.add(propD);
									state = -1;
								}
								break;
							default:
								break;
							}
							bytes.reset();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	private void clearRAM(){
		for (int i = 0; i < bgImg.length; i++) {
			if(bgImg[i] != null && !bgImg[i].isRecycled()){
				bgImg[i].recycle();
				bgImg[i] = null;
			}
		}
		for (int i = 0; i < small.length; i++) {
			small[i].recycle();
		}
		System.gc();
	}
	/**
	 * Sizes bgImg and small per room and loads that room's extra sprite sets. bgImg must be longer
	 * than the highest state the room can reach: room 4 reaches state 24, hence 25. Only bgImg[0]
	 * is loaded here; other views load on first use.
	 */
	private void initBitmap(){

		switch (sceneId) {
		case 1:
			bgImg = new Bitmap[6];
			small = new Bitmap[8];
			if(jiaoXueState == 0){
				ani = Animation.getAnimation("bangzhu_0");
			}
			str = "";
			break;
		case 2: 
			small = new Bitmap[13];
			bgImg = new Bitmap[10];
			break;
		case 3:
			small = new Bitmap[11];
			bgImg = new Bitmap[10];
			break;
		case 4:
			small = new Bitmap[23];
			bgImg = new Bitmap[25];
			// Entering room 4 straight into the ending needs the text already wrapped.
			if(state == 5){
				text = Tools.splitStringToArray(paint, jiesheStr, 550);
			}
			for (int i = 0; i < deng.length; i++) {
				deng[i] = ImageManager.getBitmap("image/zd"+i+".png");
			}
			for (int i = 0; i < doorImg.length; i++) {
				doorImg[i] = ImageManager.getBitmap("image/z"+i+".png");
				doorGlowImg[i] = ImageManager.getBitmap("image/zx"+i+".png");
			}
			//线图
			for (int i = 0; i < lineImg.length; i++) {
				lineImg[i] = ImageManager.getBitmap("image/line_"+i+".png");
			}
			for (int i = 0; i < qiuImg.length; i++) {
				if(qiuI[i] == 1){
					qiuImg[i] = ImageManager.getBitmap("image/qiu_"+i+".png");
					qiuxImg[i] = ImageManager.getBitmap("image/qiux_"+i+".png");
				}
			}
			// Map piece sprites are loaded only once room 6's safe code has set [5][6] to 6.
			if(scenesmallprop[5][6] == 6){
				dituImg = new Bitmap[5];
				for (int i = 0; i < dituImg.length; i++) {
					dituImg[i] = ImageManager.getBitmap("image/ditu_"+i+".png");
				}
			}
			qiuSelectImg = ImageManager.getBitmap("image/qiuSelect.png");
			selectImg = ImageManager.getBitmap("image/lineSelect.png");
			break;
		case 5:
			small = new Bitmap[16];
			bgImg = new Bitmap[8];
			break;
		case 6:
			small = new Bitmap[26];
			bgImg = new Bitmap[15];
			break;
		}
		// Restores the map piece flags once [3][8] is 1.
		if(scenesmallprop[3][8] == 1){
			int []d1 = RecordManager.getIntData("ditu");
			if(d1 != null){
				ditu = d1;
			}
		}
		bgImg[0] = ImageManager.getBitmap("image/gv_"+sceneId+"_0.jpg");
		for (int i = 0; i < jiantou.length; i++) {
			jiantou[i] = ImageManager.getBitmap("image/jiantou"+i+".png");
		}
		if(small != null){
			for (int i = 0; i < small.length; i++) {
				small[i] = ImageManager.getBitmap("image/small"+sceneId+"_"+i+".png");
			}
		}
		buttonImg = ImageManager.getBitmap("image/set.png");
		pauseImg = ImageManager.getBitmap("image/pasue.png");
		// The item box button sits bottom-left at (10,402) and pause top-right at (700,10).
		button = new Button[2];
		button[0] = new Button(buttonImg, buttonImg, 10, 402);
		button[1] = new Button(pauseImg, pauseImg, 700,10);
		
	}

	/**
	 * Per frame: run one-second work, drop loose items that are now in the bag, animate the
	 * tutorial hint and deliver a pending photo item. The switch on state has no cases.
	 */
	@Override
	public void logic() {
		clock();
		deleteProp();
		if(ani != null){
			ani.loopFrame();
		}
		if(photoId != -1 && pTimer++ > 5){
			pTimer = 0;
			photo(photoId);
			photoId = -1;
		}
		switch (state) {
		}
		
		
	}
	/**
	 * Removes loose items whose id is already in the bag, so an item added another way, for
	 * example by photo(), stops being drawn or tapped.
	 */
	private void deleteProp(){
		for (int i = 0; i < tempScenePropVec.size(); i++) {
			if(tempScenePropVec != null){
				Props1 p1 = tempScenePropVec.elementAt(i);
				if(getCompareProp(p1.getId())== false){
				tempScenePropVec.remove(p1);
				}
			}
		}
	}
	/**
	 * Does its work at most once per wall-clock second. Each counter is tested with x++ > 0, so an
	 * action fires on the second tick after it becomes eligible: the first tick only moves the
	 * counter from 0 to 1.
	 */
	private void clock(){
		long endTime = System.currentTimeMillis();
		if(endTime - startTime >= 1000){
			startTime = endTime;
			if(isGuoguan && timer++ > 0){
				timer = 0;
				rX = Tools.random(50, 300);
				rY = Tools.random(100, 450);
				strId++;
			}
			// When isZhi is set, this marks [3][2] as -2, which hides the stuck paper in views 1
			// and 17 (both draw it only when > -1), spawns printed sheet item 30 and clears isZhi
			// so it happens once.
			if(isZhi && zhiTimer++ > 0){
				scenesmallprop[3][2] = -2;
				str = "\u7eb8\u88ab\u6253\u5370\u51fa\u6765\u4e86";
				isZhi = false;
				createTempProp(30, 539, 297);
			}
			// A full six-digit entry in room 2's lock, right or wrong, stays visible for one tick
			// and is then cleared along with the message.
			if(s2password.length() == 6 && passwordTime++ > 0){
				passwordTime = 0;
				s2password = "";
				str = null;
			}
			if(pauseSkipId != -1 && pauseSkipTimer++ > 0){
				skipNextScene(pauseSkipId);
			}
			// A wrong wiring board is reset here on a later tick, and only while room 4 is still
			// on state 11.
			if(sceneId == 4 && state == 11 && isClearLine && clearTimer++ > 0){
				clearTimer = 0;
				for (int i = 0; i < line.length; i++) {
					line[i] = -1;
					linesmall[i] = i;
				}
				isClearLine = false;
			}
		}
	}
    /**
     * temp holds a ball during a swap, qiuSelectId is the highlighted slot, and firstQiu is the
     * slot from the first tap of a swap.
     */
    int clearTimer,temp = -1,qiuSelectId = -1,firstQiu = -1;
    private Bitmap qiuSelectImg;
	/**
	 * Painting order is also stacking order: background, the room's overlays, loose items of the
	 * current view, ball previews, buttons, then the message bar on top.
	 */
	@Override
	public void draw(Canvas g) {
		// When the background is missing it is loaded on this frame and drawn on the next.
		if(bgImg[state] != null){
		g.drawBitmap(bgImg[state], 0, 0, null);
		}else{
			bgImg[state] = ImageManager.getBitmap("image/gv_"+sceneId+"_"+state+".jpg");
		}
		paint.setTextSize(30);
		switch (sceneId) {
		case 1:
			drawScene1(g);
			break;
		case 2: 
			drawScene2(g);
			break;
		case 3:
			drawScene3(g);
			break;
		case 4:
			drawScene4(g);
			break;
		case 5:
			drawScene5(g);
			break;
		case 6:
			drawScene6(g);
			break;
		}
		// Loose items belong to one view through getInSceneId; items of other views stay in the
		// list but are not drawn.
		for (int i = 0; i < tempScenePropVec.size(); i++) {
				Props1 p1 = tempScenePropVec.elementAt(i);
				if(state == p1.getInSceneId()){
					p1.draw(g);
				}
		}
		
		// In room 4 view 3, while the ball view is unsolved, small ball previews are drawn in
		// three slots 22 px apart from x 318.
		if(sceneId == 4 && state == 3 && scenesmallprop[3][5] == -1){
			int w = 318;
			for (int i = 0; i < 3; i++) {
				if(qiu[i] != -1){
					g.drawBitmap(qiuxImg[qiu[i]], w, 230, null);
				}
				w+=22;
			}
		}
		
		for (int i = 0; i < button.length; i++) {
			button[i].draw(g);
		}
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		drawStr(g);
	}
	/**
	 * Overlays for room 6's views, mostly chosen by cells in row 5. Some cells hold a sprite index
	 * that is drawn directly.
	 */
	private void drawScene6(Canvas g){
		switch (state) {
		case 0:
			// [5][0] at -1 draws small[8]. Otherwise small[7] is drawn, plus item 28's sprite
			// until that item is in the bag.
			if(scenesmallprop[5][0] == -1){
				g.drawBitmap(small[8], 657, 139, null);
			}else{
				if(isQiuLan){
					Props1 p = getProp(28);
					if(p == null){
						g.drawBitmap(small[22], 708, 176, null);
					}else{
						isQiuLan = false;
					}
				}
				g.drawBitmap(small[7], 719, 139, null);
			}
			if(scenesmallprop[5][1] != -1){
				g.drawBitmap(small[9], 414, 343, null);
			}
			if(scenesmallprop[5][2] != -1){
				g.drawBitmap(small[10], 482, 178, null);
			}
			if(scenesmallprop[5][3] != -1){
				g.drawBitmap(small[11], 425, 169, null);
			}
			if(scenesmallprop[5][4] != -1){
				g.drawBitmap(small[12], 224, 312, null);
			}
			// [5][5] holds a small index: 3 is drawn at one place, while any other value is drawn
			// at another place along with item 26's sprite until that item is taken.
			if(scenesmallprop[5][5] == 3){
				g.drawBitmap(small[scenesmallprop[5][5]], 528, 279, null);
			}else{
				if(isXiangshui){
					Props1 p1 = getProp(26);
					if(p1 == null){
						g.drawBitmap(small[18], 551, 283, null);
					}else{
						isXiangshui = false;
					}
				}
				g.drawBitmap(small[scenesmallprop[5][5]], 526, 299, null);
			}
			if(scenesmallprop[5][6] == 5){
				g.drawBitmap(small[scenesmallprop[5][6]], 151, 367, null);
			}else{
				if(isYaoShi){
					Props1 p1 = getProp(27);
					if(p1 == null){
						g.drawBitmap(small[19], 171, 454, null);
					}else{
						isYaoShi = false;
					}
				}
				g.drawBitmap(small[scenesmallprop[5][6]], 214, 368, null);
			}
			if(scenesmallprop[5][8] == -1){
				g.drawBitmap(small[21], 140, 185, null);
			}
			// Dims the whole 800x480 view with 200-alpha black while room 5's light cell [4][8] is
			// -1, matching the dark touch handling.
			if(scenesmallprop[4][8] == -1){
				paint.setColor(Color.argb(200, 0, 0, 0));
				paint.setStyle(Style.FILL);
				g.drawRect(new RectF(0,0,800,480), paint);
			}
			// The exit arrow is drawn at x 410 instead of arrowX[1], and scene6Key tests its own
			// rectangle at x 430 rather than calling fanhuidir.
			g.drawBitmap(jiantou[1], 410, arrowY[1], null);
			break;
		case 1:
			drawSceneJiantou(g, 1);
			break;
		case 2:
			drawSceneJiantou(g, 1);

			break;
		case 3:
			drawSceneJiantou(g, 1);

			break;
		case 4:
			if(scenesmallprop[5][8] == -1){
				g.drawBitmap(small[20], 600, 336, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 5:
			drawSceneJiantou(g, 1);
			break;
		case 6:
			if(scenesmallprop[5][5] == 3){
				g.drawBitmap(small[13], 412, 94, null);
			}else{
				g.drawBitmap(small[14], 412, 210, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 7:
			drawSceneJiantou(g, 1);
			break;
		case 8:
			drawSceneJiantou(g, 1);
			break;
		case 9:
			if(scenesmallprop[5][9] != -1){
				g.drawBitmap(small[2], 340, 115, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 10:
			if(scenesmallprop[5][6] == 5){
				g.drawBitmap(small[15], 258, 29, null);
			}else{
				g.drawBitmap(small[16], 578,24, null);
			}
			drawSceneJiantou(g, 0);
			break;
		case 11:
			drawSceneJiantou(g, 1);
			break;
		case 12:
			if(scenesmallprop[5][0] == -1){
				g.drawBitmap(small[0], 117,73, null);
			}else{
				g.drawBitmap(small[1], 378,74, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 13:
			// Shows room 1's cell [0][8] followed by "c". The value 13 switches to the other
			// sprite, and scene6Key steps this cell.
			Tools.drawNum(g, scenesmallprop[0][8]+"c", 3, 192,308);
			if(scenesmallprop[0][8] != 13){
				g.drawBitmap(small[23], 570, 260, null);
			}else{
				g.drawBitmap(small[24], 568, 397, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 14:
			if(scenesmallprop[5][7] != -1){
				g.drawBitmap(small[25], 0, 194, null);
			}
			drawSceneJiantou(g, 0);
			break;
		}
	}
	/**
	 * Ending screen. It darkens the view and centres text[strId]: x = (800 - width) >> 1, so a 300
	 * px line starts at x 250. The final segment is drawn at size 80. After the last line it saves
	 * level 5 under "guoguan" and replaces this view with the main menu.
	 */
	private void drawbg(Canvas g){
		paint.setStyle(Style.FILL);
		paint.setColor(Color.argb(120, 0, 0, 0));
		g.drawRect(new RectF(0,0,800,480), paint);
		if(strId<text.length){
		if(text[strId].equals("\u672a\u5b8c\u5f85\u7eed")){
			paint.setColor(Color.WHITE);
			paint.setTextSize(80);
			paint.setStrokeWidth(10);
			g.drawText(text[strId], (800  - (int)paint.measureText(text[strId])) >> 1, 225, paint);
		}else{
			paint.setColor(Color.WHITE);
			paint.setTextSize(30);
			paint.setStrokeWidth(0);
			g.drawText(text[strId], (800  - (int)paint.measureText(text[strId])) >> 1, 225, paint);
		}
		}else{
			RecordManager.saveLevel("guoguan", 5);
			canvas.setView(new MainMenuView());
		}
	}
	/**
	 * Draws arrow jDir at its arrowX/arrowY position, the same rectangle fanhuidir tests.
	 */
	private void drawSceneJiantou(Canvas g , int jDir){
		g.drawBitmap(jiantou[jDir], arrowX[jDir], arrowY[jDir], null);
	}
	/**
	 * Overlays for room 4's 25 views, chosen by row 3 cells and the puzzle arrays.
	 */
	private void drawScene4(Canvas g){
		switch (state) {
		case 0:
			drawSceneJiantou(g, 2);
			drawSceneJiantou(g, 3);
			if(scenesmallprop[3][1] == 1){
				g.drawBitmap(small[3], 229,70, null);
			}
			break;
		case 1:
				// [3][2] holds a sprite index while the paper is shown; -1 and -2 hide it.
				if(scenesmallprop[3][2] > -1){
				g.drawBitmap(small[scenesmallprop[3][2]],  239, 146, null);
				}
				// The plug cell [3][3] goes 10, then 9, then 11 through two taps in state 16, and
				// each value has its own sprite here and in views 16 and 17.
				if(scenesmallprop[3][3] == 10){
					g.drawBitmap(small[5],  525, 303, null);
				}else if(scenesmallprop[3][3] == 11){
					g.drawBitmap(small[6],  521, 218, null);
				}
				
				if(scenesmallprop[3][3] != 11){
					g.drawBitmap(small[12], 339, 159, null);
				}
				
				if(scenesmallprop[3][4] == -1){
					g.drawBitmap(small[7],  363, 373, null);
				}else{
					g.drawBitmap(small[7],  327, 373, null);
				}
			
			drawSceneJiantou(g, 2);
			drawSceneJiantou(g, 3);
			break;
		case 2:
			drawSceneJiantou(g, 2);
			drawSceneJiantou(g, 3);
			break;
		case 3:
			if(scenesmallprop[3][5] == -1){
				g.drawBitmap(small[16], 18, 189, null);
			}
			// Each of five valves has a preview position per value 0..3, looked up as
			// zxX[valve][value].
			for (int i = 0; i < zhamen.length; i++) {
				g.drawBitmap(doorGlowImg[zhamen[i]], zxX[i][zhamen[i]], zxY[i][zhamen[i]], null);
			}
			//开关灯
			if(scenesmallprop[3][7] == -1){
				g.drawBitmap(deng[2], 77, 9, null);
			}else{
				g.drawBitmap(deng[3], 87, 9, null);
			}
			if(scenesmallprop[3][7] == 1 && scenesmallprop[3][5] != -1){
				g.drawBitmap(small[22], 315, 290, null);
			}
			drawSceneJiantou(g, 2);
			drawSceneJiantou(g, 3);
			break;
		case 4:
			drawSceneJiantou(g, 1);
			break;
		case 5:
			drawbg(g);
			break;
		case 6:
			drawSceneJiantou(g, 1);
			break;
		case 7:
			// Draws only the pieces whose ditu flag is set, each at its own offset.
			for (int i = 0; i < ditu.length; i++) {
				if(ditu[i] != -1){
					g.drawBitmap(dituImg[i], dituX[i], dituY[i], null);
				}
			}
			drawSceneJiantou(g, 1);
			break;
		case 8:
			if(s4password != null){
				Tools.drawNum(g, s4password, 6, 220, 40);
			}
			drawSceneJiantou(g, 0);
			break;
		case 9:
			drawSceneJiantou(g, 0);
			break;
		case 10:
			drawSceneJiantou(g, 1);
			break;
		case 11:
			drawSceneJiantou(g, 0);
			drawLine(g);
			break;
		case 12:
			drawSceneJiantou(g, 1);
			// paperState[0] is 1 before the container is opened and 2 after. The item sprite
			// small[0] is drawn only while [3][0] is 0, meaning revealed but not yet taken.
			if(paperState[0] == 1){
				g.drawBitmap(small[paperState[0]], 231, 25, null);
			}else{
				g.drawBitmap(small[paperState[0]], 228, 23, null);
				if(scenesmallprop[3][0] == 0){
					g.drawBitmap(small[scenesmallprop[3][0]], 335, 216, null);
				}
			}
			break;
		case 13:
			drawSceneJiantou(g, 1);
			break;
		case 14:
			drawSceneJiantou(g, 1);
			break;
		case 15:
			if(scenesmallprop[3][4] == -1){
				g.drawBitmap(small[8], 241, 167, null);
			}else{
				g.drawBitmap(small[8], 41, 160, null);
			}
			drawSceneJiantou(g, 0);
			break;
		case 16:
			if(scenesmallprop[3][3] == 10){
				g.drawBitmap(small[10],  314, 409, null);
			}else if(scenesmallprop[3][3] == 9){
				g.drawBitmap(small[9],  314, 409, null);
			}else{
				g.drawBitmap(small[11],  315, 66, null);
			}
			drawSceneJiantou(g, 0);
			break;
		case 17:
			if(scenesmallprop[3][3] != 11){
				g.drawBitmap(small[13], 476, 258, null);
			}
			if(scenesmallprop[3][2] > -1){
				if(scenesmallprop[3][2] == 15){
					// Counts frames while view 17 shows sprite 15. The fourth such frame raises
					// isZhi, and clock() then acts on the next tick because zhiTimer is already
					// above 0.
					if( zhiTimer++ >2){
					isZhi = true;
					}
					g.drawBitmap(small[15], 133, 207, null);
				}else{
					g.drawBitmap(small[14], 191,230, null);
				}
			}
			
			drawSceneJiantou(g, 1);
			break;
		case 18:
			drawSceneJiantou(g, 1);
			break;
		case 19:
			for (int i = 0; i < zhamen.length; i++) {
				g.drawBitmap(doorImg[zhamen[i]], zX[i][zhamen[i]], zY[i][zhamen[i]], null);
			}
			//开关灯
			if(scenesmallprop[3][7] == -1){
				g.drawBitmap(deng[0], 421,29, null);
			}else{
				g.drawBitmap(deng[1], 461,29, null);
			}
			drawSceneJiantou(g, 1);
			break;
		case 20:
			int ww = 287;
			// Ball slots are drawn 100 px apart from x 287, with the selection frame 1 px up and
			// left of the selected ball.
			for (int i = 0; i < qiu.length; i++) {
				if(qiu[i] != -1){
					g.drawBitmap(qiuImg[qiu[i]], ww, 204, null);
					if( i == qiuSelectId && qiuSelectId != -1){
						g.drawBitmap(qiuSelectImg, ww-1, 203, null);
					}
				}
				ww+=100;
			}
			drawSceneJiantou(g, 1);
			break;
		case 21:
			
			// [3][6] picks the reader sprite: 17 idle, 18 to 21 after a pad is tapped in state 21.
			g.drawBitmap(small[scenesmallprop[3][6]], 239,109, paint);
			drawSceneJiantou(g, 1);
			break;
		case 22:
			if(!s45password.equals("")){
				Tools.drawNum(g, s45password, 5, 274, 115);
			}
			drawSceneJiantou(g, 1);
			break;
		case 23:
			drawSceneJiantou(g, 1);
			break;
		case 24:
			drawSceneJiantou(g, 1);
			break;
		}
	}
	/**
	 * Indexed [valve][value]: the door sprite position for each of the five valves and four values
	 * in state 19. zxX and zxY do the same for the small previews in state 3.
	 */
	int[][] zX = {{323,300,323,300},{474,452,474,452},{231,209,231,209},{396,374,396,374},{560,538,560,538}};
	int[][] zY = {{191,204,191,204},{191,204,191,204},{353,365,353,365},{353,365,353,365},{353,363,353,365}};
	int[][] zxX = {{52,48,52,48},{89,85,89,85},{29,26,29,26},{69,67,69,67},{110,108,110,108}};
	int[][] zxY = {{46,50,46,50},{46,50,49,50},{86,90,86,90},{86,90,86,90},{86,90,86,90}};
	/**
	 * Once [3][1] is 1 the solved wiring is drawn from correctId. Otherwise tray wires are drawn
	 * 67 px apart from x 377 with a frame on the selected one, followed by whatever is plugged
	 * into each socket.
	 */
	private void drawLine(Canvas g){
		if(scenesmallprop[3][1] == 1){
			for (int i = 0; i < lineX.length; i++) {
				g.drawBitmap(lineImg[correctId[i]], lineX[i], 243, null);
			}
		}else{
			int w = 377;
			for (int i = 0; i < 4; i++) {
				if(linesmall[i] != -1){
					g.drawBitmap(lineImg[linesmall[i]], w, 357, null);
					if(lineSelect == i){
						g.drawBitmap(selectImg, w, 357, null);
					}
				}
				w+=67;
			}
			for (int i = 0; i < 4; i++) {
				if(line[i] != -1){
					g.drawBitmap(lineImg[line[i]], lineX[i], 243, null);
				}
			}
		}
	}
	/**
	 * Overlays for room 5's views, chosen by row 4 cells; some cells hold the sprite index to
	 * draw.
	 */
	private void drawScene5(Canvas g){
			switch (state) {
			case 0:
				if(scenesmallprop[4][0] != -1){
					if(scenesmallprop[4][0] == 14){
						g.drawBitmap(small[scenesmallprop[4][0]], 182, 39, null);
					}else{
						g.drawBitmap(small[scenesmallprop[4][0]], 177, 5, null);
					}
				}
				if(scenesmallprop[4][2] != -1){
					g.drawBitmap(small[scenesmallprop[4][2]], 387, 225, null);
				}
				if(scenesmallprop[4][3] != -1){
					g.drawBitmap(small[scenesmallprop[4][3]], 393, 246, null);
				}
				if(scenesmallprop[0][7] == -1){
					g.drawBitmap(small[15], 609, 307, null);
				}
				if(scenesmallprop[4][6] != -1){
					g.drawBitmap(small[scenesmallprop[4][6]], 264, 428, null);
				}
				if(scenesmallprop[4][7] != -1){
					g.drawBitmap(small[scenesmallprop[4][7]], 334, 218, null);
				}
				// [4][5] is 6 until the tap in view 4 sets it to 7, and each value is drawn at its
				// own position.
				if(scenesmallprop[4][5] == 6){
					g.drawBitmap(small[4], 491, 293, null);

				}else{
					g.drawBitmap(small[5], 500, 266, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 1:
				if(scenesmallprop[4][1] == 1){
					g.drawBitmap(small[scenesmallprop[4][1]], 280, 62, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 2:
				drawSceneJiantou(g, 0);
				break;
			case 3:
				if(s5password != null){
					Tools.drawNum(g, s5password, 5, 271, 114);
				}
				g.drawBitmap(jiantou[1], 450, 422, null);
				break;
			case 4:
				if(scenesmallprop[4][5] == 6){
					g.drawBitmap(small[scenesmallprop[4][5]], 182, 208, null);
				}else{
					g.drawBitmap(small[scenesmallprop[4][5]], 218, 104, null);
				}
				drawSceneJiantou(g, 0);
				break;
			case 5:
				if(scenesmallprop[4][8] != -1){
					g.drawBitmap(small[scenesmallprop[4][8]], 508, 378, null);
				}
				// Shows room 1's cell [0][8], the same value room 6 view 13 steps up and down.
				Tools.drawNum(g, ""+scenesmallprop[0][8], 4, 226, 401);
				drawSceneJiantou(g, 1);
				break;
			case 6:
				
				if(scenesmallprop[4][4] != -1){
					if(scenesmallprop[4][4]==11){
					g.drawBitmap(small[scenesmallprop[4][4]], 175, 263, null);
					}else if(scenesmallprop[4][4]==12){
						g.drawBitmap(small[scenesmallprop[4][4]], 157, 246, null);
					}else{
						g.drawBitmap(small[scenesmallprop[4][4]], 149, 231, null);
					}
				}
				drawSceneJiantou(g, 1);
				break;
			case 7:
				drawSceneJiantou(g, 1);
				break;
			}
	}
	/**
	 * Pushes ExitView(1) over this view before the base class handles back.
	 */
	@Override
	public void back() {
		canvas.appendView(new ExitView(1));
		super.back();
	}
	@Override
	protected void destroy() {
		for (int i = 0; i < bgImg.length; i++) {
			if(bgImg[i] != null && !bgImg[i].isRecycled()){
				bgImg[i].recycle();
				bgImg[i] = null;
			}
		}
		for (int i = 0; i < small.length; i++) {
			small[i].recycle();
			small[i] = null;
		}
		System.gc();
		super.destroy();
	}
	/**
	 * Overlays for room 3's views, chosen by row 2 cells.
	 */
	private void drawScene3(Canvas g)
	{
			switch (state) {
			case 0:
				// Dims view 0 while the lamp cell [2][0] is -1 or 0.
				if (sceneId == 3 &&scenesmallprop[2][0] == -1 || (sceneId == 3 &&scenesmallprop[2][0] == 0)) {
					paint.setColor(Color.argb(180, 0, 0, 0));
					paint.setStyle(Style.FILL);
					g.drawRect(0, 0, 800, 480, paint);
				}
				if(scenesmallprop[2][0] == 0){
					g.drawBitmap(small[scenesmallprop[2][0]], 130, 133, null);
				}else if(scenesmallprop[2][0] == 1){
					g.drawBitmap(small[scenesmallprop[2][0]], 197, 190, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 1:
				if(scenesmallprop[2][3] != -1){
					// Updates the table during drawing: the first frame of view 1 with [2][2] at 4
					// and [2][3] at 5 moves [2][3] to 6 and [2][4] to 8. [2][4] at 8 is what
					// enables the keypad in view 2.
					if(scenesmallprop[2][2] == 4 && scenesmallprop[2][3] == 5){
						scenesmallprop[2][3] = 6;
						scenesmallprop[2][4] = 8;
					}
					g.drawBitmap(small[scenesmallprop[2][3]], 483, 215, null);
				}
				if(scenesmallprop[2][1] == 2){
					g.drawBitmap(small[9], 153, 139, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 2:
				if(scenesmallprop[2][4] != -1){
					g.drawBitmap(small[scenesmallprop[2][4]], 333, 7, null);
				}
				if(scenesmallprop[2][7] != -1){
					g.drawBitmap(small[scenesmallprop[2][7]], 279, 416, null);
				}
				// Starts as "" rather than null, so the entered digits are drawn even when empty.
				if(s3password != null){
					Tools.drawNum(g, s3password, 2, 329, 137);
				}
				drawSceneJiantou(g, 1);

				break;
			case 3:
				if(scenesmallprop[2][1] >= 0 ){
				g.drawBitmap(small[scenesmallprop[2][1]], 517, 97, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 4:
				if(scenesmallprop[2][2] != -1){
				g.drawBitmap(small[scenesmallprop[2][2]], 410, 275, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 5:
				drawSceneJiantou(g, 1);
				break;
			case 6:
				drawSceneJiantou(g, 0);
				break;
			case 7:
				drawSceneJiantou(g, 0);
				break;
			case 8:
				drawSceneJiantou(g, 0);
				break;
			case 9:
				drawSceneJiantou(g, 0);
				break;
			}
	}
	/**
	 * Overlays for room 2's views, chosen by row 1 cells and select2.
	 */
	private void drawScene2(Canvas g)
	{

			switch (state) {
			case 0:
				if(scenesmallprop[1][1] != -1){
					g.drawBitmap(small[11], 157, 304, null);
				}
				if(scenesmallprop[1][3] != -1){
					if(scenesmallprop[1][3] == 8){
						g.drawBitmap(small[7], 161, 199, null);
					}else{
						g.drawBitmap(small[6], 157, 301, null);
					}
				}
				if(scenesmallprop[1][2] != -1){
					g.drawBitmap(small[10], 208, 309, null);
				}
				g.drawBitmap(jiantou[1], 430, 410, null);
				break;
			case 1:
				drawSceneJiantou(g, 1);
				
				if(scenesmallprop[1][4] != -1){
					g.drawBitmap(small[scenesmallprop[1][4]], 344, 145, null);
				}
				// While a side is held (select2 0 or 1), that side's sprite is drawn; otherwise
				// small[2] is.
				if(select2 == 0){
					g.drawBitmap(small[0], 344, 145, null);
				}else if(select2 == 1){
					g.drawBitmap(small[1], 408, 145, null);
				}else{
					g.drawBitmap(small[2], 344, 145, null);
				}
				
				if(scenesmallprop[1][3] == 8){
					g.drawBitmap(small[12], 0, 120, null);
				}
				break;
			case 2:
				if(scenesmallprop[1][1] != -1){
				g.drawBitmap(small[scenesmallprop[1][1]], 255, 240, null);
				}
				
				if(scenesmallprop[1][2] != -1){
					if(scenesmallprop[1][1] == 4){
						g.drawBitmap(small[8], 266, 5, null);
					}else{
					g.drawBitmap(small[9], 267, 233, null);
					}
				}
				// Also writes the table while drawing view 2: with [1][1] at -1 it sets [1][3] to
				// 9, otherwise [1][3] to 8 and [1][4] to 3. Views 0 and 1 draw different sprites
				// for these values.
				if(scenesmallprop[1][2] != -1){
					if(scenesmallprop[1][1] == -1){
						if(scenesmallprop[1][3] != 9){
						scenesmallprop[1][3] = 9;
						}
					}else{
						if(scenesmallprop[1][3] != 8){
						scenesmallprop[1][3] = 8;
						scenesmallprop[1][4] = 3;
						}
					}
					g.drawBitmap(small[scenesmallprop[1][2]], 521, 299, null);
				}
				drawSceneJiantou(g, 0);
				break;
			case 3:
				drawSceneJiantou(g, 0);
				break;
			case 4:
				drawSceneJiantou(g, 0);
				break;
			case 5:
				drawSceneJiantou(g, 0);
				if(s2password != null){
					Tools.drawNum(g, s2password, 1, 330, 270);
				}
				break;
			case 6:
				drawSceneJiantou(g, 0);
				break;
			case 7:
				drawSceneJiantou(g, 0);
				break;
			case 8:
				drawSceneJiantou(g, 0);
				break;
			case 9:
				drawSceneJiantou(g, 0);

				break;
			}
	}
	
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	int strX;
	/**
	 * 绘制说话内容
	 * @param g
	 */
	private void drawStr(Canvas g){
		// Each Text segment from Tools.splitString gets a fixed 30 px slot, drawn at x = i*30+10.
		paint.setTextSize(30);
		if(str != null && !str.equals("no")){
			Vector<Text> v = Tools.splitString(str);
		
			if(textRevealCount < v.size()){
				textRevealCount++;
			}
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.FILL);
			// Sizes the backdrop to the revealed segments: with 4 revealed strX ends at 4*30+10 =
			// 130, so the box runs from x 5 to 135.
			for (int i = 1; i < textRevealCount+1; i++) {
				if(str != null && i<=v.size()){
					strX = i*30+10;
				}
			}
			paint.setColor(Color.argb(150, 0, 0, 0));
			g.drawRoundRect(new RectF(5, 20, strX+5,60), 10, 10, paint);
			for (int i = 0; i < textRevealCount; i++) {
				if(str != null&& i< v.size()){
				Text t = v.elementAt(i);
				// OR-ing in 0xFF000000 forces full opacity whatever alpha the segment colour
				// carries.
				paint.setColor(t.getColor() | 0xFF000000);
				g.drawText(t.getText(), i*30+10, 50, paint);
				strX = i;
				}
			}
		}
		
	
	}

	/**
	 * Overlays for room 1's views; view 0 also shows the tutorial hints.
	 */
	private void drawScene1(Canvas g)
	{
			switch (state) {
			case 0:
				if(scenesmallprop[0][0] != -1){
					// sceneId is 1 here, so sceneId-1 reads row 0, the same row the test above
					// uses.
					g.drawBitmap(small[scenesmallprop[sceneId-1][0]], 65, 435, null);
				}
				
				if(scenesmallprop[0][1] != -1){
					g.drawBitmap(small[scenesmallprop[sceneId-1][1]], 395, 105, null);
				}
				
				if(scenesmallprop[0][2] != -1){
					if(scenesmallprop[0][2] == 2){
					g.drawBitmap(small[2], 488, 129, null);
					}else{
					g.drawBitmap(small[3], 519, 129, null);
					}
				}
				// Stage 0's hint stays until the first item pickup clears isStopDStr; stage 1
				// points at the item box button instead.
				if(jiaoXueState == 0 && isStopDStr) {
					paint.setColor(0xFFFF0000);
					paint.setTextSize(30);
					g.drawText("\u70b9\u51fb\u5f97\u5230\u9053\u5177\u201c\u624b\u673a\u201d", 417, 370, paint);
					ani.drawFrame(397, 400, g);
				}else {
					if(jiaoXueState == 1){
						paint.setColor(0xFFFF0000);
						paint.setTextSize(30);
						ani.drawFrame(50, 438, g);
						g.drawText("\u70b9\u51fb\u6253\u5f00\u9053\u5177\u7bb1", 65, 418, paint);
					}
				}
				break;
			case 1:
				if(scenesmallprop[0][3] != -1){
					if(scenesmallprop[0][3] == 5){
						g.drawBitmap(small[scenesmallprop[0][3]], 396, 137, null);
					}else{
						g.drawBitmap(small[scenesmallprop[0][3]], 267, 137, null);
					}
					
				}
				drawSceneJiantou(g, 1);
				break;
			case 2:
				drawSceneJiantou(g, 1);
				break;
			case 3:
				if(scenesmallprop[sceneId-1][4] != -1){
					g.drawBitmap(small[scenesmallprop[sceneId-1][4]], 25, 105, null);
				}
				drawSceneJiantou(g, 1);
				break;
			case 4:
				if(scenesmallprop[0][6] != -1){
					g.drawBitmap(small[7], 166, 106, null);
				}
				drawSceneJiantou(g, 0);
				break;
			case 5:
				drawSceneJiantou(g, 0);
				break;
			}
	}
	@Override
	public void onTouchEvent(MotionEvent event, float xF, float yF, int x, int y) {
	}
	/**
	 * Cleared on the first item pickup, which hides the stage-0 tutorial hint.
	 */
	private boolean isStopDStr = true;
	/**
	 * Button 0 drops the message and pushes PropsBoxView with the bag and current state. Button 1
	 * plays its sound always but opens PauseView only past tutorial stage 2.
	 */
	private void buttonKey(int x,int y){
		for (int i = 0; i < button.length; i++) {
			if(button[i].isClicked2(x, y)){
				switch (i) {
				case 0:
					str = null;
					SoundManager.getInstance().play(6, 0);
					canvas.appendView(new PropsBoxView(propVec,state));
					break;
				case 1:
					SoundManager.getInstance().play(1, 0);
					if(jiaoXueState > 2){
					str = null;
					canvas.appendView(new PauseView());
					}
					break;
				}
			}
		}
	}
	/**
	 * Five valve values 0..3, cycled by taps in state 19 and compared with zhengque after every
	 * tap.
	 */
	int []zhamen = new int[5];
	//闸门的正确状态
	int []zhengque ={1,3,3,2,2};
	int []zhengqueZhaMen = {};
	/**
	 * Taps go in this order: buttons, then the room handler, then loose items. A handler that
	 * changes state therefore makes the item check use the new view.
	 */
	@Override
	public void onTouchDownEvent(MotionEvent event, float xF,
			float yF, int x, int y) {
		dX=x;
		dY=y;
		// While a room change is pending, the message and its reveal count are kept so the success
		// text stays on screen.
		if(pauseSkipId == -1){
		textRevealCount = 0;
		str = null;
		}
		// Buttons are off during room 4's ending and at tutorial stage 0.
		if((sceneId != 4 || state != 5) && jiaoXueState != 0){
		buttonKey(x, y);
		}
		// With stopDown false the room is dark and only the fixed areas in the else branch
		// respond.
		if(stopDown){
		switch (sceneId) {
		case 1:
			scene1Key(x, y);
			break;
		case 2:
			scene2Key(x, y);
			break;
		case 3:
			scene3Key(x, y);
			break;
		case 4:
			scene4Key(x, y);
			break;
		case 5:
			scene5Key(x, y);
			break;
		case 6:
			scene6Key(x, y);
			break;

		}
		
		// The first tapped item of the current view goes into the bag if not already held. Its
		// world sprite cell is cleared, a pickup popup is pushed, and the loop stops. An item
		// already held is just removed from the view.
		if(tempScenePropVec.size() > 0){
		for (int i = 0; i < tempScenePropVec.size(); i++) {
			Props1 p1 = tempScenePropVec.elementAt(i);
			if(p1.isClicked(x, y)){
				if(state == p1.getInSceneId()){
					
					if(getCompareProp(p1.getId()) == true){
						propVec.add(p1);
						textRevealCount = 0;
						clearSmallProp(p1);
						str = "";
						tempScenePropVec.remove(p1);
						deleteSmallProp(p1.getId());
						SoundManager.getInstance().play(2, 0);
						isStopDStr = false;
						canvas.appendView(new PropsShowView(p1.getId(), ("\u83b7\u5f97"+propStr[p1.getId()])));
						break;
					}else{
						tempScenePropVec.remove(p1);
						break;
					}
					
				}
			}
		}
		}
		}else{
			// Dark room 6: the upper 800x400 shows a hint, and the bottom arrow area returns to
			// room 5.
			if(sceneId ==6){
				if(Tools.inRect(x, y, 0, 0, 800, 400)){
					str = "\u9700\u8981\u627e\u5230\u63a7\u5236\u7535\u706f\u7684\u5f00\u5173";
				}else if(Tools.inRect(x, y, 431, 420, 60, 45)){
					skipNextScene(5);
				}
				
			}else{
			// Dark room 3: the switch area works only when [2][0] is 0 and lights the room by
			// setting it to 1. It is tested before the large dark area that contains it; the
			// bottom area returns to room 2.
			if(Tools.inRect(x, y, 200, 186, 54, 79) && scenesmallprop[2][0] == 0){
				str = "\u706f\u88ab\u6253\u5f00";
				stopDown = true;
				scenesmallprop[2][0] = 1;
			}else if(Tools.inRect(x, y, 0, 0, 700, 400)){
				str = "\u4e00\u7247\u6f06\u9ed1";
			}else if(Tools.inRect(x, y, 370, 410, 60, 45)){
				skipNextScene(2);
			}
			}
		}
	}
	
	/**
	 * Builds the item directly from the id and current state rather than from a template; id 40
	 * gets its fields set by hand. Its popup uses the same prefix as a normal pickup.
	 */
	private void photo(int id){
		Props1 p = new Props1(id, 0, 0, state, propStr1[id]);
		if(id == 40){
			p.setInSceneUse(21);
			p.setSmallId(6);
			p.setSmallValue(20);
			p.setpMaxSceneId(4);
			p.setPauseEventId(-1);
		}
		propVec.add(p);
		canvas.appendView(new PropsShowView(id, ("\u83b7\u5f97"+propStr[id])));
	}
	/**
	 * After a pickup, clears the table cell that drew the item in the world. Id 32 sets [0][7] to
	 * 1 instead, because drawScene5 draws small[15] while that cell is -1. Ids 35 and 36 clear the
	 * [0][9] flag that scene4Prop set.
	 */
	private void deleteSmallProp(int id){
		switch (id) {
		case 18:
			scenesmallprop[4][0] = -1;
			break;
		case 22:
			scenesmallprop[5][1] = -1;
			break;
		case 23:
			scenesmallprop[5][2] = -1;
			break;
		case 24:
			scenesmallprop[5][3] = -1;
			break;
		case 25:
			scenesmallprop[5][4] = -1;
			break;
		case 32:
			scenesmallprop[0][7] = 1;
			break;
		case 35:
			if(scenesmallprop[0][9] == 1){
				scenesmallprop[0][9] = -1;
			}
			break;
		case 36:
			if(scenesmallprop[0][9] == 1){
				scenesmallprop[0][9] = -1;
			}
			break;
		}
	}
	/**
	 * Else-if order matters: the door rectangle (283,205,40,40) lies inside (271,150,120,140) and
	 * is tested first. [0][5] stays -1 while the door is locked.
	 */
	private void scene1Key(int x, int y){
		switch (state) {
		case 0:
			if(jiaoXueState >= 2){
			if(Tools.inRect(x, y, 115, 397, 47, 37)){
				setState(5);
			}else if(Tools.inRect(x, y, 625, 433, 40,30)){
				setState(4);
			}else if(Tools.inRect(x, y, 486, 134, 80,70)){
				str = "\u5f53\u5fc3\u89e6\u7535\uff01";
				setState(1);
			}else if(Tools.inRect(x, y, 283, 205, 40,40)){
				if(scenesmallprop[0][5] != -1){
					str = "\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u95e8\u524d";
					skipNextScene(2);
				}else{
					str = "\u95e8\u88ab\u9501\u4e0a\u4e86\uff0c\u9700\u8981\u94a5\u5319\u624d\u80fd\u6253\u5f00";
					setState(2);
				}
			}else if(Tools.inRect(x, y, 7, 100, 252, 164)){
				str = "\u7535\u7f51\u5c06\u672b\u65e5\u516c\u5bd3\u5168\u90e8\u56f4\u4f4f ";
			}else if(Tools.inRect(x, y, 580, 105, 171, 225)){
				str = "\u73b0\u5728\u6ca1\u901a\u7535\uff0c\u7b49\u6211\u8fdb\u53bb\u540e\u8981\u628a\u7535\u7f51\u5f00\u901a";
			}else if(Tools.inRect(x, y, 61, 289, 115, 85)){
				str = "\u65f6\u95f4\u4e0d\u591a\uff0c\u6211\u5fc5\u987b\u52a0\u5feb\u811a\u6b65\u627e\u5230\u8fdb\u53bb\u7684\u529e\u6cd5";
			}else if(Tools.inRect(x, y, 0, 0, 700, 56)){
				str = "\u5929\u7a7a\u7535\u95ea\u96f7\u9e23\uff0c\u4e00\u573a\u53ef\u6015\u7684\u66b4\u98ce\u96e8\u5c31\u8981\u6765\u4e86";
			}else if(Tools.inRect(x, y, 271, 150, 120, 140)){
				if(scenesmallprop[0][5] != -1){
					str = "\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u95e8\u524d";
					skipNextScene(2);
				}
			}
			}
			break;
		case 1:
			// With [0][3] at 5 and the door still locked, the strip from x 311 to 371 gives no
			// warning, which leaves item 3, spawned at x 324, tappable.
			if(scenesmallprop[0][3] == 5 && scenesmallprop[0][5] == -1){
				if(Tools.inRect(x, y, 0, 0, 311, 400) 
						|| Tools.inRect(x, y, 371, 0, 390, 400)){
					str = "\u5f53\u5fc3\u89e6\u7535\uff01";
				}
			}else{
			if(Tools.inRect(x, y, 0, 0, 800, 400)){
				str = "\u5f53\u5fc3\u89e6\u7535\uff01";
			}
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 2:
			if(Tools.inRect(x, y, 0, 0, 800, 400) && scenesmallprop[0][5] == -1){
				str = "\u95e8\u88ab\u9501\u4e0a\u4e86\uff0c\u9700\u8981\u94a5\u5319\u624d\u80fd\u6253\u5f00";
			}
			
			// The back arrow is ignored while a room change is pending.
			if(pauseSkipId == -1){
			fanhuidir(x, y, 0, 1);	
			}
			break;
		case 3:
			fanhuidir(x, y, 0, 1);	
			break;
		case 4:
			if(scenesmallprop[0][6] == -1 && Tools.inRect(x, y, 174, 132, 440 , 220)){
				str = "\u8fd9\u8349\u6478\u4e0a\u53bb\u5f88\u5947\u602a\uff0c\u50cf\u662f\u4eba\u9020\u7684";
			}
			fanhuidir(x, y, 0, 0);
			break;
		case 5:
			if(Tools.inRect(x, y, 536, 332, 206, 126)){
				str = "\u8fd9\u4e2a\u77f3\u5934\u592a\u5927\u4e86\u5bf9\u6211\u6ca1\u4ec0\u4e48\u7528";
			}else{
			fanhuidir(x, y, 0, 0);
			}
			break;
		}
	}
	/**
	 * Touch handling for room 6, chosen by state. View 0 maps hotspots to close-up views, and the
	 * others mostly set a message and then test the back arrow.
	 */
	private void scene6Key(int x, int y){
		switch (state) {
		case 0:
			// The exit is tested at x 430 with jiantou[0]'s size rather than through fanhuidir.
			if(Tools.inRect(x, y, 430, arrowY[1], jiantou[0].getWidth(), jiantou[0].getHeight())){
				skipNextScene(5);
			}else if(Tools.inRect(x, y, 281, 277, 51, 26)){
				setState(1);
			}else if(Tools.inRect(x, y, 413, 344, 38, 13)){
				setState(2);
			}else if(Tools.inRect(x, y, 415, 233, 55, 33)){
				setState(3);
			}else if(Tools.inRect(x, y, 65, 152, 105, 45)){
				setState(4);
			}else if(Tools.inRect(x, y, 414, 168, 93, 35)){
				setState(5);
			}else if(Tools.inRect(x, y, 523, 275, 76, 35)){
				setState(6);
			}else if(Tools.inRect(x, y, 50, 222, 90, 37)){
				setState(7);
			}else if(Tools.inRect(x, y, 215, 300, 57, 33)){
				setState(8);
			}else if(Tools.inRect(x, y, 22, 270, 60, 30)){
				setState(9);
			}else if(Tools.inRect(x, y, 179, 402, 27, 20)){
				setState(10);
			}else if(Tools.inRect(x, y, 686, 165, 60, 48)){
				setState(12);
			}else if(Tools.inRect(x, y, 292, 198, 15, 15)){
				setState(13);
			}else if(Tools.inRect(x, y, 160, 440, 45, 30) && scenesmallprop[5][6] == 6){
				setState(10);
			}else if(Tools.inRect(x, y, 374, 443, 35, 30)){
				str = "\u597d\u9ed1\u554a\uff0c\u4ec0\u4e48\u4e5f\u770b\u4e0d\u89c1";
				setState(14);
			}else if(Tools.inRect(x, y, 0, 0, 800, 100)){
				str = "\u623f\u95f4\u91cc\u6446\u6ee1\u4e86\u98df\u7269\u3001\u836f\u54c1\u548c\u5404\u79cd\u6709\u7528\u7684\u5de5\u5177";
			}
			break;
		case 1:
			if(Tools.inRect(x, y, 195, 210, 90, 100)){
				str = "\u725b\u8089\u7f50\u5934\u4e0a\u523b\u7740\u6570\u5b573";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 2:
			fanhuidir(x, y, 0, 1);	
			break;
		case 3:
			if(Tools.inRect(x, y, 309, 240, 134, 180)){
				str = "\u6c34\u679c\u7f50\u5934\u4e0a\u523b\u7740\u6570\u5b572";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 4:
			if(scenesmallprop[5][8] == -1 && Tools.inRect(x, y, 600, 336, 53, 50)){
				str = "\u7ea2\u7403\u6389\u5230\u4e86\u5730\u4e0a";
				SoundManager.getInstance().play(11, 0);
				scenesmallprop[5][8] = 1;
			}else if(Tools.inRect(x, y, 220, 278, 147,115)){
				str = "\u7ef4\u751f\u7d20\u7247\u7684\u76d2\u5b50\u4e0a\u523b\u7740\u6570\u5b576";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 5:
			if(Tools.inRect(x, y, 400, 117, 200, 290)){
				str = "\u4e00\u4e9b\u5e38\u7528\u5de5\u5177";
			}else if(Tools.inRect(x, y, 0, 106, 267, 290)){
				str = "\u4e00\u4e9b\u5e38\u7528\u5de5\u5177";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 6:
			if(Tools.inRect(x, y, 378, 80, 423, 166) && scenesmallprop[5][5] == 3){
				str = "\u62bd\u5c49\u88ab\u5361\u4f4f\u4e86\uff0c\u9700\u8981\u5de5\u5177\u624d\u80fd\u64ac\u5f00";
			}

			fanhuidir(x, y, 0, 1);	
			break;
		case 7:
			if(Tools.inRect(x, y, 383, 208, 156, 160)){
				str = "\u732a\u6cb9\u7f50\u4e0a\u523b\u7740\u6570\u5b574";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 8:
			fanhuidir(x, y, 0, 1);	
			break;
		case 9:
			if(Tools.inRect(x, y, 256, 43, 280, 226)){
				if(scenesmallprop[5][9] != -1){
					str = "\u955c\u9762\u4e0a\u51fa\u73b0\u4e86\u4e00\u4e2a\u4e8c\u7ef4\u7801";
				}else{
					str = "\u4e00\u9762\u8868\u9762\u5149\u4eae\u7684\u955c\u5b50";
				}
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 10:
			if(Tools.inRect(x, y, 390, 184, 96, 65) && scenesmallprop[5][6] == 5){
				setState(11);
			}else if(Tools.inRect(x, y, 167, 60, 433, 100)){
				str = "\u4e00\u4e2a\u4fdd\u9669\u7bb1";
			}else if(Tools.inRect(x, y, 164, 314, 441, 144)){
				str = "\u4e00\u4e2a\u4fdd\u9669\u7bb1";
			}else{
			fanhuidir(x, y, 0, 0);
			}
			break;
		case 11:
			for (int i = 0; i < s6kX.length; i++) {
				if(Tools.inRect(x, y, s6kX[i], s6kY[i], 66, 52)){
				// All ten keys here are digits. The code is checked as soon as the sixth digit is
				// entered: success sets [5][6] to 6, spawns item 27, returns to view 10 and marks
				// item 39 used; failure clears the entry.
				if(s6password.length() < 6 && i < 10){
					s6password += i;
					SoundManager.getInstance().play(5, 0);
				}
				if(s6password.length() == 6){
					if(s6password.contains("243976")){
						str = "\u5bc6\u7801\u6b63\u786e\uff0c\u4fdd\u9669\u7bb1\u88ab\u6253\u5f00\uff0c\u91cc\u9762\u653e\u7740\u4e00\u628a\u94a5\u5319";
						scenesmallprop[5][6] = 6;
						createTempProp(27, 359, 406);
						setState(10);
						Props1 p = getProp(39);
						if(p != null){
							p.setIsShiYong(1);
						}
					}else{
						s6password = "";
						str = "\u5bc6\u7801\u9519\u8bef";
					}
				}
				}
			}
			if(Tools.inRect(x, y, 0, 0, 340, 400)){
				str = "\u8bf7\u8f93\u5165\u6b63\u786e\u5bc6\u7801\u6253\u5f00\u4fdd\u9669\u7bb1";
			}else if(Tools.inRect(x, y, 650, 0, 147, 400)){
				str = "\u8bf7\u8f93\u5165\u6b63\u786e\u5bc6\u7801\u6253\u5f00\u4fdd\u9669\u7bb1";
			}
			fanhuidir(x, y, 10, 1);	
			break;
		case 12:
			if(Tools.inRect(x, y, 116, 80, 41, 37) && scenesmallprop[5][0] == -1){
				str = "\u8fd9\u9897\u9489\u5b50\u6709\u70b9\u677e";
			}else if(Tools.inRect(x, y, 266, 132, 365, 261) && scenesmallprop[5][0] == -1){
				str = "\u4e00\u5e45\u98ce\u666f\u753b";
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 13:
			// [0][8] starts at 23 and is stepped between 10 and 30 by the two buttons, so ten
			// presses of the left one reach 13. At 13 the buttons stop responding and item 31 is
			// offered on each tap.
			if(scenesmallprop[0][8] != 13){
			if(Tools.inRect(x, y, 573, 256, 193,196)){
				str = "\u4e00\u4e2a\u6697\u683c";
			}
			
			if(Tools.inRect(x, y, 135, 387, 76, 40)){
				if(scenesmallprop[0][8] > 10){
					scenesmallprop[0][8]--;
				}
			}else if(Tools.inRect(x, y, 213, 387, 76, 40)){
				if(scenesmallprop[0][8] < 30){
					scenesmallprop[0][8]++;
				}
			}else if(Tools.inRect(x, y, 105, 250, 213, 130)){
				if(scenesmallprop[0][8]>13){
					str = "\u6e29\u5ea6\u4f3c\u4e4e\u6709\u70b9\u9ad8";
				}
			}
			
			if(scenesmallprop[0][8] == 13){
				SoundManager.getInstance().play(14, 0);
				str = "\u6e29\u5ea6\u9002\u5b9c\uff0c\u53f3\u8fb9\u7684\u6697\u683c\u88ab\u6253\u5f00\u4e86";
			}
			}
			if(scenesmallprop[0][8] == 13){
				createTempProp(31, 604, 293);
			}
			fanhuidir(x, y, 0, 1);	
			break;
		case 14:
			if(Tools.inRect(x, y, 0, 200, 800, 280)){
				str = "\u67dc\u5b50\u5e95\u4e0b\u592a\u9ed1\u4e86";
			}
			fanhuidir(x, y, 0, 0);
			break;
		}
	}
	
	/**
	 * Clears the world sprite cell for items picked up in rooms 1 and 5, matched by item id.
	 */
	private void clearSmallProp(Props1 p1){
		switch (sceneId) {
		case 1:
			if(p1.getId() ==1 && sceneId == 1){
				scenesmallprop[sceneId-1][0] = -1;
			}
			break;
		case 5:
			if(p1.getId() ==10){
				scenesmallprop[4][2] = -1;
			}
			if(p1.getId() ==11){
				scenesmallprop[4][3] = -1;
			}
			if(p1.getId() ==14){
				scenesmallprop[4][6] = -1;
			}
			if(p1.getId() ==12){
				scenesmallprop[4][7] = -1;
			}
			break;
		}
	}
	/**
	 * Does nothing when the state is unchanged. Otherwise it loads the new view's background on
	 * first visit, then spawns that view's items through setSceneProp with no item id.
	 */
	private void setState(int state){
		if(this.state != state){
			if(bgImg[state] == null){
				bgImg[state] = ImageManager.getBitmap("image/gv_"+sceneId+"_"+state+".jpg");
			}
		this.state = state;
		//根据状态增加物件
		setSceneProp(state,-1);
		}
	}
	/**
	 * Five map piece flags, -1 while missing, saved under "ditu". It is public so other code can
	 * set pieces. dituX and dituY are the positions of each piece in view 7.
	 */
	public int []ditu = {-1,-1,-1,-1,-1};
	private Bitmap[]dituImg;
	int []dituX = {377,399,325,369,324},dituY = {216,224,222,196,197};
	
	/**
	 * Returns true and switches to tstate when the tap hits arrow type's rectangle. Every arrow is
	 * tested with jiantou[0]'s width and height.
	 */
	private boolean fanhuidir(int x,int y,int tstate,int type){
		boolean f = false;
		if(Tools.inRect(x, y, arrowX[type], arrowY[type], jiantou[0].getWidth(), jiantou[0].getHeight())){
			setState(tstate);
			f = true;
		}
		return f;
	}
		/**
		 * Touch handling for room 4's 25 views. Several views hold keypads, the wiring board, the
		 * valve and ball views and the fingerprint reader.
		 */
		private void scene4Key(int x , int y){
			switch (state) {
			case 0:
				if(Tools.inRect(x, y, 185, 422, 60, 30)){
					setState(9);
				}else if(Tools.inRect(x, y, 168, 320, 43, 51)){
					setState(12);
				}else if(Tools.inRect(x, y, 235,76,366,70)){
					if(scenesmallprop[3][1] != 1){
					str = "\u663e\u793a\u5668\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528";
					}else{
						str = "\u663e\u793a\u5668\u5df2\u7ecf\u6b63\u5e38\u4f7f\u7528";
					}
				}else if(Tools.inRect(x, y, 377, 158,87,60)){
					str = "\u8d85\u7ea7\u667a\u80fd\u7535\u8111BOX\uff0c\u63a7\u5236\u7740\u672b\u65e5\u516c\u5bd3\u91cc\u7684\u6240\u6709\u7cfb\u7edf";
				}else if(Tools.inRect(x, y, 314,0,208,70)){
					str = "\u5f3a\u5927\u7684\u7535\u6781\u5149\u7ba1\uff0c\u7ef4\u6301\u672b\u65e5\u516c\u5bd3\u7684\u7528\u7535\u9700\u6c42";
				}else if(Tools.inRect(x, y, 0,0,224,140)){
					str = "\u4e00\u4e9b\u5947\u602a\u7684\u88c5\u7f6e\uff0c\u4f3c\u4e4e\u6ca1\u6709\u4ec0\u4e48\u7528";
				}else if(Tools.inRect(x, y, 246, 236, 62, 61)){
					setState(13);
				}else if(Tools.inRect(x, y, 518, 235, 58, 73)){
					setState(10);
				}else if(Tools.inRect(x, y, 426, 276, 34, 24)){
					setState(14);
				}else if(Tools.inRect(x, y, 104, 155, 48, 38)){
					setState(21);
				}else{
					// Both arrows are tested. Their rectangles do not overlap, so at most one
					// switches the view.
					fanhuidir(x, y, 1, 3);
					fanhuidir(x, y, 3, 2);
				}
				break;
			case 1:
				if(Tools.inRect(x, y, 152,62,75,84)){
					// [3][9] becomes 1 once the code in view 22 is accepted.
					if(scenesmallprop[3][9] == 1){
						str = "\u8fdb\u5165\u4e0b\u4e00\u4e2a\u623f\u95f4";
						skipNextScene(5);
					}else{
						str = "\u5bc6\u7801\u6b63\u786e\u624d\u53ef\u4ee5\u8fdb\u5165";
					}
				}else if(Tools.inRect(x, y, 66,87,38,34) && scenesmallprop[3][9] == -1){
					setState(22);
				}else if(Tools.inRect(x, y, 186,163,264,73)){
					setState(17);
				}else if(Tools.inRect(x, y, 378,372,65,43)){
					setState(15);
				}else if(Tools.inRect(x, y, 530,210,23,41)){
					setState(16);
				}else if(Tools.inRect(x, y, 580,300,220,170)){
					str = "\u8fd9\u91cc\u6ca1\u4ec0\u4e48\u6709\u7528\u7684\u4e1c\u897f";
				}else if(Tools.inRect(x, y, 377,24,227,100)){
					str = "12\u5c0f\u65f6\u5236\uff0c\u5b83\u80fd\u6307\u660e\u4e0b\u4e00\u6761\u8def\uff08\u4e2d\u4e00\u65e5\u4e00\u82f1\u4e00\u6fb3\u4e00\u7f8e\uff09";
					setState(24);
				}else if(Tools.inRect(x, y, 575,202,150,42)){
					setState(18);
				}else{
					fanhuidir(x, y, 0, 2);
					fanhuidir(x, y, 2, 3);
				}
				break;
			case 2:
				if(Tools.inRect(x, y, 420,108,97,153)){
					setState(6);
				}else if(Tools.inRect(x, y, 578,188,163,68)){
					setState(4);
				}else if(Tools.inRect(x, y, 170,155,153,175)){
					skipNextScene(3);
				}else if(Tools.inRect(x, y, 409,286,135,90)){
					str = "\u88ab\u6d82\u4e0a\u5947\u602a\u989c\u8272\u7684\u706d\u706b\u5668";
				}else{
					fanhuidir(x, y, 1, 2);
					fanhuidir(x, y, 3, 3);
				}
				break;
			case 3:
				if(Tools.inRect(x, y, 302,233,75,28) && scenesmallprop[3][5] == -1){
					setState(20);
				}else if(Tools.inRect(x, y, 27,47,100,61)){
					if(scenesmallprop[3][7] == -1){
					str = "\u8fd9\u4e9b\u9600\u95e8\u7684\u989c\u8272\u7ec4\u5408\u6709\u4e9b\u719f\u6089";
					}
					setState(19);
				}else if(Tools.inRect(x, y, 155,0,185,155)){
					str = "\u8fd9\u4e9b\u8bbe\u5907\u63a7\u5236\u7740\u6c34\u5faa\u73af\u4ee5\u53ca\u6c27\u6c14\u5faa\u73af\u7cfb\u7edf";
				}else if(Tools.inRect(x, y, 345,0,200,167)&&(scenesmallprop[3][7] == -1 || scenesmallprop[3][5] == -1)){
					str = "\u6211\u5f97\u8d76\u7d27\u628a\u5b83\u4eec\u5f00\u542f\uff0c\u4e0d\u7136\u6211\u6ca1\u6709\u529e\u6cd5\u5b58\u6d3b";
				}else if(Tools.inRect(x, y, 302,233,75,28) && scenesmallprop[3][5] != -1){
					str = "\u6c34\u5faa\u73af\u7cfb\u7edf\u5df2\u7ecf\u6253\u5f00";
				}
				fanhuidir(x, y, 2, 2);
				fanhuidir(x, y, 0, 3);
				break;
			case 4:
				if(Tools.inRect(x, y, 296, 50, 254, 363)){
				str = "\u7535\u68af\u6682\u65f6\u8fd8\u65e0\u6cd5\u4f7f\u7528";	
				}

				fanhuidir(x, y, 2, 1);
				break;
			case 6:
				if(Tools.inRect(x, y, 303, 77, 210, 320)){
					// View 7 opens only when [3][8], [2][8] (set by view 8's code) and [3][1] (set
					// by the wiring) are all 1.
					if(scenesmallprop[3][8] == 1 && scenesmallprop[2][8] == 1
							&& scenesmallprop[3][1]  == 1){
						setState(7);
					}else if(scenesmallprop[3][8] == 1 &&(scenesmallprop[2][8] != 1 || scenesmallprop[3][1]  != 1)){
						str = "\u8fd8\u6709\u7cfb\u7edf\u672a\u5f00\u542f";
					}else{
						str = "\u88ab\u9501\u4f4f\u4e86";
					}
				}
				fanhuidir(x, y, 2, 1);
				break;
			case 7:
				// While any piece is missing only the back arrow works; once all five are placed
				// only the centre area, which opens view 23, responds.
				boolean b1 = true;
				for (int i = 0; i < ditu.length; i++) {
					if(ditu[i] == -1){
						b1 = false;
						break;
					}
				}
				if(b1){
					if(Tools.inRect(x, y, 327,201,120,80)){
						setState(23);
					}
				}else{
				fanhuidir(x, y, 6, 1);
				}
				break;
			case 8:
				for (int i = 0; i < s4kX.length; i++) {
					if(Tools.inRect(x, y, s4kX[i], s4kY[i], 65, 61)){
						// Keys 0-9 append digits up to four, key 10 clears and key 11 submits.
						// Success sets [2][8] to 1, and failure clears the entry.
						if(s4password.length() < 4 && i < 10){
							s4password += i;
							SoundManager.getInstance().play(5, 0);
						}
						if(i== 10){
							s4password = "";
						}else if(i == 11){
							if(s4password.contains("2351")){
								str = "\u5bc6\u7801\u6b63\u786e,\u901a\u8baf\u7cfb\u7edf\u5f00\u542f";
								scenesmallprop[2][8] = 1;
							}else{
								s4password = "";
								str = "\u5bc6\u7801\u9519\u8bef";
							}
							
						}
					}
				}
				
				fanhuidir(x, y, 10, 0);	
				break;
			case 9:
				if(Tools.inRect(x, y, 0,60,800,400)){
					str = "\u767d\u7eb8\u4e0a\u5199\u7740\u8ba1\u7b97\u533a\u65f6\u7684\u65b9\u6cd5";
				}
				fanhuidir(x, y, 0, 0);
				break;
			case 10:
				if(Tools.inRect(x, y, 338,141,51,28) && scenesmallprop[2][8] == -1){
					str = "\u5f00\u542f\u901a\u8baf\u7cfb\u7edf\u7684\u5bc6\u7801\u9501";
					setState(8);
				}else if(Tools.inRect(x, y, 0,0,746,386)){
					str = "\u8d85\u7ea7\u667a\u80fd\u7535\u8111BOX\u7684\u53f3\u8fb9\u64cd\u4f5c\u53f0";
				}else{
				fanhuidir(x, y, 0, 1);
				}
				break;
			case 11:
				if(Tools.inRect(x, y, 0,50,795,100)){
				str = "\u63a5\u7ebf\u76d2\uff0c\u63a7\u5236\u7740\u663e\u793a\u5c4f";
				}
				// The first tap picks a tray slot (47x95 px, 67 px apart from x 377), and a socket
				// tap then plugs it in as lineSelect+4 and empties the slot. Example: slot 2 into
				// socket 0 gives line[0] = 6, which matches correctId[0].
				if(scenesmallprop[3][1] == -1){
				int w = 377;
				for (int i = 0; i < 4; i++) {
					if(Tools.inRect(x, y, w, 357, 47, 95)){
						lineSelect = i;
						break;
					}
					w+=67;
				}
				for (int i = 0; i < lineX.length; i++) {
					if(Tools.inRect(x, y, linedX[i], 243, 37, 31) && lineSelect != -1 && linesmall[lineSelect] != -1) {
						line[i] = lineSelect+4;
						linesmall[lineSelect] = -1;
						lineSelect = -1;
						lineNum ++;
						break;
					}
				}
				}
			
				// After four placements the board is checked and lineNum is zeroed. A match marks
				// item 30 used and sets [3][1] to 1, while a mismatch sets isClearLine so clock()
				// resets the board.
				if(lineNum == 4){
					lineNum = 0;
					boolean b = true;
					for (int i = 0; i < line.length; i++) {
						if(line[i] != correctId[i]){
							b = false;
							break;
						}
					}
					if(b){
						str = "\u63a5\u7ebf\u6b63\u786e\uff0c\u663e\u793a\u5c4f\u5f00\u542f";
						Props1 p =  getProp(30);
						if(p!=null){
							p.setIsShiYong(1);
						}
						scenesmallprop[3][1] = 1;
					}else{
						str = "\u63a5\u7ebf\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u518d\u63a5";
						isClearLine = true;
					}
				}
				
				fanhuidir(x, y, 13, 0);	
				break;
			case 12:
				// The first tap opens the container (paperState[0] becomes 2) and, if [3][0] was
				// -1, reveals it as 0. A tap on the revealed item spawns item 19, sets [3][0] to 2
				// and breaks out so the tap is not also read as the back arrow. Leaving by the
				// arrow closes it again.
				if(paperState[0] == 1 && Tools.inRect(x, y, 327, 69, 202, 47)){
					paperState[0] = 2;
					if(scenesmallprop[3][0] == -1){
						scenesmallprop[3][0] = 0;
						str = "\u91cc\u9762\u6709\u4e00\u4e2a\u7eb8\u56e2";
					}else if(scenesmallprop[3][0] == 2){
						str = "\u91cc\u9762\u662f\u7a7a\u7684";
					}
				}else if(scenesmallprop[3][0] == 0 && Tools.inRect(x, y, 369,232,115,97)){
					createTempProp(19, 369, 217);
					str = "\u4e00\u5f20\u767d\u7eb8";
					scenesmallprop[3][0] = 2;
					break;
				}else if(Tools.inRect(x, y, 275,180,300,220)){
					str = "\u4e00\u4e2a\u5783\u573e\u6876";
				}else if(scenesmallprop[3][0] == 2){
					Tools.inRect(x, y, 369,232,115,97);
				}
				if(fanhuidir(x, y, 0, 1)){
					paperState[0] = 1;
				}
				
				break;
			case 13:
				if(Tools.inRect(x, y, 570,91,60,27)){
					setState(11);
				}else if(Tools.inRect(x, y, 0,50,800,300)){
					str = "\u8d85\u7ea7\u667a\u80fd\u7535\u8111BOX\u7684\u5de6\u8fb9\u64cd\u4f5c\u53f0";
				}else{
					fanhuidir(x, y, 0, 1);
				}
				break;
			case 14:
				fanhuidir(x, y, 0, 1);
				break;
			case 15:
				if(Tools.inRect(x, y, 369, 166, 152, 140)){
				// The first look sets [3][4] to 1, which moves small[8] in view 15 and small[7] in
				// view 1.
				if(scenesmallprop[3][4] == -1){
					scenesmallprop[3][4] = 1;
					str = "\u6709\u4e2a\u8840\u624b\u5370\uff0c\u6307\u7eb9\u6e05\u6670\u53ef\u89c1";
				}else{
					str = "\u6709\u4e2a\u8840\u624b\u5370\uff0c\u6307\u7eb9\u6e05\u6670\u53ef\u89c1";
				}
				}
				fanhuidir(x, y, 1, 0);
				break;
			case 16:
				// Each tap moves the plug cell one step, 10 to 9 to 11, and each step has its own
				// target area.
				if(scenesmallprop[3][3] == 10){
					if(Tools.inRect(x, y, 314,409,56,48)){
						str = "\u9009\u4e2d\u63d2\u5934";
						scenesmallprop[3][3] = 9;
					}
				}else if(scenesmallprop[3][3] == 9){
					if(Tools.inRect(x, y, 355,66,42,110)){
						scenesmallprop[3][3] = 11;
						str = "\u6253\u5370\u673a\u7535\u6e90\u63a5\u901a";
					}
				}else if(scenesmallprop[3][3] == 11){
					if(Tools.inRect(x, y, 50,70,650,340)){
						str = "\u7535\u6e90\u5df2\u63a5\u4e0a";
					}
				}
				fanhuidir(x, y, 1, 0);
				break;
			case 17:
				if(Tools.inRect(x, y, 357,171,427,170) && scenesmallprop[3][3] != 11){
					str = "\u6253\u5370\u673a\u6ca1\u6709\u63a5\u901a\u7535\u6e90";
				}else if(Tools.inRect(x, y, 193,228,135,48) && scenesmallprop[3][2] == 4){
					str = "\u4e00\u5f20\u7eb8\u5361\u5728\u4e86\u6253\u5370\u673a\u91cc";
				}else{
				fanhuidir(x, y, 1, 1);
				}
				break;
			case 18:
				
				if(Tools.inRect(x, y, 496,286,50,77)){
					str = "\u88c5\u6709NaCl\u7684\u74f6\u5b50\u4e0a\u523b\u7740\u6570\u5b577";
				}else if(Tools.inRect(x, y, 556,320,180,103)){
					str = "\u7535\u5b50\u79f0\u91cd\u5668";
				}else if(Tools.inRect(x, y, 574,138,227,108)){
					str = "\u7535\u5b50\u79f0\u91cd\u5668";
				}else if(Tools.inRect(x, y, 290,273,102,127)){
					str = "\u8ba1\u7b97\u5bc6\u5ea6\u9700\u8981\u77e5\u9053\u4f53\u79ef\uff0c\u6839\u636e\u516c\u5f0f\uff08\u5bc6\u5ea6=\u91cd\u91cf/\u4f53\u79ef\uff09";
				}
				fanhuidir(x, y, 1, 1);
				break;
			case 19:
				if(Tools.inRect(x, y, 146, 8, 519, 140)){
					if(scenesmallprop[3][7] != 1){
						str = "\u8fd9\u4e9b\u9600\u95e8\u7684\u989c\u8272\u7ec4\u5408\u6709\u4e9b\u719f\u6089";
					}else{
						str = "\u6c27\u6c14\u5faa\u73af\u7cfb\u7edf\u5df2\u5f00\u542f";
					}
				}else if(Tools.inRect(x, y, 480, 394, 35, 35)){
					str = "\u6570\u5b579";
				}
				// While unsolved, each valve tap cycles its value 0, 1, 2, 3, 0, and all five are
				// compared with zhengque after every tap.
				if(scenesmallprop[3][7] == -1){
					if(Tools.inRect(x, y, 305, 188, 50, 50)){
						if(zhamen[0] < 3){
							zhamen[0]++;
						}else{
							zhamen[0] = 0;
						}
					}else if(Tools.inRect(x, y, 456, 188, 50, 50)){
						if(zhamen[1] < 3){
							zhamen[1]++;
						}else{
							zhamen[1] = 0;
						}
					}else if(Tools.inRect(x, y, 213, 350, 50, 50)){
						if(zhamen[2] < 3){
							zhamen[2]++;
						}else{
							zhamen[2] = 0;
						}
					}else if(Tools.inRect(x, y, 377, 350, 50, 50)){
						if(zhamen[3] < 3){
							zhamen[3]++;
						}else{
							zhamen[3] = 0;
						}
					}else if(Tools.inRect(x, y, 542, 350, 50, 50)){
						if(zhamen[4] < 3){
							zhamen[4]++;
						}else{
							zhamen[4] = 0;
						}
					}
					
					boolean b = true;
					for (int i = 0; i < zhamen.length; i++) {
						if(zhamen[i] != zhengque[i]){
							b= false;
							break;
						}
					}
					if(b){
						str = "\u6c27\u6c14\u5faa\u73af\u7cfb\u7edf\u5f00\u542f";
						scenesmallprop[3][7] = 1;
						// The two power puzzles can be finished in either order. Whichever
						// finishes second plays the sound and spawns item 43; the ball puzzle in
						// state 20 mirrors this one.
						if(scenesmallprop[3][5] == 1){
							SoundManager.getInstance().play(14, 0);
							createTempProp(43, 321, 289);
						}
					}
				}
				fanhuidir(x, y, 3, 1);
				break;
			case 20:
				if(Tools.inRect(x, y, 247, 276, 306, 104)){
					str = "\u8bbe\u5907\u53f0\u4e0a\u523b\u7740\u4e09\u4e2a\u6570\u5b57";
				}
				if(scenesmallprop[3][5] == -1){
					int w = 284;
					for (int i = 0; i < 3; i++) {
						if(Tools.inRect(x, y, w, 202, 40, 40)){
							qiuSelectId = i;
							// Two-tap swap. The first tap only records the slot in firstQiu. The
							// second tap swaps the two balls and resets both selections to -1, and
							// the line after it then copies that -1 back. Tapping the same slot
							// twice swaps it with itself.
							if(qiuSelectId != -1 && firstQiu != -1){
								temp = qiu[firstQiu];
								qiu[firstQiu] = qiu[qiuSelectId];
								qiu[qiuSelectId] = temp;
								firstQiu  = -1;
								qiuSelectId = -1;
							}
							firstQiu = qiuSelectId;
							break;
						}
						w+=100;
					}
					// Solved when the three slots hold ball ids 18, 36 and 35 in order. The slots
					// are then emptied, and the marker set to 1 stops saveQiu from storing them.
					boolean b = true;
					for (int i = 0; i < qiuZQ.length; i++) {
						if(qiuZQ[i] != qiu[i]){
							b = false;
							break;
						}
					}
					if(b){
						for (int i = 0; i < qiu.length; i++) {
							qiu[i] = -1;
						}
						if(scenesmallprop[3][7] == 1){
							SoundManager.getInstance().play(14, 0);
							createTempProp(43,321, 289);
						}else{
							SoundManager.getInstance().play(11, 0);
						}
						scenesmallprop[3][5] = 1;
						str = "\u63a7\u5236\u53f0\u7535\u6e90\u63a5\u901a";
					}
				}
				
				fanhuidir(x, y, 3, 1);
				break;
			case 21:
				if(Tools.inRect(x, y, 0, 0, 226, 395)){
					str = "\u4e00\u53f0\u6307\u7eb9\u8bc6\u522b\u673a\u5668";
				}else if(Tools.inRect(x, y, 550, 0, 250, 355)){
					str = "\u4e00\u53f0\u6307\u7eb9\u8bc6\u522b\u673a\u5668";
				}
				// Only from the idle sprite 17. The upper pad checks item 40 and the lower pad
				// item 37: a held item marked used (flag 1) gives sprite 20 or 21, and anything
				// else gives 18 or 19. Leaving by the arrow resets it to 17.
				if(scenesmallprop[3][6] == 17){
					if(Tools.inRect(x, y, 295, 157, 196, 68)){
						Props1 p = getProp(40);
						if(p != null){
							if(p.getIsShiYong() == 1){
							scenesmallprop[3][6] = 20;
							}else{
							scenesmallprop[3][6] = 18;
							}
						}else{
							scenesmallprop[3][6] = 18;
						}
					}else if(Tools.inRect(x, y, 295, 256, 196, 68)){
						Props1 p = getProp(37);
						if(p != null){
							if(p.getIsShiYong() == 1){
							scenesmallprop[3][6] = 21;
							}else{
							scenesmallprop[3][6] = 19;
							}
						}else{
							scenesmallprop[3][6] = 19;
						}
					}
				}
				if(fanhuidir(x, y, 0, 1)){
					scenesmallprop[3][6] = 17;
				}
				
				break;
			case 22:
				if(Tools.inRect(x, y, 0, 0, 800, 180)){
					str = "\u901a\u5f80\u4e0b\u4e2a\u623f\u95f4\u7684\u5bc6\u7801\u9501";
				}
				// Keys 0-9 append digits up to five, key 10 clears and key 11 submits. Success
				// sets [3][9] to 1 and queues the move to room 5 through pauseSkipId.
				for (int i = 0; i < s45kX.length; i++) {
					if(Tools.inRect(x, y, s45kX[i], s45kY[i], 63, 52)){
						if(s45password.length() < 5 && i < 10){
							s45password += i;
							SoundManager.getInstance().play(5, 0);
						}
						if(i== 10){
							s45password = "";
						}else if(i == 11){
							if(s45password.contains("34752")){
								scenesmallprop[3][9] = 1;
								pauseSkipId = 5;
								str = "\u5bc6\u7801\u8f93\u5165\u6b63\u786e,\u8fdb\u5165\u4e0b\u4e00\u4e2a\u623f\u95f4";
							}else{
								s45password = "";
								str = "\u5bc6\u7801\u9519\u8bef";
							}
						}
					}
				}
				fanhuidir(x, y, 1, 1);
				break;
			case 23:
				// Text size is set to 30 before wrapping because the wrap measures with paint. The
				// ending empties the bag, deletes the saved "pData" and "prop" records and enters
				// view 5 with isGuoguan set.
				if(Tools.inRect(x, y, arrowX[1], arrowY[1], jiantou[0].getWidth(), jiantou[0].getHeight())){
					str = "\u7535\u68af\u95e8\u6253\u5f00";
					paint.setTextSize(30);
					text = Tools.splitStringToArray(paint, jiesheStr, 550);
					isGuoguan = true;
					propVec.removeAllElements();
					RecordManager.deleteRMS("pData");
					RecordManager.deleteRMS("prop");
					setState(5);
				}else if(Tools.inRect(x, y, 0, 100, 800, 400)){
					str = "\u4e00\u5f20\u5b8c\u6574\u7684\u672b\u65e5\u516c\u5bd3\u5730\u56fe";
				}
				break;
			case 24:
				if(Tools.inRect(x, y, 585, 100, 40, 40)){
					str = "\u4e2d\u56fd\u5317\u4eac\uff1a\u4e1c8\u533a";
				}else if(Tools.inRect(x, y, 650, 80, 40, 40)){
					str = "\u65e5\u672c\u4e1c\u4eac\uff1a\u4e1c9\u533a";
				}else if(Tools.inRect(x, y, 660, 270, 40, 40)){
					str = "\u6fb3\u5927\u5229\u4e9a\u6089\u5c3c\uff1a\u4e1c10\u533a";
				}else if(Tools.inRect(x, y, 373, 53, 40, 40)){
					str = "\u82f1\u56fd\u4f26\u6566\uff1a0\u65f6\u533a";
				}else if(Tools.inRect(x, y, 176, 116, 40, 40)){
					str = "\u7f8e\u56fd\u534e\u76db\u987f\uff1a\u897f5\u533a";
				}else if(Tools.inRect(x, y, 0, 0, 330, 100)){
					str = "12\u5c0f\u65f6\u5236\uff0c\u5b83\u80fd\u6307\u660e\u4e0b\u4e00\u6761\u8def\uff08\u4e2d\u4e00\u65e5\u4e00\u82f1\u4e00\u6fb3\u4e00\u7f8e\uff09";
				}else if(Tools.inRect(x, y, 435, 0, 290, 70)){
					str = "12\u5c0f\u65f6\u5236\uff0c\u5b83\u80fd\u6307\u660e\u4e0b\u4e00\u6761\u8def\uff08\u4e2d\u4e00\u65e5\u4e00\u82f1\u4e00\u6fb3\u4e00\u7f8e\uff09";
				}else if(Tools.inRect(x, y, 0, 170, 625, 265)){
					str = "12\u5c0f\u65f6\u5236\uff0c\u5b83\u80fd\u6307\u660e\u4e0b\u4e00\u6761\u8def\uff08\u4e2d\u4e00\u65e5\u4e00\u82f1\u4e00\u6fb3\u4e00\u7f8e\uff09";
				}else{
				fanhuidir(x, y, 1, 1);	
				}
				break;
			}
		}
		/**
		 * Keypad hit rectangles per lock. Index i is digit i for 0-9, and in the 12-entry tables
		 * 10 clears and 11 submits. s2k and s6k have only ten digit keys.
		 */
		int []s2kX = {432,452,405,348,294,258,250,271,321,379};
		int []s2kY = {346,193,157,148,170,217,274,325,362,370};
		int []s3kX = {376,326,375,423,326,375,423,326,375,423,326,423};
		int []s3kY = {339,197,197,197,244,244,244,292,292,292,339,339};
		int []s5kX = {298,230,298,368,230,298,368,230,298,368,230,368};
		int []s5kY = {377,213,213,213,265,265,265,322,322,322,377,377};
		int []s4kX = {273,172,273,379,172,273,379,172,273,379,172,379};
		int []s4kY = {373,163,163,163,235,235,235,303,303,303,373,373};
		int []s45kX = {303,231,302,371,231,302,371,231,302,371,231,371};
		int []s45kY = {379,214,214,214,268,268,268,324,324,324,379,379};
		int []s6kX = {584,360,417,472,528,582,360,417,472,528};
		int []s6kY = {176,119,119,119,119,119,176,176,176,176};
		/**
		 * Digits entered so far for each lock; s45password belongs to room 4's exit lock in view
		 * 22.
		 */
		String s2password = "",s3password = "",s4password = "",s5password = "",s6password = "",s45password = "";
		/**
		 * paperState[0] is 1 while room 4's view-12 container is closed and 2 once opened.
		 */
		private int []paperState = {1,-1};
	/**
	 * Touch handling for room 5, chosen by state; view 0 maps hotspots to close-ups and to the
	 * doors out.
	 */
	private void scene5Key(int x , int y){
		switch (state) {
		case 0:
			if(Tools.inRect(x, y, 179, 28, 30, 26)){
				setState(1);
			}else if(Tools.inRect(x, y,218,416,51,31)){
				setState(2);
			}else if(Tools.inRect(x, y, 760, 154, 39, 53) && scenesmallprop[4][9] == -1){
				setState(3);
			}else if(Tools.inRect(x, y, 503, 300, 98, 30)){
				setState(4);
			}else if(Tools.inRect(x, y, 640, 145, 37, 63)){
				setState(5);
			}else if(Tools.inRect(x, y, 257, 218, 92, 38)){
				setState(6);
			}else if(Tools.inRect(x, y, 399, 232, 47, 26)){
				setState(7);
			}else if(Tools.inRect(x, y, 698, 78, 101, 221) && scenesmallprop[4][9] != -1){
				str = "\u8fdb\u5165\u98df\u54c1\u4f9b\u7ed9\u5c4b";
				skipNextScene(6);
			}else if(Tools.inRect(x, y, 370, 410, 60, 45)){
				// skipNextScene starts room 4 in state 1 when coming from room 5.
				skipNextScene(4);
			}else if(Tools.inRect(x, y, 0, 0, 155, 480)){
				str = "\u8fd9\u4e2a\u623f\u95f4\u6446\u6ee1\u4e86\u5404\u79cd\u5404\u6837\u7684\u6b66\u5668";
			}else if(Tools.inRect(x, y, 260, 20, 250, 160)){
				str = "\u8fd9\u4e2a\u623f\u95f4\u6446\u6ee1\u4e86\u5404\u79cd\u5404\u6837\u7684\u6b66\u5668";
			}else if(Tools.inRect(x, y, 230, 330, 235, 52)){
				str = "\u8fd9\u4e2a\u623f\u95f4\u6446\u6ee1\u4e86\u5404\u79cd\u5404\u6837\u7684\u6b66\u5668";
			}else if(Tools.inRect(x, y, 522, 35, 107, 234)){
				str = "\u8fd9\u4e2a\u62c9\u4f38\u95e8\u540e\u4ec0\u4e48\u4e5f\u6ca1\u6709";
			}else if(Tools.inRect(x, y, 686, 235, 114, 186)){
				str = "\u8fdb\u5165\u98df\u54c1\u4f9b\u7ed9\u5c4b\u7684\u95e8";
			}else if(Tools.inRect(x, y, 686, 36, 60, 220)){
				str = "\u8fdb\u5165\u98df\u54c1\u4f9b\u7ed9\u5c4b\u7684\u95e8";
			}
			break;
		case 1:
			if(Tools.inRect(x, y, 280,208,70,50) && scenesmallprop[4][1] == 1){
				str = "\u74f6\u91cc\u597d\u50cf\u6709\u4e1c\u897f\uff0c\u592a\u9ad8\u4e86\u770b\u4e0d\u6e05,\u9700\u8981\u4ec0\u4e48\u628a\u5b83\u6253\u4e0b\u6765";
			}else{
			fanhuidir(x, y, 0, 1);	
			}
			break;
		case 2:
			fanhuidir(x, y, 0, 0);	
			break;
		case 3:
			for (int i = 0; i < s5kX.length; i++) {
				if(Tools.inRect(x, y, s5kX[i], s5kY[i], 66, 52)){
					if(s5password.length() < 5 && i < 10){
						s5password += i;
						SoundManager.getInstance().play(5, 0);
					}
					if(i== 10){
						s5password = "";
					}else if(i == 11){
						if(s5password.contains("62526")){
							scenesmallprop[4][9] = 1;
							pauseSkipId = 6;
							Props1 p = getProp(41);
							if(p != null){
								p.setIsShiYong(1);
							}
							str = "\u5bc6\u7801\u6b63\u786e\uff0c\u8fdb\u5165\u98df\u54c1\u4f9b\u7ed9\u5c4b";
						}else{
							str = "\u79d8\u5bc6\u9519\u8bef";
							s5password = "";
						}
					}
				}
			}
			// The back arrow is ignored while a room change is pending.
			if(Tools.inRect(x, y, 450, 422, 60, 45) && pauseSkipId == -1){
				setState(0);
			}
			break;
		case 4:
			// A single tap moves [4][5] from 6 to 7 and spawns item 13.
			if(scenesmallprop[4][5] == 6 && Tools.inRect(x, y, 556, 224, 34, 47)){
				scenesmallprop[4][5] = 7;
				createTempProp(13, 327, 250);
			}
			fanhuidir(x, y, 0, 0);	
			break;
		case 5:
			if(Tools.inRect(x, y, 508, 378, 51, 47)){
				// Until [4][9] is 1 the switch toggles [4][8] between -1 and 8; afterwards it can
				// only turn it to 8.
				if(scenesmallprop[4][9] != 1){
				if(scenesmallprop[4][8] == -1){
					str = "\u5c4b\u5185\u7535\u706f\u5f00";
					scenesmallprop[4][8] = 8;
				}else{
					str = "\u5c4b\u5185\u7535\u706f\u5173";
					scenesmallprop[4][8] = -1;
				}
				}else{
					if(scenesmallprop[4][8] == -1){
						scenesmallprop[4][8] = 8;
						str = "\u5c4b\u5185\u7535\u706f\u5f00";
					}
				}
			}else if(Tools.inRect(x, y, 61, 20, 386, 280)){
				str = "\u8fd9\u53e5\u8bdd\u6307\u660e\u4e86\u524d\u8fdb\u7684\u8def";
			}else if(Tools.inRect(x, y, 183, 345, 150, 127)){
				str = "\u4eea\u5668\u4e0a\u663e\u793a\u7740\u98df\u54c1\u4f9b\u7ed9\u5c4b\u91cc\u9762\u7684\u6e29\u5ea6";
			}else{
			fanhuidir(x, y, 0, 1);	
			}
			
			break;
		case 6:
			fanhuidir(x, y, 0, 1);	
			break;
		case 7:
			fanhuidir(x, y, 0, 1);	
			break;
		}
	}
	/**
	 * Touch handling for room 2, chosen by state. View 0 leads to close-ups, the door and back to
	 * room 1.
	 */
	private void scene2Key(int x , int y){
		switch (state) {
		case 0:
			if(Tools.inRect(x, y,234, 227, 62, 34)){
				setState(7);
			}else if(Tools.inRect(x, y,606, 273, 45, 33)){
				setState(6);
			}else if(Tools.inRect(x, y,710, 345, 48, 41)){
				setState(8);
			}else if(Tools.inRect(x, y, 409, 331, 73, 44)){
				str = "\u96be\u9053\u4ed6\u4eec\u662f\u56e0\u4e3a\u8fdb\u4e0d\u53bb\uff0c\u624d\u6b7b\u5728\u8fd9\u91cc\u7684\uff1f";
				setState(3);
			}else if(Tools.inRect(x, y,330, 424, 75, 38)){
				setState(4);
			}else if(Tools.inRect(x, y,69, 355, 76, 41)){
				setState(9);
			}else if(Tools.inRect(x, y, 140, 295, 40, 40)){
				setState(2);
			}else if(Tools.inRect(x, y, 200, 315, 63, 35)){
                   setState(2);
			}else if(Tools.inRect(x, y,0, 0, 580, 50)){
				str = "\u4e00\u573a\u5927\u707e\u96be\u6b63\u5728\u903c\u8fd1";
			}else if(Tools.inRect(x, y,590, 4,205, 174)){
				str = "\u8fd9\u4e9b\u98ce\u8f66\u7528\u6765\u53d1\u7535";
			}else if(Tools.inRect(x, y,0, 230,70, 168)){
				str = "\u8fd9\u4e9b\u592a\u9633\u677f\u7528\u6765\u53d1\u7535";
			}else if(Tools.inRect(x, y, 503, 309, 188, 61)){
				str = "\u4e00\u5806\u6742\u8349";
			}else if(Tools.inRect(x, y,225, 95,280, 91)){
				str = "\u8fd9\u662f\u739b\u96c5\u98ce\u683c\u7684\u5efa\u7b51\uff0c\u739b\u96c5\u6587\u660e\u4e2d\u9884\u793a\u8fc7\u672b\u65e5\u7684\u6765\u4e34";
			}else if(Tools.inRect(x, y,  348, 200,53, 68)){
				// With [1][5] at -1 the door opens the lock view; once set, it enters room 3.
				if(scenesmallprop[1][5] == -1){
				str = "\u5bc6\u7801\u9501\u4e0a\u6709\u4e2a\u5947\u602a\u7684\u88c5\u7f6e";
				setState(1);
				}else{
				str = "\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u5185\u90e8";
				skipNextScene(3);
				}
			}else if(Tools.inRect(x, y,  430, 410,60, 52)){
				skipNextScene(1);
			}
			break;
		case 1:
			if(Tools.inRect(x, y, 480,180,50,50) ){
				if(scenesmallprop[1][4] != -1){
				str = "\u6bcf\u6b21\u53ea\u6709\u4e00\u8fb9\u51fa\u73b0\u53d1\u5149\u7684\u56fe\u6848";
				}
				select2 = 0;
			}else if(Tools.inRect(x, y, 290,180,50,50)){
				if(scenesmallprop[1][4] != -1){
					str = "\u6bcf\u6b21\u53ea\u6709\u4e00\u8fb9\u51fa\u73b0\u53d1\u5149\u7684\u56fe\u6848";
				}
				select2 = 1;
			}else if(Tools.inRect(x, y, 380,278,50,50)){
				s2password = "";
				str = "\u5bc6\u7801\u9501";
				setState(5);
			}else if(Tools.inRect(x, y, 340,126,136,150)){
				str = "\u5bc6\u7801\u9501\u4e0a\u6709\u4e2a\u5947\u602a\u7684\u88c5\u7f6e";
			}else{
			fanhuidir(x, y, 0, 1);
			}
			break;
		case 2:
			if(Tools.inRect(x, y, 0,100, 800, 300)){
				str = "\u9633\u5149\u662f\u4e00\u4e2a\u5173\u952e\u80fd\u6e90\uff0c\u5b83\u80fd\u6307\u4eae\u524d\u8fdb\u7684\u8def\uff01";
			}
			fanhuidir(x, y, 0, 0);
			break;
		case 3:
			if(Tools.inRect(x, y, 117, 60, 255, 354)){
				str = "\u96be\u9053\u4ed6\u4eec\u662f\u56e0\u4e3a\u8fdb\u4e0d\u53bb\uff0c\u624d\u6b7b\u5728\u8fd9\u91cc\u7684\uff1f";
			}

			fanhuidir(x, y, 0, 0);
			break;
		case 4:
			if(Tools.inRect(x, y,253, 197,320, 185)){
				str = "\u77f3\u76d8\u4e0a\u523b\u7740\u5947\u602a\u7684\u56fe\u6848";
			}

			fanhuidir(x, y, 0, 0);
			break;
		case 5:
			// Each hit key appends its index, up to six digits. The entry is compared exactly at
			// six: success sets [1][5] and queues room 3, and a wrong entry is left for clock() to
			// clear one tick later.
			for (int i = 0; i < s2kX.length; i++) {
				if(Tools.inRect(x, y, s2kX[i], s2kY[i], 40, 40)){
					if(s2password.length() < 6){
					s2password += i;
					SoundManager.getInstance().play(5, 0);
					}}}
		if(s2password.length() == 6){
			if(s2password.equals("121223")){
			str = "\u5bc6\u7801\u6b63\u786e,\u95e8\u88ab\u6253\u5f00,\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u5185\u90e8";
			scenesmallprop[1][5] = 1;
			pauseSkipId = 3;
			}else{
				str = "\u5bc6\u7801\u9519\u8bef";
			}
		}
		// The back arrow is ignored while a room change is pending.
		if(pauseSkipId == -1){
			fanhuidir(x, y, 1, 0);
			}
			break;
		case 6:
			fanhuidir(x, y, 0, 0);

			break;
		case 7:
			fanhuidir(x, y, 0, 0);

			break;
		case 8:
			if(Tools.inRect(x, y,0, 100, 700, 300)){
				// The message is shown only if item 8 is in the bag.
				if(getProp(8) != null){
				str = "\u8fd9\u91cc\u4ec0\u4e48\u4e5f\u6ca1\u6709";
				}
			}
			fanhuidir(x, y, 0, 0);

			break;
		case 9:
			fanhuidir(x, y, 0, 0);
			break;
		}
	}
	/**
	 * Touch handling for room 3, chosen by state. View 1 leads to the fuse box, the keypad and on
	 * to room 4.
	 */
	private void scene3Key(int x , int y){
		switch (state) {
		case 0:
			if(Tools.inRect(x, y, 570, 262, 136,90)){
				setState(1);
			}else if(Tools.inRect(x, y, 609, 436, 60, 40)){
				setState(6);
			}else if(Tools.inRect(x, y, 639,385,53,40)){
				setState(7);	
			}else if(Tools.inRect(x, y, 650, 357, 40 , 25)){
				setState(8);
			}else if(Tools.inRect(x, y, 525, 376, 50, 40)){
				setState(9);
			}else if(Tools.inRect(x, y, 6, 22, 198, 389)){
				str = "\u4e00\u4e9b\u7535\u5f71\u6d77\u62a5\uff0c\u90fd\u662f\u4e00\u4e9b\u7279\u522b\u7ecf\u5178\u7684\u79d1\u5e7b\u7535\u5f71\uff01";
			}else if(Tools.inRect(x, y, 321, 168, 240, 175)){
				str = "\u770b\u6765\u8bbe\u8ba1\u8fd9\u4e2a\u516c\u5bd3\u7684\u4eba\u662f\u4e2a\u79d1\u5e7b\u7535\u5f71\u8ff7";
			}else if(Tools.inRect(x, y, 490, 0, 250, 135)){
				str = "\u6c34\u5728\u91cc\u9762\u7f13\u7f13\u6d41\u52a8\u7740\uff0c\u6cdb\u7740\u84dd\u5149\uff0c\u771f\u6f02\u4eae\u554a";
			}else if(Tools.inRect(x, y, 587, 184, 140, 65)){
				str = "\u8fd9\u662f\u901a\u5411\u672b\u65e5\u516c\u5bd3\u7684\u6700\u540e\u901a\u9053";
			}else if(Tools.inRect(x, y, 370, 420, 60, 40)){
				skipNextScene(2);
			}
			break;
		case 1:
			if(Tools.inRect(x, y,50, 140, 119, 155)){
				if(scenesmallprop[2][1] == 2){
					str = "\u7535\u7bb1\u88ab\u9501\u4e0a\u4e86";
				}
				setState(3);
			}else if(Tools.inRect(x, y,330, 245, 67, 60)){
				setState(5);
			}else if(Tools.inRect(x, y,470, 219, 40, 52) && scenesmallprop[2][6] == -1){
				setState(2);
			}else if(Tools.inRect(x, y,433, 146, 123, 248) && scenesmallprop[2][6] == 1){
				str = "\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u5185\u90e8";
				skipNextScene(4);
			}else{
				fanhuidir(x, y, 0, 1);
			}
			break;
		case 2:
			// The keypad works only with [2][4] at 8 (set while drawing view 1) and [2][7]
			// present. Otherwise one of two messages is shown, depending on which is missing.
			if(scenesmallprop[2][4] == 8 && scenesmallprop[2][7] != -1){
			for (int i = 0; i < s3kX.length; i++) {
				if(Tools.inRect(x, y,s3kX[i], s3kY[i], 47, 47)){
				if(s3password.length() < 5 && i < 10){
					s3password += i;
					SoundManager.getInstance().play(5, 0);
				}
				if(i== 10){
					s3password = "";
				}else if(i == 11){
					if(s3password.contains("85213")){
						scenesmallprop[2][6] = 1;
						str = "\u5bc6\u7801\u6b63\u786e\uff0c\u8fdb\u5165\u672b\u65e5\u516c\u5bd3\u5185\u90e8";
						pauseSkipId = 4;
					}else{
						str = "\u79d8\u5bc6\u9519\u8bef";
						s3password = "";
					}
				}
				}}}else{
			if(Tools.inRect(x, y, 0,0,800,400)){
			if(scenesmallprop[2][4] == 8 && scenesmallprop[2][7] == -1){
				str = "\u5bc6\u7801\u9501\u4e0d\u80fd\u4f7f\u7528\uff0c\u4f3c\u4e4e\u8fd8\u5c11\u4e86\u4ec0\u4e48\u4e1c\u897f\uff1f";
			}else{
				str = "\u5bc6\u7801\u9501\u4e0d\u597d\u4f7f\uff0c\u597d\u50cf\u6ca1\u6709\u63a5\u901a\u7535\u6e90";
			}
			}}
			if(pauseSkipId == -1){
			fanhuidir(x, y, 1, 1);
			}
			break;
		case 3:
			// When [2][1] is -2, view 3 opens its inner view 4; otherwise it only shows a message.
			if(scenesmallprop[2][1] == -2){
				if(Tools.inRect(x, y,480, 190, 65, 80)){
					setState(4);
				}
			}else{
				if(Tools.inRect(x, y,300, 77, 224, 305)){
					str = "\u7535\u7bb1\u662f\u9501\u7740\u7684";
				}
			}
			fanhuidir(x, y, 1, 1);
			break;
		case 4:
			if(Tools.inRect(x, y,400, 272, 44, 70) && scenesmallprop[2][2] != 4){
				str = "\u7535\u7ebf\u6ca1\u6709\u63a5\u4e0a";
			}
			fanhuidir(x, y, 3, 1);
			break;
		case 5:
			if(Tools.inRect(x, y,0, 80, 800, 300)){
				str = "\u523b\u7740\u4e00\u4e9b\u5f88\u590d\u6742\u7684\u516c\u5f0f\uff0c\u53ea\u4e0d\u8fc7\u6709\u4e9b\u516c\u5f0f\u7f3a\u4e86\u4e00\u4e2a\u6570\u5b57";
			}
			fanhuidir(x, y, 1, 1);
			break;
		case 6:
			if(Tools.inRect(x, y,0, 80, 800, 160) || Tools.inRect(x, y,0, 300, 800, 130)){
				str = "\u8fd9\u4e9b\u624b\u5370\u7684\u4e3b\u4eba\u90fd\u6709\u5e78\u53c2\u4e0e\u4e86\u516c\u5bd3\u7684\u5efa\u9020\uff0c\u6307\u5370\u6e05\u6670\u53ef\u89c1";
			}
			fanhuidir(x, y, 0, 0);
			break;
		case 7:
			if(Tools.inRect(x, y,0, 80, 800, 300)){
				str = "\u8fd9\u4e9b\u624b\u5370\u7684\u4e3b\u4eba\u90fd\u6709\u5e78\u53c2\u4e0e\u4e86\u516c\u5bd3\u7684\u5efa\u9020\uff0c\u6307\u5370\u6e05\u6670\u53ef\u89c1";
			}
			fanhuidir(x, y, 0, 0);
			break;
		case 8:
			if(Tools.inRect(x, y,0, 80, 800, 300)){
				str = "\u8fd9\u4e9b\u624b\u5370\u7684\u4e3b\u4eba\u90fd\u6709\u5e78\u53c2\u4e0e\u4e86\u516c\u5bd3\u7684\u5efa\u9020\uff0c\u6307\u5370\u6e05\u6670\u53ef\u89c1";
			}
			fanhuidir(x, y, 0, 0);
			break;
		case 9:
			if(Tools.inRect(x, y,0, 80, 800, 300)){
				str = "\u8fd9\u4e9b\u624b\u5370\u7684\u4e3b\u4eba\u90fd\u6709\u5e78\u53c2\u4e0e\u4e86\u516c\u5bd3\u7684\u5efa\u9020\uff0c\u6307\u5370\u6e05\u6670\u53ef\u89c1";
			}
			fanhuidir(x, y, 0, 0);
			break;
		}
	}
	/**
	 * 背包中没有该道具时返回true
	 * @param pId
	 */
	private boolean getCompareProp(int pId){
		boolean f = true;
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			if(p.getId() == pId){
				f = false;
				break;
			}
		}
			return f;
	}
	/**
	 * 根据道具id 获取道具
	 */
	private Props1 getProp(int pId){
		// Linear scan that returns the first bag item with this id, or null; every caller checks
		// for null.
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			if(p.getId() == pId){
				return p;
			}
		}
			return null;
	}
	
	/**
	 * Writes bag, room table, templates, {sceneId,state} under "level", map pieces, balls (only
	 * while unsolved) and valves.
	 */
	public void saveAll(){
		System.out.println(propVec.size());
		saveProp();
		saveScenesmallprop();
		savePData();
		int []value = {sceneId,state};
		RecordManager.saveInt("level", value);
		RecordManager.saveInt("ditu", ditu);
		saveQiu();
		saveZM();
	}
	/**
	 * Saves before emptying the bag, because the new GameView rebuilds its bag from the "prop"
	 * record written here. Balls are saved only from room 4. Entering room 4 from room 5 starts at
	 * state 1; every other move starts at 0.
	 */
	public void skipNextScene(int sId){
		SoundManager.getInstance().play(4, 0);
		saveProp();
		saveScenesmallprop();
		savePData();
		if(sceneId == 4){
		saveQiu();
		}
		int []value = {sceneId,state};
		RecordManager.saveInt("level", value);
		RecordManager.saveInt("ditu", ditu);
		saveZM();
		propVec.removeAllElements();
		int tS = 0;
		if(sceneId == 5 && sId == 4){
			tS = 1;
			
		}
		canvas.setView(new GameView(sId,tS));
	}
	/**
	 * Stores the slots only while [3][5] is -1. After solving, the old record stays, but the
	 * constructor ignores it once [3][5] is 1.
	 */
	private void saveQiu(){
		if(scenesmallprop[3][5] == -1){
			RecordManager.saveInt("qiu", qiu);
		}
	}
	/**
	 * 保存小物件数据
	 */
	private void saveScenesmallprop(){
		// Flattens row by row with ten cells per row, so cell [2][3] lands at index 23.
		int []ssp = new int[scenesmallprop .length*10];
		int n = 0;
		for (int i = 0; i < scenesmallprop.length; i++) {
			for (int j = 0; j < scenesmallprop[0].length; j++) {
				ssp[n++] = scenesmallprop[i][j];
			}
		}
		RecordManager.saveInt("scene", ssp);
	}
	
	/**
	 * 获得场景小物件数据
	 */
	private void getSceneSmallData(){
		// Fills cells in order, ten per row: index i goes to row i/10, column i%10. A missing
		// record leaves the defaults in place.
		int []ssd = RecordManager.getIntData("scene");
		if(ssd != null){
		int n =0;
		int num = 0;
		for (int i = 0; i < ssd.length; i++) {
			if(n == 10){
				n = 0;
				num++;
			}
			scenesmallprop[num][n++] = ssd[i];
		}
		}
	}
	private Vector<Props1> meishiyongVec= new Vector<Props1>();
	private void clearProp(){
		Props1 p1;
		for (int i = 0; i < propVec.size(); i++) {
			p1 = propVec.elementAt(i);
			if(p1.getIsShiYong() != 1){
				meishiyongVec.add(p1);
			}
		}
	}
	/**
	 * 保存道具
	 */
	private void saveProp(){
		// Writes 12 strings per item in a fixed order, which getPropData reads back in the same
		// order. Three items produce 36 strings, and adding a field means changing both methods.
		RecordManager.deleteRMS("prop");
		String []propD = new String[propVec.size()*12];
		int n = 0;
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			propD[n++] = p.getId()+"";
			propD[n++] = p.getInSceneId()+"";
			propD[n++] = p.getInSceneUse()+"";
			propD[n++] = p.getSmallId()+"";
			propD[n++] = p.getSmallValue()+"";
			propD[n++] = p.getOpendEventId()+"";
			propD[n++] = p.getPauseEventId()+"";
			propD[n++] = p.getpMaxSceneId()+"";
			propD[n++] = p.getIsShiYong()+"";
			propD[n++] = p.getStr()+"";
			propD[n++] = p.getHepinId()+"";
			propD[n++] = p.getHepingPid()+"";
		}
		RecordManager.saveData("prop", propD);
	}
	private void saveZM(){
		RecordManager.saveInt("zm", zhamen);
	}
	private int []getZM(){
		return RecordManager.getIntData("zm");
	}
	/**
	 * 获取道具
	 */
	private Vector<Props1> getPropData(){
		// Rebuilds propD.length/12 items. Every field except the description goes through
		// Integer.parseInt.
		String []propD =RecordManager.getData("prop");
		if(propD != null){
			Vector<Props1> pVec = new Vector<Props1>();
			int n = 0;
			for (int i = 0; i < propD.length/12; i++) {
				Props1 p = new Props1(Integer.parseInt(propD[n++]));
				
				p.setInSceneId(Integer.parseInt(propD[n++]));
				p.setInSceneUse(Integer.parseInt(propD[n++]));
				p.setSmallId(Integer.parseInt(propD[n++]));
				p.setSmallValue(Integer.parseInt(propD[n++]));
				p.setOpendEventId(Integer.parseInt(propD[n++]));
				p.setPauseEventId(Integer.parseInt(propD[n++]));
				p.setpMaxSceneId(Integer.parseInt(propD[n++]));
				p.setIsShiYong(Integer.parseInt(propD[n++]));
				p.setStr(propD[n++]);
				p.setHepinId(Integer.parseInt(propD[n++]));
				p.setHepingPid(Integer.parseInt(propD[n++]));
				pVec.add(p);
			}
			return pVec;
		}
		return null;
	}
	
	/**
	 * 保存道具数据
	 */
	private void savePData(){
		// Writes each template's 10 ints back to back, so n templates give 10*n ints.
		RecordManager.deleteRMS("pData");
		int []value = new int[pDataVec.size()*10];
		int n = 0;
		for (int i = 0; i < pDataVec.size(); i++) {
			PropsData p = pDataVec.elementAt(i);
			int []pda = p.getPropsDataArray();
			for(int j = 0; j < pda.length;j++){
			value[n++] = pda[j];
			}
		}
		RecordManager.saveInt("pData", value);
	}
	/**
	 * 获取道具数据
	 */
	private void getPData(){
		// Always rebuilds 43 templates of 10 ints. When the record is shorter, the remaining slots
		// keep Java's default of 0; a record of 100 ints fills the first 10 templates.
		int []value = RecordManager.getIntData("pData");
		int n = 0;
		if(value != null){
			pDataVec.removeAllElements();
			for (int i = 0; i < 43; i++) {
				int v[] = new int[10];
				PropsData pd = new PropsData();
				for (int j = 0; j < v.length; j++) {
					if(n<value.length){
					v[j] = value[n++];
					}
				}
				pd.setPropsDataArray(v);
				pDataVec.add(pd);
			}
			
		}
	}
	/**
	 * 进入某一状态时生成该状态下的物品
	 * @param s   state 状态  索引
	 */
	public void setSceneProp(int s,int pId){
		// Spawns items tied to a view. s is used only by room 1, while pId is the item used on the
		// view and is read by rooms 3, 4 and 6. Room 2 has no case.
		switch (sceneId) {
		case 1:
			scene1Prop(s);
			break;
		case 3:
			scene3Prop(pId);
			break;
		case 4:
			scene4Prop(pId);
			break;
		case 5:
			scene5Prop();
			break;
		case 6:
			scene6Prop(pId);
			break;
		}
	}
	private void scene6Prop(int pId){
		switch (state) {
		case 6:
			if(scenesmallprop[5][5] == 4){
				
				createTempProp(26, 552, 130);
			}
			break;
		case 12:
			
			if(scenesmallprop[5][0] != -1){
				createTempProp(28, 331,193);
			}
			break;
		case 14:
			if(scenesmallprop[5][7] != -1){
				str = "\u539f\u6765\u7ea2\u8272\u7684\u7403\u6389\u5230\u8fd9\u4e86";
				createTempProp(34, 285, 342);
			}
			break;
		}
	}
	private void scene4Prop(int pId){
		switch (state) {
		case 14:
			createTempProp(20, 222, 345);
			break;
		case 18:
			// Using item 34 yields ball 35 and using item 28 yields ball 36; both set the [0][9]
			// flag that deleteSmallProp clears on pickup.
			if(pId == 34){
				createTempProp(35, 609, 251);
				scenesmallprop[0][9] = 1;
			}else if(pId == 28){
				scenesmallprop[0][9] = 1;
				createTempProp(36, 609, 251);
			}
			break;
		case 20:
			// A used ball goes into the first empty slot; with all three full it is not placed.
			if(pId != -1){
			for (int i = 0; i < qiu.length; i++) {
				if(qiu[i] == -1){
					qiu[i] = pId;
					break;
				}
			}
			}
			break;
		}
	}
	private void scene5Prop(){
		switch (state) {
		case 1:
			// Until [4][1] is 1, entering view 1 spawns item 18 and sets [4][0] to sprite 14.
			if(scenesmallprop[4][1] != 1){
				createTempProp(18, 275, 220);
				scenesmallprop[4][0] = 14;
			}
			break;
		case 7:
			break;
		}
	}
	private void scene1Prop(int s){
		switch (s) {
		case 1:
			// With [0][3] at 5, view 1 offers item 3 and sets [0][2] to 3, which moves its sprite
			// in view 0.
			if(scenesmallprop[sceneId-1][3] == 5){
				createTempProp(3, 324, 206);
				scenesmallprop[sceneId-1][2] = 3;
			}
			break;
		case 4:
			if(scenesmallprop[0][6] != -1){
				createTempProp(2, 324, 217);
			}
			break;
		}
	}
	private void scene2Prop(){
		switch (state) {
		}
	}
	private void scene3Prop(int id){
		switch (state) {
		case 6:
			if(id == 29){
			createTempProp(37, 605, 199);
			}
			break;
		}
	}
	/**
	 * 生成当前场景下的物品
	 * 先判断是否捡起道具了
	 * @param pId  道具id值
	 */
	public void createTempProp(int pId,int pX,int pY){
		// Builds the item in the current view with its long description. The template whose slot 0
		// matches pId overrides its fields, and slot 9 moves it to another view unless it is -1.
		// The item is added to the view even when no template matches.
		if(canCreateProp(pId))
		{
		Props1 p = new Props1(pId, pX, pY, state, propStr1[pId]);
		for (int i = 0; i < pDataVec.size(); i++) {
			PropsData pd = pDataVec.elementAt(i);
			int []d = pd.getPropsDataArray();
			if(d[0] != -1){
				if(d[0] == pId){
					p.setHepinId(d[1]);
					p.setInSceneUse(d[2]);
					p.setSmallId(d[3]);
					p.setSmallValue(d[4]);
					p.setHepingPid(d[5]);
					p.setOpendEventId(d[6]);
					p.setPauseEventId(d[7]);
					p.setpMaxSceneId(d[8]);
					if(d[9] != -1){
						p.setInSceneId(d[9]);
					}
					break;
				}
			}
		}
		tempScenePropVec.add(p);
		}
	}
	/**
	 * Returns true when no bag item has this id, which is the same scan getCompareProp performs.
	 */
	private boolean canCreateProp(int pId){
		boolean f = true;
		for (int i = 0; i < propVec.size(); i++) {
			Props1 p = propVec.elementAt(i);
			if(p.getId() == pId){
				f = false;
				break;
			}
		}
		return f;
	}
	@Override
	public void onTouchUpEvent(MotionEvent event, float xF,
			float yF, int x, int y) {
		// Releasing the finger in room 2's lock view returns select2 to 2, hiding the held-side
		// sprite.
		if(sceneId == 2 &&state == 1 && select2 != 2){
			select2 = 2;
		}
			
	}
	@Override
	public void onTouchMoveEvent(MotionEvent event, float xF,
			float yF, int x, int y) {
		mX = x;
		mY = y;
	}

	/**
	 * Returns the live table, so a caller's writes change puzzle state and what is saved.
	 */
	public int[][] getScenesmallprop() {
		return scenesmallprop;
	}

	public void setScenesmallprop(int[][] scenesmallprop) {
		this.scenesmallprop = scenesmallprop;
	}

	public Vector<PropsData> getpDataVec() {
		return pDataVec;
	}

	public void setpDataVec(Vector<PropsData> pDataVec) {
		this.pDataVec = pDataVec;
	}

}
