/*
 * Starts the activity and checks that the logo stays for 80 frames, the menu arrives within 20
 * more, and the banner view turns visible one frame later. A recreate keeps the same canvas in the
 * new layout, and a tap then keeps the menu on top beneath the dimming view.
 */
package com.misatix.doom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.view.LogoView;
import com.view.MainMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the host starts the game; the logo fades into the main menu, whose banner shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {
	@Test
	public void logoFadesIntoMainMenuWithBanner() {
		start();
		assertTrue(top() instanceof LogoView);
		assertEquals(android.view.View.GONE, DoomApartmentActivity.mAdview320x50.getVisibility());
		frames(80);
		assertTrue(top() instanceof LogoView);
		until(MainMenuView.class, 20);
		frame();
		assertEquals(android.view.View.VISIBLE, DoomApartmentActivity.mAdview320x50.getVisibility());
		controller.recreate();
		assertTrue("the kept canvas moves into the new layout", GameCanvas.gameCanvas.getParent() != null);
		tap(400, 240);
		assertTrue("the menu is kept under the dim view", top() instanceof MainMenuView);
	}
}
