/*
 * Represents an item with a scene image and an inventory icon, both loaded by id, plus a rectangle
 * used for tap hit tests. initBitmap sizes that rectangle from the scene image when there is one,
 * or from the icon otherwise. setPosition later resizes it from the icon only. draw paints the
 * scene image if any, and propDraw paints the icon, darkened by a translucent overlay when
 * isShiYong is 1. The other int fields are plain state read and written through getters and
 * setters.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.util.ImageManager;

public class Props1 {
	private int x,y,inSceneId,id,inSceneUse;
	private int smallId,smallValue; 
	private int pauseEventId,opendEventId;//游戏在背景或暂停时触发事，开启场景时触发
	private int pMaxSceneId;
	private int isShiYong;//为1时在道具图标上绘制半透明遮罩
	private int hepinId,hepingPid;
	private Rect rect_btn;
	private Bitmap propImg,pbImg;
	private String str;
	/**
	 * Shared by all propDraw calls, which set its colour and style again each time.
	 */
	Paint paint = new Paint();
	
	public Props1(int id) {
		this.id = id;
		initBitmap();
	}
	public Props1(int id,int x,int y,int inSceneId,String s){
		this.id = id;
		this.x = x;
		this.y = y;
		this.inSceneId = inSceneId;
		this.str = s;
		initBitmap();
	}
	/**
	 * Must run after x and y are set, because the rectangle is built from them; the one-argument
	 * constructor leaves both at 0.
	 */
	private void initBitmap(){
		if(id!=40){//id为40的道具没有场景图片
			propImg = ImageManager.getBitmap("image/sceneprop_"+id+".png");
		}
		pbImg = ImageManager.getBitmap("image/prop_icon_"+id+".png");
		// When propImg is null, which is always the case for id 40, the icon's size defines the
		// tap area, so pbImg must be non-null here.
		if(propImg!=null){
			rect_btn = new Rect(x,y,x+propImg.getWidth(),y+propImg.getHeight());	
		}else{
			rect_btn = new Rect(x,y,x+pbImg.getWidth(),y+pbImg.getHeight());
		}
	}
	/**
	 * Rect.contains treats the left and top edges as inside and the right and bottom edges as
	 * outside.
	 */
	public boolean isClicked(final int cX, final int cY) {
		return rect_btn.contains(cX, cY);
	}
	/**
	 * The tap area moves with the item but takes the icon's size, so an item with a scene image
	 * can get a different hit size after a move.
	 */
	public void setPosition(int _x,int _y){
		x = _x;y = _y;
		rect_btn.left = _x;
		rect_btn.top = _y;
		rect_btn.right = pbImg.getWidth()+_x;
		rect_btn.bottom = pbImg.getHeight()+_y;
	}
	public void draw(Canvas g){
		if(propImg!=null)
			g.drawBitmap(propImg, x, y, null);

	}
	
	public void propDraw(Canvas g){
		g.drawBitmap(pbImg, x, y, null);
		// An alpha of 100 out of 255 gives black at roughly 39% opacity.
		paint.setColor(Color.argb(100, 0, 0, 0));
		paint.setStyle(Paint.Style.FILL);
		// The overlay covers exactly the icon's bounds, with corner radii of 10 pixels.
		if(isShiYong==1)
			g.drawRoundRect(new RectF(x, y, x+pbImg.getWidth(), y+pbImg.getHeight()), 10, 10, paint);
	}
	/**
	 * Moves only the drawing position; rect_btn is left where it was, so taps still hit the old
	 * area until setPosition is called.
	 */
	public void setY(int y) {
		this.y = y;
	}
	public int getY() {
		return y;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getX() {
		return x;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public String getStr() {
		return str;
	}
	public void setInSceneId(int inSceneId) {
		this.inSceneId = inSceneId;
	}
	public int getInSceneId() {
		return inSceneId;
	}
	public void setInSceneUse(int inSceneUse) {
		this.inSceneUse = inSceneUse;
	}
	public int getInSceneUse() {
		return inSceneUse;
	}
	public void setSmallId(int smallId) {
		this.smallId = smallId;
	}
	public int getSmallId() {
		return smallId;
	}
	public void setSmallValue(int smallValue) {
		this.smallValue = smallValue;
	}
	public int getSmallValue() {
		return smallValue;
	}
	public void setPauseEventId(int pauseEventId) {
		this.pauseEventId = pauseEventId;
	}
	public int getPauseEventId() {
		return pauseEventId;
	}
	public void setOpendEventId(int opendEventId) {
		this.opendEventId = opendEventId;
	}
	public int getOpendEventId() {
		return opendEventId;
	}
	public void setpMaxSceneId(int pMaxSceneId) {
		this.pMaxSceneId = pMaxSceneId;
	}
	public int getpMaxSceneId() {
		return pMaxSceneId;
	}
	public void setIsShiYong(int isShiYong) {
		this.isShiYong = isShiYong;
	}
	public int getIsShiYong() {
		return isShiYong;
	}
	public void setHepinId(int hepinId) {
		this.hepinId = hepinId;
	}
	public int getHepinId() {
		return hepinId;
	}
	public void setHepingPid(int hepingPid) {
		this.hepingPid = hepingPid;
	}
	public int getHepingPid() {
		return hepingPid;
	}
}
