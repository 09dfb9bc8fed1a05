package com.misatix.doom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.util.RecordManager;
import com.view.GameBackdropView;
import com.view.GameView;
import com.view.MainMenuView;
import com.view.PropsShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8, J10 to J13, J17: a new game played tap by tap to the ending. */
@RunWith(RobolectricTestRunner.class)
public class PlaythroughTest extends Host {
	/**
	 * Tn,m tap; Pi@x,y pick up item i lying at x,y and close the picture; B open or close the box;
	 * Sk select strip slot k; U use; A0..A3 arrows; W wait 2.4 s; @s.t now in scene s, state t;
	 * #i item i in the bag; xN repeat the previous tap N-1 more times.
	 */
	static final String[] WALK = {
			// tutorial
			"P38@374,398 B U B",
			// scene 1
			"P0@496,110 T158,399 @1.5 P1@184,342 A0 T526,169 @1.1 B S1 U P3@324,206 A1 T303,225 @1.2 B S2 U W @2.0",
			// scene 2, back to scene 1 for the map, then the keypad 121223
			"P4@400,150 P5@281,322 P6@236,195 P7@520,360 P42@660,75 T734,365 @2.8 P8@330,155 A0",
			"T160,315 @2.2 B S4 U B S3 U A0 T460,430 @1.0 T645,448 @1.4 B S2 U P2@324,217 A0 T303,225 @2.0",
			"T374,234 @2.1 T405,303 @2.5 T472,213 T425,177 T472,213 T425,177 T425,177 T368,168 W @3.0",
			// scene 3: lighter, switch, stone, screwdriver, card, keypad 85213
			"B S2 U T227,225 P9@552,337 T638,307 @3.1 T109,217 @3.3 B S1 U T512,230 @3.4 B S4 U A1 @3.3 A1 @3.1",
			"T490,245 @3.2 B S2 U T398,315 T398,267 T398,220 T349,220 T446,220 T446,362 W @4.0",
			// scene 4: printer, photo, fingerprint, wiring, 2351, plasticine trip, 34752
			"P29@516,345 T447,288 @4.14 P20@222,345 A1 @4.0 T189,345 @4.12 T428,92 T480,325 P19@369,217 A1 @4.0",
			"A3 @4.1 T541,230 @4.16 T342,433 T376,150 A0 @4.1 T318,200 @4.17 B S4 U B S4 U W P30@539,297 A1 @4.1",
			"T410,393 @4.15 T445,236 B S0 U W T502,132 #40 A0 @4.1 A2 @4.0 T128,174 @4.21 T393,191 B S5 U A1 @4.0",
			"T282,266 @4.13 T600,104 @4.11 T534,404 T241,258 T601,404 T398,258 T467,404 T482,258 T400,404 T558,258 A0 @4.13 A1 @4.0",
			"T546,271 @4.10 T363,155 @4.8 T305,193 T411,193 T305,265 T204,193 T411,403 A0 @4.10 A1 @4.0",
			"A3 @4.1 A3 @4.2 T246,242 @3.0 T639,456 @3.6 B S3 U P37@605,199 A0 @3.0 T638,307 @3.1 T494,300 @4.0",
			"T128,174 @4.21 T393,290 B S3 U A1 @4.0 A3 @4.1 T85,104 @4.22 T402,240 T262,294 T262,350 T333,294 T333,240 T402,405 W @5.0",
			// scene 5: gunpowder, bullet, loaded gun, yellow ball, lights, 62526
			"T422,245 @5.7 P10@52,229 P11@56,340 A1 @5.0 T243,431 @5.2 P14@334,250 A0 @5.0 T303,237 @5.6 P12@510,202 A1 @5.0",
			"T552,315 @5.4 T573,247 P13@327,250 A0 @5.0 T303,237 @5.6 B S6 U B S6 U B S5 U P15@148,229",
			"B S5 S4 #16 S4 S3 #17 B A1 @5.0 T194,41 @5.1 B S3 U P18@275,220 A1 @5.0 P32@606,275 P41@272,271",
			"T658,176 @5.5 T533,401 A1 @5.0 T779,180 @5.3 T401,291 T331,239 T331,291 T331,239 T401,291 T401,403 W @6.0",
			// scene 6: torch, tools, QR photo, blue ball, red ball, safe 243976, thermostat
			"T432,350 @6.2 P22@233,364 A1 @6.0 T243,316 @6.8 P25@315,194 B S5 S6 #33 B A1 @6.0",
			"T460,185 @6.5 P23@651,116 P24@257,139 A1 @6.0 T561,292 @6.6 B S6 U P26@552,130 A1 @6.0",
			"T52,285 @6.9 B S7 U B S0 U W T502,132 #39 A1 @6.0 T716,189 @6.12 B S6 U P28@331,193 A1 @6.0",
			"T117,174 @6.4 T626,361 A1 @6.0 T391,458 @6.14 B S5 U P34@285,342 A0 @6.0",
			"T192,412 @6.10 T438,216 @6.11 T449,145 T560,145 T505,145 T561,202 T449,202 T389,202 @6.10 P27@359,406 A0 @6.0",
			"T299,205 @6.13 T200,395 x10 P31@604,293 A1 @6.0 T432,422 @5.0 T400,430 @4.1",
			// scene 4: scale, balls, valves, map box, elevator
			"T650,223 @4.18 B S6 U P35@609,251 B S5 U P36@609,251 A1 @4.1",
			"A2 @4.0 A2 @4.3 T339,247 @4.20 B S3 U B S7 U B S6 U T400,100 A1 @4.3",
			"T77,77 @4.19 T330,213 T481,213 x3 T238,375 x3 T402,375 x2 T567,375 x2 A1 @4.3 P43@321,289",
			"A2 @4.2 T466,184 @4.6 B S4 U T408,237 @4.7 B S2 U B S1 U B S3 U B S1 U B S1 U T387,241 @4.23 T372,422",
	};

