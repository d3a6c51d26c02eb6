/*
 * Holds shot, goal, save and attempt counters and two ratio fields as public mutable state;
 * resetStats sets every one back to zero.
 */
package eldatia.roman.hockeymvp.demo;

public class GameStatistics {
	
		public int shots = 0;
		public int shotsOnGoal = 0;
		public int goals = 0;
		public int keeperSaves = 0;
		public float accuracy = 0;
		public float percentSaved = 0;
		public int attempts = 0;
		
	public void resetStats(){
		attempts = 0;
		shots = 0;
		shotsOnGoal = 0;
		goals = 0;
		keeperSaves = 0;
		accuracy = 0;
		percentSaved = 0;
	}
}
