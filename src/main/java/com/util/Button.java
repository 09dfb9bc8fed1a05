/*
 * A touch button drawn with one of two bitmaps, depending on is_clicked. rect_btn, sized from the
 * normal bitmap, is the hit area. isClicked latches the state on a hit, isClicked1 toggles it on a
 * hit, and isClicked2 only tests the point.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class Button {
	
	public boolean is_clicked = false;
	private Paint btn_paint = new Paint();
	
	private int x;
	private int y;
	
    public Rect rect_btn;
    
	private Bitmap bitmapNormal;
	private Bitmap bitmapClicked;

   
	/**
	 * rect_btn is created only when a normal bitmap is given, and the hit tests and setPosition
	 * rely on it.
	 */
	public Button(Bitmap _bitmapNormal, Bitmap _bitmapClicked, int _x, int _y) {
	  
	    x = _x;
	    y = _y;
	    
	    if( _bitmapNormal != null){
	    	rect_btn = new Rect(_x,_y, _bitmapNormal.getWidth()+_x,_bitmapNormal.getHeight()+_y);
	    }

	    this.bitmapNormal = _bitmapNormal;
	    this.bitmapClicked = _bitmapClicked;

        btn_paint.setStyle(Paint.Style.STROKE);
        btn_paint.setColor(Color.RED); 
        
        
	}
	
	public int getX() {
		return x;
	}

	/**
	 * Moves only where the bitmap is drawn, not rect_btn; setPosition moves both.
	 */
	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
	
	/**
	 * Null arguments keep the current bitmap, and rect_btn is not resized.
	 */
	public void setImage(Bitmap Normal, Bitmap Clicked){
		if(Normal != null){
			bitmapNormal = Normal;
		}
		
		if(Clicked != null){
			bitmapClicked = Clicked;
		}

	}

	

	/**
	 * Android's Rect.contains includes left and top but excludes right and bottom. A miss leaves
	 * is_clicked as it was.
	 */
	public boolean isClicked(int _touchx, int _touchy) 
	{ 
		if(  rect_btn.contains( _touchx, _touchy)) {
			is_clicked = true;
			return true;
		}
		return false;

	}
	
	public boolean isClicked1(int _touchx, int _touchy)
	{	
		if(  rect_btn.contains( _touchx, _touchy)) {
			if(!is_clicked){
				is_clicked = true;
			}
			else if(is_clicked) {
				is_clicked = false;
			}
			return true;
		}
		return false;
		
	}
	
	public boolean isClicked2(int _touchx, int _touchy) 
	{ 
		return  rect_btn.contains( _touchx, _touchy);
	}
	
	public void setClickOff()
	{
		is_clicked = false;
	}
	
	public void setClickOn()
	{
		is_clicked = true;
	}
	
	public void draw(Canvas canvas)
	{
		if(is_clicked){
			canvas.drawBitmap(bitmapClicked, x, y, btn_paint);
		}
		else {
			canvas.drawBitmap(bitmapNormal, x, y, btn_paint);
		}
			
	}

	public void setPosition(int _x, int _y) {
		x = _x;
		y = _y;
		
		rect_btn.left = _x;
		rect_btn.top = _y;
	    
	    rect_btn.right = bitmapNormal.getWidth()+_x;
	    rect_btn.bottom = bitmapNormal.getHeight()+_y;

	}
	
	/**
	 * Both bitmaps are recycled and cleared, so draw must not be called afterwards.
	 */
	public void recycle(){
		if( bitmapClicked != null){
			bitmapClicked.recycle();
			bitmapClicked = null;
		}
		if( bitmapNormal != null ){
			bitmapNormal.recycle();
			bitmapNormal = null;
		}
	}

}
