/*
 * Shows an end-of-match screen by attaching centred AndEngine Text entities to a scene supplied by
 * the caller. The constructor loads a TrueType font from the app's assets into a 256x256 atlas and
 * registers both font and atlas with the engine. showMatchResult then picks the wording from the
 * stage index and the win or loss, calls showMatchStats to add four stat lines, and re-sorts the
 * scene by z-index. Texts are only ever attached, never removed, so calling showMatchResult twice
 * on one scene stacks a second set of texts over the first.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class MatchEndsPoster {

	/**
	 * Every Text built here is attached to this scene; the class never detaches or clears anything
	 * in it.
	 */
	private Scene scene;
	
	/**
	 * Set once in the constructor and never changed, so one instance always describes the same
	 * matchup and stage.
	 */
	private int team1Index, team2Index, stageIndex;
	
	/**
	 * teamA and teamB index teamNames (0..8); stageIndex selects a switch case (0..4).
	 * Out-of-range team indices throw when the texts are built, and any other stage index adds
	 * nothing but still re-sorts the scene.
	 */
	public MatchEndsPoster(Engine engine, Scene scene, Context context, int teamA, int teamB, int stageIndex)
	{
		this.scene = scene;
		this.stageIndex = stageIndex;
		this.team1Index = teamA;
		this.team2Index = teamB;
	    mTypeface = Typeface.createFromAsset(context.getAssets(), "ffx/Zero Threes.ttf");

	    // The atlas is the texture that holds the rendered glyphs. mCustomFont draws into it at
	    // size 32, antialiased, in black, so all result text shares one size and colour.
	    mCustomFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mCustomFont = new Font(mCustomFontTexture, mTypeface, 32, true, Color.BLACK);

	    // Load the font into the game engine.  
	    engine.getFontManager().loadFont(mCustomFont);

	    // Place it into the engine's Texture Manager.
	    engine.getTextureManager().loadTexture(mCustomFontTexture);
		
	}
	
	/**
	 * mCustomFontTexture backs mCustomFont. Both are handed to the engine in the constructor, and
	 * that has to happen before any Text using the font can render.
	 */
	private BitmapTextureAtlas   mCustomFontTexture,mCustomFontTexture1;
	/**
	 * mCustomFont is the font passed to every Text in this class, both the result lines and the
	 * stat lines.
	 */
	private Font                 mBigFont, mCustomFont;

	private Typeface mTypeface;
	
	/**
	 * Order matters: team1Index and team2Index are positions in this array, so inserting a name
	 * shifts every team after it.
	 */
	private String teamNames [] = { "Canada", "Czech Rep.", "Finland",
			"Germany", "Norway", "Russia", "Sweden", "United States","Latvia" };
	
	/**
	 * Not read anywhere in this class; the stage texts are hard-coded per case in showMatchResult.
	 */
	private String stageNames [] = {"Qualification", "Quarterfinal",
			"Semifinal", "Final", "Exhibition" };
	
	
	/**
	 * Attaches the result screen for the current stage. Only goalsByPlayer and enemyGoals decide
	 * the outcome; attempts is passed to showMatchStats, which does not display it.
	 */
	public void showMatchResult(int goalsByPlayer, int enemyGoals, int attempts, int shots, int shotsOnGoal, double points)
	{
		// A tie counts as a loss because the test below is a strict greater-than. For example, 3
		// goals against 3 leaves playerWon false and shows the losing texts.
		boolean playerWon = false;
		
		if(goalsByPlayer>enemyGoals) playerWon = true;
		
		Text title, text1, text2, text3, text4;
		
		// Cases 0 to 3 use the same five-line layout and differ only in wording. Case 4 drops the
		// third line and shifts the next two lines down.
		switch(stageIndex)
		{
	     case 0:
		if(playerWon)
		{
			title = new Text(0,0, mCustomFont, "Well done!");
			// Each Text is built at (0,0) first, because its width is only known once the string
			// has been laid out in the font. It is then centred on x = 360. For example, a
			// 200-pixel-wide title gets x = 360 - 100 = 260.
			title.setPosition(360-title.getWidth()/2, 20);
			// Every text gets z-index 2, so the single sortChildren call at the end orders them
			// against whatever the scene already held.
			title.setZIndex(2);
			// team1Index is the player's side in both branches, whichever team actually won.
			text1 = new Text(0,0, mCustomFont, "With your help "+teamNames[team1Index]+" wins "+ teamNames[team2Index] +".");
			text1.setPosition(360-text1.getWidth()/2, 90);
			text1.setZIndex(2);
			text2 = new Text(0,0, mCustomFont, "You became game MVP with "+ goalsByPlayer+ " goals.");
			text2.setPosition(360-text2.getWidth()/2, 130);
			text2.setZIndex(2);
			text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " goes to quarterfinal!");
			text3.setPosition(360-text3.getWidth()/2, 170);
			text3.setZIndex(2);
			text4 = new Text(0,0, mCustomFont, "Next");
			text4.setPosition(360-text4.getWidth()/2, 420);
			text4.setZIndex(2);
			// The stat lines go at y = 240 to 360. That fills the gap between the third line at y
			// = 170 and the bottom line at y = 420.
			showMatchStats(goalsByPlayer, attempts, shots,shotsOnGoal, points);
			// Attach order here differs from the vertical order on screen. Position comes only
			// from setPosition, so the order does not affect the layout.
			scene.attachChild(title);
			scene.attachChild(text3);
			scene.attachChild(text1);
			scene.attachChild(text2);
			scene.attachChild(text4);
		} else
		{
			title = new Text(0,0, mCustomFont, "You failed.");
			title.setPosition(360-title.getWidth()/2, 20);
			title.setZIndex(2);
			text1 = new Text(0,0, mCustomFont, "You didn't help "+teamNames[team1Index]+" to win "+ teamNames[team2Index] +".");
			text1.setPosition(360-text1.getWidth()/2, 90);
			text1.setZIndex(2);
			// On a loss the player's own goal count is still shown, taken from goalsByPlayer and
			// not from the score difference.
			text2 = new Text(0,0, mCustomFont, "Your "+ goalsByPlayer+ " goals was not enought to make it.");
			text2.setPosition(360-text2.getWidth()/2, 130);
			text2.setZIndex(2);
			text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " couldn't pass qualification.");
			text3.setPosition(360-text3.getWidth()/2, 170);
			text3.setZIndex(2);
			text4 = new Text(0,0, mCustomFont, "Better luck next time!");
			text4.setPosition(360-text4.getWidth()/2, 420);
			text4.setZIndex(2);
			showMatchStats(goalsByPlayer, attempts, shots, shotsOnGoal,points);
			scene.attachChild(title);
			scene.attachChild(text3);
			scene.attachChild(text1);
			scene.attachChild(text2);
			scene.attachChild(text4);
		}
		     break;
	     // Stage 1 repeats the stage 0 layout. Only the title on a loss and the round named in the
	     // third line change.
	     case 1:
	    	 if(playerWon)
	    		{
	    			title = new Text(0,0, mCustomFont, "Well done!");
	    			title.setPosition(360-title.getWidth()/2, 20);
	    			title.setZIndex(2);
	    			text1 = new Text(0,0, mCustomFont, "With your help "+teamNames[team1Index]+" wins "+ teamNames[team2Index] +".");
	    			text1.setPosition(360-text1.getWidth()/2, 90);
	    			text1.setZIndex(2);
	    			text2 = new Text(0,0, mCustomFont, "You became game MVP with "+ goalsByPlayer+ " goals.");
	    			text2.setPosition(360-text2.getWidth()/2, 130);
	    			text2.setZIndex(2);
	    			text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " goes to semifinal!");
	    			text3.setPosition(360-text3.getWidth()/2, 170);
	    			text3.setZIndex(2);
	    			text4 = new Text(0,0, mCustomFont, "Next");
	    			text4.setPosition(360-text4.getWidth()/2, 420);
	    			text4.setZIndex(2);
	    			showMatchStats(goalsByPlayer, attempts, shots,shotsOnGoal, points);
	    			scene.attachChild(title);
	    			scene.attachChild(text3);
	    			scene.attachChild(text1);
	    			scene.attachChild(text2);
	    			scene.attachChild(text4);
	    		} else
	    		{
	    		title = new Text(0,0, mCustomFont, "Your team lost!");
	    		title.setPosition(360-title.getWidth()/2, 20);
	    		title.setZIndex(2);
	    		text1 = new Text(0,0, mCustomFont, "You didn't help "+teamNames[team1Index]+" to win "+ teamNames[team2Index] +".");
	    		text1.setPosition(360-text1.getWidth()/2, 90);
	    		text1.setZIndex(2);
	    		text2 = new Text(0,0, mCustomFont, "Your "+ goalsByPlayer+ " goals was not enought to make it.");
	    		text2.setPosition(360-text2.getWidth()/2, 130);
	    		text2.setZIndex(2);
	    		text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " couldn't pass quarterfinal.");
	    		text3.setPosition(360-text3.getWidth()/2, 170);
	    		text3.setZIndex(2);
	    		text4 = new Text(0,0, mCustomFont, "Better luck next time!");
	    		text4.setPosition(360-text4.getWidth()/2, 420);
	    		text4.setZIndex(2);
	    		showMatchStats(goalsByPlayer, attempts, shots, shotsOnGoal,points);
	    		scene.attachChild(title);
	    		scene.attachChild(text3);
	    		scene.attachChild(text1);
	    		scene.attachChild(text2);
	    		scene.attachChild(text4);
	    		}
		     break;
	     // Stage 2 uses a different win title and names the final as the next round.
	     case 2:
	    	 if(playerWon)
	    		{
	    			title = new Text(0,0, mCustomFont, "Excellent!");
	    			title.setPosition(360-title.getWidth()/2, 20);
	    			title.setZIndex(2);
	    			text1 = new Text(0,0, mCustomFont, "With your help "+teamNames[team1Index]+" wins "+ teamNames[team2Index] +".");
	    			text1.setPosition(360-text1.getWidth()/2, 90);
	    			text1.setZIndex(2);
	    			text2 = new Text(0,0, mCustomFont, "You became game MVP with "+ goalsByPlayer+ " goals.");
	    			text2.setPosition(360-text2.getWidth()/2, 130);
	    			text2.setZIndex(2);
	    			text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " goes to final!");
	    			text3.setPosition(360-text3.getWidth()/2, 170);
	    			text3.setZIndex(2);
	    			text4 = new Text(0,0, mCustomFont, "Next");
	    			text4.setPosition(360-text4.getWidth()/2, 420);
	    			text4.setZIndex(2);
	    			showMatchStats(goalsByPlayer, attempts, shots,shotsOnGoal, points);
	    			scene.attachChild(title);
	    			scene.attachChild(text3);
	    			scene.attachChild(text1);
	    			scene.attachChild(text2);
	    			scene.attachChild(text4);
	    		} else
	    		{
	    		title = new Text(0,0, mCustomFont, "Your team lost!");
	    		title.setPosition(360-title.getWidth()/2, 20);
	    		title.setZIndex(2);
	    		text1 = new Text(0,0, mCustomFont, "You didn't help "+teamNames[team1Index]+" to win "+ teamNames[team2Index] +".");
	    		text1.setPosition(360-text1.getWidth()/2, 90);
	    		text1.setZIndex(2);
	    		text2 = new Text(0,0, mCustomFont, "Your "+ goalsByPlayer+ " goals was not enought to make it.");
	    		text2.setPosition(360-text2.getWidth()/2, 130);
	    		text2.setZIndex(2);
	    		text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " couldn't pass semifinal.");
	    		text3.setPosition(360-text3.getWidth()/2, 170);
	    		text3.setZIndex(2);
	    		text4 = new Text(0,0, mCustomFont, "Better luck next time!");
	    		text4.setPosition(360-text4.getWidth()/2, 420);
	    		text4.setZIndex(2);
	    		showMatchStats(goalsByPlayer, attempts, shots, shotsOnGoal,points);
	    		scene.attachChild(title);
	    		scene.attachChild(text3);
	    		scene.attachChild(text1);
	    		scene.attachChild(text2);
	    		scene.attachChild(text4);
	    		}
		     break;
	     // Stage 3 has no following round. The win text announces the championship, and the loss
	     // text reports defeat in the final.
	     case 3:
	    	 if(playerWon)
	    		{
	    			title = new Text(0,0, mCustomFont, "Great job!");
	    			title.setPosition(360-title.getWidth()/2, 20);
	    			title.setZIndex(2);
	    			text1 = new Text(0,0, mCustomFont, "With your help "+teamNames[team1Index]+" wins "+ teamNames[team2Index] +".");
	    			text1.setPosition(360-text1.getWidth()/2, 90);
	    			text1.setZIndex(2);
	    			text2 = new Text(0,0, mCustomFont, "You became game MVP with "+ goalsByPlayer+ " goals.");
	    			text2.setPosition(360-text2.getWidth()/2, 130);
	    			text2.setZIndex(2);
	    			text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " wins Championship!!!");
	    			text3.setPosition(360-text3.getWidth()/2, 170);
	    			text3.setZIndex(2);
	    			text4 = new Text(0,0, mCustomFont, "Next");
	    			text4.setPosition(360-text4.getWidth()/2, 420);
	    			text4.setZIndex(2);
	    			showMatchStats(goalsByPlayer, attempts, shots,shotsOnGoal, points);
	    			scene.attachChild(title);
	    			scene.attachChild(text3);
	    			scene.attachChild(text1);
	    			scene.attachChild(text2);
	    			scene.attachChild(text4);
	    		} else
	    		{
	    		title = new Text(0,0, mCustomFont, "You were so close!");
	    		title.setPosition(360-title.getWidth()/2, 20);
	    		title.setZIndex(2);
	    		text1 = new Text(0,0, mCustomFont, "You didn't help "+teamNames[team1Index]+" to win "+ teamNames[team2Index] +".");
	    		text1.setPosition(360-text1.getWidth()/2, 90);
	    		text1.setZIndex(2);
	    		text2 = new Text(0,0, mCustomFont, "Your "+ goalsByPlayer+ " goals was not enought to make it!");
	    		text2.setPosition(360-text2.getWidth()/2, 130);
	    		text2.setZIndex(2);
	    		text3 = new Text(0,0, mCustomFont, " " + teamNames[team1Index] + " lost in final");
	    		text3.setPosition(360-text3.getWidth()/2, 170);
	    		text3.setZIndex(2);
	    		text4 = new Text(0,0, mCustomFont, "Better luck next time!");
	    		text4.setPosition(360-text4.getWidth()/2, 420);
	    		text4.setZIndex(2);
	    		showMatchStats(goalsByPlayer, attempts, shots, shotsOnGoal,points);
	    		scene.attachChild(title);
	    		scene.attachChild(text3);
	    		scene.attachChild(text1);
	    		scene.attachChild(text2);
	    		scene.attachChild(text4);
	    		}
		     break;
	     // In stage 4 the third line is never created. The first two lines move to y = 100 and
	     // 140, and the bottom line offers two choices instead of "Next".
	     case 4:
	    	 if(playerWon)
	    		{
	    			title = new Text(0,0, mCustomFont, "Well done!");
	    			title.setPosition(360-title.getWidth()/2, 20);
	    			title.setZIndex(2);
	    			text1 = new Text(0,0, mCustomFont, "With your help "+teamNames[team1Index]+" wins "+ teamNames[team2Index] +"!");
	    			text1.setPosition(360-text1.getWidth()/2, 100);
	    			text1.setZIndex(2);
	    			text2 = new Text(0,0, mCustomFont, "You became game MVP with "+ goalsByPlayer+ " goals");
	    			text2.setPosition(360-text2.getWidth()/2, 140);
	    			text2.setZIndex(2);
	    			// This is plain text. No touch areas are registered in this class, so any
	    			// response to "Exit" or "Submit score!" has to be wired up by the caller.
	    			text4 = new Text(0,0, mCustomFont, "Exit   |   Submit score!");
	    			text4.setPosition(360-text4.getWidth()/2, 420);
	    			text4.setZIndex(2);
	    			showMatchStats(goalsByPlayer, attempts, shots,shotsOnGoal, points);
	    			scene.attachChild(title);
	    			scene.attachChild(text1);
	    			scene.attachChild(text2);
	    			scene.attachChild(text4);
	    		} else
	    		{
	    		title = new Text(0,0, mCustomFont, "Your team lost!");
	    		title.setPosition(360-title.getWidth()/2, 20);
	    		title.setZIndex(2);
	    		text1 = new Text(0,0, mCustomFont, "You didn't help "+teamNames[team1Index]+" to win "+ teamNames[team2Index] +".");
	    		text1.setPosition(360-text1.getWidth()/2, 100);
	    		text1.setZIndex(2);
	    		text2 = new Text(0,0, mCustomFont, "Your "+ goalsByPlayer+ " goals was not enought to make it");
	    		text2.setPosition(360-text2.getWidth()/2, 140);
	    		text2.setZIndex(2);
	    		// The losing variant of the bottom line, with the same position and z-index as the
	    		// winning one.
	    		text4 = new Text(0,0, mCustomFont, "Exit   |   Play Revenge!");
	    		text4.setPosition(360-text4.getWidth()/2, 420);
	    		text4.setZIndex(2);
	    		showMatchStats(goalsByPlayer, attempts, shots, shotsOnGoal,points);
	    		scene.attachChild(title);
	    		scene.attachChild(text1);
	    		scene.attachChild(text2);
	    		scene.attachChild(text4);
	    		}
		     break;
		     
		}
		
		// Sorting runs once, after every text from both this method and showMatchStats has been
		// attached, so one pass covers them all.
		scene.sortChildren();
	}
	
	/**
	 * Adds four centred stat lines at y = 240, 280, 320 and 360 to the scene. attempts is accepted
	 * but never shown.
	 */
	private void showMatchStats(int goals, int attempts, int shots, int shotOnGoal, double points)
	{
		// Each stat line is built the same way as the result lines: created at the origin,
		// measured, then centred on x = 360.
		Text text1 = new Text(0,0, mCustomFont, "Shots: "+shots);
		text1.setPosition(360-text1.getWidth()/2, 240);
		text1.setZIndex(2);
		Text text2 = new Text(0,0, mCustomFont, "Shots on goal: "+shotOnGoal);
		text2.setPosition(360-text2.getWidth()/2, 280);
		text2.setZIndex(2);
		Text text3 = new Text(0,0, mCustomFont, "Goals: "+goals);
		text3.setPosition(360-text3.getWidth()/2, 320);
		text3.setZIndex(2);
		// The cast to int drops the fraction toward zero. For example, 127.9 points shows as
		// "Score: 127 Pts" and -2.5 shows as "Score: -2 Pts".
		Text text4 = new Text(0,0, mCustomFont, "Score: " + (int)points +" Pts");
		text4.setPosition(360-text4.getWidth()/2, 360);
		text4.setZIndex(2);
		// These four lines are attached before the caller attaches its own texts. The caller's
		// final sortChildren also covers them, since all of them carry z-index 2.
		scene.attachChild(text1);
		scene.attachChild(text2);
		scene.attachChild(text3);
		scene.attachChild(text4);
	}

}
