/*
 * Gives a team a scoring chance on each computerScores call. The roll is uniform below the
 * difficulty value plus the team rating and scores only on 3, so difficulty 0 (value 11) with team
 * 2 (rating 1) scores 1 time in 12.
 */
package eldatia.roman.hockeymvp.demo;

import java.util.Random;

public class TeamRating {
	private int [] teamRating = new int [] {
		2, 3, 1, 4, 4, 1, 2, 3, 5	
	};
	
	private Random random;
	private boolean scores;
	private int roll;
	private int gameDifficulties[] = new int []{ 11, 9, 9};
	private int difficulty;
	private int teamScoreChance;
	
	public TeamRating(int team, int gameDifficulty) {
		scores = false;
		difficulty = gameDifficulties[gameDifficulty];
		teamScoreChance = difficulty + teamRating[team];
 		random = new Random();
	}

	public boolean computerScores() {
		roll = random.nextInt(teamScoreChance);
	
		// The smallest sum is 9 plus 1, so a roll of 3 is always possible.
		switch (roll) {
		
		case 3:
				scores = true; 
				break;
				
		default: 
				scores = false;
		}
		return scores;
	}

}
