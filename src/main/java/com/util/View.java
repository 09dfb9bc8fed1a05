/*
 * Base class for screens that stack as a chain, each view holding at most one child. Drawing runs
 * the parent first unless the child draws modally, then the child. Logic and touch run in the
 * child first, and the parent also runs unless the child is modal for that channel. appendView
 * adds new views at the end of the chain. doDestroy tears the chain down from the top.
 */
package com.util;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.misatix.doom.GameCanvas;

/**
 * 可嵌套子视图的视图基类，类似于midp中的canvas
 */
public abstract class View {

	private static final int UPDATEHANDLERS_CAPACITY_DEFAULT = 4;
	/**
	 * Shared by all views, which use it to replace or close screens.
	 */
	public static GameCanvas canvas;
	
	private View childView;
	private View parentView;
	/** 绘制模式 */
	private boolean modalDraw;
	/** 事件处理模式 */
	private boolean modalTouch;
	/** 更新模式 */
	private boolean modalUpdate;
	
	private boolean destroy=false;
	
	/** 用于初始化view */
	public View() {
		init();
	}
	

	
	/**
	 * 绘图用的方法
	 */
	public synchronized void doDraw(Canvas g) {
		if(destroy)//防止处于destroy线程中，执行doDraw方法
			return ;
		if(childView!=null){//如果子视图不为空
			if(!childView.modalDraw){//如果子视图的绘制模式为不是模式绘制
				draw(g);//则绘制该视图的容器
			}
			// Checked again because draw(g) can clear childView.
			if(childView != null)
				childView.doDraw(g);//绘制子视图的容器
		}else{//否则直接绘制该视图
			draw(g);
		}
	}
	/**游戏逻辑*/
	public void doLogic() {
		if(childView!=null){
			// The flag is read before the child runs, so the parent's decision stays the same even
			// if the child's logic changes the chain.
			boolean f=childView.modalUpdate;
			childView.doLogic();
			if(!f)
				doLogicIt();
		}else 
			doLogicIt();
	}
	
	private void doLogicIt(){
		logic();
	}
	/**事件处理*/
	public void doTouchEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x, int y) {

		if(childView != null){
			boolean f=childView.modalTouch;
			childView.doTouchEvent(event,touchScaleX,touchScaleY, x, y);
			if(!f)
				onTouchEvent(event,touchScaleX,touchScaleY, x, y);
		}else
			onTouchEvent(event,touchScaleX,touchScaleY, x, y);
	}
	public void doTouchDownEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x, int y) {

		if(childView != null){
			boolean f=childView.modalTouch;
			childView.doTouchDownEvent(event,touchScaleX,touchScaleY, x, y);
			if(!f)
				onTouchDownEvent(event,touchScaleX,touchScaleY, x, y);
		}else
			onTouchDownEvent(event,touchScaleX,touchScaleY, x, y);
	}
	public void doTouchUpEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x, int y) {

		if(childView != null){
			boolean f=childView.modalTouch;
			childView.doTouchUpEvent(event,touchScaleX,touchScaleY, x, y);
			if(!f)
				onTouchUpEvent(event,touchScaleX,touchScaleY, x, y);
		}else
			onTouchUpEvent(event,touchScaleX,touchScaleY, x, y);
	}
	public void doTouchMoveEvent(MotionEvent event,float touchScaleX,float touchScaleY,int x, int y) {

		if(childView != null){
			boolean f=childView.modalTouch;
			childView.doTouchMoveEvent(event,touchScaleX,touchScaleY, x, y);
			if(!f)
				onTouchMoveEvent(event,touchScaleX,touchScaleY, x, y);
		}else
			onTouchMoveEvent(event,touchScaleX,touchScaleY, x, y);
	}
	

	/**通用返回*/
	public void back(){};
	/**处理各种事件*/
	public abstract void onTouchEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y);
	public abstract void onTouchDownEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y);
	public abstract void onTouchUpEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y);
	public abstract void onTouchMoveEvent(MotionEvent event,float touchScaleX,float touchScaleY, int x, int y);
	
	public  void  setRightNum(byte num){};
	
	/**用于初始化*/
	@Deprecated
	protected void init() {

	}

	/**处理游戏逻辑，如数据更新*/
	public abstract void logic();
	/** 绘制图片 */
	public abstract void draw(Canvas g);
	/**销毁*/
	protected void destroy(){};
	
	public synchronized void doDestroy(){
		// Set first so that a later doDraw returns at once.
		destroy = true;
		destroy();
		if(childView != null){
			childView.doDestroy();
			childView = null;
		}
		System.gc();
	}
	/**获得子view*/
	public final View getChildView(){
		return this.childView;
	}
	/**清空子视图*/
	public final void clearChildView(){
		// Requires a child to exist, or this throws a NullPointerException.
		childView.doDestroy();
		childView = null;
	}
	
	/**加入子视图，默认绘制为非模式，更新和事件处理为模式*/
	public final void appendView(View view){
		// By default the parent keeps drawing underneath, but it gets no logic or touch while the
		// child exists.
		appendView(view, false, true, true);
	}
	
	/**加入子视图，并设置各种模式*/
	public final void appendView(View view, boolean modalDraw, boolean modalUpdate, boolean modalTouch ){
		// When a child already exists, the view and its modes are handed down the chain.
		view.modalDraw = modalDraw;
		view.modalTouch = modalTouch;
		view.modalUpdate = modalUpdate;
		if( childView == null ){
			childView = view;
			childView.parentView = this;
		} else{
			childView.appendView(view, modalDraw, modalUpdate, modalTouch);
		}
	}
	public View getParentView() {
		return parentView;
	}
	public void setParentView(View parentView) {
		this.parentView = parentView;
	};
}