	private float[] last = new float[2];

	private void step(String s) {
		char c = s.charAt(0);
		String a = s.substring(1);
		switch (c) {
		case 'T':
			String[] xy = a.split(",");
			tap(last[0] = Float.parseFloat(xy[0]), last[1] = Float.parseFloat(xy[1]));
			break;
		case 'x':
			for (int i = 1; i < Integer.parseInt(a); i++) {
				tap(last[0], last[1]);
			}
			break;
		case 'P':
			int id = Integer.parseInt(a.substring(0, a.indexOf('@')));
			String[] p = a.substring(a.indexOf('@') + 1).split(",");
			tap(Float.parseFloat(p[0]) + 2, Float.parseFloat(p[1]) + 2);
			assertTrue("picking up " + id, top() instanceof PropsShowView);
			tap(502, 132);
			assertTrue("in the bag: " + id, inBag(id));
			break;
		case 'B':
			tap(12, 404);
			break;
		case 'S':
			tap(107 + 86 * Integer.parseInt(a), 397);
			break;
		case 'U':
			tap(202, 252);
			break;
		case 'A':
			int t = Integer.parseInt(a);
			tap(new int[] { 372, 372, 12, 732 }[t], new int[] { 12, 422, 212, 212 }[t]);
			break;
		case 'W':
			frames(60);
			break;
		case '@':
			assertEquals(s, a, where());
			break;
		case '#':
			assertTrue("in the bag: " + a, inBag(Integer.parseInt(a)));
			break;
		default:
			throw new IllegalArgumentException(s);
		}
	}

	@Test
	public void newGameToTheEnding() {
		menu();
		tap(400, 352);
		assertTrue(top() instanceof GameBackdropView);
		tap(12, 468);
		until(GameView.class, 200);
		assertEquals(0, GameView.gameview.jiaoXueState);
		for (String line : WALK) {
			for (String s : line.split(" ")) {
				step(s);
			}
			if (line.startsWith("P38")) {
				assertEquals(5, RecordManager.getLevel("jiaoxue"));
			}
		}
		int[] ditu = GameView.gameview.ditu;
		assertEquals("[1, 1, 1, 1, 1]", java.util.Arrays.toString(ditu));
		until(MainMenuView.class, 1000);
		assertEquals(5, RecordManager.getLevel("guoguan"));
		// J4: after the ending, continue opens the ending again
		tap(400, 260);
		until(GameView.class, 200);
		assertEquals("4.5", where());
	}
}
