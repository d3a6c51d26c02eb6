package eldatia.roman.hockeymvp.demo;

import static eldatia.roman.hockeymvp.demo.Play.*;
import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a match rests on, read from the parts of a loaded Exhibition (Canada against Germany,
 * difficulty 0, game speed 2) before its match starts. Difficulty and speed differ, so a part fed the
 * wrong one shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
	/** A die that shows the given faces in turn, then the last one again, and keeps the bounds asked for. */
	static class Dice extends Random {
		private final int[] faces;
		private int rolls;
		int bound;

		Dice(int... faces) {
			this.faces = faces;
		}

		@Override
		public int nextInt(int bound) {
			// Kept so a test can check the range asked for, not only the face shown.
			this.bound = bound;
			// Past the last face every roll repeats it, so new Dice(0) always shows 0.
			return faces[Math.min(rolls++, faces.length - 1)];
		}
	}

	private Exhibition game;
	private ScoreBoard score;
	private Dice computer = new Dice(0);

	@Before
	public void load() {
		// Written before the activity is built, so its creation reads these values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("playerExhibition", 0).putInt("opponentExhibition", 3)
				.putInt("gameDifficulty", 0).putInt("gameSpeed", 2).commit();
		game = Robolectric.buildActivity(Exhibition.class).setup().get();
		// The engine stub ticks on the main looper, so nothing scheduled after setup runs until
		// time is idled here.
		idle(1100);
		// The team rating's random is then replaced by the die, which fixes the computer's rolls.
		score = (ScoreBoard) field(game, "score");
		set(field(score, "teamRating"), "random", computer);
	}

	/** Each tick of the speed's 0.13 s takes a second off, minutes wrapping to 59 seconds and stopping at 0:00; texts are padded. */
	@Test
	public void clockCountsDownAtTheSpeedsIntervalWithPaddedTexts() {
		Entity seconds = (Entity) field(score, "secondsText");
		set(score, "minutes", 10);
		// This is just under the 0.13 s interval, so there is no tick. The text still reads 20:00
		// though minutes is 10, since texts change only on a tick.
		seconds.onUpdate(0.129f);
		assertEquals("20:00", clock());
		// The elapsed time passes the interval, so 10:00 loses a second and the minutes text is
		// padded to two characters.
		seconds.onUpdate(0.13f);
		assertEquals(" 9:59", clock());
		set(score, "minutes", 0);
		set(score, "seconds", 8);
		seconds.onUpdate(0.13f);
		assertEquals(" 0:07", clock());
		set(score, "seconds", 0);
		// At 0:00 a tick leaves the clock at 0:00 rather than wrapping to 59.
		seconds.onUpdate(0.13f);
		assertEquals(" 0:00", clock());

		// Scores are padded to two characters too, so 7 shows as " 7".
		score.setScores(7, 12);
		assertEquals(" 7", ((Text) field(score, "homeScoreText")).getText());
		assertEquals("12", ((Text) field(score, "awayScoreText")).getText());
	}

	/** A period ends at a serve with the clock at or under the speed's limit (20 s at speed 2), and the clock drops to 0:00. */
	@Test
	public void periodEndsAtTheSpeedsLimit() {
		// 21 s is above the 20 s limit at speed 2, so the period goes on and the clock is
		// untouched.
		endAt(0, 21);
		assertFalse(score.isPeriodOver());
		assertEquals(" 0:21", clock());
		endAt(0, 20);
		assertTrue(score.isPeriodOver());
		assertEquals(" 0:00", clock());
		// The period number advances as the period ends, from 1 to 2.
		assertEquals(2, score.getPeriod());
	}

	/** Overtime follows only a tie after period 3; a lead then ends the game; in overtime the first goal decides. */
	@Test
	public void overtimeOnlyOnATieAfterPeriodThreeThenSuddenDeath() {
		// Period 1 ends tied, but only period 3 can end the game.
		endAt(0, 0);
		assertFalse(score.isGameOver());
		score.startNextPeriod();
		endAt(0, 0);
		score.startNextPeriod();
		score.addHomeGoal();
		// Period 3 ends 1-0, so the game ends without overtime.
		endAt(0, 0);
		assertTrue(score.isGameOver());
		assertFalse((Boolean) field(score, "overtime"));

		set(score, "period", 3);
		set(score, "gameOver", false);
		score.startNextPeriod();
		// Replayed from period 3: the away goal ties it 1-1, so overtime follows instead.
		score.addAwayGoal();
		endAt(0, 0);
		assertTrue((Boolean) field(score, "overtime"));
		assertFalse(score.isGameOver());
		assertEquals(4, score.getPeriod());

		score.startNextPeriod();
		// Still 1-1, so overtime goes on.
		assertFalse(score.endOvertimeIfDecided());
		score.addAwayGoal();
		// The first overtime goal makes it 1-2 and ends the game.
		assertTrue(score.endOvertimeIfDecided());
		assertTrue(score.isGameOver());
		assertEquals(5, score.getPeriod());
	}

	/** Recorded after each period (the period already advanced), slots 0 to 3 hold each period's goals and slot 4 the total. */
	@Test
	public void periodScoresGoToTheirSlots() {
		// These are running totals, while the slots hold differences: home gets 2, 3-2=1, 5-3=2,
		// 6-5=1, and the total 6.
		int[][] totals = {{2, 1}, {3, 3}, {5, 4}, {6, 6}};
		for (int period = 2; period <= 5; period++) {
			while (score.getHomeScore() < totals[period - 2][0]) {
				score.addHomeGoal();
			}
			while (score.getAwayScore() < totals[period - 2][1]) {
				score.addAwayGoal();
			}
			set(score, "period", period);
			score.recordPeriodScores();
		}
		assertArrayEquals(new int[] {2, 1, 2, 1, 6}, score.getHomeScoresByPeriod());
		assertArrayEquals(new int[] {1, 2, 1, 2, 6}, score.getAwayScoresByPeriod());
	}

	/** The computer scores when a roll below difficulty's base plus the opponent's rating shows 3. */
	@Test
	public void computerScoresOnAThreeWithinTeamAndDifficultyChance() {
		// The first roll 2 misses, 3 scores, and 4 misses.
		computer = new Dice(2, 3, 4);
		set(field(score, "teamRating"), "random", computer);
		assertFalse(((TeamRating) field(score, "teamRating")).computerScores());
		// Difficulty 0 against this opponent asks for a range of 15.
		assertEquals(11 + 4, computer.bound);
		assertTrue(((TeamRating) field(score, "teamRating")).computerScores());
		assertFalse(((TeamRating) field(score, "teamRating")).computerScores());

		TeamRating latviaAtDifficulty1 = new TeamRating(8, 1);
		Dice dice = new Dice(0);
		set(latviaAtDifficulty1, "random", dice);
		latviaAtDifficulty1.computerScores();
		// TeamRating(8, 1) asks for a range of 14.
		assertEquals(9 + 5, dice.bound);
	}

	/** At difficulty 0 the stick hits inside x 100..225 and y 350..420 past the forward's x (strictly), turning the puck by the cube of its offset from the stick centre / 9.42. */
	@Test
	public void forwardHitsInItsZoneWithCubedDirection() {
		Forward forward = (Forward) field(game, "forward");
		// Each lies on a bound of the zone, and the bounds themselves miss.
		float[][] misses = {{100, 385}, {225, 385}, {160, 350}, {160, 420}};
		for (float[] puck : misses) {
			assertFalse(Arrays.toString(puck), forward.puckIsHitted(puck[0], puck[1]));
		}
		// The third value is the expected dir. For example, (101 - 162) / 9.42 = -6.48, cubed is
		// -271.5, cut to -271; x 162 gives 0.
		float[][] hits = {{101, 385, -271}, {224, 385, 285}, {200, 351, 65}, {124, 419, -65}, {162, 385, 0}};
		for (float[] puck : hits) {
			assertTrue(Arrays.toString(puck), forward.puckIsHitted(puck[0], puck[1]));
			assertEquals(Arrays.toString(puck), (int) puck[2], forward.dir);
		}

		// Moving the forward moves its zone: 120 now misses and 220 hits with dir 65.
		forward.setPosition(-100);
		assertFalse(forward.puckIsHitted(120, 385));
		assertTrue(forward.puckIsHitted(220, 385));
		assertEquals(65, forward.dir);
	}

	/** The period poster fills the column of the period just finished (its number already advanced), and the total. */
	@Test
	public void periodPosterFillsTheFinishedPeriodsColumn() {
		PeriodPoster poster = (PeriodPoster) field(game, "periodPoster");
		int[] home = {1, 2, 3, 4, 10};
		int[] away = {5, 6, 7, 8, 26};
		// Period 2 means period 1 just finished, so only its column and the total are filled; the
		// rest show dashes.
		poster.showPeriodScores(home, away, 2);
		assertEquals(Arrays.asList("1", "-", "-", "-", "10"), row(poster, 1));
		for (int period = 3; period <= 5; period++) {
			poster.showPeriodScores(home, away, period);
		}
		assertEquals(Arrays.asList("1", "2", "3", "4", "10"), row(poster, 1));
		assertEquals(Arrays.asList("5", "6", "7", "8", "26"), row(poster, 2));
		assertEquals("10", ((Text) field(poster, "score1Text")).getText());
		assertEquals("26", ((Text) field(poster, "score2Text")).getText());
	}

	/** A tie is no win: the match-end poster shows the loss texts and Play again. */
	@Test
	public void tieShowsLossTexts() {
		MatchEndsPoster poster = (MatchEndsPoster) field(game, "matchEndsPoster");
		// Equal goals, 2 and 2, count as a loss.
		poster.showMatchResult(2, 2, 9, 5, 4, 6.0);
		Scene scene = (Scene) field(game, "afterMatchScene");
		for (String line : new String[] {"Your team lost!", "You didn't help Canada to win Germany.",
				"Your 2 goals was not enought to make it", "Exit   |   Play Revenge!"}) {
			assertNotNull(line, text(scene, line));
		}
		// No visible text starts with the win text.
		assertNull(text(scene, "Well done!"));
	}

	/** The save percentage keeps two decimals by truncation, and is 100 with no shot on goal. */
	@Test
	public void savePercentageIsTruncated() {
		GameStatistics stats = (GameStatistics) field(game, "stats");
		Text percent = (Text) field(game, "statsSavesPerc");
		game.updateStatsText();
		// With no shot on goal the share is 100 rather than a division by zero.
		assertEquals("Saves: 100.0 %", percent.getText());
		stats.keeperSaves = 2;
		stats.shotsOnGoal = 3;
		game.updateStatsText();
		// 2 / 3 is 66.666..., cut to 66.66; rounding would show 66.67.
		assertEquals("Saves: 66.66 %", percent.getText());
	}

	private String clock() {
		return ((Text) field(score, "minutesText")).getText() + ":" + ((Text) field(score, "secondsText")).getText();
	}

	/** A serve's period check with the clock at m:s. */
	private void endAt(int minutes, int seconds) {
		set(score, "minutes", minutes);
		set(score, "seconds", seconds);
		// Checks the period's end as a serve does, with the clock set first.
		score.onPeriodEnd();
	}

	private static List<String> row(PeriodPoster poster, int row) {
		List<String> cells = new ArrayList<String>();
		for (int cell = 1; cell <= 5; cell++) {
			// Cells are read by field name, from rowNCell1Text to rowNCell5Text.
			cells.add(((Text) field(poster, "row" + row + "Cell" + cell + "Text")).getText());
		}
		return cells;
	}
}
