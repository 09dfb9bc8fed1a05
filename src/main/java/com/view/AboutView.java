/*
 * Scrolling credits screen. The constructor wraps the text into lines about 170 px wide. Each draw
 * paints a dimmed backdrop with side rails, then the logo and the centred lines, moving them up 2
 * px per frame. Dragging inside the centre panel adds the offset moveY. The view closes itself
 * once enough lines have scrolled past.
 */
package com.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.util.Button;
import com.util.ImageManager;
import com.util.Tools;
import com.util.View;

/**
 * 关于我们
 * 
 */
public class AboutView extends View {
	private Button button;// 按钮
	private Paint paint=new Paint();
	private int startLine;
	private int showRows;//显示的行数
	private int fontY;
	private String aboutText="示例工作室\n我们是一家成立于2012年的新公司，\n我们专注于开发原创\n的移动游戏和应用软件。\n我们拥有一个富有激情、\n热爱生活、追求创新的团队。我们的使命是希望我们的产品\n可以给所有人带去快乐和方便，\n使生活更加美好！\n\n项目组成员\n项目总监：Alex\n项目总策划：Chris\n策划：Dana\n程序：Evan\n主美：Frank\n美术：Gina、Helen\n市场推广：Ivy\n音乐/音效：Sample Sound\n行政支持：Jill\n邮箱：contact@studio.example \n电话：000-00000000\n微博: 关注 @示例工作室";
	
	private String text[];
	
	private Bitmap img_logo;
	

	/**
	 * Falls by moveSpeed each frame. Once it drops below -40, it goes up by 35 and startLine
	 * advances. For example, it first passes -40 after 171 frames, at -42, then returns to -7.
	 */
	private int txtY=300;
	private int moveSpeed=2;
	
	private long startTime;
	int timer;
	int downY;

	int moveY;
	/**
	 * 初始化关于界面
	 */
	public AboutView() {
		initBitmap();
		text=Tools.splitStringToArray(paint, aboutText, 170);
		paint.setAntiAlias(true);
	}


	private void initBitmap() {
		img_logo = ImageManager.getBitmap("image/iplayfun.png");
	}

	@Override
	public void back() {
		canvas.closeTopView();
		super.back();
	}


	@Override
	public void logic() {
		// startTime starts at 0, so the first call increments timer at once. After that, timer
		// counts whole seconds.
		long time=System.currentTimeMillis();
		if(time-startTime>=1000){
			startTime=time;
			timer++;
		}
	}

	@Override
	public void draw(Canvas g) {
		paint.setColor(Color.argb(100, 0, 0, 0));
		g.drawRect(new RectF(0, 0, 800, 480), paint);
		//背景
		drawbg(g);
		if (button != null) {
			button.draw(g);// 绘制按钮
		}
		
		drawString(g);
	}	
	
	private void drawbg(Canvas g){
		paint.setColor(Color.argb(120, 0, 0, 0));
		g.drawRect(new RectF(180, 0, 620, 480), paint);
		paint.setColor(Color.BLACK);
		g.drawRect(new Rect(130, 0, 180,480), paint);
		g.drawRect(new Rect(620, 0,670, 480), paint);
		
		paint.setColor(Color.argb(120, 255, 255, 255));
		for (int i = 0,h=10; i < 20; i++,h+=40) {
			g.drawRoundRect(new RectF(140, h, 170,h+20), 3, 3, paint);
			g.drawRoundRect(new RectF(630, h, 660,h+20), 3, 3, paint);	
		}
		
	}

	private void drawString(Canvas g){	
		// The logo sits just above the first line's baseline at 300, 10 px higher than its own
		// height, and it scrolls with the text.
		g.drawBitmap(img_logo, (800-img_logo.getWidth())>>1,300-img_logo.getHeight()-10+fontY+moveY, null);
	
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
		// Lines are 35 px apart from y 300 and are centred on an 800 px width using their measured
		// width.
		for (int i = 0,y=300; i < text.length; i++,y+=35) {
			g.drawText(text[i], (800-(int)paint.measureText(text[i]))>>1,fontY+y+moveY,paint);	
		}
		// The scroll moves per draw, so its speed follows the frame rate.
		fontY-=2;
		
		txtY-=moveSpeed;
		// The view closes when startLine goes past the line count minus 10.
		if(startLine>text.length-10)
			canvas.closeTopView();
		
		if(txtY<-40){
			txtY+=35;
			startLine++;
		}						
		showRows++;
	}
	


	@Override
	public void onTouchEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y) {

	}

	@Override
	public void onTouchDownEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x,int y){
		// Records the offset so a drag continues from the current moveY. For example, with moveY 0
		// and a press at y 200, lastY becomes -200. A later move to y 150 then sets moveY to -50.
		if(Tools.inRect(x, y, 180, 0, 440, 480))
			lastY=moveY-y;
	}
	
	@Override
	public void onTouchUpEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y) {
		
	}
	
	int lastY;			  
	private void moveFont(int x, int y){
		moveY=lastY+y;
	}
	
	@Override
	public void onTouchMoveEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y){
		if(Tools.inRect(x, y, 180, 0, 440, 480))
			this.moveFont(x, y);
	}
}
