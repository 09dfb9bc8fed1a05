/*
 * Drives the menus, pause and quit prompts, settings, the about screen, sound and screen scaling
 * by tapping design-space points through Host and asserting which view is on top. Each test starts
 * from a fresh process. playTutorial builds a saved game at scene 1 state 5 so that later taps
 * meet a save. restart() ends the process to show what the saved records keep. Saved values are
 * read back through RecordManager, and private fields through Host.field.
 */
package com.misatix.doom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.view.MotionEvent;

import com.util.Button;
import com.util.ImageManager;
import com.util.RecordManager;
import com.util.SoundManager;
import com.view.AboutView;
import com.view.GameBackdropView;
import com.view.GameView;
import com.view.LoadingView;
import com.view.MainMenuView;
import com.view.PauseView;
import com.view.PromptView;
import com.view.ReturnGameView;
import com.view.SetingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 to J7, J14 to J16, J18, J19: the menus and everything around the scenes. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Host {

	/** New game, skip the intro, play the tutorial, then open the stones close-up (scene 1, state 5). */
	private void playTutorial() {
		menu();
		tap(400, 380);
		tap(60, 445);
		// Tapping (60,445) on the first intro page goes to the loading screen, as
		// screenFitMapsTheDesignOntoAnySurface shows, so up to 200 frames are allowed for loading
		// to finish.
		until(GameView.class, 200);
		// These are the taps of the tutorial line in PlaythroughTest's walk: pick up item 38 and
		// close its picture at (502,132), open the box at (12,404), use at (202,252), close the
		// box, then enter the close-up at (158,399).
		tap(376, 400);
		tap(502, 132);
		tap(12, 404);
		tap(202, 252);
		tap(12, 404);
		tap(158, 399);
		assertEquals("1.5", where());
	}

	private void pauseToMainMenu() {
		// (740,35) opens the pause view, and (400,240) on it must bring the main menu to the top
		// within one frame.
		tap(740, 35);
		assertTrue(top() instanceof PauseView);
		tap(400, 240);
		until(MainMenuView.class, 1);
	}

	@Test
	public void newGamePagesThroughTheIntroIntoTheTutorial() {
		menu();
		tap(400, 380);
		for (int page = 1; page <= 3; page++) {
			tap(740, 445);
			// The intro view's private select counter counts pages turned: the three taps give 1,
			// 2, 3, and the fourth tap leaves for loading.
			assertEquals(page, (int) (Integer) field(top(), "select"));
		}
		tap(740, 445);
		assertTrue(top() instanceof LoadingView);
		// 75 frames of 40 ms are 3 s, still inside the loading time, so LoadingView must stay on
		// top; the next 75 frames bound it from above.
		frames(75);
		assertTrue("loading takes about 4 s", top() instanceof LoadingView);
		until(GameView.class, 75);
		assertEquals("1.0", where());
		// A new game starts with jiaoXueState 0, and the banner view is hidden during play.
		assertEquals(0, GameView.gameview.jiaoXueState);
		assertFalse(DoomApartmentActivity.mAdview320x50.isShown());
	}

	@Test
	public void newGameOverASaveAsksThenDeletesEveryRecord() {
		playTutorial();
		pauseToMainMenu();
		tap(400, 380);
		assertTrue(top() instanceof PromptView);
		// With a save present, new game asks first; (617,311) declines, and the level record still
		// reads [1,5].
		tap(617, 311);
		assertTrue(top() instanceof MainMenuView);
		assertArrayEquals(new int[] { 1, 5 }, RecordManager.getIntData("level"));
		tap(400, 380);
		// (236,311) accepts: the intro opens, every game record below reads null, and the jiaoxue
		// level drops to 0.
		tap(236, 311);
		assertTrue(top() instanceof GameBackdropView);
		for (String key : new String[] { "prop", "scene", "pData", "level", "qiu", "zm", "ditu" }) {
			assertNull(key, RecordManager.getIntData(key));
		}
		assertEquals(0, RecordManager.getLevel("jiaoxue"));
	}

	@Test
	public void continueOpensTheSavedSceneAndState() {
		menu();
		// With no saved level, the tap at (400,260) leaves the menu on top; once a save exists,
		// the same tap starts loading.
		tap(400, 260);
		assertTrue("no continue without a save", top() instanceof MainMenuView);
		// The process is ended by hand rather than through restart(), because playTutorial calls
		// menu() itself.
		controller.pause().stop().destroy();
		freshProcess();
		playTutorial();
		pauseToMainMenu();
		restart();
		tap(400, 260);
		assertTrue(top() instanceof LoadingView);
		until(GameView.class, 150);
		assertEquals("1.5", where());
		// Continuing restores the tutorial step and the bag, including item 38 from the tutorial.
		assertEquals(5, GameView.gameview.jiaoXueState);
		assertTrue(inBag(38));
	}

	@Test
	public void settingsToggleMusicAndEffectsAndKeepThem() {
		menu();
		assertTrue(musicPlaying());
		tap(180, 380);
		SetingView set = (SetingView) top();
		// Button 0 of the settings view is the music switch; its normal bitmap is image 0 while
		// music plays and image 2 while it is off.
		Button music = ((Button[]) field(set, "button"))[0];
		Bitmap[] images = field(set, "buttonImg");
		// (400,185) toggles the music, and the off state is saved as music level 1.
		tap(400, 185);
		assertFalse(musicPlaying());
		assertSame(images[2], field(music, "bitmapNormal"));
		assertEquals(1, RecordManager.getLevel("music"));
		tap(400, 185);
		assertTrue(musicPlaying());
		assertSame(images[0], field(music, "bitmapNormal"));
		// Music is left off; (400,285) turns effects off and saves effect level 1, (540,125)
		// closes settings, and back closes them as well.
		tap(400, 185);
		tap(400, 285);
		assertEquals(1, SoundManager.getInstance().getPauseEffect());
		assertEquals(1, RecordManager.getLevel("effect"));
		tap(540, 125);
		assertTrue(top() instanceof MainMenuView);
		tap(180, 380);
		back();
		assertTrue(top() instanceof MainMenuView);

		// After the restart only the records remain, so the music stays off and effects stay
		// paused until they are switched on again.
		restart();
		assertFalse(musicPlaying());
		assertEquals(1, SoundManager.getInstance().getPauseEffect());
		tap(180, 380);
		tap(400, 185);
		assertTrue(musicPlaying());
	}

	@Test
	public void aboutScrollsFollowsADragAndClosesItself() {
		menu();
		tap(620, 380);
		AboutView about = (AboutView) top();
		frame();
		// A drag from y 300 to y 200 leaves moveY at -100, the difference between the two points
		// in design space.
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		touch(MotionEvent.ACTION_MOVE, 400, 200);
		touch(MotionEvent.ACTION_UP, 400, 200);
		assertEquals(-100, (int) (Integer) field(about, "moveY"));
		int fontY = field(about, "fontY");
		frame();
		assertTrue("the credits scroll up", (Integer) field(about, "fontY") < fontY);
		// The credits close on their own within 2000 frames, which is 80 s of game time.
		until(MainMenuView.class, 2000);
		tap(620, 380);
		back();
		assertTrue(top() instanceof MainMenuView);
	}

	@Test
	public void quitAsksAndYesShutsSoundDownAndExits() {
		menu();
		back();
		// Back on the menu opens the exit prompt of type 0; (617,311) declines it.
		assertEquals(0, (int) (Integer) field(top(), "type"));
		tap(617, 311);
		assertTrue(top() instanceof MainMenuView);
		back();
		// This security manager throws on exit, which turns the game's System.exit into an
		// exception the test can catch. It allows every other check so the run can go on, and the
		// previous manager is put back in finally.
		SecurityManager host = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			tap(236, 311);
			throw new AssertionError("yes did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(host);
		}
		// Exiting switches soundOn off on the sound manager.
		assertFalse(SoundManager.getInstance().soundOn);
	}

	@Test
	public void pauseResumesSavesForTheMenuAndQuits() {
		playTutorial();
		tap(740, 35);
		// (400,160) on the pause view returns to the game.
		tap(400, 160);
		assertTrue(top() instanceof GameView);
		tap(740, 35);
		// (400,320) opens the exit prompt of type 0; by then the level record holds scene 1, state
		// 5.
		tap(400, 320);
		assertEquals(0, (int) (Integer) field(top(), "type"));
		assertArrayEquals(new int[] { 1, 5 }, RecordManager.getIntData("level"));
		// Declining returns to the pause view, from which (400,240) reaches the menu, where the
		// banner shows again.
		tap(617, 311);
		assertTrue(top() instanceof PauseView);
		tap(400, 240);
		assertTrue(top() instanceof MainMenuView);
		assertTrue(DoomApartmentActivity.mAdview320x50.isShown());
	}

	@Test
	public void backInAGameAsksThenSavesForTheMenu() {
		playTutorial();
		back();
		// Back during play opens the prompt of type 1: no returns to the game, and yes saves and
		// goes to the menu.
		assertEquals(1, (int) (Integer) field(top(), "type"));
		tap(617, 311);
		assertTrue(top() instanceof GameView);
		back();
		tap(236, 311);
		assertTrue(top() instanceof MainMenuView);
		assertArrayEquals(new int[] { 1, 5 }, RecordManager.getIntData("level"));
	}

	@Test
	public void leavingTheAppPausesAGameAndDimsElsewhere() {
		menu();
		// Pausing the activity over the menu puts ReturnGameView on top after one frame and stops
		// the music; (400,100) on it returns to the menu and resumes the music.
		controller.pause();
		frame();
		assertTrue(top() instanceof ReturnGameView);
		assertFalse(musicPlaying());
		controller.resume();
		tap(400, 100);
		assertTrue(top() instanceof MainMenuView);
		assertTrue(musicPlaying());
		controller.pause();
		back();
		assertTrue(top() instanceof MainMenuView);

		// Inside a game, the same pause opens the pause view instead.
		GameCanvas.gameCanvas.setView(new LoadingView());
		until(GameView.class, 150);
		controller.pause();
		frame();
		assertTrue(top() instanceof PauseView);
		assertFalse(musicPlaying());
	}

	@Test
	public void soundLoadsEffectsPlaysThemAndSwitchesTracks() {
		menu();
		SoundManager sound = SoundManager.getInstance();
		// 14 effects are loaded into the pool; mb reads 0 on the menu, 2 for scene 1 and 1 for
		// scene 3, and music plays after the switch.
		assertEquals(14, ((java.util.Map<?, ?>) field(sound, "soundPoolMap")).size());
		assertEquals(0, SoundManager.mb);
		SoundPool pool = field(sound, "soundPool");
		tap(180, 380);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.button));
		// With effects off, closing settings plays no button sound.
		tap(400, 285);
		shadowOf(pool).clearPlayed();
		tap(540, 125);
		assertFalse("effects are off", shadowOf(pool).wasResourcePlayed(R.raw.button));
		GameCanvas.gameCanvas.setView(new GameView(1, 0));
		assertEquals(2, SoundManager.mb);
		GameCanvas.gameCanvas.setView(new GameView(3, 0));
		assertEquals(1, SoundManager.mb);
		assertTrue(musicPlaying());
	}

	@Test
	public void screenFitMapsTheDesignOntoAnySurface() {
		menu();
		// On a 1600x720 surface the fill scale is 2 by 1.5, so the screen point (800,570) is the
		// design point (400,380) and opens the intro.
		surface(1600, 720);
		assertEquals(2f, ImageManager.SCALE_WIDTH, 0);
		assertEquals(1.5f, ImageManager.SCALE_HEIGHT, 0);
		touchScreen(MotionEvent.ACTION_DOWN, 800, 570);
		touchScreen(MotionEvent.ACTION_UP, 800, 570);
		assertTrue(top() instanceof GameBackdropView);

		// Ratio scaling on 800x600 keeps a scale of 1 and centres the 480-high design: (600-480)/2
		// gives translateY 60, so design y 445 sits at screen y 505.
		ImageManager.SCALE_TYPE = ImageManager.SCALE_TYPE_RATIO;
		surface(800, 600);
		assertEquals(1f, ImageManager.SCALE_WIDTH, 0);
		assertEquals(60f, ImageManager.translateY, 0);
		assertEquals(-60f, ImageManager.rectF1.top, 0);
		assertEquals(540f, ImageManager.rectF2.bottom, 0);
		touchScreen(MotionEvent.ACTION_DOWN, 60, 445 + 60);
		assertTrue(top() instanceof LoadingView);
	}
}
