/*
 * Builds a pre-match card on a given scene: both team flags, both team names, the stage name and a
 * hint image. Everything is drawn from one atlas and one white 38-pixel font. The constructor
 * loads and attaches it all at once, and nothing is changed afterwards; isReady lets the caller
 * wait until the atlas reaches the hardware. Team and stage indexes select names and flag tiles
 * exactly as the period scoreboard does.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PreMatchPoster {
	
	/**
	 * Order matches the flag tiles row by row (0 Canada to 8 Latvia), so one index picks both the
	 * name and the flag.
	 */
	private String[] teamsStr={"Canada","Czech Rep.","Finland","Germany","Norway","Russia","Sweden","United States","Latvia"};
	private String[] stageStr={"Qualification","Quarterfinal","Semifinal","Final","Exhibition"};

	private BitmapTextureAtlas txt;
	

	private int team1,team2;
	

	private AnimatedSprite team1Flag,team2Flag;
	
	private BitmapTextureAtlas mCustomFontTexture;
	private Font mCustomFont;
	private Typeface mTypeface;

	private Sprite preMatchSpr;
	private Text team1Name,team2Name,infoLine;

	

	/**
	 * teamA and teamB must be 0 to 8 and stageInt 0 to 4; none is bounds-checked before indexing.
	 */
	public PreMatchPoster(Engine engine,Scene sc1, Context context,int teamA,int teamB, int stageInt) {
		team1=teamA;
		team2=teamB;

		
		//------------textures--------

		
		txt=new BitmapTextureAtlas(1024,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamCanada.png", 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamCzech.png", 150, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamFinland.png", 300, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamGermany.png", 450, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamNorway.png", 600, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamRussia.png", 0, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamSweden.png", 150, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamUsa.png", 300, 150);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/teamLatvia.png", 450, 150);
		
		
		// Same 5x2 grid of 150x150 tiles, numbered row by row, as the flags loaded above.
		TiledTextureRegion teamsFlagsTTR=new TiledTextureRegion(txt,0,0,750,300,5,2);
		// The hint image sits below the flag rows at y 300; its region is used directly, without a
		// clone, by the one sprite that shows it.
		TextureRegion preMatchTR=BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context,"gfx/hint1.png", 0, 300);
		
		
		//------------text fonts------------
		mTypeface = Typeface.createFromAsset(context.getAssets(), "ffx/Zero Threes.ttf");
		mCustomFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// White, unlike the black fonts of the period scoreboard.
		mCustomFont = new Font(mCustomFontTexture, mTypeface, 38, true,Color.WHITE);
		
		
		//-------------load engine------------

		engine.getTextureManager().loadTexture(txt);

		engine.getFontManager().loadFont(mCustomFont);
		

		
		engine.getTextureManager().loadTexture(mCustomFontTexture);
		
		preMatchSpr=new Sprite(2,250,preMatchTR);
		preMatchSpr.setZIndex(2);
		
		
		//----------------sprites---------
		team1Flag=new AnimatedSprite(106,40,teamsFlagsTTR.clone());
		// Freezes each flag on its team's tile; each sprite has its own clone of the tiled region.
		team1Flag.stopAnimation(team1);
		team1Flag.setZIndex(2);
		
		team2Flag=new AnimatedSprite(458,40,teamsFlagsTTR.clone());		
		team2Flag.stopAnimation(team2);
		team2Flag.setZIndex(2);
		
		//----------------texts----------
		team1Name=new Text(100, 250, mCustomFont, teamsStr[team1]);
		float w1=team1Name.getWidth();
		float h1=team1Name.getHeight();
		// Centres the first name on (183, 288); a name 100 pixels wide starts at x 133.
		team1Name.setPosition(183-w1/2,288-h1/2);
		team1Name.setZIndex(2);
		
		team2Name=new Text(400, 250, mCustomFont, teamsStr[team2]);
		float w2=team2Name.getWidth();
		// Reuses h1, the first name's height, so both names get the same y; x is centred on 535.
		team2Name.setPosition(535-w2/2,288-h1/2);
		team2Name.setZIndex(2);
		
		infoLine=new Text(300, 250, mCustomFont, stageStr[stageInt]);
		float w3=infoLine.getWidth();
		float h3=infoLine.getHeight();
		// Centres the stage name on (358, 345), below the two names.
		infoLine.setPosition(358-w3/2,345-h3/2);
		infoLine.setZIndex(2);
		
		
		// Attached first so that the names and flags, attached after it, draw over the hint image.
		sc1.attachChild(preMatchSpr);
		sc1.attachChild(team1Name);
		sc1.attachChild(team2Name);
		sc1.attachChild(infoLine);
		
		
		sc1.attachChild(team1Flag);
		sc1.attachChild(team2Flag);

	}
	
	/**
	 * True only once the flag and hint atlas is loaded to hardware; the font atlas is not checked.
	 */
	public boolean isReady(){
		
		boolean ready=false;
		if(txt.isLoadedToHardware()){
			ready=true;
		}
		return ready;
		
	}

}
