package eldatia.roman.hockeymvp.demo;

import static eldatia.roman.hockeymvp.demo.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Exhibition played as a player does: Russia (5) against Sweden (6), difficulty 1,
 * the fastest game speed. The game's dice are fixed so that every run plays the same match: each
 * serve is a straight pass from the right, and the computer scores only when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionTest {
	/** A die that always shows the same face. */
	static class Always extends Random {
		int face;

		Always(int face) {
			this.face = face;
		}

		@Override
		public int nextInt(int bound) {
			// face % bound keeps the face inside the bound, so face 3 with bound 2 gives 1; other
			// Random methods are not overridden and still vary.
			return face % bound;
		}
	}

	/**
	 * Kept as fields so a test can change the face mid-match: keeper 2 lets the shot at 205 in,
	 * keeper 0 saves it, computer 3 gives the computer a goal.
	 */
	private final Always computer = new Always(0), keeper = new Always(2);
	private ActivityController<Exhibition> controller;
	private Exhibition game;
	private SharedPreferences prefs;
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putInt("playerExhibition", 5).putInt("opponentExhibition", 6)
				.putInt("gameDifficulty", 1).putInt("gameSpeed", 0).commit();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Exhibition.class).setup();
		game = controller.get();
		idle(1100);
		set(field(field(game, "score"), "teamRating"), "random", computer);
		set(field(game, "puck"), "random", new Always(1));
		set(field(game, "keeper"), "r", keeper);
		set(field(game, "forward"), "r", new Always(0));
	}

	/** The poster names the teams and the stage; a tap starts the match and shows the banner for 15 s. */
	@Test
	public void preMatchPosterThenTapStartsMatchWithBanner() {
		Scene poster = scene(game);
		assertSame(field(game, "beforeMatchScene"), poster);
		for (String line : new String[] {"Russia", "Sweden", "Exhibition", "Tap to start"}) {
			assertNotNull(line, text(poster, line));
		}

		tap(game, 360, 240);
		assertSame(match(), scene(game));
		View banner = (View) field(game, "adView");
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner is checked 200 ms each side of 15 s.
		idle(14800);
		assertEquals(View.VISIBLE, banner.getVisibility());
		idle(400);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	/** Serves count attempts; shots end in a goal, a save or the boards; goals light and vibrate; the computer scores by TeamRating. */
	@Test
	public void servesShotsGoalsSavesAndComputerGoals() {
		Ice ice = (Ice) field(game, "ice");
		assertSame("the crowd has its own atlas", field(ice, "txtExtra"), ice.crowd.getTextureRegion().getTexture());
		assertTrue(((Forward) field(game, "forward")).isReady());
		tap(game, 360, 240);
		idle(2700);
		assertEquals(1, stats().attempts);

		shoot(205);
		assertStats(1, 1, 1, 0);
		assertEquals(" 1", board("homeScoreText"));
		assertTrue(((AnimatedSprite) field(field(game, "score"), "redLight")).isAnimationRunning());
		assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		keeper.face = 0;
		shoot(205);
		assertStats(2, 2, 1, 1);
		// At 150 the shot goes wide: a shot but not on goal.
		shoot(150);
		assertStats(3, 2, 1, 1);

		// With face 3 the computer scores on the next serve; the home score stays " 1".
		computer.face = 3;
		nextServe();
		assertEquals(" 1", board("awayScoreText"));
		assertEquals(" 1", board("homeScoreText"));
	}

	/** Tilt moves the forward and the hint band within their limits and, tilted up, primes a wrist shot; D-pad centre shoots, then primes. */
	@Test
	public void tiltMovesForwardAndPrimesWristShotThatDpadShoots() {
		tap(game, 360, 240);
		Forward forward = (Forward) field(game, "forward");
		Rectangle band = (Rectangle) field(field(game, "hint"), "newHint");

		tilt(5, 10);
		idle(16);
		// The band sits 240 right of the forward: -90 + 240 = 150, 420 + 240 = 660, -150 + 240 =
		// 90.
		assertEquals(-90, forward.fwdSpr.getX(), 0);
		assertEquals(150, band.getX(), 0);
		assertTrue(forward.WristLoaded);
		idle(1000);
		// 420 and -150 are the forward's limits; another second of tilt moves it no further.
		assertEquals(420, forward.fwdSpr.getX(), 0);
		assertEquals(660, band.getX(), 0);
		tilt(5, -10);
		idle(1000);
		assertEquals(-150, forward.fwdSpr.getX(), 0);
		assertEquals(90, band.getX(), 0);

		// The tilt had primed a wrist shot, so this press shoots at once instead of priming.
		key(game, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(forward.loaded);
		assertEquals(3, forward.hitMode);
		assertEquals(90, forward.hitHeight);
		key(game, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(forward.loaded);
		assertEquals(161, forward.hitHeight);
		key(game, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, forward.hitMode);
	}

	/** The clock runs at the game speed; each period ends on the poster; a tie after three goes to overtime, decided by the first goal. */
	@Test
	public void periodsThenTieGoesToSuddenDeathOvertime() {
		tap(game, 360, 240);
		idle(6500);
		assertEquals("18", board("minutesText"));
		assertEquals("20", board("secondsText"));

		Scene poster = (Scene) field(game, "afterPeriodScene");
		playUntil(poster);
		// Periods not yet played show "-"; the fifth cell is the total.
		assertEquals(Arrays.asList("0", "-", "-", "-", "0"), row(1));
		tap(game, 360, 240);
		assertSame(match(), scene(game));
		assertEquals("2", board("periodText"));
		idle(1000);
		assertEquals("19", board("minutesText"));

		playUntil(poster);
		tap(game, 360, 240);
		playUntil(poster);
		assertEquals(Arrays.asList("0", "0", "0", "-", "0"), row(1));
		tap(game, 360, 240);
		assertEquals("4", board("periodText"));

		shoot(205);
		// nextServe also stops when the match scene is left, so this returns as soon as the
		// overtime goal ends the match.
		nextServe();
		assertSame(poster, scene(game));
		assertEquals(Arrays.asList("0", "0", "0", "1", "1"), row(1));
		assertEquals(Arrays.asList("0", "0", "0", "0", "0"), row(2));
		assertTrue(((ScoreBoard) field(game, "score")).isGameOver());
	}

	/** A win shows the result and Submit score, which goes to Scoreloop and its result screen; Back twice leaves. */
	@Test
	public void wonMatchSubmitsScoreToScoreloop() {
		tap(game, 360, 240);
		shoot(205);
		playToMatchEnd();
		for (String line : new String[] {"Well done!", "With your help Russia wins Sweden!", "You became game MVP with 1 goals",
				"Shots: 1", "Shots on goal: 1", "Goals: 1", "Score: 5 Pts", "Exit   |   Submit score!"}) {
			assertTrue(line, texts(scene(game)).contains(line));
		}
		assertEquals(0, ((AnimatedSprite) field(game, "submitScoreButton")).getCurrentTileIndex());

		tap(game, 650, 410);
		assertEquals("score 5.0 in mode 3", ShadowLog.getLogsForTag("Scoreloop").get(0).msg);
		assertEquals(ShowResultOverlayActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		key(game, KeyEvent.KEYCODE_BACK);
		assertFalse(game.isFinishing());
		key(game, KeyEvent.KEYCODE_BACK);
		assertTrue(game.isFinishing());
	}

	/** A loss shows the result and Play again, which starts a fresh Exhibition and finishes this one. */
	@Test
	public void lostMatchPlaysAgain() {
		computer.face = 3;
		tap(game, 360, 240);
		nextServe();
		computer.face = 0;
		playToMatchEnd();
		for (String line : new String[] {"Your team lost!", "You didn't help Russia to win Sweden.",
				"Your 0 goals was not enought to make it", "Score: 0 Pts", "Exit   |   Play Revenge!"}) {
			assertTrue(line, texts(scene(game)).contains(line));
		}

		tap(game, 650, 410);
		assertEquals(Exhibition.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	/** The in-game menu freezes the match, flips and stores the options, shows the statistics, closes by Back and leaves by Exit. */
	@Test
	public void inGameMenuFreezesMatchWithOptionsAndStatistics() {
		tap(game, 360, 240);
		idle(5300);
		tap(game, 670, 50);
		Scene menu = (Scene) field(game, "conextMenuScene");
		assertSame(menu, match().getChildScene());
		String clock = board("secondsText");
		// Five frozen seconds add no attempt and leave the clock unchanged.
		idle(5000);
		assertEquals(2, stats().attempts);
		assertEquals(clock, board("secondsText"));

		tap(game, 360, 90);
		tap(game, 360, 190);
		tap(game, 360, 390);
		assertFalse(prefs.getBoolean("sound", true));
		assertFalse(prefs.getBoolean("vibr", true));
		assertFalse(prefs.getBoolean("hint", true));
		for (String item : new String[] {"cmSoundSpr", "cmVibroSpr", "cmHintSpr"}) {
			assertEquals(item, 1, ((AnimatedSprite) field(game, item)).getCurrentTileIndex());
		}
		assertFalse(((Rectangle) field(field(game, "hint"), "newHint")).isVisible());

		tap(game, 360, 290);
		for (String line : new String[] {"GAME STATISTICS", "Attempts: 2", "Shots: 0", "Shots On Goal: 0", "Goals: 0", "Saves: 0", "Saves: 100.0 %"}) {
			assertTrue(line, texts(scene(game)).contains(line));
		}
		// While the statistics panel is up, the Sound item under it does not toggle.
		tap(game, 360, 90);
		assertFalse(prefs.getBoolean("sound", true));
		// The first Back closes the statistics, the second closes the menu.
		tap(game, 70, 420);
		assertFalse(texts(scene(game)).contains("GAME STATISTICS"));
		assertSame(menu, match().getChildScene());
		tap(game, 70, 420);
		assertFalse(match().hasChildScene());
		idle(2600);
		assertEquals(3, stats().attempts);

		key(game, KeyEvent.KEYCODE_MENU);
		assertSame(menu, match().getChildScene());
		key(game, KeyEvent.KEYCODE_MENU);
		assertFalse(match().hasChildScene());
		key(game, KeyEvent.KEYCODE_BACK);
		assertSame(menu, match().getChildScene());
		key(game, KeyEvent.KEYCODE_MENU);
		// Pausing keeps the menu open and takes the accelerometer listener off until resume.
		controller.pause();
		assertSame(menu, match().getChildScene());
		assertFalse("no tilt while paused", shadowOf(sensors).hasListener(game));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(game));

		tap(game, 650, 410);
		assertTrue(game.isFinishing());
	}

	/** Keys and a pause while the match loads do nothing, and the poster follows. */
	@Test
	public void keysAndPauseWhileLoadingThenPoster() {
		ActivityController<Exhibition> loading = Robolectric.buildActivity(Exhibition.class).setup();
		for (int keyCode : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER}) {
			assertTrue(key(loading.get(), keyCode));
		}
		loading.pause().resume();
		idle(1100);
		assertNotNull(text(scene(loading.get()), "Tap to start"));
		assertTrue(shadowOf(sensors).hasListener(loading.get()));
	}

	private Scene match() {
		return (Scene) field(game, "exhibitionMatchScene");
	}

	private GameStatistics stats() {
		return (GameStatistics) field(game, "stats");
	}

	private String board(String name) {
		return ((Text) field(field(game, "score"), name)).getText();
	}

	private void assertStats(int shots, int onGoal, int goals, int saves) {
		GameStatistics stats = stats();
		assertEquals(Arrays.asList(shots, onGoal, goals, saves), Arrays.asList(stats.shots, stats.shotsOnGoal, stats.goals, stats.keeperSaves));
	}

	private void nextServe() {
		Puck puck = (Puck) field(game, "puck");
		do {
			idle(16);
		} while (scene(game) == match() && !(puck.puckOnServ && puck.pckSpr.getX() > 600));
	}

	/**
	 * Waits for the next serve, then taps as the puck reaches x on its way through the forward's hit
	 * zone: at x 205 the stick meets it at the zone's far end and the cubed direction bends it into
	 * the goal, at 150 it goes wide.
	 */
	private void shoot(float x) {
		nextServe();
		Puck puck = (Puck) field(game, "puck");
		// The puck moves left through the hit zone, so this waits until x drops to the target.
		while (puck.pckSpr.getX() > x) {
			idle(16);
		}
		tap(game, 360, 300);
		idle(600);
	}

	private void tilt(float up, float right) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {up, right, 0}).build());
	}

	private void playUntil(Scene target) {
		// At most 1000 × 100 ms, 100 s of play, before the assert fails.
		for (int i = 0; i < 1000 && scene(game) != target; i++) {
			idle(100);
		}
		assertSame(target, scene(game));
	}

	private void playToMatchEnd() {
		Scene poster = (Scene) field(game, "afterPeriodScene");
		for (int period = 1; period <= 3; period++) {
			playUntil(poster);
			tap(game, 360, 240);
		}
		assertSame(field(game, "afterMatchScene"), scene(game));
	}

	/** The per-period table's row: columns 1 to 4, then the total. */
	private List<String> row(int row) {
		List<String> cells = new ArrayList<String>();
		Object poster = field(game, "periodPoster");
		for (int cell = 1; cell <= 5; cell++) {
			cells.add(((Text) field(poster, "row" + row + "Cell" + cell + "Text")).getText());
		}
		return cells;
	}
}
