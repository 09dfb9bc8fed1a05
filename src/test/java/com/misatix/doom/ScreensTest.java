/*
 * Draws every menu view, each state of the six game scenes, each item picture and the overlays for
 * two frames. It then fails if anything was logged under the tag Bitmap error, listing each
 * message once. Overlays are pushed onto the canvas's view stack and popped again by show, while
 * scenes are set directly. Items are added to the bag so that the prop box draws them too.
 */
package com.misatix.doom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.game.Props1;
import com.util.View;
import com.view.AboutView;
import com.view.ExitView;
import com.view.GameBackdropView;
import com.view.GameView;
import com.view.LoadingView;
import com.view.LogoView;
import com.view.PauseView;
import com.view.PromptView;
import com.view.PropsBoxView;
import com.view.PropsShowView;
import com.view.ReturnGameView;
import com.view.SetingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/** J9: every screen, close-up and overlay draws a frame with all its images. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Host {
	/** The states each scene can be in. */
	static final int[][] STATES = { { 0, 1, 2, 4, 5 }, range(10), range(10), range(25), range(8), range(15) };

	/**
	 * Gives 0 to n-1, the states of every scene after the first.
	 */
	static int[] range(int n) {
		int[] r = new int[n];
		for (int i = 0; i < n; i++) {
			r[i] = i;
		}
		return r;
	}

	private void show(View v) {
		// appendView lays the view over the current one and closeTopView removes it, so the view
		// beneath stays in place for the next check.
		GameCanvas.gameCanvas.appendView(v);
		frames(2);
		GameCanvas.gameCanvas.closeTopView();
	}

	@Test
	public void everyScreenDrawsWithItsImages() {
		start();
		surface(800, 480);
		GameCanvas c = GameCanvas.gameCanvas;
		frame();
		assertTrue(top() instanceof LogoView);
		until(com.view.MainMenuView.class, 100);
		for (View v : new View[] { new SetingView(), new AboutView(), new PromptView(), new ExitView(0), new ExitView(1),
				new ReturnGameView() }) {
			show(v);
		}
		GameBackdropView intro = new GameBackdropView();
		c.setView(intro);
		for (int page = 0; page < 4; page++) {
			frame();
			tap(740, 445);
		}
		until(LoadingView.class, 1);
		frames(2);

		// the tutorial: the pointing hand of the sprite stands at (397,400)
		c.setView(new GameView(1, 0));
		frames(2);
		// The pixel under the tutorial's pointing hand must have full red, green within 3 of 0x8c,
		// and no blue.
		int hand = screen.getPixel(428, 420);
		assertTrue(Integer.toHexString(hand), Color.red(hand) == 255 && Math.abs(Color.green(hand) - 0x8c) < 4 && Color.blue(hand) == 0);
		for (int s = 1; s <= 6; s++) {
			for (int t : STATES[s - 1]) {
				c.setView(new GameView(s, t));
				frames(2);
			}
		}
		GameView game = GameView.gameview;
		Vector<Props1> bag = field(game, "propVec");
		for (int id = 0; id <= 43; id++) {
			if (id != 21) {
				bag.add(new Props1(id));
				show(new PropsShowView(id, "id"));
			}
		}
		game.jiaoXueState = 5;
		show(new PropsBoxView(bag, 0));
		show(new PauseView());
		Set<String> missing = new TreeSet<String>();
		// The messages go into a TreeSet, so each missing image is listed once and in sorted
		// order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bitmap error")) {
			missing.add(item.msg);
		}
		assertEquals("images missing", "[]", missing.toString());
	}
}
