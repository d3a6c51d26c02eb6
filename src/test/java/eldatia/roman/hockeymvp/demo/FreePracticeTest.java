/*
 * Plays the FreePractice2 training activity under Robolectric through taps, key presses and
 * elapsed time. It checks the cover, the practice scene, the statistics counters and the in-game
 * menu. launch stores difficulty 2 before the activity is built, and the first test checks the
 * keeper texture and serve time that go with it. start waits out loading and taps the cover. seed
 * replaces the three random sources so shots land the same way each run, and shoot times a tap
 * from the puck's measured motion.
 */
package eldatia.roman.hockeymvp.demo;

import static eldatia.roman.hockeymvp.demo.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Training in FreePractice2, played through taps, keys and time. */
@RunWith(RobolectricTestRunner.class)
public class FreePracticeTest {
	private SharedPreferences preferences;
	private ActivityController<FreePractice2> controller;
	private FreePractice2 practice;

	@Before
	public void launch() {
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Committed before buildActivity, so the activity already sees difficulty 2 when it is
		// created.
		preferences.edit().putInt("gameDifficulty", 2).commit();
		controller = Robolectric.buildActivity(FreePractice2.class).setup();
		practice = controller.get();
	}

	/** Cover, loading, "Tap to Start", the practice; serves, shots, goals and saves counted; statistics over the frozen practice. */
	@Test
	public void coverThenPracticeCountsServesAndShotsShownInStatistics() {
		Scene cover = scene(practice);
		assertSame(field(practice, "coverScene"), cover);
		// The training hint picture is placed on the cover scene itself.
		assertSame(cover, ((Sprite) field(field(practice, "hintPic"), "hintForPractice")).getParent());
		Sprite loading = (Sprite) field(practice, "loadingBar");
		assertTrue(loading.isVisible());
		assertNull(text(cover, "Tap to Start"));
		for (int keyCode : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER}) {
			assertTrue("keys while loading are taken and do nothing", key(practice, keyCode));
		}
		// A pause and resume during loading must not leave the cover.
		controller.pause().resume();
		assertSame(cover, scene(practice));

		idle(1100);
		assertFalse(loading.isVisible());
		assertNotNull(text(cover, "Tap to Start"));
		// A tap near the corner starts practice too, not only the centre tap that start() uses.
		tap(practice, 40, 60);
		Scene ice = scene(practice);
		assertSame(field(practice, "freePracticeScene"), ice);
		assertFalse("team 2 wears no leg stripes", ((Forward) field(practice, "forward")).upLegStr.hasParent());
		assertEquals("gfx/Kpr1swe.png", field(field(practice, "keeper"), "teamRes1"));
		// A serve time of 1.4 goes with the difficulty 2 stored in launch.
		assertEquals("hard serve", 1.4f, ((Puck) field(practice, "puck")).time, 0);

		// A swing before the first serve hits nothing and makes the forward draw its next shot from the seed.
		seed(1);
		tap(practice, 360, 300);
		// 2500 ms after the tap no serve has come, so the swing counted nothing; the first attempt
		// is counted by 2600 ms.
		idle(2500);
		assertEquals("no serve yet, the swing hit nothing", "0 0 0 0 0", counts());
		idle(100);
		assertEquals("1 0 0 0 0", counts());
		// Each shot aims the stick at x 196. With the seed fixed, the results are save, save, a
		// serve out of reach followed by a wide shot, then a goal. The columns are attempts,
		// shots, on goal, goals and saves.
		assertTrue(shoot(196));
		assertEquals("save", "1 1 1 0 1", counts());
		assertTrue(shoot(196));
		assertEquals("save", "2 2 2 0 2", counts());
		assertTrue(shoot(196));
		assertEquals("one serve out of reach, then wide", "4 3 2 0 2", counts());
		assertTrue(shoot(196));
		assertEquals("goal", "5 4 3 1 2", counts());

