/*
 * Holds a bitmap with a fixed top-left position and an int id; draw paints the bitmap there with
 * no paint.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Child {
	private Bitmap imgB;
	private int x, y;
	private int id;
	public Child(Bitmap imgB, int id, int x, int y) {
		this.imgB = imgB;
		this.x = x;
		this.y = y;
		this.id = id;
	}
	public void draw(Canvas g) {
		g.drawBitmap(imgB, x, y, null);
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}

}
