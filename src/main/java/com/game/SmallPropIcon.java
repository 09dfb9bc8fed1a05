/*
 * Draws a small image chosen by spi[0] and spi[1] at (spi[3], spi[4]); setSpi must come before
 * init, and draw skips a null image.
 */
package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.util.ImageManager;

public class SmallPropIcon {
	private int[] spi;
	private Bitmap spiImg;
	public void init(){
		spiImg = ImageManager.getBitmap("image/small"+spi[0]+"_"+spi[1]+".png");
	}
	public void draw(Canvas g){
		if(spiImg != null){
			g.drawBitmap(spiImg, spi[3], spi[4], null);
		}
	}
	public void setSpi(int[] spi) {
		this.spi = spi;
	}
	public int[] getSpi() {
		return spi;
	}
}
