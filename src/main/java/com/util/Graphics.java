package com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * 2D游戏画布
 */
public final class Graphics
{

	/**
	 * 水平居中
	 */
	public final static int HCENTER = 1;
	/**
	 * 垂直居中
	 */
	public final static int VCENTER = 2;
	/**
	 * 左边
	 */
	public final static int LEFT = 4;
	/**
	 * 右边
	 */
	public final static int RIGHT = 8;
	/**
	 * 上面
	 */
	public final static int TOP = 16;
	/**
	 * 下面
	 */
	public final static int BOTTOM = 32;

	/**
	 * 无变换
	 */
	public static final int TRANS_NONE = 0;
	/**
	 * 镜像翻转并旋转180°
	 */
	public static final int TRANS_MIRROR_ROT180 = 1;
	/**
	 * 水平翻转
	 */
	public static final int TRANS_MIRROR = 2;
	/**
	 * 旋转180°
	 */
	public static final int TRANS_ROT180 = 3;
	/**
	 * 镜像翻转并旋转270°
	 */
	public static final int TRANS_MIRROR_ROT270 = 4;
	/**
	 * 旋转90°
	 */
	public static final int TRANS_ROT90 = 5;
	/**
	 * 旋转270°
	 */
	public static final int TRANS_ROT270 = 6;
	/**
	 * 镜像翻转并旋转90°
	 */
	public static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * 基本画笔
	 */
	public final static Paint PAINT = new Paint();

	/**
	 * 初始化画笔
	 */
	static
	{
		// PAINT is shared by every drawing method here, so any style, colour, typeface or text
		// size one call sets stays in place for the next call.
		PAINT.setAntiAlias(true);
	}

	/**
	 * 判断触屏的点击事件是否在指定的区域中
	 * 
	 * @param touchX: 点的x的坐标
	 * @param touchY: 点的y的坐标
	 * @param x: 区域的x的坐标
	 * @param y: 区域的y的坐标
	 * @param width: 区域的宽
	 * @param height: 区域的高
	 * @return: true, 点在指定的区域中
	 */
	public final static boolean isTouchInRect(float touchX, float touchY, float x, float y, float width, float height)
	{
		// Both edges are inclusive, so a point exactly at x + width or y + height still counts as
		// inside. A negative width or height makes this false for every point.
		return touchX >= x && touchY >= y && touchX <= x + width && touchY <= y + height;
	}

	/**
	 * 判断触屏的点击事件是否在指定的区域中
	 * 
	 * @param touchX: 点的x的坐标
	 * @param touchY: 点的y的坐标
	 * @param rect: 指定的矩形区域
	 * @return: true, 点在指定的区域中
	 */
	public final static boolean isTouchInRect(float touchX, float touchY, Rect rect)
	{
		// This is the same inclusive test against the rect's edges, so points on right and bottom
		// count as inside, unlike Rect.contains.
		return touchX >= rect.left && touchY >= rect.top && touchX <= rect.right && touchY <= rect.bottom;
	}

	/**
	 * 绘制矩形框
	 * 
	 * @param g: 要操作的画布
	 * @param x: 区域的x坐标
	 * @param y: 区域的y坐标
	 * @param width: 区域的宽
	 * @param height: 区域的高
	 */
	public final static void drawRect(Canvas g, float x, float y, int width, int height)
	{
		// The style is left as STROKE on the shared PAINT after this call.
		PAINT.setStyle(Paint.Style.STROKE);
		g.drawRect(x, y, x + width, y + height, PAINT);
	}