		// The top-right tap opens the menu as a child scene over the ice; while it is open, 3000
		// ms pass without a serve.
		tap(practice, 670, 50);
		Scene menu = (Scene) field(practice, "conextMenuScene");
		assertSame(menu, ice.getChildScene());
		idle(3000);
		assertEquals("frozen", "5 4 3 1 2", counts());
		tap(practice, 360, 290);
		// 2 saves of 3 shots on goal: the save % is truncated, not rounded.
		assertEquals("GAME STATISTICS|Attempts: 5|Shots: 4|Shots On Goal: 3|Goals: 1|Saves: 2|Saves: 66.66 %", String.join("|", texts(menu)));
		// The first Back only clears the statistics text; the menu stays open until the second.
		tap(practice, 70, 420);
		assertEquals("", String.join("|", texts(menu)));
		assertSame(menu, ice.getChildScene());
		tap(practice, 70, 420);
		assertFalse(ice.hasChildScene());
		// The next serve comes within 2600 ms of the menu closing, making attempt 6.
		idle(2600);
		assertEquals(6, stats().attempts);
	}

	/** Menu key and pausing open the menu; Sound, Vibration and Hint flip and commit; Exit leaves. */
	@Test
	public void menuKeyAndPauseOpenMenuWhoseTogglesCommitThenExitLeaves() {
		Scene ice = start();
		Scene menu = (Scene) field(practice, "conextMenuScene");
		key(practice, KeyEvent.KEYCODE_MENU);
		assertSame(menu, ice.getChildScene());
		tap(practice, 360, 90);
		tap(practice, 360, 190);
		tap(practice, 360, 390);
		// Taps at y 90, 190 and 390 flip sound, vibration and hint, each committed at once. In
		// this menu tile 1 shows off, and hint off also hides the hint band.
		assertEquals("false false false", options());
		assertEquals("1 1 1", tiles());
		assertFalse(((Entity) field(field(practice, "hint"), "newHint")).isVisible());
		// Sound flips back on without touching the other two.
		tap(practice, 360, 90);
		assertEquals("true false false", options());
		assertEquals("0 1 1", tiles());

		// Menu again closes the menu, and the first serve arrives within 2600 ms.
		key(practice, KeyEvent.KEYCODE_MENU);
		assertFalse(ice.hasChildScene());
		idle(2600);
		assertEquals(1, stats().attempts);
		// Pausing reopens the menu and removes the tilt listener. Resume registers it again but
		// leaves the menu up, so no serve comes in the next 3000 ms.
		controller.pause();
		assertSame(menu, ice.getChildScene());
		assertFalse("no tilt while paused", shadowOf(sensors()).hasListener(practice));
		controller.resume();
		assertTrue(shadowOf(sensors()).hasListener(practice));
		idle(3000);
		assertEquals("frozen", 1, stats().attempts);
		// Exit sits at 650,410 in the menu and finishes the activity.
		tap(practice, 650, 410);
		assertTrue(practice.isFinishing());
	}

	/** Back during practice opens the menu, then closes the statistics, then leaves. */
	@Test
	public void backKeyOpensMenuThenClosesStatisticsThenLeaves() {
		Scene ice = start();
		Scene menu = (Scene) field(practice, "conextMenuScene");
		// Back with no child scene opens the menu rather than leaving.
		key(practice, KeyEvent.KEYCODE_BACK);
		assertSame(menu, ice.getChildScene());
		tap(practice, 360, 290);
		assertEquals("GAME STATISTICS|Attempts: 0|Shots: 0|Shots On Goal: 0|Goals: 0|Saves: 0|Saves: 100.0 %", String.join("|", texts(menu)));
		// With the statistics panel up, the Sound tap at 360,90 changes nothing.
		tap(practice, 360, 90);
		assertEquals("items sleep under the panel", "true true true", options());

		key(practice, KeyEvent.KEYCODE_BACK);
		assertEquals("", String.join("|", texts(menu)));
		assertSame(menu, ice.getChildScene());
		assertFalse(practice.isFinishing());
		// Back with only the menu open finishes the activity.
		key(practice, KeyEvent.KEYCODE_BACK);
		assertTrue(practice.isFinishing());
	}

	/**
	 * Waits past loading, taps the cover centre and returns the practice scene that is then
	 * current.
	 */
	private Scene start() {
		idle(1100);
		tap(practice, 360, 240);
		return scene(practice);
	}

	/** Seeds the serve, the keeper's dive and the forward's shot height; a swing then draws the next height from the seed. */
	private void seed(long seed) {
		set(field(practice, "puck"), "random", new Random(seed));
		set(field(practice, "keeper"), "r", new Random(seed));
		set(field(practice, "forward"), "r", new Random(seed));
	}

	/**
	 * Waits for the served puck and taps so that it meets the stick at x = aim (a hit counts two
	 * frames after the tap), then lets the shot finish.
	 */
	private boolean shoot(float aim) {
		Puck puck = (Puck) field(practice, "puck");
		float x = puck.pckSpr.getX(), y = puck.pckSpr.getY();
		// Gives up after 400 frames of 16 ms, about 6.4 s, and returns false so that the caller's
		// assertTrue fails.
		for (int frame = 0; frame < 400; frame++) {
			idle(16);
			// Per-frame velocity from the last two positions.
			float vx = puck.pckSpr.getX() - x, vy = puck.pckSpr.getY() - y;
			x = puck.pckSpr.getX();
			y = puck.pckSpr.getY();
			// Predicts the contact point two frames ahead, shifted by 22 and 15 from the sprite
			// position. For example, x 180 moving left at -8 gives 180 + 22 - 16 = 186.
			float hitX = x + 22 + 2 * vx, hitY = y + 15 + 2 * vy;
			// Taps only on a served puck that moved less than 20 px in the frame, inside the 352
			// to 418 band. The hit point must also lie in the 12 px window just before aim in the
			// direction of travel; 186 lies in (184, 196], so that example fires.
			if (puck.puckOnServ && Math.abs(vx) < 20 && hitY > 352 && hitY < 418
					&& (vx > 0 ? hitX >= aim && hitX < aim + 12 : hitX <= aim && hitX > aim - 12)) {
				tap(practice, 360, 300);
				// 700 ms lets the shot end as a goal, save or miss before the counts are read.
				idle(700);
				return true;
			}
		}
		return false;
	}

	private SensorManager sensors() {
		return (SensorManager) practice.getSystemService(Context.SENSOR_SERVICE);
	}

	private GameStatistics stats() {
		return (GameStatistics) field(practice, "stats");
	}

	/** Attempts, shots, shots on goal, goals, saves. */
	private String counts() {
		GameStatistics s = stats();
		return s.attempts + " " + s.shots + " " + s.shotsOnGoal + " " + s.goals + " " + s.keeperSaves;
	}

	private String options() {
		// Each read falls back to true, so a missing key shows as on.
		return preferences.getBoolean("sound", true) + " " + preferences.getBoolean("vibr", true) + " " + preferences.getBoolean("hint", true);
	}

	private String tiles() {
		return tile("cmSoundSpr") + " " + tile("cmVibroSpr") + " " + tile("cmHintSpr");
	}

	private int tile(String item) {
		return ((AnimatedSprite) field(practice, item)).getCurrentTileIndex();
	}
}
