/*
 * Builds a scoreboard on a given AndEngine scene and later fills it with scores per period. The
 * constructor loads one shared atlas holding nine flag tiles and two gradient strips, plus two
 * sizes of one typeface. It then creates and attaches the flags, team names, today's date, the
 * stage name, a centred total score, and a two-row, five-column grid of cells separated by
 * vertical lines. Callers poll isReady until the atlas reaches the hardware, then call
 * showPeriodScores. That method rewrites cells and totals and recentres them, because text widths
 * change with the digits shown.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Calendar;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Line;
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

public class PeriodPoster {
	
	/**
	 * The order must match the flag tiles: a team index n picks both teamsStr[n] and tile n of the
	 * 5x2 flag grid cut below.
	 */
	private String[] teamsStr={"Canada","Czech Rep.","Finland","Germany","Norway","Russia","Sweden","United States","Latvia"};
	/**
	 * stageInt indexes this array directly with no bounds check, so it must be 0 to 4.
	 */
	private String[] stageStr={"Qualification","Quarterfinal","Semifinal","Final","Exhibition"};
	/**
	 * Calendar.MONTH is zero-based (0 for January), so the month value indexes this array without
	 * adjustment.
	 */
	private String[] monthNames = {"January","February","March","April","May","June","July","August","September","October","November","December"};
	private BitmapTextureAtlas txt;
	/**
	 * Added to the y of the name rows, gradient strips, grid lines and cells, so changing it moves
	 * the whole table together; at -25 the grid lines run from y 225 to 405.
	 */
	private int yOffset=-25;
	private int[] spareIntsA=new int[3];
	private int[] spareIntsB=new int[3];
	private int team1Index,team2Index;
	private Calendar calendar;
	private int month,day,year;
	private Sprite gradientDarkSprite,gradientLightSprite,gradientLightSprite2;
	private float row1Y,row2Y;
	

	private AnimatedSprite team1Flag,team2Flag;
	
	private BitmapTextureAtlas mCustomFontTexture;
	private Font mCustomFont;
	private BitmapTextureAtlas mCustomFontTexture1;
	private Font mBigFont;
	private Typeface mTypeface;

	private Text team1Name,team2Name,stageText,dateDayText,monthText,yearText;
	private float team1NameHeight;

	/**
	 * Headline totals, rewritten by showPeriodScores from index 4 of each score array and
	 * recentred around x 360 with the dash.
	 */
	private ChangeableText score1Text,score2Text;
	
	private Text dashText;
	private ChangeableText row1Cell1Text;
	private ChangeableText row1Cell2Text;
	private ChangeableText row1Cell3Text;
	private ChangeableText row1Cell4Text;
	private ChangeableText row1Cell5Text;	
	private ChangeableText row2Cell1Text;
	private ChangeableText row2Cell2Text;
	private ChangeableText row2Cell3Text;
	private ChangeableText row2Cell4Text;
	private ChangeableText row2Cell5Text;
	

	/**
	 * teamA and teamB must be 0 to 8 and stageInt 0 to 4, all unchecked; the date is read once
	 * from the device clock here and never refreshed. The engine is used only to load textures and
	 * fonts, and every entity ends up attached to sc1.
	 */
	public PeriodPoster(Engine engine,Scene sc1, Context context,int teamA,int teamB, int stageInt) {
		team1Index=teamA;
		team2Index=teamB;
		calendar=Calendar.getInstance();
		month=calendar.get(Calendar.MONTH);
		day=calendar.get(Calendar.DAY_OF_MONTH);
		year=calendar.get(Calendar.YEAR);
		
		//------------textures--------

		
		txt=new BitmapTextureAtlas(1024,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Flags sit on a 150-pixel grid: five across the top row from x 0 to 600, and four in the
		// second row at y 150, leaving the tenth cell empty.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamCanada.png", 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamCzech.png", 150, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamFinland.png", 300, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamGermany.png", 450, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamNorway.png", 600, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamRussia.png", 0, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamSweden.png", 150, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamUsa.png", 300, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamLatvia.png", 450, 150);
		
		
		// Cuts the 750x300 area into 5 columns by 2 rows of 150x150 tiles numbered row by row, so
		// Russia at (0,150) is tile 5 and Latvia at (450,150) is tile 8, matching teamsStr.
		TiledTextureRegion teamsFlagsTTR=new TiledTextureRegion(txt,0,0,750,300,5,2);
		// The gradients sit below the flag area, at y 300 and 400 of the same 1024x512 atlas, so
		// the single loadTexture call below covers flags and strips.
		TextureRegion gradientDarkTR=BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/gradientDark.png", 0, 300);
		TextureRegion gradientLightTR=BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/gradientLight.png", 0, 400);
		
		
		//------------text fonts------------
		mTypeface = Typeface.createFromAsset(context.getAssets(), "ffx/Zero Threes.ttf");
		mCustomFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCustomFont = new Font(mCustomFontTexture, mTypeface, 38, true,Color.BLACK);
		
		mCustomFontTexture1 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The 72-pixel font is used only for the two totals and the dash between them.
		mBigFont = new Font(mCustomFontTexture1, mTypeface, 72, true,Color.BLACK);
		
		
		//-------------load engine------------

		engine.getTextureManager().loadTexture(txt);

		engine.getFontManager().loadFont(mCustomFont);
		engine.getFontManager().loadFont(mBigFont);

		
		engine.getTextureManager().loadTexture(mCustomFontTexture);
		engine.getTextureManager().loadTexture(mCustomFontTexture1);
		
		//----------------sprites---------
		team1Flag=new AnimatedSprite(56,40,teamsFlagsTTR.clone());
		// stopAnimation(index) freezes the sprite on that tile, which is how a flag is chosen;
		// each flag gets its own clone of the region so the two sprites can show different tiles.
		team1Flag.stopAnimation(team1Index);
		team1Flag.setZIndex(2);
		
		team2Flag=new AnimatedSprite(508,40,teamsFlagsTTR.clone());		
		team2Flag.stopAnimation(team2Index);
		team2Flag.setZIndex(2);
		
		//----------------texts----------
		team1Name=new Text(100, yOffset+250, mCustomFont, teamsStr[team1Index]);
		// The name is created first only so it can be measured; its height then centres it
		// vertically on y 320 (345 plus yOffset).
		team1NameHeight=team1Name.getHeight();
		team1Name.setPosition(65,345-team1NameHeight/2+yOffset);
		team1Name.setZIndex(2);
		
		team2Name=new Text(400, 250, mCustomFont, teamsStr[team2Index]);
		float h2=team2Name.getHeight();
		// Centres the second name on y 380, the second table row, with the same x as the first.
		team2Name.setPosition(65,405-h2/2+yOffset);
		team2Name.setZIndex(2);
		
		
		dateDayText=new Text(250, 20, mCustomFont, day+",");
		dateDayText.setZIndex(2);
		float dw1=dateDayText.getWidth();
		
		monthText=new Text(330, 20, mCustomFont, monthNames[month]);
		monthText.setZIndex(2);		
		float dw2=monthText.getWidth();
		
		yearText=new Text(410, 20, mCustomFont, ""+year);
		yearText.setZIndex(2);
		float dw3=yearText.getWidth();
		
		// Lays out month, day and year in that order with 10-pixel gaps, centred on x 360. With
		// widths day 40, month 100 and year 80, the group is 240 wide and dwa is 240: the month
		// spans 240 to 340, the day 350 to 390 and the year 400 to 480.
		float dwa=360-(dw1+dw2+dw3+20)/2;
		dateDayText.setPosition(dwa+dw2+10, 170);
		monthText.setPosition(dwa, 170);
		yearText.setPosition(dwa+dw1+dw2+20, 170);


		stageText=new Text(300, 330, mCustomFont, stageStr[stageInt]);
		float w3=stageText.getWidth();
		float h3=stageText.getHeight();
		// Centres the stage name on (360, 150); x 360 is the shared horizontal centre for the date
		// and score as well.
		stageText.setPosition(360-w3/2, 150-h3/2);
		stageText.setZIndex(2);

		// The initial "00" also sets how many characters this ChangeableText can hold later; the
		// same applies to every cell below.
		score1Text=new ChangeableText(250,40,mBigFont,"00");
		score1Text.setZIndex(2);
		float sc1w=score1Text.getWidth();
		score2Text=new ChangeableText(450,40,mBigFont,"00");
		score2Text.setZIndex(2);
		float sc2w=score2Text.getWidth();
		dashText=new Text(350,40,mBigFont,"-");
		dashText.setZIndex(2);
		float scd=dashText.getWidth();
		// Places score, dash and score with 25-pixel gaps, centred on x 360. With widths of 80, 20
		// and 80, the group is 230 wide and sca is 245, giving score1 at 245 to 325, the dash at
		// 350 to 370 and score2 at 395 to 475.
		float sca=360-(sc1w+sc2w+scd+50)/2;
		score1Text.setPosition(sca,40);
		dashText.setPosition(sca+sc1w+25,40);
		score2Text.setPosition(sca+scd+sc1w+50,40);
		

		//-----------------sprites2------
		gradientDarkSprite=new Sprite(60,250+yOffset,gradientDarkTR.clone());
		gradientDarkSprite.setZIndex(2);
		
		// The strips are stacked in 60-pixel steps (y 225, 285, 345), behind the header row and
		// the two team rows.
		gradientLightSprite=new Sprite(60,310+yOffset,gradientLightTR.clone());
		gradientLightSprite.setZIndex(2);
		
		gradientLightSprite2=new Sprite(60,370+yOffset,gradientLightTR.clone());
		gradientLightSprite2.setZIndex(2);
	
		// Row baselines are kept so showPeriodScores can recentre cells without recomputing text
		// heights.
		row1Y=345-team1NameHeight/2+yOffset;
		row2Y=405-h2/2+yOffset;
		
		row1Cell1Text=new ChangeableText(370,345-team1NameHeight/2+yOffset,mCustomFont,"00");
		row1Cell1Text.setZIndex(2);
		// Each cell shows "-" until showPeriodScores writes its column; the x given here is
		// provisional, because showPeriodScores recentres every cell on 390, 450, 510, 570 or 630.
		row1Cell1Text.setText("-");

		row1Cell2Text=new ChangeableText(430,345-team1NameHeight/2+yOffset,mCustomFont,"00");
		row1Cell2Text.setZIndex(2);
		row1Cell2Text.setText("-");

		row1Cell3Text=new ChangeableText(490,345-team1NameHeight/2+yOffset,mCustomFont,"00");
		row1Cell3Text.setZIndex(2);
		row1Cell3Text.setText("-");


		row1Cell4Text=new ChangeableText(550,345-team1NameHeight/2+yOffset,mCustomFont,"00");
		row1Cell4Text.setZIndex(2);
		row1Cell4Text.setText("-");


		row1Cell5Text=new ChangeableText(610,345-team1NameHeight/2+yOffset,mCustomFont,"00");
		row1Cell5Text.setZIndex(2);
		row1Cell5Text.setText("-");
		
		row2Cell1Text=new ChangeableText(370,405-h2/2+yOffset,mCustomFont,"00");
		row2Cell1Text.setZIndex(2);
		row2Cell1Text.setText("-");

		// Row-2 cells 2 to 5 take their y from the first name's height rather than h2;
		// showPeriodScores moves every row-2 cell to row2Y.
		row2Cell2Text=new ChangeableText(430,405-team1NameHeight/2+yOffset,mCustomFont,"00");
		row2Cell2Text.setZIndex(2);
		row2Cell2Text.setText("-");

		row2Cell3Text=new ChangeableText(490,405-team1NameHeight/2+yOffset,mCustomFont,"00");
		row2Cell3Text.setZIndex(2);
		row2Cell3Text.setText("-");


		row2Cell4Text=new ChangeableText(550,405-team1NameHeight/2+yOffset,mCustomFont,"00");
		row2Cell4Text.setZIndex(2);
		row2Cell4Text.setText("-");


		row2Cell5Text=new ChangeableText(610,405-team1NameHeight/2+yOffset,mCustomFont,"00");
		row2Cell5Text.setZIndex(2);
		row2Cell5Text.setText("-");

		Text startText=new Text(400,440,mCustomFont,"Tap to continue");
		startText.setZIndex(2);
		

		// Five vertical lines at x 360 to 600, in 60-pixel steps, bound the cell columns; each
		// cell centre is 30 pixels right of a line, so column 1 between 360 and 420 centres on
		// 390.
		Line hl1=new Line(600, 250+yOffset, 600, 430+yOffset);
		hl1.setColor(1, 1, 1);
		hl1.setLineWidth(2);
		hl1.setZIndex(2);
		Line hl2=new Line(540, 250+yOffset, 540, 430+yOffset);
		hl2.setColor(1, 1, 1);
		hl2.setLineWidth(2);
		hl2.setZIndex(2);
		Line hl3=new Line(480, 250+yOffset, 480, 430+yOffset);
		hl3.setColor(1, 1, 1);
		hl3.setLineWidth(2);
		hl3.setZIndex(2);
		Line hl4=new Line(420, 250+yOffset, 420, 430+yOffset);
		hl4.setColor(1, 1, 1);
		hl4.setLineWidth(2);
		hl4.setZIndex(2);
		Line hl5=new Line(360, 250+yOffset, 360, 430+yOffset);
		hl5.setColor(1, 1, 1);
		hl5.setLineWidth(2);
		hl5.setZIndex(2);
		
		
		// Children draw in attach order, so the gradient strips go in before the texts and lines
		// that lie over them.
		sc1.attachChild(team1Flag);
		sc1.attachChild(team2Flag);
		sc1.attachChild(gradientDarkSprite);
		sc1.attachChild(gradientLightSprite);
		sc1.attachChild(gradientLightSprite2);
		sc1.attachChild(dateDayText);
		sc1.attachChild(monthText);
		sc1.attachChild(yearText);
		sc1.attachChild(stageText);
		sc1.attachChild(team1Name);
		sc1.attachChild(team2Name);
		sc1.attachChild(dashText);
		sc1.attachChild(score1Text);
		sc1.attachChild(score2Text);
		

		sc1.attachChild(hl1);
		sc1.attachChild(hl2);
		sc1.attachChild(hl3);
		sc1.attachChild(hl4);
		sc1.attachChild(hl5);


		sc1.attachChild(startText);
		
		
		sc1.attachChild(row1Cell1Text);
		sc1.attachChild(row1Cell2Text);
		sc1.attachChild(row1Cell3Text);
		sc1.attachChild(row1Cell4Text);
		sc1.attachChild(row1Cell5Text);
		
		sc1.attachChild(row2Cell1Text);
		sc1.attachChild(row2Cell2Text);
		sc1.attachChild(row2Cell3Text);
		sc1.attachChild(row2Cell4Text);
		sc1.attachChild(row2Cell5Text);


	}
	
	/**
	 * Returns true only after the shared flag and gradient atlas has been loaded to hardware,
	 * since loadTexture in the constructor only queues it; the two font atlases are not checked.
	 */
	public boolean isReady(){
		boolean ready=false;
		if(txt.isLoadedToHardware()){
			ready=true;
		}
		return ready;
	}
	/**
	 * Both arrays need at least five entries: indexes 0 to 3 feed columns 1 to 4, and index 4 is
	 * the total. currentPeriod picks the column written: 2 writes column 1 from index 0, 3 writes
	 * column 2, 4 writes column 3, and 5 to 8 write column 4. Any other value leaves those columns
	 * unchanged, while the total column and headline always update.
	 */
	public void showPeriodScores(int[] team1Scores,int[] team2Scores,int currentPeriod){
		
		
		switch (currentPeriod) {
		case 2:
			row1Cell1Text.setText(""+team1Scores[0]);
			row2Cell1Text.setText(""+team2Scores[0]);
			break;
		case 3:
			row1Cell2Text.setText(""+team1Scores[1]);
			row2Cell2Text.setText(""+team2Scores[1]);
			break;
		case 4:
			row1Cell3Text.setText(""+team1Scores[2]);
			row2Cell3Text.setText(""+team2Scores[2]);
			break;
		// Cases 8, 7 and 6 have no break and run on into case 5, so each of them ends with column
		// 4 holding index 3.
		case 8:  
			row1Cell4Text.setText(""+team1Scores[3]);
			row2Cell4Text.setText(""+team2Scores[3]);		
		case 7:
			row1Cell4Text.setText(""+team1Scores[3]);
			row2Cell4Text.setText(""+team2Scores[3]);
		case 6:
			row1Cell4Text.setText(""+team1Scores[3]);
			row2Cell4Text.setText(""+team2Scores[3]);
		case 5:
			row1Cell4Text.setText(""+team1Scores[3]);
			row2Cell4Text.setText(""+team2Scores[3]);
			break;
		default:
			break;
		}
		
		// Column 5 and the headline score both show index 4; for scores {1,0,2,0,3}, both display
		// "3".
		row1Cell5Text.setText(""+team1Scores[4]);
		row2Cell5Text.setText(""+team2Scores[4]);
		
		score1Text.setText(""+team1Scores[4]);
		score2Text.setText(""+team2Scores[4]);
		
		// setText changes each text's width, so every cell is recentred on its column x; a cell 20
		// pixels wide in column 1 lands at x 380.
		row1Cell1Text.setPosition(390-row1Cell1Text.getWidth()/2,row1Y);
		row1Cell2Text.setPosition(450-row1Cell2Text.getWidth()/2,row1Y);
		row1Cell3Text.setPosition(510-row1Cell3Text.getWidth()/2,row1Y);
		row1Cell4Text.setPosition(570-row1Cell4Text.getWidth()/2,row1Y);
		row1Cell5Text.setPosition(630-row1Cell5Text.getWidth()/2,row1Y);
		
		row2Cell1Text.setPosition( 390-row2Cell1Text.getWidth()/2,row2Y);
		row2Cell2Text.setPosition(450-row2Cell2Text.getWidth()/2,row2Y);
		row2Cell3Text.setPosition(510-row2Cell3Text.getWidth()/2,row2Y);
		row2Cell4Text.setPosition(570-row2Cell4Text.getWidth()/2,row2Y);
		row2Cell5Text.setPosition(630-row2Cell5Text.getWidth()/2,row2Y);
		// Repeats the constructor's centring around x 360, because the totals' widths change with
		// their digit count.
		float sc1w=score1Text.getWidth();
		float sc2w=score2Text.getWidth();
		float scd=dashText.getWidth();
		float sca=360-(sc1w+sc2w+scd+50)/2;
		score1Text.setPosition(sca,40);
		dashText.setPosition(sca+sc1w+25,40);
		score2Text.setPosition(sca+scd+sc1w+50,40);
		
	
	}
}
