/*
 * Draws a hockey scoreboard into an AndEngine scene and keeps the game state behind it: clock,
 * period, scores, goals per period and overtime. The constructor loads fonts and textures,
 * attaches every element and registers a timer on the seconds text. That timer counts the clock
 * down while no period is over. Outside code drives the rest. Each onPeriodEnd call rolls
 * TeamRating for an away goal and closes the period only once the clock is at or under the time
 * limit. Callers then read isPeriodOver and isGameOver, call recordPeriodScores (which reads the
 * already advanced period) and startNextPeriod, and report home goals through addHomeGoal.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ScoreBoard 
{
	// --- CLASS VARIABLES -----------------------------------------------------
	private int minutes, seconds;
	private int boardX;
	/**
	 * Both lights share these frames: nine frames of 75 ms, so one pass takes 675 ms. Tiles 1-4
	 * cycle once through the four loaded light images, and the pass ends on tile 0, the region at
	 * x 0-79 that the constructor fills with no asset.
	 */
	private long [] frameDurations = new long[]{75, 75, 75, 75, 75, 75, 75, 75, 75}; 
	private int[] frameIndices = new int[]{1,2,3,4,1,2,3,4,0};
	
	/**
	 * Three-letter codes shown by setTeams, indexed by team number 0-8; TeamRating's rating table
	 * is indexed by the same numbers.
	 */
	private String [] teamCodes = 
		new String [] { 
		
		"CAN", // Canada
		"CZE", // Czech republic
		"FIN", // Finland
		"GER", // Germany
		"NOR", // Norway
		"RUS", // Russia
		"SWE", // Sweden
		"USA", // USA
		"LAT", // Latvia
	};
	
	/**
	 * Seconds of real time per game-clock tick, indexed by the constructor's _duration (0-2). A
	 * 20:00 period is 1200 ticks: about 78 s at 0.065, 108 s at 0.09 and 156 s at 0.13.
	 */
	private float timerIntervals[] = new float[]{0.065f, 0.09f, 0.13f};	
	/**
	 * Clock seconds left at which onPeriodEnd closes a period, chosen by _duration: with 0, a
	 * period ends once the clock shows 0:40 or less.
	 */
	private int timeLimits[] = new int[]{40, 30, 20};
	/**
	 * Stops the clock timer while true; set when a period or the game ends, and cleared only by
	 * startNextPeriod.
	 */
	private boolean periodOver = false;
	private boolean gameOver = false;
	/**
	 * True from a tied end of period 3 onward; it makes onPeriodEnd, endOvertimeIfDecided and the
	 * goal methods treat the next differing score as deciding.
	 */
	private boolean overtime = false;
	/**
	 * Goals per period: slots 0-2 hold the three periods, slot 3 all play after them and slot 4
	 * the running total; filled by recordPeriodScores.
	 */
	private int homeScoresByPeriod []  = new int [5];
	private int awayScoresByPeriod []  = new int [5];
	/**
	 * onPeriodEnd increments this when a period closes, so afterwards it already names the next
	 * period.
	 */
	private int period = 1;
	private int homeScore = 0, awayScore = 0;
	/**
	 * Recomputed from minutes and seconds only in onPeriodEnd and reset in startNextPeriod; the
	 * timer callback never updates it.
	 */
	private int timeLeft = 1200; // seconds in period
	private float timerInterval;
	private int difficulty;
	private int timeLimit = 40;
	
	private SoundMng sound;
	
	// --- AndEngine fonts -----------------------------------------------------
	private Typeface mTypeface;
	   
	private BitmapTextureAtlas mFontRedBigT;
	private Font mFontRedBig;
	
	private BitmapTextureAtlas mFontRedSmallT;   
	private Font mFontRedSmall;
   
	private BitmapTextureAtlas mFontYellowBigT;   
	private Font mFontYellowBig;
    
	private BitmapTextureAtlas mFontYellowSmallT;   
	private Font mFontYellowSmall;    
   
	private BitmapTextureAtlas boardT, lightT;   

	private int homeTeam, awayTeam;
	
	private TeamRating teamRating;
	
	// --- Scene elements ------------------------------------------------------
	private Sprite boardSprite, frameSprite;
	
	private Text topLeftText;
	private Text topRightText;
	private Text bottomLeftText;
	private Text bottomRightText;
	
	private Text leftHalfText;
	private Text rightHalfText;
	private Text separatorText;	
	private Text periodLabel;
	
	private  ChangeableText homeTeamText; 
	private  ChangeableText awayTeamText;	
	private  ChangeableText homeScoreText; 
	private  ChangeableText awayScoreText;	
	private  ChangeableText minutesText; 
	private  ChangeableText secondsText;	
	private  Text colonText; 	
	private  ChangeableText periodText;		
	
	private AnimatedSprite redLight, greenLight;
	
	// --- CONSTRUCTOR ---------------------------------------------------------
	public ScoreBoard(Engine eng, Scene sce, Context con, int _homeTeam, int _awayTeam, int _duration, int _gamedif, SoundMng _sound)
	{
		// --- Variables ---------------------------------------------------
		minutes = 20;
		seconds = 0;
		boardX = 120;
		// _duration must be 0-2 for both lookup tables. _gamedif is a separate index passed to
		// TeamRating.
		timerInterval = timerIntervals[_duration];
		difficulty = _gamedif;
		timeLimit = timeLimits[_duration];
		sound = _sound;
		
		// --- Define fonts and scoreboard elements ------------------------
        mTypeface = Typeface.createFromAsset(con.getAssets(), "ffx/Astalamet.ttf");
        
        // Each font gets its own 256x256 atlas: size 48 for the red scores, 42 for the yellow
        // period, and 32 for the small names and clock.
        mFontRedBigT = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mFontRedBig = new Font(mFontRedBigT, mTypeface, 48, true, Color.rgb(210, 10, 0));        
                
        mFontRedSmallT = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        mFontRedSmall = new Font(mFontRedSmallT, mTypeface, 32, true, Color.rgb(210, 10, 0));
             
        mFontYellowBigT = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        mFontYellowBig = new Font(mFontYellowBigT, mTypeface, 42, true, Color.rgb(255, 200, 0));
        
        mFontYellowSmallT = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        mFontYellowSmall = new Font(mFontYellowSmallT, mTypeface, 32, true, Color.rgb(255, 200, 0));        
        
        boardT = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The board image sits at the atlas origin and the frame image at y 100, so the board must
        // be under 100 pixels tall for the two not to overlap.
        TextureRegion boardTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardT, con, "gfx/test32.png", 0, 0); 
        TextureRegion boardFrameTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardT, con, "gfx/test33.png", 0, 100);

        lightT = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Light images fill 80-pixel columns from x 80 to 320, and column 0 gets no asset. The
        // tiled region below cuts 400x98 into five 80-pixel tiles, so tiles 1-4 are redLight3 down
        // to redLight0.
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/redLight3.png", 80, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/redLight2.png", 160, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/redLight1.png", 240, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/redLight0.png", 320, 0);
        TiledTextureRegion redlightTTR = new TiledTextureRegion(lightT, 0, 0, 400, 98, 5, 1);
         
        // Same layout one row lower, at y 100, for the green light.
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/greenLight3.png", 80, 100);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/greenLight2.png", 160, 100);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/greenLight1.png", 240, 100);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(lightT, con, "gfx/greenLight0.png", 320, 100);
        TiledTextureRegion greenlightTTR = new TiledTextureRegion(lightT, 0, 100, 400, 98, 5, 1);
        
        // AndEngine only queues these loads; isReady reports when the board and light atlases have
        // reached the hardware.
        eng.getTextureManager().loadTexture(boardT);
        eng.getTextureManager().loadTexture(mFontRedBigT);
        eng.getTextureManager().loadTexture(mFontRedSmallT);
        eng.getTextureManager().loadTexture(mFontYellowBigT);
        eng.getTextureManager().loadTexture(mFontYellowSmallT);
        eng.getTextureManager().loadTexture(lightT);

        eng.getFontManager().loadFont(mFontRedBig);
        eng.getFontManager().loadFont(mFontRedSmall);
        eng.getFontManager().loadFont(mFontYellowBig);
        eng.getFontManager().loadFont(mFontYellowSmall);
        
        // --- Teams and ratings ---------------------------------------------
        homeTeam = _homeTeam;
        awayTeam = _awayTeam;
        // TeamRating is built from the away team, and its rolls in onPeriodEnd only ever add away
        // goals.
        teamRating = new TeamRating(awayTeam, difficulty);
        
        
		// --- Other variables and sprites ---------------------------------
        boardSprite = new Sprite(boardX + 0, 0, boardTR);
        frameSprite = new Sprite(boardX + 0 - 20, 0, boardFrameTR);
        
        topLeftText     = new Text(boardX + 10, 3, mFontRedSmall, "   ");
        topRightText    = new Text(boardX + 357, 3, mFontRedSmall, "   ");
        bottomLeftText  = new Text(boardX + 10, 42, mFontRedBig, "  ");
        bottomRightText = new Text(boardX + 357, 42, mFontRedBig, "  ");
        leftHalfText    = new Text(boardX + 145, 5, mFontYellowSmall, "  ");
        rightHalfText   = new Text(boardX + 262, 5, mFontYellowSmall, "  ");
        separatorText   = new Text(boardX + 223, 5, mFontYellowSmall, " ");
        periodLabel     = new Text(boardX + 223, 50, mFontYellowBig, " ");
        
        // A ChangeableText holds at most as many characters as its first string. That gives the
        // team codes 3, the scores and clock parts 10, and the period 3.
        homeTeamText  = new ChangeableText(boardX + 10, 5, mFontRedSmall, "CAN");
        awayTeamText  = new ChangeableText(boardX + 357, 5, mFontRedSmall, "CAN");
        homeTeamText.setText("CANZEGRNOUSWA");
        awayTeamText.setText("CANZEGRNOUSWA");
		// Blanked to three spaces until setTeams below writes the real codes.
		homeTeamText.setText("   ");
		awayTeamText.setText("   ");
		
		homeScoreText = new ChangeableText(boardX + 10, 42, mFontRedBig, "1234567890");
        awayScoreText   = new ChangeableText(boardX + 357, 42, mFontRedBig, "1234567890");
        minutesText  = new ChangeableText(boardX + 145, 5, mFontYellowSmall, "0123456789");
        secondsText   = new ChangeableText(boardX + 262, 5, mFontYellowSmall, "0123456789");
        colonText   = new Text(boardX + 223, 5, mFontYellowSmall, ":");
        periodText     = new ChangeableText(boardX + 223, 50, mFontYellowBig, "123");
        
        // Shows the start state: 20:00, period 1, 0-0 and the team codes.
        setTimeText(minutes, seconds);
        setPeriodText(period);
        setScores(homeScore, awayScore);
        setTeams(homeTeam, awayTeam);

        // Every timerInterval seconds, each tick takes one second off the clock while no period is
        // over. At 0:00 the clock holds, and ending the period is left to onPeriodEnd.
        secondsText.registerUpdateHandler(new TimerHandler(timerInterval, true, new ITimerCallback() {
             @Override
             public void onTimePassed(final TimerHandler pTimerHandler) 
             {
        		if (periodOver == false) 
        		{
        			// A zero seconds value borrows a minute, so 1:00 becomes 0:59; a clock already
        			// at 0:00 stays there.
        			if (seconds <= 0) 
        			{
        				if (minutes <= 0) {
        					minutes = 0;
            				seconds = 0;
        				}
        				else {
        					seconds = 59;
        					minutes = minutes - 1;
        				}
        				
        				if (minutes <= 0) {
        					minutes = 0;
        				}
        				
        				setTimeText(minutes, seconds);
        			}
        			else {
        				seconds = seconds - 1;
        				setTimeText(minutes, seconds);        				
        			}
        			
        		}
             }
           }));
        
        redLight = new AnimatedSprite(boardX + 130, 0, redlightTTR); 
        // Both lights rest on tile 0 until a goal or a period end animates them.
        redLight.stopAnimation(0);
        greenLight = new AnimatedSprite(boardX + 266, 0, greenlightTTR);
        greenLight.stopAnimation(0);
        
        bottomLeftText.setZIndex(2);
        bottomRightText.setZIndex(2);
        topLeftText.setZIndex(2);
        topRightText.setZIndex(2);
        leftHalfText.setZIndex(2);
        rightHalfText.setZIndex(2);
        separatorText.setZIndex(2);
        periodLabel.setZIndex(2);
        homeScoreText.setZIndex(2);
        awayScoreText.setZIndex(2);
        homeTeamText.setZIndex(2);
        awayTeamText.setZIndex(2);
        minutesText.setZIndex(2);
        secondsText.setZIndex(2);
        colonText.setZIndex(2);
        periodText.setZIndex(2);
        boardSprite.setZIndex(2);
        frameSprite.setZIndex(2);
        // The lights get z index 3, above the 2 shared by every other element.
        redLight.setZIndex(3);
        greenLight.setZIndex(3);
        
        sce.attachChild(frameSprite);
        sce.attachChild(bottomLeftText);
        sce.attachChild(bottomRightText);
        sce.attachChild(topLeftText);
        sce.attachChild(topRightText);
        sce.attachChild(leftHalfText);
        sce.attachChild(rightHalfText);
        sce.attachChild(separatorText);
        sce.attachChild(periodLabel);
        sce.attachChild(homeScoreText);
        sce.attachChild(awayScoreText);
        sce.attachChild(homeTeamText);
        sce.attachChild(awayTeamText);
        sce.attachChild(minutesText);
        sce.attachChild(secondsText);
        sce.attachChild(colonText);
        sce.attachChild(periodText);
        sce.attachChild(boardSprite);
        sce.attachChild(redLight);
        sce.attachChild(greenLight);
        
	}

    /**
     * True only once both the board atlas and the light atlas are on the hardware; the four font
     * atlases are not checked.
     */
    public boolean isReady()
    {
    	boolean out = false;
    	
    	if (boardT.isLoadedToHardware() && lightT.isLoadedToHardware()) 
    	{
    		out = true;
    	}
    	
    	return out;
    }	
	
    /**
     * Team numbers index teamCodes, so each must be 0-8 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setTeams(int home, int away) 
    { 
    	homeTeamText.setText(teamCodes[home]); 
        awayTeamText.setText(teamCodes[away]);
    }
    
    /**
     * Writes any strings unchanged, though the team texts were sized for three characters.
     */
    public void setTeamNames(String home, String away) 
    { 
    	homeTeamText.setText(home); 
        awayTeamText.setText(away);
    }    
    
    /**
     * Each call rolls for an away goal and then checks the clock, so the call rate sets how many
     * chances the away side gets. In overtime, a score that already differs ends the game with no
     * roll. A regular period closes once timeLeft is at or under timeLimit, and the clock is
     * zeroed. After period 3 a tie starts overtime while a lead ends the game: ending period 3 at
     * 2-2 sets overtime and period 4, while 3-1 sets gameOver and period 4.
     */
    public void onPeriodEnd()
    {
    	if (overtime == true) 
    	{
    		if (homeScore > awayScore) 
    		{
    			periodOver = true;
    			gameOver = true;
    			playPeriodEndAnimation();
    			period++;
    		}
    		else if (homeScore < awayScore) 
    		{
    			periodOver = true;
    			gameOver = true;
    			playPeriodEndAnimation();
    			period++;
    		}
    		else {
    			// Tied overtime plays like a regular period: rolls continue, and reaching the
    			// limit still tied starts another overtime, taking period from 4 to 5.
    			timeLeft = (minutes * 60) + seconds;
    			// A goal here plays the end animation through addAwayGoal, but gameOver waits for
    			// the next onPeriodEnd call or for endOvertimeIfDecided.
    			if (teamRating.computerScores()) {
    				addAwayGoal();
    			}
    	
    			if (timeLeft <= timeLimit) 
    			{
    				playPeriodEndAnimation();
    				periodOver = true;
    				minutes = 0;
    				seconds = 0;
    				
    				if (period >= 3 && homeScore == awayScore) {
    					overtime = true;
    					period++;
    				} 
    				else {
    					if (period >= 3)	{
    						gameOver = true; 
    					}
    					
    					period++;
    				}
    			}
    		
    		}
    		
    	} 
    	else 
    	{
    		timeLeft = (minutes * 60) + seconds;
			if (teamRating.computerScores()) {
				addAwayGoal();
			}
		
			if (timeLeft <= timeLimit) 
			{
				playPeriodEndAnimation();
				periodOver = true;
				minutes = 0;
				seconds = 0;
				
				if (period >= 3 && homeScore == awayScore) {
					overtime = true;
					period++;
				} 
				else {
					if (period >= 3)	{
						gameOver = true; 
					}
					
					period++;
				}
			}    		    		
    	}

    	// A closed period shows 0:00 at once, since timer ticks are skipped while periodOver is
    	// true.
    	setTimeText(minutes, seconds);
    }
    
    /**
     * When overtime scores differ, this ends the game and returns true. Every call that finds them
     * different repeats all of this, the period increment included.
     */
    public boolean endOvertimeIfDecided() 
    {
    	boolean out = false;
    	
		if (overtime == true) 
		{
			if (homeScore != awayScore) 
			{
				playPeriodEndAnimation();
				periodOver = true;
				gameOver = true;
				period++;
				out = true;
			}
		}
    	
		return out;
    }
    
    public boolean isPeriodOver() 
    { 
    	return periodOver; 
    }
    
    public boolean isGameOver() 
    {
    	return gameOver;
    }
    
    /**
     * Reopens play under the period number that onPeriodEnd already advanced to. It resets the
     * fields but not the clock text, so the board keeps showing 0:00 until the first tick turns
     * 20:00 into 19:59.
     */
    public void startNextPeriod() 
    {
    	periodOver = false;
    	setPeriodText(period);
    	minutes = 20;
    	seconds = 0;
    	timeLeft = 1200;
    }
    
    /**
     * Period is read after onPeriodEnd has advanced it, so period 2 means the first period just
     * ended. Each slot is the total minus the earlier slots: after 2-1 at the first break and 3-3
     * at the second, slot 1 gets home 1 and away 2. Period 5 or more goes to slot 3, and period 1
     * only updates the total in slot 4.
     */
    public void recordPeriodScores() 
    {
    	if (period != 1) 
    	{
    		if (period == 2) 
    		{
    			homeScoresByPeriod[0] = homeScore;
    			awayScoresByPeriod[0] = awayScore;
    		}
    		else if (period == 3) 
    		{
    			homeScoresByPeriod[1] = homeScore - homeScoresByPeriod[0];
    			awayScoresByPeriod[1] = awayScore - awayScoresByPeriod[0];    			
        	}
    		else if (period == 4) 
    		{
    			homeScoresByPeriod[2] = homeScore - homeScoresByPeriod[1] - homeScoresByPeriod[0];
    			awayScoresByPeriod[2] = awayScore - awayScoresByPeriod[1] - awayScoresByPeriod[0];    			
        	}  
    		else {
    			recordLastPeriodScores();
    		} 		
    	}
    	
    	homeScoresByPeriod[4] = homeScore;
		awayScoresByPeriod[4] = awayScore;    		
    	
    }
    
    /**
     * Slot 3 takes every goal after the third period, so each later overtime overwrites it with
     * the combined count.
     */
    private void recordLastPeriodScores() 
    {
    	
    	homeScoresByPeriod[3] = homeScore - homeScoresByPeriod[2] - homeScoresByPeriod[1] - homeScoresByPeriod[0];
    	awayScoresByPeriod[3] = awayScore - awayScoresByPeriod[2] - awayScoresByPeriod[1] - awayScoresByPeriod[0];
    }
    
    
    /**
     * Returns the live array, so a caller's writes change the board's record.
     */
    public int[] getHomeScoresByPeriod() 
    { 
    	return homeScoresByPeriod; 
    }
    
    public int[] getAwayScoresByPeriod() 
    { 
    	return awayScoresByPeriod; 
    }
    
    
    /**
     * Updates the score text and flashes the red light once. In overtime, a goal that puts home
     * ahead also plays the period-end animation, while gameOver is left to endOvertimeIfDecided or
     * onPeriodEnd.
     */
    public void addHomeGoal() 
    { 
    	++homeScore; 
    	if (overtime == true) 
    	{
    		if (homeScore > awayScore) 
    		{
    			setScores(homeScore, awayScore); 
    			animateRedLight(1);
    			playPeriodEndAnimation();
    		}  
    		else {
    			setScores(homeScore, awayScore);
    			animateRedLight(1);
    		}
    	} 
    	else {
        	setScores(homeScore, awayScore); 
        	animateRedLight(1);  		
    	}

    }
    
    /**
     * Mirrors addHomeGoal for the away side; onPeriodEnd also calls this when TeamRating rolls a
     * goal.
     */
    public void addAwayGoal()
    { 
    	++awayScore; 
    	if (overtime == true) 
    	{
    		if (homeScore < awayScore) 
    		{
    			setScores(homeScore, awayScore); 
    			animateRedLight(1);
    			playPeriodEndAnimation();
    		}
    		else {
    			setScores(homeScore, awayScore);
    			animateRedLight(1);
    		}
    	} 
    	else {
        	setScores(homeScore, awayScore); 
        	animateRedLight(1);  		
    	}
    } 
    
    /**
     * Single digits get a leading space to keep a two-character width: 3 shows as " 3" and 12 as
     * "12".
     */
    public void setScores(int home, int away) 
    { 
    	if (home < 10) {
    		homeScoreText.setText(" " + home);
    	} else {
            homeScoreText.setText("" + home);
    	}
    	if (away < 10) {
    		awayScoreText.setText(" " + away);
    	} else {
            awayScoreText.setText("" + away);
    	}


    }
    /**
     * Minutes are space-padded and seconds zero-padded, so 5 minutes 7 seconds shows as " 5" and
     * "07". The parameters shadow the fields, so this only draws and changes no state.
     */
    public void setTimeText(int minutes, int seconds) 
    { 
    	if (minutes < 10) {
    		minutesText.setText(" " + minutes);
    	} else {
    		minutesText.setText("" + minutes);
    	}
    	
    	if (seconds < 10) {
    		secondsText.setText("0" + seconds);
    	} else {
    		secondsText.setText("" + seconds);
    	}
    }
    
    public void setPeriodText(int period) { periodText.setText("" + period); }
    
    public int getPeriod() { return period; }
    
    /**
     * A call while the light is already running is ignored rather than restarted.
     */
    public void animateRedLight(int loopCount) {
    	if (!redLight.isAnimationRunning()) {
    		redLight.animate(frameDurations, frameIndices, loopCount);
    	}
    }
    
    /**
     * Sends the horn to SoundMng, which plays it only when sound is on, and runs the green light
     * with loop count 2 unless it is already animating.
     */
    public void playPeriodEndAnimation() 
    { 
    	sound.onPeriodEndsSound();
    	
    	if (!greenLight.isAnimationRunning()) {
    		greenLight.animate(frameDurations, frameIndices, 2);
    	} 
    }
    
    public int getHomeScore() { return homeScore; }
    public int getAwayScore() { return awayScore; }
}