	/**
	 * 绘制填充的矩形
	 * 
	 * @param g: 要操作的画布
	 * @param x: 区域的x坐标
	 * @param y: 区域的y坐标
	 * @param width: 区域的宽
	 * @param height: 区域的高
	 */
	public final static void fillRect(Canvas g, float x, float y, int width, int height)
	{
		// The style is left as FILL on the shared PAINT after this call.
		PAINT.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + width, y + height, PAINT);
	}

	/**
	 * 绘制图像
	 * 
	 * @param canvas: 要操作的画布
	 * @param img: 要绘制的图片
	 * @param x_src: 图片的x坐标
	 * @param y_src: 图片的y坐标
	 * @param w: 需要绘制的图像的宽
	 * @param h: 需要绘制的图像的高
	 * @param transform: 图像的变换模式
	 * @param x: 要绘制到目标图片的x坐标
	 * @param y: 要绘制到目标图片的y坐标
	 */
	public static void drawRegion(Canvas canvas, Paint paint, Bitmap img, int x_src, int y_src, int w, int h, int transform, float x,
			float y)
	{
		// This always anchors at TOP | LEFT, and drawing goes through the shared PAINT.
		drawRegion(canvas, img, x_src, y_src, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 绘制图像
	 * 
	 * @param canvas: 要操作的画布
	 * @param img: 要绘制的图片
	 * @param x_src: 图片的x坐标
	 * @param y_src: 图片的y坐标
	 * @param w: 需要绘制的图像的宽
	 * @param h: 需要绘制的图像的高
	 * @param transform: 图像的变换模式
	 * @param x: 要绘制到目标图片的x坐标
	 * @param y: 要绘制到目标图片的y坐标
	 * @param anchor: 图像的绘制的锚点
	 */
	public static void drawRegion(Canvas canvas, Bitmap img, int x_src, int y_src, int w, int h, int transform, float x, float y,
			int anchor)
	{
		// save is paired with restore at the end, so the rotate, scale and clip below affect only
		// this one image.
		canvas.save();
		switch (transform)
		{
		case TRANS_NONE:
			// HCENTER wins over RIGHT and VCENTER wins over BOTTOM; LEFT and TOP need no shift.
			// For example, w = 50 with HCENTER moves x left by 25, and w >> 1 rounds odd widths
			// down (51 gives 25).
			if ((anchor & HCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & RIGHT) != 0)
				x -= w;
			if ((anchor & VCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & BOTTOM) != 0)
				y -= h;
			break;
		case TRANS_ROT90:
			// The canvas turns about the anchor point, so the shifts below work in rotated axes.
			// That is why y moves by h and x moves by w, with the edge flags swapped.
			canvas.rotate(90, x, y);
			if ((anchor & HCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & LEFT) != 0)
				y -= h;
			if ((anchor & VCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & BOTTOM) != 0)
				x -= w;
			break;
		case TRANS_ROT180:
			canvas.rotate(180, x, y);
			if ((anchor & HCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & LEFT) != 0)
				x -= w;
			if ((anchor & VCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & TOP) != 0)
				y -= h;
			break;
		case TRANS_ROT270:
			canvas.rotate(270, x, y);
			if ((anchor & HCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & RIGHT) != 0)
				y -= h;
			if ((anchor & VCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & TOP) != 0)
				x -= w;
			break;
		case TRANS_MIRROR:
			// Mirroring about x flips the horizontal axis, so LEFT takes the shift that RIGHT
			// takes in the untransformed case.
			canvas.scale(-1, 1, x, y);
			if ((anchor & HCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & LEFT) != 0)
				x -= w;
			if ((anchor & VCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & BOTTOM) != 0)
				y -= h;
			break;
		case TRANS_MIRROR_ROT90:
			// Scale is applied before rotate, and the combined turn decides which edge flag gets
			// the shift.
			canvas.scale(-1, 1, x, y);
			canvas.rotate(270, x, y);
			if ((anchor & HCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & LEFT) != 0)
				y -= h;
			if ((anchor & VCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & TOP) != 0)
				x -= w;
			break;
		case TRANS_MIRROR_ROT270:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(90, x, y);
			if ((anchor & HCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & RIGHT) != 0)
				y -= h;
			if ((anchor & VCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & BOTTOM) != 0)
				x -= w;
			break;
		case TRANS_MIRROR_ROT180:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(180, x, y);
			if ((anchor & HCENTER) != 0)
				x -= w >> 1;
			else if ((anchor & RIGHT) != 0)
				x -= w;
			if ((anchor & VCENTER) != 0)
				y -= h >> 1;
			else if ((anchor & TOP) != 0)
				y -= h;
			break;
		}
		PAINT.setAntiAlias(true);
		// The clip is the w x h window at the anchored position. Drawing the whole bitmap shifted
		// by (x_src, y_src) shows only that source region; for example, x_src = 32 and w = 16
		// shows source columns 32 to 47.
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(img, x - x_src, y - y_src, PAINT);
		canvas.restore();
	}

	/**
	 * 绘制图像
	 * 
	 * @param canvas: 要操作的画布
	 * @param img: 要绘制的图片
	 * @param x: 要绘制到目标图片的x坐标
	 * @param y: 要绘制到目标图片的y坐标
	 */
	public static void drawImage(Canvas canvas, Bitmap img, float x, float y)
	{
		drawImage(canvas, img, x, y, 0, TOP | LEFT);
	}

	/**
	 * 绘制图像
	 * 
	 * @param canvas: 要操作的画布
	 * @param img: 要绘制的图片
	 * @param x: 要绘制到目标图片的x坐标
	 * @param y: 要绘制到目标图片的y坐标
	 * @param anchor: 图像的绘制的锚点
	 */
	public static void drawImage(Canvas canvas, Bitmap img, float x, float y, int anchor)
	{
		drawImage(canvas, img, x, y, 0, anchor);
	}

	/**
	 * 绘制图像
	 * 
	 * @param canvas: 要操作的画布
	 * @param img: 要绘制的图片
	 * @param x: 要绘制到目标图片的x坐标
	 * @param y: 要绘制到目标图片的y坐标
	 * @param transform: 图像的变换模式
	 * @param anchor: 图像的绘制的锚点
	 */
	public static void drawImage(Canvas canvas, Bitmap img, float x, float y, int transform, int anchor)
	{
		// The whole bitmap is used as the source region.
		drawRegion(canvas, img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas: 要操作的画布
	 * @param text: 要绘制的文字
	 * @param x: 绘制的x坐标
	 * @param y: 绘制的y坐标
	 */
	public static void drawText(Canvas canvas, String text, float x, float y)
	{
		Paint.FontMetrics fm = PAINT.getFontMetrics();
		// y - (ascent + y) + y reduces to y - ascent. Ascent is negative, so the baseline moves
		// below y and y becomes the top of the text. For example, y = 100 and ascent = -18.5 give
		// a baseline of 118 after the int cast.
		canvas.drawText(text, x, (int) (y - (fm.ascent + y) + y), PAINT);
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas: 要操作的画布
	 * @param text: 要绘制的文字
	 * @param offset: 文字的偏移位
	 * @param count: 文字的字符个数
	 * @param x: 绘制的x坐标
	 * @param y: 绘制的y坐标
	 */
	public static void drawText(Canvas canvas, char[] text, int offset, int count, float x, float y)
	{
		Paint.FontMetrics fm = PAINT.getFontMetrics();
		canvas.drawText(text, offset, count, x, (int) (y - (fm.ascent + y) + y), PAINT);
	}

	/**
	 * 绘制带阴影的文字
	 * 
	 * @param g: 要操作的画布
	 * @param text: 绘制的文本
	 * @param x: 绘制的x坐标
	 * @param y: 绘制的y坐标
	 * @param fontSize: 字体大小
	 * @param fontColor: 字体的颜色
	 * @param shadowColor: 字体阴影的颜色
	 */
	public static void drawShadowText(Canvas g, String text, float x, float y, int fontSize, int fontColor, int shadowColor)
	{
		drawShadowText(g, text, x, y, Typeface.DEFAULT, fontSize, fontColor, shadowColor);
	}

	/**
	 * 绘制带阴影的文字
	 * 
	 * @param g: 要操作的画布
	 * @param text: 绘制的文本
	 * @param x: 绘制的x坐标
	 * @param y: 绘制的y坐标
	 * @param typeface: 指定字体
	 * @param fontSize: 字体大小
	 * @param fontColor: 字体的颜色
	 * @param shadowColor: 字体阴影的颜色
	 */
	public static void drawShadowText(Canvas g, String text, float x, float y, Typeface typeface, int fontSize, int fontColor,
			int shadowColor)
	{
		PAINT.setTypeface(typeface);
		PAINT.setTextSize(fontSize);
		PAINT.setColor(shadowColor);
		// The shadow is drawn first, one pixel right and down, so the main text lands on top of
		// it. PAINT keeps fontColor, typeface and size afterwards.
		drawText(g, text, x + 1, y + 1);
		PAINT.setColor(fontColor);
		drawText(g, text, x, y);
	}
}
