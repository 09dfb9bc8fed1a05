/*
 * Loads sprite animations from asset files, caches them by name, and plays, draws and hit-tests
 * copies of them. getAnimation looks up "group_name". On a miss it reads that group's file once,
 * building image slice tables and bitmaps, then frame definitions, then named animations that
 * refer to frames by index. Slice tables and bitmaps are shared across groups by image name.
 * Copies share frame, slice and image data but own their collision boxes, position, timer and
 * frame index. Each tick, loopFrame or nextFrame advances frameIndex by elapsed time, and
 * drawFrame paints the frame's pieces, flipping them horizontally when mirrored.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.misatix.doom.DoomApartmentActivity;
import com.misatix.doom.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;

public final class Animation {
	private int aniWidth;
	private int aniHeight;

	/**
	 * One array per frame made of 7-byte piece records: image index, slice index, big-endian x
	 * offset, big-endian y offset, transform code.
	 */
	private byte[][] frames;
	/**
	 * Four signed offsets per frame from anix/aniy: left, right, top, bottom, as the collision
	 * tests read them.
	 */
	private byte[][] collision;
	private int[][] whs;
	private boolean end;
	private int frameIndex;
	private byte frameNum;
	public int anix, aniy;
	public static boolean drawCollisions;
	public static boolean drawCoordinate;
	/**
	 * Per-frame duration, in the same unit as the elapsed time passed to loopFrame and nextFrame.
	 */
	public int[] delays;
	private long timer;
	/**
	 * Per image, 8 bytes per slice: unsigned big-endian x, y, width and height of the region
	 * within that image.
	 */
	private byte[][] slices;
	private boolean visible = true;
	private int frameWidth, frameHeight;
	private int width, height;
	/**
	 * 0 for normal drawing and 2 for horizontally mirrored; mirror switches between the two.
	 */
	private int transform;
	private Bitmap[] slicesImage;
	/**
	 * Groups whose file load has been attempted. The entry is stored before the file is opened, so
	 * a group that fails to load is not read again.
	 */
	private static MyHashMap keys = new MyHashMap();
	private static MyHashMap animations = new MyHashMap();
	private static MyHashMap imagesSet = new MyHashMap();
	private static MyHashMap sliceSet = new MyHashMap();

	public int getFrameIndex() {
		return frameIndex;
	}

	public int getFrameCount() {
		return frameNum;
	}

	/**
	 * Only collision is cloned, because mirror rewrites those bytes in place and the loader lets
	 * several animations share one frame's box. Position, timer and frame index start at their
	 * defaults in the copy.
	 */
	public static Animation copy(Animation ani) {
		if (ani != null) {
			Animation newani = new Animation();
			newani.slicesImage = ani.slicesImage;
			newani.slices = ani.slices;
			newani.frames = ani.frames;
			newani.collision = new byte[ani.collision.length][];
			for (int i = 0; i < newani.collision.length; i++) {
				newani.collision[i] = new byte[ani.collision[i].length];
				System.arraycopy(ani.collision[i], 0, newani.collision[i], 0,
						ani.collision[i].length);
			}
			newani.delays = ani.delays;
			newani.whs = ani.whs;
			newani.frameNum = ani.frameNum;
			newani.transform = ani.transform;
			newani.height = ani.height;
			newani.width = ani.width;
			newani.frameHeight = ani.frameHeight;
			newani.frameWidth = ani.frameWidth;
			return newani;
		} else
			return null;
	}

	/**
	 * The group is the text before the last underscore, so "enemy_walk" loads group "enemy". If
	 * the group was already attempted and the name is still absent, null is returned.
	 */
	public static Animation getAnimation(String aniname) {
		Animation animation = (Animation) animations.get(aniname);
		if (animation != null)
			return copy(animation);

		int index = aniname.lastIndexOf('_');
		if (index > 0) {
			String group = aniname.substring(0, index);
			if (!keys.containsKey(group)) {
				loadAnimations(group);

				return copy((Animation) animations.get(aniname));
			}
		}

		return null;
	}

	/**
	 * When no such name exists, a mirrored copy of ani is cached under it. This call returns the
	 * cached instance itself, while later lookups return copies of it.
	 */
	public static Animation getAnimation(String aniname, Animation ani) {
		Animation animation = getAnimation(aniname);
		if (animation == null && ani != null) {
			animation = Animation.copy(ani).mirror();
			animations.put(aniname, animation);
		}
		return animation;
	}

	/**
	 * Only the caches are emptied. Animations already handed out keep their bitmaps and arrays,
	 * and no bitmap is recycled here.
	 */
	public static void clear() {
		keys.clear();
		imagesSet.clear();
		sliceSet.clear();
		animations.clear();

		System.gc();
	}

	/**
	 * slicesImage is shared with the cached animation and every copy of it, so recycling here
	 * affects all of them.
	 */
	public void destroyBitmap() {
		Bitmap bitmap;

		for (int i = 0, size = slicesImage.length; i < size; i++) {
			bitmap = slicesImage[i];

			bitmap.recycle();
		}
	}

	/**
	 * loop animation frame,notice when the frame end is frameIndex is reset and
	 * end is set true.
	 * 
	 * @return true when the last frame has been passed
	 */
	public final boolean loopFrame() {
		// Uses the static elapsed-time value kept by GameCanvas.
		return loopFrame(GameCanvas.timeCha);
	}

	/**
	 * when the frame end is frameIndex is changed and end is set true.
	 * 
	 * @return true when the last frame has been passed
	 */
	public final boolean nextFrame() {
		return nextFrame(GameCanvas.timeCha);
	}

	/**
	 * loop animation frame,notice when the frame end is frameIndex is reset and
	 * end is set true.
	 * 
	 * @return true when the last frame has been passed
	 */
	public final boolean loopFrame(long timeCha) {
		// One call can pass several frames. With delays {100,100,100} at frame 0 and timeCha 250,
		// it ends on frame 2 with 50 left in the timer. On wrapping it returns at once, keeping
		// any leftover time.
		timer += timeCha;

		while (timer >= delays[frameIndex]) {
			timer -= delays[frameIndex];
			frameIndex++;

			if (frameIndex == frameNum) {
				end = true;
				frameIndex = 0;

				return true;
			}
		}

		return false;
	}

	/**
	 * next animation frame,notice when the frame end is frameIndex is changed
	 * and end is set true.
	 * 
	 * @return true when the last frame has been passed
	 */
	public final boolean nextFrame(long timeCha) {
		// It holds on the last frame. Later calls return true again whenever the timer reaches
		// that frame's delay.
		timer += timeCha;

		while (timer >= delays[frameIndex]) {
			timer -= delays[frameIndex];
			frameIndex++;

			if (frameIndex == frameNum) {
				frameIndex--;
				end = true;

				return true;
			}
		}

		return false;
	}

	public boolean isEnd() {
		return end;
	}

	public boolean isLastFrame() {
		return frameIndex == frameNum - 1;
	}

	/**
	 * Reflects the box about anix: left -10 and right 20 become left -20 and right 10. This
	 * changes this instance's own collision arrays, so call it on a copy.
	 */
	public Animation mirror() {
		for (int i = 0; i < collision.length; i++) {
			int x1 = collision[i][0];
			int x2 = collision[i][1];
			collision[i][0] = (byte) -x2;
			collision[i][1] = (byte) -x1;
		}

		// Any non-zero value becomes 0, so two calls restore normal drawing.
		transform = transform == 0 ? 2 : 0;

		return this;
	}

	public static Animation getMirror(Animation ani) {
		return Animation.copy(ani).mirror();
	}

	public boolean collidedRect(Rect r) {
		return collidedRect(r.left, r.top, r.right - r.left, r.bottom - r.top);
	}

	public boolean collidedRect(int x, int y, int width, int height) {
		return collidedRect(frameIndex, x, y, width, height);
	}

	/**
	 * Box corners are anix+left, aniy+top and anix+right, aniy+bottom. Edges that only touch do
	 * not count, as set by intersectRect.
	 */
	public boolean collidedRect(int frameIndex, int x, int y, int width,
			int height) {
		return intersectRect(
				collision[frameIndex][0] + anix,
				collision[frameIndex][2] + aniy,
				collision[frameIndex][0] + anix + collision[frameIndex][1]
						- collision[frameIndex][0],
				collision[frameIndex][2] + aniy + collision[frameIndex][3]
						- collision[frameIndex][2], x, y, x + width, y + height);
	}

	public boolean collidedRect(int x, int y) {
		return collidedRect(frameIndex, x, y);
	}

	/**
	 * The point is tested as a 1x1 square starting at (x, y).
	 */
	public boolean collidedRect(int frameIndex, int x, int y) {
		return intersectRect(
				collision[frameIndex][0] + anix,
				collision[frameIndex][2] + aniy,
				collision[frameIndex][0] + anix + collision[frameIndex][1]
						- collision[frameIndex][0],
				collision[frameIndex][2] + aniy + collision[frameIndex][3]
						- collision[frameIndex][2], x, y, x + 1, y + 1);
	}

	public boolean collided(Animation ani) {
		return collided(frameIndex, ani, ani.frameIndex);
	}

	public boolean collided(int frameIndex, Animation ani) {
		return collided(frameIndex, ani, ani.frameIndex);
	}

	public boolean collided(Animation ani, int frameIndex) {
		return collided(this.frameIndex, ani, frameIndex);
	}

	/**
	 * Each box is placed at its own animation's position and uses the chosen frame of that
	 * animation.
	 */
	public boolean collided(int frameIndex1, Animation ani, int frameIndex2) {
		return intersectRect(
				collision[frameIndex1][0] + anix,
				collision[frameIndex1][2] + aniy,
				collision[frameIndex1][0] + anix + collision[frameIndex1][1]
						- collision[frameIndex1][0], collision[frameIndex1][2]
						+ aniy + collision[frameIndex1][3]
						- collision[frameIndex1][2],
				ani.collision[frameIndex2][0] + ani.anix,
				ani.collision[frameIndex2][2] + ani.aniy,
				ani.collision[frameIndex2][0] + ani.anix
						+ ani.collision[frameIndex2][1]
						- ani.collision[frameIndex2][0],
				ani.collision[frameIndex2][2] + ani.aniy
						+ ani.collision[frameIndex2][3]
						- ani.collision[frameIndex2][2]);
	}

	public boolean collided(int anix, int aniy, int aniWidth, int aniHeight) {
		return collided(frameIndex, anix, aniy, aniWidth, aniHeight);
	}

	/**
	 * The parameters shadow the position fields, and the box is used without anix/aniy, so the
	 * rectangle must be given relative to the animation's origin. Edges are inclusive here, and a
	 * box whose left equals its right never collides.
	 */
	public boolean collided(int frameIndex, int anix, int aniy, int aniWidth,
			int aniHeight) {
		int mix;
		int max;
		int miy;
		int may;

		{
			mix = collision[frameIndex][0];
			max = collision[frameIndex][1];
			if (mix == max)
				return false;
			miy = collision[frameIndex][2];
			may = collision[frameIndex][3];
		}

		int tmax;
		int tmay;

		tmax = anix + aniWidth;
		tmay = aniy + aniHeight;
		return anix <= max && tmax >= mix && aniy <= may && tmay >= miy;
	}

	/**
	 * Corners are (x1,y1) and (x2,y2). Overlap needs positive area: a (0,0)-(10,10) and b
	 * (10,0)-(20,10) give false.
	 */
	public boolean intersectRect(float arx1, float ary1, float arx2,
			float ary2, float brx1, float bry1, float brx2, float bry2) {
		return !(brx1 >= arx2 || bry1 >= ary2 || brx2 <= arx1 || bry2 <= ary1);
	}

	/**
	 * render current frame
	 */
	public final void drawFrame(Canvas g) {
		drawFrame(frameIndex, anix, aniy, g);
	}

	public final void drawFrame(int x, int y, Canvas g) {
		drawFrame(frameIndex, x, y, g);
	}

	/**
	 * The slice index is shifted left 3 because each slice entry is 8 bytes. The offsets are cast
	 * to short to make them signed, so bytes 0xFF,0xF6 give -10, while slice fields stay unsigned.
	 */
	public final void drawFrame(int frameIndex, int targetx, int targety,
			Canvas g) {
		if (visible) {
			// These two fields are updated only when a frame is drawn while visible.
			frameWidth = whs[frameIndex][0];
			frameHeight = whs[frameIndex][1];
			int length = frames[frameIndex].length / 7;
			byte[] frame = frames[frameIndex];
			for (int i = 0, index = 0; i < length; i++) {
				int image = 0x00ff & frame[index++];
				int slice = 0x00ff & frame[index++];
				slice <<= 3;

				int x1 = (short) (frame[index++] << 8 & 0xff00 | frame[index++] & 0x00ff);
				int y1 = (short) (frame[index++] << 8 & 0xff00
						| frame[index++] & 0x00ff);
				int transform = frame[index++] & 0xff;

				int sx = (slices[image][slice++] << 8 & 0xff00 | slices[image][slice++] & 0x00ff);
				int sy = (slices[image][slice++] << 8 & 0xff00 | slices[image][slice++] & 0x00ff);
				int sw = (slices[image][slice++] << 8 & 0xff00 | slices[image][slice++] & 0x00ff);
				int sh = (slices[image][slice++] << 8 & 0xff00 | slices[image][slice++] & 0x00ff);

				// The piece's offset is mirrored about targetx as targetx - (x1 + extent). With x1
				// 5, sw 12 and targetx 100 it is drawn at 83. Codes 4 to 7 use sh as the extent,
				// the others use sw. Code 0 takes this.transform, which is 2.
				if (this.transform == 2) {
					y1 += targety;

					if (transform == 1)// 1-->3
					{
						transform = 3;
						x1 = -(x1 + sw) + targetx;
					} else if (transform == 2)// 2-->0
					{
						transform = 0;
						x1 = -(x1 + sw) + targetx;
					}

					else if (transform == 3)// 3-->1
					{
						transform = 1;
						x1 = -(x1 + sw) + targetx;
					} else if (transform == 4)// 4-->5
					{
						transform = 5;
						x1 = -(x1 + sh) + targetx;
					} else if (transform == 5)// 5-->4
					{
						transform = 4;
						x1 = -(x1 + sh) + targetx;
					} else if (transform == 6)// 6-->7
					{
						transform = 7;
						x1 = -(x1 + sh) + targetx;
					} else if (transform == 7)// 7-->6
					{
						transform = 6;
						x1 = -(x1 + sh) + targetx;
					} else {
						transform = this.transform;
						x1 = -(x1 + sw) + targetx;
					}

					Graphics.drawRegion(g, slicesImage[image], sx, sy, sw, sh,
							transform, x1, y1, Graphics.TOP | Graphics.LEFT);
				} else {
					x1 += targetx;
					y1 += targety;

					Graphics.drawRegion(g, slicesImage[image], sx, sy, sw, sh,
							transform, x1, y1, Graphics.TOP | Graphics.LEFT);
				}

				// This is the full bitmap size of the last piece drawn, not the frame size, and it
				// stays 0 until a frame is drawn.
				aniWidth = slicesImage[image].getWidth();
				aniHeight = slicesImage[image].getHeight();
			}
		}
	}

	public int getAniWidth() {
		return aniWidth;
	}

	public int getAniHeight() {
		return aniHeight;
	}

	/**
	 * Used only by copy; other instances come from the loader.
	 */
	private Animation() {
	}

	private Animation(byte framenum) {
		frameNum = framenum;
		frames = new byte[framenum][];
		collision = new byte[framenum][];
		whs = new int[framenum][];
		delays = new int[framenum];
	}

	/**
	 * Reads images, then frames, then animations. Any exception is printed and swallowed, and
	 * animations stored before it stay cached.
	 */
	private static void loadAnimations(String group) {

		DataInputStream in = null;
		Animation animation;

		try {
			keys.put(group, "");
			in = new DataInputStream(DoomApartmentActivity.assetManager.open("sprite/"+group+".dt"));

			int imgNum = in.read() & 0xff;
			Bitmap[] images = new Bitmap[imgNum];
			byte[][] myslices = new byte[imgNum][];
			for (int i = 0; i < imgNum; i++) {
				int sliceNumCommpressed = in.read() & 0xff;// //we do not make
															// use of this, but
															// it should be read
															// in order to
															// properly parse
															// the animation
															// frame info
				String imgname = in.readUTF();

				if (sliceSet.containsKey(imgname)) {
					myslices[i] = (byte[]) sliceSet.get(imgname);
					images[i] = (Bitmap) imagesSet.get(imgname);
				} else {
					DataInputStream istream = new DataInputStream(
							DoomApartmentActivity.assetManager.open("sprite/"+imgname+".fg"));
					// A .fg file holds a short slice count, 8 bytes per slice, then encoded image
					// bytes up to the end. available() is used as the length of those bytes.
					short slicenum = istream.readShort();
					myslices[i] = new byte[4 * 2 * slicenum];
					istream.read(myslices[i]);

					byte[] imgdata = new byte[istream.available()];
					istream.read(imgdata);
					images[i] = BitmapFactory.decodeByteArray(imgdata, 0,
							imgdata.length);
					sliceSet.put(imgname, myslices[i]);
					// If decoding fails, the slice table is still cached but no bitmap is. A later
					// group using this image name gets a null bitmap.
					if (images[i] != null)
						imagesSet.put(imgname, images[i]);

					istream.close();
				}
			}

			byte[][] myframes;
			byte[][] mycollisions;
			int[][] mywhs;
			int[] mydelays;
			int myframeNum = in.readByte() & 0xff;
			myframes = new byte[myframeNum][];
			mycollisions = new byte[myframeNum][4];
			mywhs = new int[myframeNum][2];
			mydelays = new int[myframeNum];

			for (int i = 0; i < myframeNum; i++) {

				// Each record carries its own index, so frame records can arrive in any order.
				int frameindex = in.readByte() & 0xff;
				mywhs[frameindex][0] = in.readInt();
				mywhs[frameindex][1] = in.readInt();
				mydelays[frameindex] = in.readInt();

				mycollisions[frameindex][0] = in.readByte();
				mycollisions[frameindex][1] = in.readByte();
				mycollisions[frameindex][2] = in.readByte();
				mycollisions[frameindex][3] = in.readByte();
				int splitNum = in.readByte() & 0xff;// splits of array's length
													// of single frame
				myframes[frameindex] = new byte[splitNum * 7];
				int k = 0;

				for (int j = 0; j < splitNum; j++) {
					myframes[frameindex][k++] = in.readByte();// image index
					myframes[frameindex][k++] = in.readByte();// animation
																// slice number
					myframes[frameindex][k++] = in.readByte();
					myframes[frameindex][k++] = in.readByte();
					myframes[frameindex][k++] = in.readByte();
					myframes[frameindex][k++] = in.readByte();
					myframes[frameindex][k++] = in.readByte();
				}
			}

			int aniL = in.readByte();
			for (int i = 0; i < aniL; i++) {
				String aniid = in.readUTF();
				int w = in.readInt();// animation width
				int h = in.readInt();// animation height
				byte framenum = in.readByte();
				animation = new Animation(framenum);

				// Frames are picked by index from the group's table, so several animations share
				// one frame's byte, box and size arrays.
				for (int j = 0; j < framenum; j++) {
					int frameindex = in.readByte() & 0xff;
					animation.frames[j] = myframes[frameindex];
					animation.collision[j] = mycollisions[frameindex];
					animation.whs[j] = mywhs[frameindex];
					animation.delays[j] = mydelays[frameindex];
				}

				animation.width = w;
				animation.height = h;
				animation.slicesImage = images;
				animation.slices = myslices;
				// The key matches the name getAnimation splits at its last underscore.
				animations.put(group + "_" + aniid, animation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			System.gc();
		}
	}

	/**
	 * reset start frame to 0 and the end is set false
	 */
	public void resetFrame() {
		frameIndex = 0;
		timer = 0;
		end = false;
	}

	/**
	 * change frameIndex and the end is true when index is the last frame.
	 * 
	 * @param index
	 */
	public void setFrameIndex(byte index) {
		// The timer is left unchanged, and end is true only when index is the last frame.
		frameIndex = index;
		end = (frameIndex == frameNum - 1);
	}

	/**
	 * @return current collidable area of this animation
	 */
	public byte[] getCollision() {
		// Returns the live array, so changing it moves this instance's box.
		return collision[frameIndex];
	}

	/**
	 * get collided area ,in the case without collision return null.
	 * 
	 * @return the intersection as {x1, x2, y1, y2}, or null
	 */
	public int[] getCollided(int ax, int ay, int aw, int ah) {
		// The query rectangle is given relative to the animation's origin, with inclusive edges.
		// With box x -10, w 20, y 0, h 30 and query 5, 10, 30, 5, the result is {5, 20, 10, 15}.
		int x = collision[frameIndex][0];
		int w = collision[frameIndex][1];

		if (x == w) {
			return null;
		}
		int y = collision[frameIndex][2];
		int h = collision[frameIndex][3];

		int fw = ax + aw;
		int fh = ay + ah;

		if ((ax > w || fw < x) || (ay > h || fh < y)) {
			return null;
		} else {
			int[] out = new int[4];
			out[0] = (x < ax ? ax : x);
			out[1] = (w < fw ? w : fw);
			out[2] = (y < ay ? ay : y);
			out[3] = (h < fh ? h : fh);

			return out;
		}

	}

	public void setPosition(int x, int y) {
		anix = x;
		aniy = y;
	}

	public void setX(int x) {
		anix = x;
	}

	public void setY(int y) {
		aniy = y;
	}

	public int getX() {
		return anix;
	}

	public int getY() {
		return aniy;
	}

	public static Bitmap getImage(String name) {
		return (Bitmap) imagesSet.get(name);
	}

	/**
	 * The array is shared with the cached animation and all its copies, so they all see the
	 * replacement.
	 */
	public void replaceImage(Bitmap key, Bitmap image) {
		for (int i = 0; i < slicesImage.length; i++) {
			if (slicesImage[i] == key) {
				slicesImage[i] = image;
			}
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The compound assignment truncates the sum to int on each call, so moving by 0.5 twice from 3
	 * stays at 3.
	 */
	public void move(float dx, float dy) {
		anix += dx;
		aniy += dy;
	}

}
