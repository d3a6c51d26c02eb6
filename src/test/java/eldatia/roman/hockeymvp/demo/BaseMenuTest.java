/*
 * Drives the BaseMenu activity under Robolectric the way a player would, through taps at camera
 * positions, key presses and elapsed time. It then checks the scene shown, the highlighted item,
 * the stored preferences and the activities started. Each test gets a fresh activity from launch,
 * and most tests first call toMenu, which waits out the loading cover, taps it and waits for the
 * blink so that the main menu scene is current. Activity state is read by member name through the
 * Play helpers, so renaming a member there breaks these tests. Selection is read from icon
 * visibility and tile indexes, and process exits are caught by exitStatus.
 */
package eldatia.roman.hockeymvp.demo;

import static eldatia.roman.hockeymvp.demo.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.security.Permission;
import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMenuTest {
	/** Camera positions the code gives: slot centres on the icon row, logo, leaderboard, empty menu, the sub-screens' Back, arrow and Play. */
	private static final float SLOT_Y = 380, EXHIBITION = 72, CHAMP = 216, TRAINING = 360, OPTIONS = 504, EXIT = 648;
	private static final float[] LOGO = {100, 60}, LEADERS = {620, 60}, EMPTY = {360, 150};
	/**
	 * BACK is the same spot on the Exhibition, Championship, Options and About screens. ARROW
	 * steps the player's team on both team screens. PLAY is also the Championship's Get Full
	 * Version button, so two taps there first show the offer and then open the store.
	 */
	private static final float[] BACK = {70, 420}, ARROW = {310, 260}, ARROW_OPPONENT = {670, 260}, PLAY = {650, 410};

	/**
	 * Kept so that tests can drive the lifecycle (pause, stop, restart, resume) of the same
	 * activity that menu refers to.
	 */
	private ActivityController<BaseMenu> controller;
	private BaseMenu menu;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the cover scene is already showing when a test
		// body begins; timed steps are then advanced with idle.
		controller = Robolectric.buildActivity(BaseMenu.class).setup();
		menu = controller.get();
	}

	/** Cover with loading circle, tap-to-start cover a second later, blink, main menu. */
	@Test
	public void startShowsCoverThenTapToStartThenMainMenu() {
		Scene cover = scene(menu);
		assertSame(field(menu, "coverScene"), cover);
		assertTrue(((Sprite) field(menu, "loadingBar")).isVisible());
		// While the loading bar is up, each of these keys returns true, marking the event as
		// handled, and the cover stays in place.
		for (int keyCode : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER}) {
			assertTrue("keys while loading are taken and do nothing", key(menu, keyCode));
		}
		assertSame(cover, scene(menu));

		// 1100 ms is just past the one-second loading step; only after it is the loading bar
		// hidden and the tap-to-start sprite attached.
		idle(1100);
		assertFalse(((Sprite) field(menu, "loadingBar")).isVisible());
		assertSame("the custom font has its own atlas", field(menu, "mCustomFontTexture"), ((Font) field(menu, "mCustomFont")).getTexture());
		AnimatedSprite tapToStart = (AnimatedSprite) field(menu, "coverTapToStartAnimatedSprite");
		assertTrue(tapToStart.hasParent());

		// The tap only starts the blink animation; the main menu replaces the cover after the
		// blink, which the 2500 ms wait covers.
		tap(menu, 360, 240);
		assertTrue(tapToStart.isAnimationRunning());
		assertSame(cover, scene(menu));
		idle(2500);
		assertSame(field(menu, "mainMenuScene"), scene(menu));
	}

	/** First tap highlights a slot with its label, second opens it; empty menu clears; logo and leaderboard icons. */
	@Test
	public void menuTapsHighlightThenOpenEachItem() {
		// Stored before toMenu so that the leaderboard launch at the end can be checked: the
		// difficulty of 2 comes back as the mode extra.
		prefs().edit().putInt("gameDifficulty", 2).commit();
		toMenu();
		tap(menu, EXHIBITION, SLOT_Y);
		assertSelected("Exhibition");
		assertTrue(((Entity) field(menu, "infoRect0")).isVisible());
		// A tap away from every item clears the highlight and empties the info text.
		tap(menu, EMPTY[0], EMPTY[1]);
		assertSelected("");

		// Nothing is selected after the clear, so two taps are needed: one to highlight and one to
		// open.
		twice(EXHIBITION, SLOT_Y);
		assertScene("exhibitionScene");
		tap(menu, BACK[0], BACK[1]);
		// Back from a sub-screen returns with nothing selected, so a single tap here only
		// highlights.
		tap(menu, CHAMP, SLOT_Y);
		assertSelected("World Championship");
		tap(menu, CHAMP, SLOT_Y);
		assertScene("champScene");
		tap(menu, BACK[0], BACK[1]);
		tap(menu, TRAINING, SLOT_Y);
		assertSelected("Training");
		tap(menu, TRAINING, SLOT_Y);
		// Training starts an activity rather than a scene, so the main menu stays current and no
		// Back is needed before the next tap.
		assertStarted(FreePractice2.class);
		tap(menu, OPTIONS, SLOT_Y);
		assertSelected("Options");
		tap(menu, OPTIONS, SLOT_Y);
		assertScene("optionsScene");
		tap(menu, BACK[0], BACK[1]);

		tap(menu, LOGO[0], LOGO[1]);
		assertSelected("About Hockey MVP");
		tap(menu, LOGO[0], LOGO[1]);
		assertScene("infoScene");
		tap(menu, BACK[0], BACK[1]);
		assertScene("mainMenuScene");
		tap(menu, LEADERS[0], LEADERS[1]);
		assertSelected("Hockey MVP League Leaders");
		tap(menu, LEADERS[0], LEADERS[1]);
		// The mode extra equals the stored difficulty of 2; -1 would mean the extra is absent.
		assertEquals(2, assertStarted(LeaderboardsScreenActivity.class).getIntExtra("mode", -1));
	}

	/** Arrows step each side's flag, name, stars and dots together, wrapping; Play stores both teams and starts Exhibition; Back. */
	@Test
	public void exhibitionSetupCyclesTeamsStoresThemAndPlays() {
		toMenu();
		twice(EXHIBITION, SLOT_Y);
		// With no stored teams, the player side opens on team 5 and the opponent side on team 2.
		// The flag, star and dot tile indexes all equal the team index.
		assertEquals("5 Russia 5 5", team("teamFlagsASpr", "teamNamePlayer", "teamRateSpr", "dotsSpr"));
		assertEquals("2 Finland 2 2", team("teamFlagsAOpSpr", "teamNameOpponent", "teamRateOpSpr", "dotsOpSpr"));
		// The player arrow counts up and wraps after 7 to 0, so the ring holds eight teams: 5, 6,
		// 7, then 0.
		String[] next = {"6 Sweden 6 6", "7 United States 7 7", "0 Canada 0 0"};
		for (String expected : next) {
			tap(menu, ARROW[0], ARROW[1]);
			assertEquals(expected, team("teamFlagsASpr", "teamNamePlayer", "teamRateSpr", "dotsSpr"));
		}
		tap(menu, ARROW_OPPONENT[0], ARROW_OPPONENT[1]);
		assertEquals("3 Germany 3 3", team("teamFlagsAOpSpr", "teamNameOpponent", "teamRateOpSpr", "dotsOpSpr"));

		// Play writes the indexes on screen, 0 for the player and 3 for the opponent, before
		// starting the match activity.
		tap(menu, PLAY[0], PLAY[1]);
		assertEquals(0, prefs().getInt("playerExhibition", -1));
		assertEquals(3, prefs().getInt("opponentExhibition", -1));
		assertStarted(Exhibition.class);
		// The Exhibition setup scene is still current after the start, and Back from it lands on
		// the menu with nothing selected.
		tap(menu, BACK[0], BACK[1]);
		assertScene("mainMenuScene");
		assertSelected("");
	}

	/** Arrow steps the team; Play shows "Get Full Version", Play again opens the store page; Back. */
	@Test
	public void championshipShowsGetFullVersionThenOpensStorePage() {
		toMenu();
		twice(CHAMP, SLOT_Y);
		// The championship screen starts at team 0 on its own sprites, apart from the exhibition
		// ones.
		assertEquals("0 Canada 0 0", team("teamFlagsChamp", "teamNameChamp", "teamRatesChamp", "dotsChamp"));
		tap(menu, ARROW[0], ARROW[1]);
		assertEquals("1 Czech Republic 1 1", team("teamFlagsChamp", "teamNameChamp", "teamRatesChamp", "dotsChamp"));

		assertNull(text(scene(menu), "Get Full"));
		// The first Play only adds the Get Full Version text; no activity starts until the second
		// tap.
		tap(menu, PLAY[0], PLAY[1]);
		assertNotNull(text(scene(menu), "Get Full"));
		assertNull(shadowOf(menu).getNextStartedActivity());
		tap(menu, PLAY[0], PLAY[1]);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent is a VIEW of the activity's url field, so the page opened is that
		// field's value.
		assertEquals(field(menu, "url"), store.getDataString());

		tap(menu, BACK[0], BACK[1]);
		assertScene("mainMenuScene");
		// Leaving removes the offer text, so on a later visit the first Play again only shows it.
		assertNull(text((Scene) field(menu, "champScene"), "Get Full"));
	}

	/** Each toggle and cycle is committed and shown again on return; sound off mutes the music. */
	@Test
	public void optionsCommitEachChangeAndShowThemOnReturn() {
		toMenu();
		twice(OPTIONS, SLOT_Y);
		// Turning sound off sets the music volume to 0 at once, not just the stored flag.
		tap(menu, 100, 100);
		assertFalse(prefs().getBoolean("sound", true));
		assertEquals(0f, ost().getVolume(), 0f);
		tap(menu, 400, 60);
		assertFalse(prefs().getBoolean("vibr", true));
		tap(menu, 400, 160);
		assertFalse(prefs().getBoolean("hint", true));
		// Difficulty cycles 0, 1, 2 from its default of 0, so four taps give 1, 2, 0, 1. Speed
		// does the same from its default of 1, giving 2, 0, 1, 2.
		for (int difficulty : new int[] {1, 2, 0, 1}) {
			tap(menu, 400, 260);
			assertEquals(difficulty, prefs().getInt("gameDifficulty", -1));
		}
		for (int speed : new int[] {2, 0, 1, 2}) {
			tap(menu, 400, 360);
			assertEquals(speed, prefs().getInt("gameSpeed", -1));
		}

		tap(menu, BACK[0], BACK[1]);
		assertScene("mainMenuScene");
		twice(OPTIONS, SLOT_Y);
		// The tiles read sound, vibration, hint, difficulty and speed. On this screen tile 0 is
		// off, so the three toggles show 0 and the two cycles show their last values, 1 and 2.
		assertEquals("0 0 0 1 2", optionTiles());
		// The muted volume survives leaving and reopening Options.
		assertEquals(0f, ost().getVolume(), 0f);
	}

	/** With the sounds failed to load, the sound toggle still works. */
	@Test
	public void soundToggleWorksWhenTheSoundsFailedToLoad() {
		// The sound manager is built on a context whose assets are the system ones, where the
		// game's sound files are absent. The test passes if toggling and the click sound then
		// throw nothing.
		SoundMng sounds = new SoundMng(engine(menu), new ContextWrapper(menu) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		});
		sounds.setSoundOnOff(false);
		sounds.setSoundOnOff(true);
		sounds.onClickSound();
	}

	/** Menu selects Options, centre opens it, Back leaves it, Back on the menu selects Exit and Back again exits. */
	@Test
	public void keysSelectOpenLeaveAndExit() {
		toMenu();
		// Menu jumps straight to the Options item, and centre then opens whatever is selected.
		key(menu, KeyEvent.KEYCODE_MENU);
		assertSelected("Options");
		key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
		assertScene("optionsScene");
		key(menu, KeyEvent.KEYCODE_BACK);
		assertScene("mainMenuScene");
		assertSelected("");
		// Back on the main menu with nothing selected only selects Exit; a second Back, with Exit
		// selected, calls System.exit(0).
		key(menu, KeyEvent.KEYCODE_BACK);
		assertSelected("Exit");
		assertEquals(0, exitStatus(() -> key(menu, KeyEvent.KEYCODE_BACK)));
	}

	/** The Exit slot ends Scoreloop and exits the process with status 0. */
	@Test
	public void exitEndsScoreloopAndExitsWithZero() {
		toMenu();
		tap(menu, EXIT, SLOT_Y);
		assertSelected("Exit");
		// Before the exit, get returns the manager; afterwards it throws IllegalStateException.
		// This shows the exit path ended Scoreloop before System.exit was refused.
		assertNotNull(ScoreloopManagerSingleton.get());
		assertEquals(0, exitStatus(() -> tap(menu, EXIT, SLOT_Y)));
		assertThrows(IllegalStateException.class, ScoreloopManagerSingleton::get);
	}

	/** Back from a match the menu shows with nothing selected; the music pauses and resumes with the activity. */
	@Test
	public void returningFromMatchLandsOnMenuAndMusicFollowsActivity() {
		toMenu();
		assertTrue(ost().isPlaying());
		twice(EXHIBITION, SLOT_Y);
		tap(menu, PLAY[0], PLAY[1]);
		assertStarted(Exhibition.class);

		// Pausing and stopping pauses the music. Restart and resume play it again and reset the
		// menu to the main scene with nothing selected, even though the Exhibition setup screen
		// was showing.
		controller.pause().stop();
		assertFalse(ost().isPlaying());
		controller.restart().resume();
		assertScene("mainMenuScene");
		assertSelected("");
		assertTrue(ost().isPlaying());
	}

	/** D-pad right and left walk the whole ring of seven items, each starting at Exhibition when nothing is selected. */
	@Test
	public void dpadLeftAndRightWalkTheRing() {
		toMenu();
		// From no selection, right goes to Exhibition first, then the other slots, the logo and
		// the leaderboard, and wraps to Exhibition after seven steps.
		String[] right = {"Exhibition", "World Championship", "Training", "Options", "Exit", "About Hockey MVP", "Hockey MVP League Leaders", "Exhibition"};
		for (String expected : right) {
			key(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertSelected(expected);
		}
		tap(menu, EMPTY[0], EMPTY[1]);
		// Left from no selection also lands on Exhibition first, then walks the ring backwards.
		String[] left = {"Exhibition", "Hockey MVP League Leaders", "About Hockey MVP", "Exit", "Options", "Training", "World Championship", "Exhibition"};
		for (String expected : left) {
			key(menu, KeyEvent.KEYCODE_DPAD_LEFT);
			assertSelected(expected);
		}
	}

	/** Centre opens whatever is selected (nothing when nothing is), and Back leaves each sub-screen with nothing selected. */
	@Test
	public void centreOpensEachSelectionAndBackLeavesEachScreen() {
		toMenu();
		// With nothing selected, centre neither changes the scene nor starts an activity.
		key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
		assertScene("mainMenuScene");
		assertNull(shadowOf(menu).getNextStartedActivity());

		// These three items open scenes. Training, the leaderboard and Exit launch an activity or
		// exit, so they are checked after the loop.
		float[][] items = {{EXHIBITION, SLOT_Y}, {CHAMP, SLOT_Y}, LOGO};
		String[] screens = {"exhibitionScene", "champScene", "infoScene"};
		for (int i = 0; i < items.length; i++) {
			tap(menu, items[i][0], items[i][1]);
			key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
			assertScene(screens[i]);
			key(menu, KeyEvent.KEYCODE_BACK);
			assertScene("mainMenuScene");
			assertSelected("");
		}
		tap(menu, TRAINING, SLOT_Y);
		key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
		assertStarted(FreePractice2.class);
		tap(menu, LEADERS[0], LEADERS[1]);
		key(menu, KeyEvent.KEYCODE_DPAD_CENTER);
		assertStarted(LeaderboardsScreenActivity.class);
		tap(menu, EXIT, SLOT_Y);
		// Centre on a selected Exit exits with status 0, the same as a second tap or Back.
		assertEquals(0, exitStatus(() -> key(menu, KeyEvent.KEYCODE_DPAD_CENTER)));
	}

	/** With nothing stored the defaults show and are saved; a stored difficulty or speed outside 0..2 shows and saves as 2. */
	@Test
	public void optionsDefaultsAndOutOfRangeValuesClampToTwo() {
		toMenu();
		twice(OPTIONS, SLOT_Y);
		// Opening Options with nothing stored shows sound, vibration and hint on (tile 1),
		// difficulty 0 and speed 1. It also writes those defaults, as the reads with fallbacks of
		// -1 and false show.
		assertEquals("1 1 1 0 1", optionTiles());
		assertEquals(1f, ost().getVolume(), 0f);
		assertTrue(prefs().getBoolean("hint", false));
		assertEquals(0, prefs().getInt("gameDifficulty", -1));
		assertEquals(1, prefs().getInt("gameSpeed", -1));

		// Written while Options is open; the values show only when Options reopens. 7 and -3 both
		// lie outside 0..2, and both come back as 2, both on screen and in storage.
		prefs().edit().putInt("gameDifficulty", 7).putInt("gameSpeed", -3).commit();
		tap(menu, BACK[0], BACK[1]);
		twice(OPTIONS, SLOT_Y);
		assertEquals("1 1 1 2 2", optionTiles());
		assertEquals(2, prefs().getInt("gameDifficulty", -1));
		assertEquals(2, prefs().getInt("gameSpeed", -1));
	}

	/**
	 * Same timing as the first test: past loading, tap the cover, wait for the blink.
	 */
	private void toMenu() {
		idle(1100);
		tap(menu, 360, 240);
		idle(2500);
		assertScene("mainMenuScene");
	}

	/**
	 * Highlights and then opens an item, for items reached with nothing selected.
	 */
	private void twice(float x, float y) {
		tap(menu, x, y);
		tap(menu, x, y);
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(menu);
	}

	private Music ost() {
		return (Music) field(field(menu, "soundM"), "ost");
	}

	private int tile(String sprite) {
		return ((AnimatedSprite) field(menu, sprite)).getCurrentTileIndex();
	}

	private void assertScene(String name) {
		// The field name doubles as the failure message. Identity is compared, so the scene must
		// be the very object held in that field.
		assertSame(name, field(menu, name), scene(menu));
	}

	private Intent assertStarted(Class<?> activity) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each launch can
		// be asserted only once and in start order.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Every highlighted item (highlight icon shown, or logo/leaderboard on tile 0) must be this one and the info bar must name it. */
	private void assertSelected(String label) {
		// The five icon-row slots in order; their highlight sprites are MenuIcon11 through
		// MenuIcon51.
		String[] slots = {"Exhibition", "World Championship", "Training", "Options", "Exit"};
		ArrayList<String> selected = new ArrayList<String>();
		for (int i = 0; i < slots.length; i++) {
			if (((Sprite) field(menu, "MenuIcon" + (i + 1) + "1")).isVisible()) {
				selected.add(slots[i]);
			}
		}
		// The logo and leaderboard icons have no separate highlight sprite; tile 0 marks them
		// selected.
		if (tile("MenuIconLogo") == 0) {
			selected.add("About Hockey MVP");
		}
		if (tile("MenuIconLeaderboards") == 0) {
			selected.add("Hockey MVP League Leaders");
		}
		// Joining with commas makes two highlighted items fail as "A,B". An empty label requires
		// that nothing is highlighted and that the info text is empty.
		assertEquals(label, String.join(",", selected));
		assertEquals(label, ((Text) field(menu, "infoText")).getText());
	}

	private String team(String flag, String name, String stars, String dots) {
		// Gives strings such as "5 Russia 5 5": flag tile, shown name, star tile, dot tile.
		return tile(flag) + " " + ((Text) field(menu, name)).getText() + " " + tile(stars) + " " + tile(dots);
	}

	private String optionTiles() {
		return tile("soundOptionsSprite") + " " + tile("vibrOptionsSprite") + " " + tile("hintOptionsSprite") + " "
				+ tile("diffOptionsSprite") + " " + tile("duratOptionsSprite");
	}

	/** Runs the action under a SecurityManager that refuses System.exit, and gives the refused status. */
	@SuppressWarnings("removal")
	private static int exitStatus(Runnable action) {
		// An array, so that the anonymous manager can record the code it saw.
		final int[] status = {-1};
		SecurityManager old = System.getSecurityManager();
		// Both checkPermission overrides allow everything, so restoring the old manager in finally
		// still works; only checkExit refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops System.exit from ending the test JVM and unwinds out of the
				// action.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
			// fail throws AssertionError, which the SecurityException catch lets through, so an
			// action that never exits fails the test.
			fail("no exit");
		} catch (SecurityException expected) {
		} finally {
			// Restored even on failure, so later tests run without the refusing manager.
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
