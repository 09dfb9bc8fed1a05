/*
 * Checks the building blocks under the game: RecordManager's saved records, Tools' line wrapping
 * and bracket colouring, Graphics' turned and anchored drawing, and Animation's frame timing and
 * cache. Tests that read records or animation data first create the activity.
 */
package com.misatix.doom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.util.Animation;
import com.util.Graphics;
import com.util.RecordManager;
import com.util.Text;
import com.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

/** The rules the jobs rest on: saved records, text wrapping and colour runs, sprite frames. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Host {

	@Test
	public void recordsReadBackWhatWasSaved() {
		// Once the activity is created, an unsaved level reads 0 and unsaved int data reads null.
		Robolectric.buildActivity(DoomApartmentActivity.class).create();
		assertEquals(0, RecordManager.getLevel("music"));
		assertNull(RecordManager.getIntData("level"));
		RecordManager.saveLevel("music", 1);
		assertEquals(1, RecordManager.getLevel("music"));
		RecordManager.saveInt("level", new int[] { 4, 22, 7 });
		RecordManager.saveInt("level", new int[] { 5, -1 });
		assertArrayEquals("a shorter save drops the old tail", new int[] { 5, -1 }, RecordManager.getIntData("level"));
		// An empty string in the middle of the array survives the round trip.
		RecordManager.saveData("prop", new String[] { "38", "", "\u624b\u673a" });
		assertArrayEquals(new String[] { "38", "", "\u624b\u673a" }, RecordManager.getData("prop"));
		// Bytes keep their sign through save and read.
		RecordManager.saveDataByte("b", new byte[] { -1, 127 });
		assertArrayEquals(new byte[] { -1, 127 }, RecordManager.getDatabyte("b"));
		// Deleting one key leaves the other keys as they were.
		RecordManager.deleteRMS("level");
		assertNull(RecordManager.getIntData("level"));
		assertEquals(1, RecordManager.getLevel("music"));
	}

	@Test
	public void textWrapsAtTheWidthAndKeepsPunctuation() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		int w = (int) paint.measureText("a");
		// The limit fits three characters of width w with 1 px to spare, so seven a's wrap as 3,
		// 3, 1.
		int limit = 3 * w + 1;
		assertArrayEquals(new String[] { "aaa", "aaa", "a" }, Tools.splitStringToArray(paint, "aaaaaaa", limit));
		// A comma that would start a line stays at the end of the line before it, even though that
		// line goes past the limit.
		assertArrayEquals(new String[] { "aaa,", "b" }, Tools.splitStringToArray(paint, "aaa,b", limit));
		// Each newline ends a line, so two in a row give an empty line.
		assertArrayEquals(new String[] { "ab", "", "cd" }, Tools.splitStringToArray(paint, "ab\n\ncd", limit));
	}

	@Test
	public void angleBracketsColourTheirTextRed() {
		// The brackets are dropped and each character becomes its own Text: a, b, c, d come out
		// white, red, red, white.
		Vector<Text> v = Tools.splitString("a<bc>d");
		assertEquals(4, v.size());
		int[] colours = { 0xffffffff, 0xffff0000, 0xffff0000, 0xffffffff };
		for (int i = 0; i < 4; i++) {
			assertEquals("abcd".substring(i, i + 1), v.get(i).getText());
			assertEquals(colours[i], v.get(i).getColor());
		}
	}

	@Test
	public void imagesDrawTurnedAndPlacedByTheirAnchor() {
		Bitmap red = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		Bitmap out = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// A 4x2 bitmap turned 90 degrees at (10,10), top-left anchored, covers 2 wide by 4 high,
		// so (11,13) is red and (13,11) is clear.
		Graphics.drawImage(new Canvas(out), red, 10, 10, Graphics.TRANS_ROT90, Graphics.TOP | Graphics.LEFT);
		assertEquals("turned upright", Color.RED, out.getPixel(11, 13));
		assertEquals(0, out.getPixel(13, 11));
		out.eraseColor(0);
		// Mirrored and turned 270, the region is again 2 by 4; VCENTER puts its middle on y 10, so
		// it spans y 8 to 11.
		Graphics.drawRegion(new Canvas(out), red, 0, 0, 4, 2, Graphics.TRANS_MIRROR_ROT270, 10, 10, Graphics.VCENTER | Graphics.LEFT);
		assertEquals("centred on its height", Color.RED, out.getPixel(11, 8));
		assertEquals(0, out.getPixel(11, 12));
	}

	@Test
	public void spriteFramesStepByTheirDelay() {
		Robolectric.buildActivity(DoomApartmentActivity.class).create();
		// Each getAnimation call returns a new copy from a cache keyed by name. Mirroring one copy
		// leaves the cached transform at 0, and an unknown frame or a bare name gives null.
		Animation hand = Animation.getAnimation("bangzhu_0");
		assertEquals(1, hand.getFrameCount());
		assertNotSame(hand, Animation.getAnimation("bangzhu_0"));
		Animation.clear();
		Animation.getAnimation("bangzhu_0").mirror();
		assertEquals("mirroring the first copy leaves the cached one", 0, (int) field(Animation.getAnimation("bangzhu_0"), "transform"));
		assertNull(Animation.getAnimation("bangzhu_9"));
		assertNull(Animation.getAnimation("bangzhu"));
		// The single frame lasts 500 ms: 499 ms does not end it and 1 ms more does, so the index
		// wraps to 0 and isEnd is true. After resetFrame, nextFrame(500) reports the step but
		// holds on the last frame, which is also frame 0.
		assertFalse(hand.loopFrame(499));
		assertTrue("the 500 ms frame ends", hand.loopFrame(1));
		assertEquals(0, hand.getFrameIndex());
		assertTrue(hand.isEnd());
		hand.resetFrame();
		assertTrue(hand.nextFrame(500));
		assertEquals("holds on the last frame", 0, hand.getFrameIndex());
	}
}
