/*
 * Static helpers used across the game: drawing digit strings from sprite sheets, drawing a
 * transformed and anchored bitmap region, hit testing, random numbers, opening assets, and
 * splitting text into lines or coloured characters. The digit-drawing methods look up cells in a
 * sheet and pass each one to drawRegion. drawRegion reuses the single static tmpMatrix, resetting
 * it on every call, and clips the canvas so only the chosen region shows. The numImg and numImg1
 * fields cache the loaded sheets between calls.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.misatix.doom.DoomApartmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public class Tools {
	public static Matrix tmpMatrix = new Matrix();
	public static Random random=new Random();
	public static void showAd(boolean isShow) {
	
		DoomApartmentActivity.showAd(isShow);
	}
	
	/**
	 * Splits only at the first match of c. The first part is trimmed and the second is not, and
	 * the second part starts one character past the match. For example, "a = b" split on "=" gives
	 * {"a", " b"}. With no match, the result is a one-element array holding the whole text.
	 */
	public static String[] splitString(String text,String c){
		int index=text.indexOf(c);
		if(index<0){
			String t[]={text};
			return t;
		}
		String t[]=new String[2];
		t[0]=text.substring(0,index).trim();
		t[1]=text.substring(index+1);
		return t;
	}
	
	public static Bitmap numImg;
	public static Bitmap numImg1;
	/**
	 * The sheet is loaded on first use and then kept. Digits 1 to 9 map to cells 0 to 8 and '0'
	 * maps to cell 9. Characters from 'a' on map to cell c-'a' at source y 6. For example, "10"
	 * draws cell 0 and then cell 9, moving x right by w after each.
	 */
	public static void drawNum1(Canvas g, String number,int x,int y,int w,int h){
		if(numImg1==null){
			numImg1=ImageManager.getBitmap("image/passNumber.png");
		}
		int n,sy;
		for(int i=0;i<number.length();i++){
			char c=number.charAt(i);
			n=0;
			sy=0;
			if(c=='0'){
				n=c-'0'+9;
			}else if(c<':'){
				n=c-'0'-1;
			}else{
				n=c-'a';
				sy=6;
			}
			drawRegion(g, numImg1, n*w, sy, w, h, 0, x, y, 0);
			x+=w;
		}
	}
	/**
	 * The whole bitmap is drawn through tmpMatrix, and the clip to the destination rectangle
	 * leaves only the chosen region visible. Transforms 4 to 7 rotate by 90 or 270 degrees, so
	 * they swap dW and dH. Any value outside 0 to 7 throws.
	 */
	public static void drawRegion(Canvas canvas, Bitmap img, int x_src,
			int y_src, int width, int height, int transform, int x_dst,
			int y_dst, int anchor) {

		tmpMatrix.reset();
		int dH = height;
		int dW = width;

		switch (transform) {
		case 0:

			// For example, with source x 20 and destination x 100, the translation is 80, so
			// source column 20 lands on screen column 100.
			tmpMatrix.setTranslate(x_dst - x_src, y_dst - y_src);

			break;

		case 1:

			tmpMatrix.setScale(-1, 1);
			tmpMatrix.postRotate(180);
			tmpMatrix.postTranslate(x_dst - x_src, y_dst + height + y_src);
			break;

		case 2:

			tmpMatrix.setScale(-1, 1);
			tmpMatrix.postTranslate(x_src + x_dst + width, y_dst - y_src);

			break;

		case 3:
			tmpMatrix.setRotate(180);
			tmpMatrix.postTranslate(x_src + x_dst + width, y_dst + height
					+ y_src);

			break;

		case 4:

			tmpMatrix.setScale(-1, 1);
			tmpMatrix.postRotate(270);
			tmpMatrix.postTranslate(x_dst - y_src, y_dst - x_src);
			dW = height;
			dH = width;

			break;

		case 5:
			tmpMatrix.setRotate(90);
			tmpMatrix.postTranslate(y_src + x_dst + height, y_dst - x_src);
			dW = height;
			dH = width;
			break;

		case 6:

			tmpMatrix.setRotate(270);
			tmpMatrix.postTranslate(x_dst - y_src, x_src + y_dst + width);
			dW = height;
			dH = width;

			break;

		case 7:

			tmpMatrix.setScale(-1, 1);
			tmpMatrix.postRotate(90);
			tmpMatrix.postTranslate(y_src + x_dst + height, x_src + y_dst
					+ width);
			dW = height;
			dH = width;

			break;

		default:
			throw new IllegalArgumentException("Bad transform");
		}

		// Bottom wins over centre, and right wins over centre. For example, anchor HCENTER with
		// dW 40 shifts the region 20 px left.
		if ((anchor & Graphics.BOTTOM) != 0) {

			tmpMatrix.postTranslate(0, -dH);
			y_dst -= dH;

		} else if ((anchor & Graphics.VCENTER) != 0) {

			tmpMatrix.postTranslate(0, -(dH >> 1));
			y_dst -= (dH >> 1);

		}

		if ((anchor & Graphics.RIGHT) != 0) {

			tmpMatrix.postTranslate(-dW, 0);
			x_dst -= dW;

		} else if ((anchor & Graphics.HCENTER) != 0) {

			tmpMatrix.postTranslate(-(dW >> 1), 0);
			x_dst -= (dW >> 1);

		}

		// Saving and restoring keeps the clip rectangle from limiting later drawing.
		canvas.save();
		canvas.clipRect(x_dst, y_dst, x_dst + dW, y_dst + dH);
		canvas.drawBitmap(img, tmpMatrix, null);
		canvas.restore();
	}

	/**
	 * The comparisons are strict, so points on the edges are outside. For example, x equal to
	 * rectX returns false.
	 */
	public static boolean inRect(int x, int y, int rectX, int rectY,
			int rectWidth, int rectHeight) {
		if (x > rectX && x < rectX + rectWidth && y > rectY
				&& y < rectY + rectHeight) {
			return true;
		}
		return false;
	}

	/** 绘制数字 */
	public static void drawNum(Canvas g, String number, int num, int x, int y) {
		int n, sx;
		if(0 != num){
			numImg = null;
		}
		if (numImg == null) {
			numImg = ImageManager.getBitmap("image/number" + num + ".png");
		}
		int w = numImg.getWidth() / (num == 3 ? 11 : 10);
		int h = numImg.getHeight();
		sx = 0;
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			n = 0;
			sx = 0;
			if (c == '0') {
				n = c - '0' + 9;
			} else if (c < ':') {
				n = c - '0' - 1;
			} else {
				n = 10;
			}
			if (numImg != null) {
				drawRegion(g, numImg, n * w, sx, w, h, 0, x, y, 0);
				x += w;
			}
		}
		// Another sheet is not kept, so a later sheet-0 call loads its own.
		if (0 != num) {
			numImg = null;
		}
	}
	
	/** 得到0-max之间的随机数 */
	public static int random(int max){
		int n=random.nextInt();
		return (n>=0?n:-n)%(max+1);
		
	}
	/** 得到min-max之间的随机数 */
	public static int random(int min,int max){
		if( min < max ){
			int n=random.nextInt();
			return (n>=0?n:-n)%(max-min+1)+min;
		}
		return min;
	}
	/**
	 * 从assets目录中获得输入流，失败时返回null
	 */
	public static InputStream getResources(String dir, String filename) {

		InputStream is = null;
		try {
			is = DoomApartmentActivity.activity.getAssets().open(dir + filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	/**切割文字*/
	public static String[] splitStringToArray(Paint paint,String str,int length){
		Array vector=new Array();
		splitString(vector, paint, str, length);
		String[] strs=new String[vector.size()];
		vector.copyInto(strs);
		
		return strs;
	}
	/** 分割长文本 */
	public static Array splitString(Array vector,Paint paint,String str,int lenght){
		int width=0;
		int start=0;
		int cWidth;
		for (int i = 0; i < str.length(); i++) {
			char c=str.charAt(i);
			if(c=='\n'){
				// A newline arriving when the width is zero adds an empty line.
				if(width==0){
					vector.add("");
				}else{
					width=0;
					vector.add(str.substring(start, i));
				}
				start=i+1;
				continue;
			}
			cWidth=(int) paint.measureText(new char[]{c},0,1);
			width+=cWidth;
			if(width>lenght){
				if(c==','||c=='，'||c=='。'||c=='.'){//如果超宽的字符是标点符号，则把该字符留在本行再换行
					vector.add(str.substring(start, i+1));
					width=0;
					start=i+1;
				}else{
					vector.add(str.substring(start, i));
					start=i;
					width=cWidth;
				}
			}
		}
		// Text after the last break is added. A string that ends with a newline adds nothing
		// extra.
		if(start<str.length())
			vector.add(str.substring(start));
		return vector;
	}
	
	/**
	 * 切割文字，尖括号内的字符标为红色
	 */
	public static Vector<Text> splitString(String str){
		Vector<Text> talkVector = new Vector<Text>();
		boolean b=true;
	           for(int i=0;i<str.length();i++){
	        	   char c=str.charAt(i);
	        	   if(c=='<')
	                  b=false;
	               if(c=='>')
	                  b=true;
	               int color;
	               if(b)
	                  color=0xffffffff;
	               else
	                  color=0xffff0000;
	               if(c=='<'||c=='>')
	                  continue;
	               Text text=new Text();
	               text.setColor(color);
	               text.setText(""+c);
			talkVector.add(text);
		}

		return talkVector;
	}
	
}
