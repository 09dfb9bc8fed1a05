/*
 * Checks what the puzzles and the prop box refuse and how they recover. Each test enters a saved
 * game by writing the jiaoxue and level records and then loading. It taps design points through
 * Host and reads GameView's private fields and its getStr and getScenesmallprop results. A wrong
 * code or wiring shows a message, and after 60 frames the entry is cleared while the puzzle's
 * getScenesmallprop entry stays -1.
 */
package com.misatix.doom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.Props1;
import com.util.RecordManager;
import com.view.GameView;
import com.view.LoadingView;
import com.view.PropsBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

/** J11 and J12: what the prop box and the puzzles refuse, and how they recover. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest extends Host {
	/**
	 * These are the two messages compared with getStr after a wrong code; scene 5 shows the second
	 * one.
	 */
	static final String WRONG = "\u5bc6\u7801\u9519\u8bef", WRONG_5 = "\u79d8\u5bc6\u9519\u8bef";

	/** Continues a saved game standing in the given scene and state, tutorial done. */
	private void enter(int scene, int state) {
		menu();
		// The records are written after menu() and before the loading view, so loading reads them
		// as a saved game with the tutorial finished.
		RecordManager.saveLevel("jiaoxue", 5);
		RecordManager.saveInt("level", new int[] { scene, state });
		GameCanvas.gameCanvas.setView(new LoadingView());
		until(GameView.class, 150);
		assertEquals(scene + "." + state, where());
	}

	private void taps(int x, int y, int n) {
		for (int i = 0; i < n; i++) {
			tap(x, y);
		}
	}

	@Test
	public void wrongCodesAreRefusedAndCleared() {
		enter(2, 5);
		// Six presses of one scene 2 key make a wrong code; after 60 frames the entered code is
		// empty and entry [1][5] is still -1.
		taps(472, 213, 6);
		assertEquals(WRONG, GameView.gameview.getStr());
		frames(60);
		assertEquals("", field(GameView.gameview, "s2password"));
		assertEquals(-1, GameView.gameview.getScenesmallprop()[1][5]);

		GameCanvas.gameCanvas.setView(new GameView(4, 8));
		// On the scene 4 state 8 keypad, (204,403) clears three entered digits; four digits
		// followed by (411,403) submit a wrong code.
		taps(204, 193, 3);
		tap(204, 403);
		assertEquals("the clear key", "", field(GameView.gameview, "s4password"));
		taps(204, 193, 4);
		tap(411, 403);
		assertEquals(WRONG, GameView.gameview.getStr());
		assertEquals("", field(GameView.gameview, "s4password"));
		assertEquals(-1, GameView.gameview.getScenesmallprop()[2][8]);

		GameCanvas.gameCanvas.setView(new GameView(5, 3));
		// In scene 5 state 3, five presses followed by (401,403) give the second message.
		taps(263, 239, 5);
		tap(401, 403);
		assertEquals(WRONG_5, GameView.gameview.getStr());
		assertEquals("", field(GameView.gameview, "s5password"));
	}

	@Test
	public void wrongWiringIsShownThenCleared() {
		enter(4, 11);
		int[] sockets = { 241, 398, 482, 558 };
		for (int k = 0; k < 4; k++) {
			// Wire k sits at x 400+67k (400, 467, 534, 601) and goes to socket k in turn. line
			// records sockets 4 to 7, an order that is wiped to -1 after 60 frames while linesmall
			// returns to 0 to 3.
			tap(400 + 67 * k, 404);
			tap(sockets[k], 258);
		}
		assertArrayEquals(new int[] { 4, 5, 6, 7 }, (int[]) field(GameView.gameview, "line"));
		frames(60);
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, (int[]) field(GameView.gameview, "line"));
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, (int[]) field(GameView.gameview, "linesmall"));
		assertEquals(-1, GameView.gameview.getScenesmallprop()[3][1]);
	}

	@Test
	public void anItemIsUsedOnlyWhereItFits() {
		enter(1, 0);
		// Item 0, used in scene 1 state 0, is refused: the box stays open and entry [0][3] stays
		// 4.
		tap(498, 112);
		tap(502, 132);
		tap(12, 404);
		tap(202, 252);
		assertTrue("the box stays open", top() instanceof PropsBoxView);
		tap(12, 404);
		assertEquals(4, GameView.gameview.getScenesmallprop()[0][3]);
		// After (526,169) enters the close-up where the item fits, using it closes the box and
		// sets the entry to 5.
		tap(526, 169);
		tap(12, 404);
		tap(202, 252);
		assertTrue(top() instanceof GameView);
		assertEquals(5, GameView.gameview.getScenesmallprop()[0][3]);
	}

	/** A finger drags the strip 100 px to the left. */
	private void dragStripLeft() {
		touch(MotionEvent.ACTION_DOWN, 400, 430);
		for (int x : new int[] { 350, 300, 290 }) {
			touch(MotionEvent.ACTION_MOVE, x, 430);
		}
		touch(MotionEvent.ACTION_UP, 300, 430);
	}

	@Test
	public void theStripScrollsOnlyWithMoreThanSevenItems() {
		enter(1, 0);
		Vector<Props1> bag = field(GameView.gameview, "propVec");
		// Nine items are more than the strip's seven slots; after the drag the items sit 86 px
		// apart, starting at x 5.
		for (int id = 0; id < 9; id++) {
			bag.add(new Props1(id));
		}
		tap(12, 404);
		dragStripLeft();
		assertEquals(5, bag.get(0).getX());
		assertEquals(5 + 8 * 86, bag.get(8).getX());

		tap(12, 404);
		// Cut down to seven items, the reopened strip keeps item 0 at x 105 through the same drag.
		bag.setSize(7);
		tap(12, 404);
		dragStripLeft();
		assertEquals(105, bag.get(0).getX());
	}
}
