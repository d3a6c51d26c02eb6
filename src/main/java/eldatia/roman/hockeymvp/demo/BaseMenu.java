/*
 * Runs the game's launcher on AndEngine. A cover scene shows first, then a one-second timer loads
 * every other texture and font and builds the main menu, exhibition, championship, options and
 * info scenes. A tap on the cover plays a blinking prompt before the main menu appears. The main
 * menu selects an item on a first tap or D-pad move and opens it on a second tap or D-pad center;
 * the visibility and tile flags of its sprites hold the selection. Settings and the chosen
 * exhibition teams go into SharedPreferences through one shared editor before other activities are
 * started.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Activity, engine callbacks and scene touch listener in one object. It registers itself as the
 * listener of the main, exhibition, championship, options and info scenes, and onSceneTouchEvent
 * tells them apart by comparing scene references.
 */
public class BaseMenu extends BaseGameActivity implements IOnSceneTouchListener
{
	/**
	 * Fixed camera over the 720 by 480 design area; every position and size in this class is in
	 * these units.
	 */
	private Camera mCamera;
	public Engine gameEngine;
		
	/**
	 * Design resolution; RatioResolutionPolicy scales it to the screen while keeping the 3:2
	 * ratio. Layout math such as the centred info lines and the split line at x 360 derives from
	 * these two values.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * 1024 by 1024 atlas holding the menu background at the top and the button sheet from y 481.
	 * The icon regions below are cut from this sheet by hand-written coordinates.
	 */
	private BitmapTextureAtlas mainMenuTexture;
	private TextureRegion mainMenuTextureRegion;
	
	private TextureRegion coverTextureRegion;
	private TextureRegion coverLogoTR;
	private TiledTextureRegion coverTapToStartTR;
	private TextureRegion loadingBarTR;
	private TextureRegion areolTR;
	private BitmapTextureAtlas coverTexture;
	
	/**
	 * Each MenuIconN0 region is the normal look of bottom item N and each MenuIconN1 the look
	 * shown while that item is selected. The N1 row starts at y 481 and is 144 tall, the N0 row
	 * starts at y 627 and is 142 tall, each with five 144-wide columns.
	 */
	private TextureRegion MenuIcon10TextureRegion;
	private TextureRegion MenuIcon11TextureRegion;
	private TextureRegion MenuIcon20TextureRegion;
	private TextureRegion MenuIcon21TextureRegion;
	private TextureRegion MenuIcon30TextureRegion;
	private TextureRegion MenuIcon31TextureRegion;
	private TextureRegion MenuIcon40TextureRegion;
	private TextureRegion MenuIcon41TextureRegion;
	private TextureRegion MenuIcon50TextureRegion;
	private TextureRegion MenuIcon51TextureRegion;
	
	/**
	 * Strips of one column and two rows of 200 by 124 for the two top corner buttons. Tile 0 is
	 * the selected look and tile 1 the idle one, as the activate methods and deactivateAll use
	 * them.
	 */
	private TiledTextureRegion MenuIconLogoTiledTextureRegion;
	private TiledTextureRegion MenuIconLeaderboardsTiledTextureRegion;
	
	/**
	 * Selection state lives on these sprites: a bottom item is selected while its N1 sprite is
	 * visible, and a corner button is selected while its tile index is 0.
	 */
	private AnimatedSprite MenuIconLogo, MenuIconLeaderboards;
	private Sprite MenuIcon10, MenuIcon11, MenuIcon20, MenuIcon21;
	private Sprite MenuIcon30, MenuIcon31, MenuIcon40, MenuIcon41;
	private Sprite MenuIcon50, MenuIcon51;
	
	private Sprite mainMenuBackground, coverSprite, coverLogoSprite, loadingBar;
	
	private Scene mainMenuScene, coverScene;
	
	/**
	 * rect1 to rect5 are invisible hit boxes laid exactly over the five bottom icons. infoRect0 is
	 * the banner strip behind infoText and is shown only while something is selected.
	 */
	private Rectangle rect1, rect2, rect3, rect4, rect5, infoRect0;
	
	private Font mFont, mCustomFont, infoFont;
	private Typeface mTypeface;
	/**
	 * Label of the selected main menu item; deactivateAll empties it.
	 */
	private ChangeableText infoText;
	
	private BitmapTextureAtlas mFontTexture, mCustomFontTexture, infoFontTexture;
	/**
	 * Receives the five unselected bottom icon sprites; its doWavesForIcons is started once while
	 * the menu is built.
	 */
	private BaseMenuIconWave iconWave;
	/**
	 * Created in loadResources, so it is null while only the cover is shown. The key handlers that
	 * can run during that time check it for null before playing a click.
	 */
	private SoundMng soundM;
	
	private Scene optionsScene;
	private BitmapTextureAtlas optionsTexture, optionsBigTexture;
	private TextureRegion backOptionsTR;
	private TiledTextureRegion soundOptionsTTR, vibrOptionsTTR, hintOptionsTTR, diffOptionsTTR, duratOptionsTTR;
	private Sprite optionsMenuBackground, backButtonSpr;
	
	private AnimatedSprite soundOptionsSprite, vibrOptionsSprite, hintOptionsSprite, diffOptionsSprite, duratOptionsSprite;
	/**
	 * One editor from the default preferences is kept for the whole activity. Each write path ends
	 * in commit, and applyPreferencesToButtons also writes normalised values back through it.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	/**
	 * Cached by applyPreferencesToButtons from the sound and vibr keys, with true as the default.
	 */
	private boolean soundOn, vibrateOn;
	/**
	 * Ranges over 0, 1 and 2. The difficulty toggle cycles it, applyPreferencesToButtons reloads
	 * it from preferences, and the leaderboards launch passes it as the mode extra.
	 */
	private int gameDifficulty;
	
	private Scene exhibitionScene;
	
	private BitmapTextureAtlas exhibitionSceneTexture;
	private Scene champScene;
	private Sprite exhibitionMenuBackground, backButtonExhibition, championatMenuBackgroun;
	private Sprite backInfoB;
	private Sprite backButtonChamp;
	private Sprite backgroundInInfo;
	private Sprite arrowRSpr, arrowROpSpr;
	private AnimatedSprite teamFlagsASpr, teamFlagsAOpSpr;
	/**
	 * Team flags, rating strips and dot strips share one order of eight tiles, so tile index i
	 * means the same team in all three. That order runs from 0 Canada to 7 United States, as the
	 * next-team switches spell out.
	 */
	private TiledTextureRegion teamsFlagsTTR, teamRatesTTR, dotsTTR;
	
	/**
	 * Two 140 by 140 tiles side by side; both play buttons are built on this same region instance.
	 */
	private TiledTextureRegion playButtonTTR;
	private TextureRegion arrowRightTR;
	private AnimatedSprite teamRateSpr, teamRateOpSpr, dotsSpr, dotsOpSpr;
	private AnimatedSprite dotsChamp, teamRatesChamp;
	private AnimatedSprite teamFlagsChamp;
	private Sprite oreol1Exhibition, oreol2Exhibition, oreolChamp;
	private Sprite arrowRChamp;
	private AnimatedSprite playExhibitionSpr, playChampButtonSpr;
	private Font mChampFont;
	private BitmapTextureAtlas mChampFontTexture;
	/**
	 * Shown over the championship play area only after the first tap on its play button;
	 * deactivateStart hides it again.
	 */
	private Text getFullChmStr;
	private ChangeableText teamNamePlayer, teamNameOpponent, teamNameChamp;
	private Text infoSceneTxt1, infoSceneTxt3, infoSceneTxt4, infoSceneTxt5, infoSceneTxt6, infoSceneTxt7;
	private Text infoSceneTxt8, infoSceneTxt9, infoSceneTxt10, infoSceneTxt11, infoSceneTxt12, infoSceneTxt13;
	private Scene infoScene;
	
	/**
	 * Set in onLoadComplete, so it stays null until the engine has finished loading.
	 */
	public static BaseMenu instance;

	//ANIMATED COVER SCENE--------------------------------------------------------------
	private AnimatedSprite coverTapToStartAnimatedSprite;
	/**
	 * Per-frame times in milliseconds for the tap-to-start blink, paired index by index with
	 * tapAnimation, so both arrays must keep the same length, 22. The frames shorten from 185 to
	 * 75, and the whole run lasts 370 + 350 + 300 + 250 + 200 + 900 = 2370 ms before the main menu
	 * appears.
	 */
	private long[] tapDuration = {185, 185, 175, 175, 150, 150, 125, 125, 100, 100, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
	/**
	 * Frame indices into the two-tile TapToStart strip; they alternate between 0 and 1 so the
	 * prompt blinks.
	 */
	private int[] tapAnimation  =  {0, 1,  0, 1, 0, 1, 0, 1, 0, 1, 0, 1,  0,  1,  0, 1,  0,  1,  0,  1, 0, 1};
	/**
	 * tapToStartAlready stops a second tap from restarting the blink while it runs; the animation
	 * end listener clears it.
	 */
	private boolean tapToStartAlready = false, readyToTap = false;
	
	/**
	 * Target of the VIEW intent that the second tap on the championship play button opens.
	 */
	private String url = "https://market.android.com/details?id=org.example.hockeymvp.full&feature=search_result";
	
	@Override
	public Engine onLoadEngine()
	{
		// The camera starts at the origin and covers the whole design area, so scene coordinates
		// equal camera coordinates.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Landscape with ratio scaling. Sound and music support are switched on in the engine
		// options, which AndEngine requires before its sound and music factories can be used.
		return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources()
	{
		// At startup only the cover's images are loaded, into a 1024 by 512 atlas, so the cover
		// can draw at once; the rest of the assets wait for the timer in onLoadScene. The area
		// from x 720 to the right holds the logo, the tap prompt and the two loading circles.
		coverTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		coverTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.coverTexture, this, "gfx/111.png", 0, 0);
		coverLogoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.coverTexture, this, "gfx/hmvpLogo.png", 725, 0);
		// One column and two rows: the two frames the tap prompt alternates between.
		coverTapToStartTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.coverTexture, this, "gfx/TapToStart.png", 725, 170, 1, 2);
		loadingBarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.coverTexture, this, "gfx/loadingCircle.png", 720, 250);
		// Clones of this region become the spinning halos behind the team flags in the exhibition
		// and championship scenes.
		areolTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.coverTexture, this, "gfx/loadingCircleB.png", 830, 250);
		// The atlas is handed to the texture manager here, before any sprite that uses its regions
		// is drawn.
		mEngine.getTextureManager().loadTexture(coverTexture);
}
	
	@Override
	public Scene onLoadScene()
	{
		// Logs the frame rate for the whole run.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.coverScene = new Scene();
		this.coverScene.setBackground(new ColorBackground(0.2f, 0.3f, 0.4f));
		
		coverSprite = new Sprite(0, 0, coverTextureRegion);
		coverLogoSprite = new Sprite(420, 20, coverLogoTR);
		// Loading circle shown during the slow load and hidden at the end of loadResources.
		loadingBar = new Sprite(0, 370, loadingBarTR);
		
		coverScene.attachChild(coverSprite);
		coverScene.attachChild(coverLogoSprite);
		coverScene.attachChild(loadingBar);
		
		// The one-second delay lets the cover be drawn before the slow loading starts. The
		// callback unregisters its own timer first, so although the timer is created as repeating,
		// loadResources runs only once.
		coverScene.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
			
				coverScene.unregisterUpdateHandler(pTimerHandler);
				
				loadResources();
			}
		}));
			
		// The cover is the first scene the engine shows; the other scenes exist only after the
		// timer has fired.
		return coverScene;
	}
	
	@Override
	public void onLoadComplete() {
		
		// Published only after loading completes, so anything that reads it earlier sees null.
		instance = this;
	}
	
	//SETTING CALA BACK----------------------------------------------------------------------------------
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		// The engine hands a scene touch to this listener only when no registered touch area has
		// consumed it. On the main menu that means a tap on empty space, which plays the click and
		// clears any selection.
		if(pScene == mainMenuScene)
		{
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				soundM.onClickSound();
				deactivateAll();
				return true;
			}
		}else if(pScene == optionsScene)
		{
			// The option toggles return false from their handlers, so their taps also reach this
			// branch; returning true consumes the down event with no further effect.
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				return true;
			}
		}
		// Touches on the exhibition, championship, info and cover scenes, and move or up events,
		// are left unconsumed.
		return false;
	}
	
	/**
	 * Called once from the cover timer. It loads every remaining atlas and font, builds all the
	 * menu scenes and their touch handlers, and then arms the cover's tap-to-start. The order
	 * matters: soundM is created before any handler or applyPreferencesToButtons can use it, and
	 * the option sprites exist before applyPreferencesToButtons sets their tiles.
	 */
	protected void loadResources()
	{	
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Editor shared by all the option and exhibition handlers below.
		this.edit = preferences.edit();
		
		mainMenuTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The same background image as the cover, loaded again into this atlas for use by the menu
		// scenes.
		mainMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mainMenuTexture, this, "gfx/111.png", 0, 0);
		// Button sheet placed at y 481. Its region is not kept because the icon regions below are
		// cut from the atlas by coordinates.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mainMenuTexture, this, "gfx/MenuButtons.png", 0, 481);
		
		MenuIcon10TextureRegion = new TextureRegion(this.mainMenuTexture, 0, 627, 144, 142);
		MenuIcon20TextureRegion = new TextureRegion(this.mainMenuTexture, 144, 627, 144, 142);
		MenuIcon30TextureRegion = new TextureRegion(this.mainMenuTexture, 288, 627, 144, 142);
		MenuIcon40TextureRegion = new TextureRegion(this.mainMenuTexture, 432, 627, 144, 142);
		MenuIcon50TextureRegion = new TextureRegion(this.mainMenuTexture, 576, 627, 144, 142);
		
		MenuIcon11TextureRegion = new TextureRegion(this.mainMenuTexture, 0, 481, 144, 144);
		MenuIcon21TextureRegion = new TextureRegion(this.mainMenuTexture, 144, 481, 144, 144);
		MenuIcon31TextureRegion = new TextureRegion(this.mainMenuTexture, 288, 481, 144, 144);
		MenuIcon41TextureRegion = new TextureRegion(this.mainMenuTexture, 432, 481, 144, 144);
		MenuIcon51TextureRegion = new TextureRegion(this.mainMenuTexture, 576, 481, 144, 144);
		
		// Both corner strips sit at y 771, side by side at x 0 and x 200.
		MenuIconLogoTiledTextureRegion = new TiledTextureRegion(this.mainMenuTexture, 0, 771, 200, 248, 1, 2);
		MenuIconLeaderboardsTiledTextureRegion = new TiledTextureRegion(this.mainMenuTexture, 200, 771, 200, 248, 1, 2);
		
		//for an OPTIONS MENU----------------------------------------------------------------------------------------------------------	
		optionsTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Back button image; every secondary scene uses clones of this region.
		backOptionsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.optionsTexture, this, "gfx/cmItemBack.png", 0, 0);
		// Two columns in one row: tile 0 is off and tile 1 is on.
		soundOptionsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.optionsTexture, this, "gfx/soundCheck.png", 0, 120, 2, 1);
	
		optionsBigTexture = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The vibration and hint strips have two rows, off then on. The difficulty and duration
		// strips have three rows, one per setting value from 0 to 2, and are stacked at y 400 and
		// y 700.
		vibrOptionsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.optionsBigTexture, this, "gfx/vibrationOptions.png", 0, 0, 1, 2);
		hintOptionsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.optionsBigTexture, this, "gfx/hintOptions.png", 0, 200, 1, 2);
		diffOptionsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.optionsBigTexture, this, "gfx/difficultyOptions.png", 0, 400, 1, 3);
		duratOptionsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.optionsBigTexture, this, "gfx/durationOptions.png", 0, 700, 1, 3);
		
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default face at 32 px for general white text.
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
		
		mCustomFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Custom face from the assets. It is used for the menu banner and the team names, and at
		// 42 px in red for the championship message.
		mTypeface = Typeface.createFromAsset(this.getAssets(), "ffx/Zero Threes.ttf");
		mCustomFont = new Font(mCustomFontTexture, mTypeface, 32, true, Color.BLACK);
		
		infoFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Plain 24 px black face for the info scene lines.
		infoFont = new Font(infoFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 24, true, Color.BLACK);
		
		mChampFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mChampFont = new Font(mChampFontTexture, mTypeface, 42, true, Color.rgb(190, 0, 0));
		
		exhibitionSceneTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		arrowRightTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/arrowR.png", 100, 320);
		// The eight flag images fill a 4 by 2 grid of 150 by 157 cells in the top-left 600 by 314
		// of the atlas. Row-major order gives 0 Canada, 1 Czech Republic, 2 Finland, 3 Germany, 4
		// Norway, 5 Russia, 6 Sweden and 7 United States, which the next-team switches rely on.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pcan.png", 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pcze.png", 150, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pfin.png", 300, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pger.png", 450, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pnor.png", 0, 157);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/prus.png", 150, 157);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pswe.png", 300, 157);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/pusa.png", 450, 157);
		// Tiled view over that grid: 600 / 4 = 150 wide and 314 / 2 = 157 tall per tile.
		teamsFlagsTTR = new TiledTextureRegion(this.exhibitionSceneTexture, 0, 0, 600, 314, 4, 2); 
		
		// Rating images stacked every 44 px at x 600, in the same team order as the flags.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star40.png", 600, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star37.png", 600, 44);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star47.png", 600, 88);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star30.png", 600, 132);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star27.png", 600, 176);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star50.png", 600, 220);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star43.png", 600, 264);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/star34.png", 600, 308);
		// One column of eight 220 by 44 tiles, since 352 / 8 = 44.
		teamRatesTTR = new TiledTextureRegion(this.exhibitionSceneTexture, 600, 0, 220, 352, 1, 8); 
		
 	    // Eight rows of dots directly under the ratings, also in team order.
 	    dotsTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.exhibitionSceneTexture, this, "gfx/dots.png", 600, 352, 1, 8);
		
 	    // The tiled region below reads these two play button images as tile 0 at x 200 to 340 and
 	    // tile 1 at x 340 to 480, both 140 tall from y 320.
 	    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/playButton.png", 220, 340);
 	    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.exhibitionSceneTexture, this, "gfx/playButton1.png", 340, 320);
 	    playButtonTTR = new TiledTextureRegion(this.exhibitionSceneTexture, 200, 320, 280, 140, 2, 1);
 	    
		// Every atlas is loaded before any scene that uses it is shown. Each font needs both its
		// atlas loaded here and the font itself loaded below.
		mEngine.getTextureManager().loadTexture(mainMenuTexture);
		mEngine.getTextureManager().loadTexture(optionsTexture);
		mEngine.getTextureManager().loadTexture(optionsBigTexture);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getTextureManager().loadTexture(infoFontTexture);
		mEngine.getTextureManager().loadTexture(mCustomFontTexture);
		mEngine.getTextureManager().loadTexture(exhibitionSceneTexture);
		mEngine.getTextureManager().loadTexture(mChampFontTexture);
		
		mEngine.getFontManager().loadFont(mFont);
		mEngine.getFontManager().loadFont(infoFont);
		mEngine.getFontManager().loadFont(mCustomFont);
		mEngine.getFontManager().loadFont(mChampFont);
		
		// Must exist before any handler plays a click and before applyPreferencesToButtons runs.
		soundM = new SoundMng(this.mEngine, this);
					
		this.mainMenuScene = new Scene();
		
		mainMenuBackground = new Sprite(0, 0, mainMenuTextureRegion);
		
		// Each N0/N1 pair shares one position, so switching their visibility swaps the look in
		// place. The x position steps by 144 across the 720 width.
		MenuIcon10 = new Sprite(0, 310, MenuIcon10TextureRegion);
		MenuIcon11 = new Sprite(0, 310, MenuIcon11TextureRegion);
		MenuIcon20 = new Sprite(144, 310, MenuIcon20TextureRegion);
		MenuIcon21 = new Sprite(144, 310, MenuIcon21TextureRegion);
		MenuIcon30 = new Sprite(288, 310, MenuIcon30TextureRegion);
		MenuIcon31 = new Sprite(288, 310, MenuIcon31TextureRegion);
		MenuIcon40 = new Sprite(432, 310, MenuIcon40TextureRegion);
		MenuIcon41 = new Sprite(432, 310, MenuIcon41TextureRegion);
		MenuIcon50 = new Sprite(576, 310, MenuIcon50TextureRegion);
		MenuIcon51 = new Sprite(576, 310, MenuIcon51TextureRegion);
		// Top-left corner button: a tap while it is selected (tile 0) opens the info scene, and
		// any other tap makes it the selection.
		MenuIconLogo = new AnimatedSprite(1, 1, MenuIconLogoTiledTextureRegion)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        // Only the down event acts. Returning true keeps the touch from reaching other
		        // areas and the scene listener.
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIconLogo.getCurrentTileIndex() == 0)
		        	{
		        		mEngine.setScene(infoScene);
		        		// Returns both play buttons to their first step and hides the championship
		        		// message.
		        		deactivateStart();
		        	}else
		        	{
		        		activateLogo();
		        	}
		    	return true;	
		    }
		    return false;
		}};
		// Top-right corner button at x 519, ending at 519 + 200 = 719. A second tap opens the
		// leaderboards activity with the current difficulty as mode; a first tap selects it.
		MenuIconLeaderboards = new AnimatedSprite(519, 1, MenuIconLeaderboardsTiledTextureRegion)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIconLeaderboards.getCurrentTileIndex() == 0)
		        	{
		        		Intent intent = new Intent(BaseMenu.this, LeaderboardsScreenActivity.class);
						// The difficulty as last loaded or toggled; applyPreferencesToButtons
						// refreshes it.
						intent.putExtra("mode", gameDifficulty);
					
		        		startActivity(intent);
		        	}else
		        	{
		        		activateLeaderboards();
		        	}
		    	return true;	
		    }
		    return false;
		}};
		// All five bottom hit boxes follow one rule: a tap on the item already selected opens it,
		// and a tap on any other item selects it. Selection is read from the visibility of the N1
		// sprite.
		rect1 = new Rectangle(0, 310, 144, 144)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIcon11.isVisible() == true)
		        	{
		        		// A second tap on Exhibition opens its scene.
		        		mEngine.setScene(exhibitionScene);
		        	}else
		        	{
		        		// A first tap selects the item; deactivateStart also resets both play
		        		// buttons.
		        		activateKickOff();
		        		deactivateStart();
		        	}
		    	return true;	
		    }
		    return false;
		}};
		rect2 = new Rectangle(144, 310, 144, 144)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIcon21.isVisible() == true)
		        	{
		        		// A second tap on Championship opens its scene.
		        		mEngine.setScene(champScene);
		        	}else
		        	{
		        		activateChampionship();
		        		deactivateStart();
		        	}
		    	return true;	
		    }
		    return false;
		}};
		rect3 = new Rectangle(288, 310, 144, 144)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIcon31.isVisible() == true)
		        	{
		        		// A second tap on Training starts the FreePractice2 activity.
		        		startActivity(new Intent(BaseMenu.this, FreePractice2.class));
		        	}else
		        	{
		        		activateTraining();
		        	}
		    		return true;
		    }
		    return false;
		}};
		rect4 = new Rectangle(432, 310, 144, 144)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIcon41.isVisible() == true)
		        	{
		        		// The options are refreshed from stored preferences before the scene is
		        		// shown, so the toggles match the saved values.
		        		applyPreferencesToButtons();
		        		mEngine.setScene(optionsScene);
		        	}else
		        	{
		        		activateOptions();
		        	}
		    	return true;
		    }
		    return false;
		}};
		rect5 = new Rectangle(576, 310, 144, 144)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(MenuIcon51.isVisible() == true)
		        	{
		        		// A second tap on Exit ends the process through finishApp.
		        		finishApp();
		        	}else
		        	{
		        		activateExit();
		        	}
		    	return true;	
		    }
		    return false;
		}};
		
		// Alpha 0 keeps the boxes invisible while they still receive touches; the RGB parts have
		// no visible effect.
		rect1.setColor(0,0,0,0);
		rect2.setColor(0,1,0,0);
		rect3.setColor(1,0,0,0);
		rect4.setColor(0,0,1,0);
		rect5.setColor(0,1,1,0);

		// Thin rule under the banner at y 300, just above the icon row at y 310.
		Line infoLine = new Line(0, 300, CAMERA_WIDTH, 300);
				
		// Banner strip from y 260 to y 300, hidden until a selection is made.
		infoRect0 = new Rectangle(0, 260, CAMERA_WIDTH, 40);
		
		infoRect0.setColor(0.8f,0.8f,0.8f,0.6f);
		infoRect0.setVisible(false);
		
		infoLine.setColor(0,0,0);
		infoLine.setLineWidth(2f);
		
		// The constructor text is the longest label the banner shows, so the later setText calls
		// with shorter labels fit. The chain of calls leaves Exhibition in place until
		// deactivateAll below empties it.
		infoText = new ChangeableText(10, 265, mCustomFont, "Hockey MVP League Leaders");
		infoText.setText("World Championship");
		infoText.setText("Training");
		infoText.setText("Options");
		infoText.setText("Exit");
		infoText.setText("About Hockey MVP");
		infoText.setText("Exhibition");
		
		// Taps on empty main menu space go to onSceneTouchEvent.
		this.mainMenuScene.setOnSceneTouchListener(this);
		
		iconWave = new BaseMenuIconWave(this.MenuIcon10, this.MenuIcon20, this.MenuIcon30, this.MenuIcon40, this.MenuIcon50);
		iconWave.doWavesForIcons();
		
		// The menu starts with nothing selected: the normal icons are shown, the corner buttons
		// are on idle tile 1, and the banner is hidden.
		deactivateAll();
		MenuIcon11.setVisible(false);
		MenuIcon21.setVisible(false);
		MenuIcon31.setVisible(false);
		MenuIcon41.setVisible(false);
		MenuIcon51.setVisible(false);
		
		// Attach order is draw order: background, both icon layers, the transparent hit boxes, the
		// corner buttons, and the banner on top.
		mainMenuScene.attachChild(mainMenuBackground);
		
		mainMenuScene.attachChild(MenuIcon10);
		mainMenuScene.attachChild(MenuIcon20);
		mainMenuScene.attachChild(MenuIcon30);
		mainMenuScene.attachChild(MenuIcon40);
		mainMenuScene.attachChild(MenuIcon50);
		mainMenuScene.attachChild(MenuIcon11);
		mainMenuScene.attachChild(MenuIcon21);
		mainMenuScene.attachChild(MenuIcon31);
		mainMenuScene.attachChild(MenuIcon41);
		mainMenuScene.attachChild(MenuIcon51);
		
		mainMenuScene.attachChild(rect1);
		mainMenuScene.attachChild(rect2);
		mainMenuScene.attachChild(rect3);
		mainMenuScene.attachChild(rect4);
		mainMenuScene.attachChild(rect5);
		mainMenuScene.attachChild(MenuIconLogo);
		mainMenuScene.attachChild(MenuIconLeaderboards);
		
		// Only the hit boxes and the corner buttons take touches; the icon sprites themselves only
		// draw.
		mainMenuScene.registerTouchArea(rect1);
		mainMenuScene.registerTouchArea(rect2);
		mainMenuScene.registerTouchArea(rect3);
		mainMenuScene.registerTouchArea(rect4);
		mainMenuScene.registerTouchArea(rect5);
		mainMenuScene.registerTouchArea(MenuIconLogo);
		mainMenuScene.registerTouchArea(MenuIconLeaderboards);
		
		mainMenuScene.attachChild(infoRect0);
		mainMenuScene.attachChild(infoLine);
		mainMenuScene.attachChild(infoText);
		
		//ANIMATED COVER SCENE------------------------------------------------------------------------
		Rectangle tapToStartRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        // Further down events are ignored while the blink runs.
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && tapToStartAlready == false)
		        {
		        	soundM.onNextSound();
		        	soundM.onOstSound();
		        	
		        	tapToStartAlready = true;
		    		// Loop count 0 plays the 22-frame sequence once. When it ends, the listener
		    		// swaps to the main menu and clears the flag.
		    		coverTapToStartAnimatedSprite.animate(tapDuration, tapAnimation, 0, new IAnimationListener() 
		    		{
		    			@Override
		    			public void onAnimationEnd(final AnimatedSprite pAnimatedSprite)
		    			{	
		    				mEngine.setScene(mainMenuScene);
		    				tapToStartAlready = false; 
		    			}
		    		});
		    		return true;
		        }
		        return false;
		    }
		};
		
		// Kept fully transparent; only its touch handling matters.
		tapToStartRect.setAlpha(0f);
		
		// Prompt near the bottom of the cover; it shows tile 0 until the blink starts.
		coverTapToStartAnimatedSprite = new AnimatedSprite(50, 390, coverTapToStartTR);
		
		readyToTap = true;
		// Loading has finished at this point, so the loading circle is hidden.
		loadingBar.setVisible(false);
		
		coverScene.attachChild(coverTapToStartAnimatedSprite);
		// Attached after the prompt so that it lies above it.
		coverScene.attachChild(tapToStartRect);
		coverScene.registerTouchArea(tapToStartRect);
		//--------------------------------------------------------------------------------------------
		 
		
		//------------------------------------for EXHIBITION---------------------------------------------------------------------
		exhibitionScene = new Scene();
		// Exhibition scene: the player's team is on the left half and the opponent's on the right,
		// split by a line at x 360.
		this.exhibitionScene.setOnSceneTouchListener(this);
		this.exhibitionScene.setBackground(new ColorBackground(1f, 1f, 1f));
		
		Rectangle coloredRectExh = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Translucent dark overlay that dims the shared background.
		coloredRectExh.setColor(0.2f, 0.2f, 0.2f, 0.35f);
		
		exhibitionMenuBackground = new Sprite(0, 0, mainMenuTextureRegion.clone());
		
		// Back returns to the main menu with nothing selected and both play buttons reset.
		backButtonExhibition = new Sprite(0, 360, backOptionsTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	mEngine.setScene(mainMenuScene);
		        	deactivateAll();
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		// At tile 0, this play button stores both flag tile indices under playerExhibition and
		// opponentExhibition and commits them before starting the exhibition activity. At tile 1
		// it starts the activity without storing anything.
		playExhibitionSpr = new AnimatedSprite(580, 340, playButtonTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(playExhibitionSpr.getCurrentTileIndex() == 0)
		        	{
		        		// The flag tile index doubles as the team id, 0 to 7 in grid order.
		        		edit.putInt("playerExhibition", teamFlagsASpr.getCurrentTileIndex());
		        		edit.putInt("opponentExhibition", teamFlagsAOpSpr.getCurrentTileIndex());
		        		edit.commit();
		        		startActivity(new Intent(BaseMenu.this, Exhibition.class));
		        	}else
		        	{
		        		startActivity(new Intent(BaseMenu.this, Exhibition.class));
		        	}
		    return true;	
		    }
		    return false;
		}};
		
		// Right arrow under the player's flag: steps to the next team and resets the play buttons.
		arrowRSpr = new Sprite(260, 210, arrowRightTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	playerNextTeamExhibition();
		        	
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		// The same arrow under the opponent's flag, 360 px further right.
		arrowROpSpr = new Sprite(620, 210, arrowRightTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	opponentNextTeamExhibition();
		        	
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		// Vertical divider at half the width, 720 / 2 = 360.
		Line exhibitionLine = new Line(360, 0, 360, CAMERA_HEIGHT);
		exhibitionLine.setColor(0,0,0);
		exhibitionLine.setLineWidth(3f);
		
		// Each sprite built from a shared tiled region gets its own clone. AndEngine keeps the
		// current tile on the region, so sprites sharing one region would change tiles together.
		teamRateSpr = new AnimatedSprite(5, 250, teamRatesTTR.clone());
		// stopAnimation(n) is used throughout as "show tile n". The player starts on tile 5,
		// Russia, in all three strips.
		teamRateSpr.stopAnimation(5);
		
		teamRateOpSpr = new AnimatedSprite(365, 250, teamRatesTTR.clone());
		// The opponent starts on tile 2, Finland.
		teamRateOpSpr.stopAnimation(2);
		
		dotsSpr = new AnimatedSprite(10, 300, dotsTTR.clone());
		dotsSpr.stopAnimation(5);
		
		dotsOpSpr = new AnimatedSprite(380, 300, dotsTTR.clone());
		dotsOpSpr.stopAnimation(2);
		
		teamFlagsASpr = new AnimatedSprite(107, 7, teamsFlagsTTR.clone());
		teamFlagsASpr.stopAnimation(5);
		
		teamFlagsAOpSpr  = new AnimatedSprite(467, 7, teamsFlagsTTR.clone());
		teamFlagsAOpSpr.stopAnimation(2);
		
		// Spinning halo behind the player's flag: one turn every 2 s, repeated 1000 times, so it
		// spins for 2000 s and then stops.
		oreol1Exhibition = new Sprite(85, -10, areolTR.clone());
		RotationModifier rotationModifier = new RotationModifier(2f, 0f, 360f);
		LoopEntityModifier loopModifier = new LoopEntityModifier(rotationModifier, 1000);
		oreol1Exhibition.registerEntityModifier(loopModifier);
		
		// The same halo behind the opponent's flag, 360 px to the right.
		oreol2Exhibition = new Sprite(445, -10, areolTR.clone());
		RotationModifier rotationModifier1 = new RotationModifier(2f, 0f, 360f);
		LoopEntityModifier loopModifier1 = new LoopEntityModifier(rotationModifier1, 1000);
		oreol2Exhibition.registerEntityModifier(loopModifier1);
		
		// The start text is the longest team name, so every later name fits. The chain ends on
		// Russia, matching the initial tile 5.
		teamNamePlayer = new ChangeableText(5, 210, mCustomFont, "Czech Republic");
		teamNamePlayer.setText("Canada");
		teamNamePlayer.setText("Finland");
		teamNamePlayer.setText("Germany");
		teamNamePlayer.setText("Norway");
		teamNamePlayer.setText("Sweden");
		teamNamePlayer.setText("United States");
		teamNamePlayer.setText("Russia");
		
		// This chain ends on Finland, matching the opponent's initial tile 2.
		teamNameOpponent = new ChangeableText(370, 210, mCustomFont, "Czech Republic");
		teamNameOpponent.setText("Canada");
		teamNameOpponent.setText("Germany");
		teamNameOpponent.setText("Norway");
		teamNameOpponent.setText("Russia");
		teamNameOpponent.setText("Sweden");
		teamNameOpponent.setText("United States");
		teamNameOpponent.setText("Finland");
		
		// Light strip behind both team names at y 205, across the full width.
		Rectangle exhibitionHighlight = new Rectangle(0, 205, CAMERA_WIDTH, 40);
		exhibitionHighlight.setColor(0.8f, 0.8f, 0.8f, 0.4f);
		
		exhibitionScene.attachChild(exhibitionMenuBackground);
		exhibitionScene.attachChild(coloredRectExh);
		exhibitionScene.attachChild(exhibitionHighlight);
		//лінний і ареоли
		exhibitionScene.attachChild(exhibitionLine);
		exhibitionScene.attachChild(oreol1Exhibition);
		exhibitionScene.attachChild(oreol2Exhibition);
		exhibitionScene.attachChild(teamFlagsASpr);
		exhibitionScene.attachChild(teamFlagsAOpSpr);
		
		exhibitionScene.attachChild(backButtonExhibition);
		exhibitionScene.attachChild(playExhibitionSpr);
		
		exhibitionScene.attachChild(arrowRSpr);
		exhibitionScene.attachChild(arrowROpSpr);
		
		exhibitionScene.attachChild(teamNamePlayer);
		exhibitionScene.attachChild(teamNameOpponent);
		
		exhibitionScene.attachChild(teamRateSpr);
		exhibitionScene.attachChild(teamRateOpSpr);
		exhibitionScene.attachChild(dotsSpr);
		exhibitionScene.attachChild(dotsOpSpr);
	
		
		// Only the back, play and arrow sprites react to touch in this scene.
		exhibitionScene.registerTouchArea(backButtonExhibition);
		exhibitionScene.registerTouchArea(playExhibitionSpr);
		exhibitionScene.registerTouchArea(arrowRSpr);
		exhibitionScene.registerTouchArea(arrowROpSpr);
		
		//--------------------------------------for CHAMPIONSHIP-------------------------------------------------------------
		champScene = new Scene();
		// The championship scene uses only the left half for its single team picker, with the play
		// button on the right.
		this.champScene.setOnSceneTouchListener(this);
		this.champScene.setBackground(new ColorBackground(1f, 1f, 1f));
		
		Rectangle coloredRectChamp = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		coloredRectChamp.setColor(0.2f, 0.2f, 0.2f, 0.35f);
		
		championatMenuBackgroun = new Sprite(0, 0, mainMenuTextureRegion);
		
		backButtonChamp = new Sprite(0, 360, backOptionsTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	mEngine.setScene(mainMenuScene);
		        	deactivateAll();
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		// This play button works in two steps. At tile 0 a tap switches it to tile 1 and shows the
		// Get Full Version text; at tile 1 a tap opens url through a VIEW intent. deactivateStart
		// returns it to the first step.
		playChampButtonSpr = new AnimatedSprite(580, 340, playButtonTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(playChampButtonSpr.getCurrentTileIndex() == 0)
		        	{
		        		playChampButtonSpr.stopAnimation(1);
		        		
		        		getFullChmStr.setVisible(true);
		        	}else
		        	{
		        		 Intent viewIntent = new Intent("android.intent.action.VIEW",
		        	             Uri.parse(url));
		        		 startActivity(viewIntent);
		        	}
		    	return true;	
		    }
		    return false;
		}};
		
		// Steps the championship picker to the next team and resets the play buttons.
		arrowRChamp = new Sprite(260, 210, arrowRightTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	playerNextTeamChamp();
		        	
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		Line champLine = new Line(360, 0, 360, CAMERA_HEIGHT);
		champLine.setColor(0,0,0);
		champLine.setLineWidth(3f);
		
		// Starts on tile 0, Canada, in all three strips, matching the last label set below.
		teamRatesChamp = new AnimatedSprite(5, 250, teamRatesTTR.clone());
		teamRatesChamp.stopAnimation(0);
		
		dotsChamp = new AnimatedSprite(10, 300, dotsTTR.clone());
		dotsChamp.stopAnimation(0);
		
		teamFlagsChamp = new AnimatedSprite(105, 10, teamsFlagsTTR.clone());
		teamFlagsChamp.stopAnimation(0);
		
		// Halo behind the championship flag: 2 s per turn for 1000 turns, like the exhibition
		// halos.
		oreolChamp = new Sprite(85, -10, areolTR.clone());
		RotationModifier rotationModifier2 = new RotationModifier(2f, 0f, 360f);
		LoopEntityModifier loopModifier2 = new LoopEntityModifier(rotationModifier2, 1000);
		oreolChamp.registerEntityModifier(loopModifier2);
		
		// The longest name comes first so the others fit; the chain ends on Canada for tile 0.
		teamNameChamp = new ChangeableText(5, 210, mCustomFont, "Czech Republic");
		teamNameChamp.setText("Finland");
		teamNameChamp.setText("Germany");
		teamNameChamp.setText("Norway");
		teamNameChamp.setText("Sweden");
		teamNameChamp.setText("United States");
		teamNameChamp.setText("Russia");
		teamNameChamp.setText("Canada");
		
		// The highlight covers only the left half, the only half in use here.
		Rectangle champHighlight = new Rectangle(0, 205, 360, 40);
		champHighlight.setColor(0.8f, 0.8f, 0.8f, 0.4f);
		
		// Two-line message; its size is read right after creation so it can be centred.
		getFullChmStr = new Text(360, 440, mChampFont, "Get Full \nVersion");
		float gcw = getFullChmStr.getBaseWidth();
		float gch = getFullChmStr.getBaseHeight();
		
		// Centres the text in a 220 by 140 box whose top-left corner is (360, 340). For a text 160
		// wide and 100 tall this gives 360 + 30 = 390 and 340 + 20 = 360.
		getFullChmStr.setPosition((360 + (220 - gcw) / 2.0f), (340 + (140 - gch) / 2.0f));
		// Hidden until the first tap on the play button.
		getFullChmStr.setVisible(false);
		
		champScene.attachChild(championatMenuBackgroun);
		champScene.attachChild(coloredRectChamp);
        champScene.attachChild(champHighlight);
 		champScene.attachChild(backButtonChamp);
		champScene.attachChild(playChampButtonSpr);
		
		champScene.attachChild(arrowRChamp);
		
		champScene.attachChild(champLine);
		champScene.attachChild(teamRatesChamp);
		champScene.attachChild(dotsChamp);
		champScene.attachChild(oreolChamp);
		champScene.attachChild(teamFlagsChamp);
		
		champScene.attachChild(teamNameChamp);
		
		champScene.attachChild(getFullChmStr);
		
		champScene.registerTouchArea(backButtonChamp);
		champScene.registerTouchArea(playChampButtonSpr);
		champScene.registerTouchArea(arrowRChamp);
		
		//-----------------------------------------for an OPTIONS SCENE---------------------------------------------------------
		optionsScene = new Scene();
		// Options scene: each toggle plays a click and saves its new value on every tap. Their
		// handlers return false, so onSceneTouchEvent then consumes the touch.
		this.optionsScene.setOnSceneTouchListener(this);
		this.optionsScene.setBackground(new ColorBackground(1f, 1f, 1f));
		
		Rectangle coloredRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		coloredRect.setColor(0.2f, 0.2f, 0.2f, 0.35f);
		
		optionsMenuBackground = new Sprite(0, 0, mainMenuTextureRegion);
		
		// Back from the options clears the menu selection; unlike the other back buttons it leaves
		// the play buttons as they are.
		backButtonSpr = new Sprite(0, 360, backOptionsTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	mEngine.setScene(mainMenuScene);
		        	deactivateAll();
		    	return true;	
		    }
		    return false;
		}};
		
		// Sound toggle, where tile 0 is off and tile 1 is on. A tap flips the tile, stores the new
		// value under sound, commits it and passes it to soundM straight away.
		soundOptionsSprite = new AnimatedSprite(10, 10, soundOptionsTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(soundOptionsSprite.getCurrentTileIndex() == 0)
		        	{
		        		soundOptionsSprite.stopAnimation(1);
		        		edit.putBoolean("sound", true);
		        		edit.commit();
		        		soundM.setSoundOnOff(true);
		        	}else
		        	{
		        		soundOptionsSprite.stopAnimation(0);
		        		edit.putBoolean("sound", false);
		        		edit.commit();
		        		soundM.setSoundOnOff(false);
		        	}
		        }
		        return false;
		}};
		
		// Vibration toggle, working like the sound toggle but with the vibr key and soundM's
		// vibration switch.
		vibrOptionsSprite = new AnimatedSprite(250, 10, vibrOptionsTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(vibrOptionsSprite.getCurrentTileIndex() == 0)
		        	{
		        		vibrOptionsSprite.stopAnimation(1);
		        		edit.putBoolean("vibr", true);
		        		edit.commit();
		        		soundM.setVibrationOnOff(true);
		        	}else
		        	{
		        		vibrOptionsSprite.stopAnimation(0);
		        		edit.putBoolean("vibr", false);
		        		edit.commit();
		        		soundM.setVibrationOnOff(false);
		        	}
		        }
		        return false;
		}};
		
		// The hint toggle only stores its value under hint; within this class only
		// applyPreferencesToButtons reads it back.
		hintOptionsSprite = new AnimatedSprite(250, 110, hintOptionsTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(hintOptionsSprite.getCurrentTileIndex() == 0)
		        	{
		        		hintOptionsSprite.stopAnimation(1);
		        		edit.putBoolean("hint", true);
		        		edit.commit();
		        	}else
		        	{
		        		hintOptionsSprite.stopAnimation(0);
		        		edit.putBoolean("hint", false);
		        		edit.commit();
		        	}
		        }
		        return false;
		}};
		
		// Difficulty cycles 0 to 1 to 2 and back to 0, keeping the tile, the gameDifficulty field
		// and the stored gameDifficulty key equal. Any tile other than 0 or 1 goes back to 0.
		diffOptionsSprite = new AnimatedSprite(250, 210, diffOptionsTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(diffOptionsSprite.getCurrentTileIndex() == 0)
		        	{
		        		gameDifficulty = 1;
		        		diffOptionsSprite.stopAnimation(1);
		        		edit.putInt("gameDifficulty", 1);
		        		edit.commit();
		        	}else if(diffOptionsSprite.getCurrentTileIndex() == 1)
		        	{
		        		gameDifficulty = 2;
		        		diffOptionsSprite.stopAnimation(2);
		        		edit.putInt("gameDifficulty", 2);
		        		edit.commit();
		        	}else
		        	{
		        		gameDifficulty = 0;
		        		diffOptionsSprite.stopAnimation(0);
		        		edit.putInt("gameDifficulty", 0);
		        		edit.commit();
		        	}
		        }
		        return false;
		}};
		
		// Duration cycles 0 to 1 to 2 and back to 0 and is stored under gameSpeed; unlike
		// difficulty, no field caches it.
		duratOptionsSprite = new AnimatedSprite(250, 310, duratOptionsTTR)
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	soundM.onClickSound();
		        	if(duratOptionsSprite.getCurrentTileIndex() == 0)
		        	{
		        		duratOptionsSprite.stopAnimation(1);
		        		edit.putInt("gameSpeed", 1);
		        		edit.commit();
		        	}else if(duratOptionsSprite.getCurrentTileIndex() == 1)
		        	{
		        		duratOptionsSprite.stopAnimation(2);
		        		edit.putInt("gameSpeed", 2);
		        		edit.commit();
		        	}else
		        	{
		        		duratOptionsSprite.stopAnimation(0);
		        		edit.putInt("gameSpeed", 0);
		        		edit.commit();
		        	}
		        }
		        return false;
		}};
		
		// Sets every toggle's tile from the saved values once the toggles exist. It runs again
		// each time the options scene is opened.
		applyPreferencesToButtons();
		
		optionsScene.attachChild(optionsMenuBackground);
		optionsScene.attachChild(coloredRect);
		optionsScene.attachChild(backButtonSpr);
		optionsScene.registerTouchArea(backButtonSpr);
		
		optionsScene.attachChild(soundOptionsSprite);
		optionsScene.attachChild(vibrOptionsSprite);
		optionsScene.attachChild(hintOptionsSprite);
		optionsScene.attachChild(diffOptionsSprite);
		optionsScene.attachChild(duratOptionsSprite);
		
		optionsScene.registerTouchArea(soundOptionsSprite);
		optionsScene.registerTouchArea(vibrOptionsSprite);
		optionsScene.registerTouchArea(hintOptionsSprite);
		optionsScene.registerTouchArea(diffOptionsSprite);
		optionsScene.registerTouchArea(duratOptionsSprite);
				
		//-----------------------------------------for an INFO SCENE------------------------------------------------------------
		infoScene = new Scene();
		// Info scene: about text over the cover image, inside a pale panel.
		this.infoScene.setOnSceneTouchListener(this);
		
		// Panel 320 wide starting at x 200, so it is centred on the 720 width (200 + 160 = 360).
		Rectangle infoRect = new Rectangle(200, 0, 320, CAMERA_HEIGHT);
		infoRect.setColor(0.8f, 0.8f, 0.8f, 0.85f);
		
		backgroundInInfo = new Sprite(0, 0, coverTextureRegion.clone());
		
		// Each line is created, measured, then moved so its left edge sits at (720 − width) / 2; a
		// 300 px wide line lands at x 210. The constructor positions are overwritten.
		infoSceneTxt1 = new Text(20, 20, infoFont, "Hockey MVP  v 1.3");
		float infoWidth1 = infoSceneTxt1.getBaseWidth();
		infoSceneTxt1.setPosition((CAMERA_WIDTH - infoWidth1) / 2.0f, 5);
		
		infoSceneTxt3 = new Text(20, 100, infoFont, "Copyright 2011 by Sample Studio");
		float infoWidth3 = infoSceneTxt3.getBaseWidth();
		infoSceneTxt3.setPosition((CAMERA_WIDTH - infoWidth3) / 2.0f, 60);
		
		infoSceneTxt4 = new Text(20, 170, infoFont, "All rights reserved");
		float infoWidth4 = infoSceneTxt4.getBaseWidth();
		infoSceneTxt4.setPosition((CAMERA_WIDTH - infoWidth4) / 2.0f, 90);
		
		infoSceneTxt5 = new Text(20, 70, infoFont, "www.sample-studio.example");
		float infoWidth5 = infoSceneTxt5.getBaseWidth();
		infoSceneTxt5.setPosition((CAMERA_WIDTH - infoWidth5) / 2.0f, 120);
		
		infoSceneTxt6 = new Text(20, 70, infoFont, "Game design,");
		float infoWidth6 = infoSceneTxt6.getBaseWidth();
		infoSceneTxt6.setPosition((CAMERA_WIDTH - infoWidth6) / 2.0f, 180);
		
		infoSceneTxt7 = new Text(20, 70, infoFont, "Programmer :");
		float infoWidth7 = infoSceneTxt7.getBaseWidth();
		infoSceneTxt7.setPosition((CAMERA_WIDTH - infoWidth7) / 2.0f, 210);
		
		infoSceneTxt8 = new Text(20, 70, infoFont, "John Doe");
		float infoWidth8 = infoSceneTxt8.getBaseWidth();
		infoSceneTxt8.setPosition((CAMERA_WIDTH - infoWidth8) / 2.0f, 240);
		
		infoSceneTxt9 = new Text(20, 70, infoFont, "Art :");
		float infoWidth9 = infoSceneTxt9.getBaseWidth();
		infoSceneTxt9.setPosition((CAMERA_WIDTH - infoWidth9) / 2.0f, 290);
		
		infoSceneTxt10 = new Text(20, 70, infoFont, "Jane Roe");
		float infoWidth10 = infoSceneTxt10.getBaseWidth();
		infoSceneTxt10.setPosition((CAMERA_WIDTH - infoWidth10) / 2.0f, 320);
		
		infoSceneTxt11 = new Text(20, 70, infoFont, "John Doe");
		float infoWidth11 = infoSceneTxt11.getBaseWidth();
		infoSceneTxt11.setPosition((CAMERA_WIDTH - infoWidth11) / 2.0f, 350);
		
		infoSceneTxt12 = new Text(20, 70, infoFont, "Physics powered by:");
		float infoWidth12 = infoSceneTxt12.getBaseWidth();
		infoSceneTxt12.setPosition((CAMERA_WIDTH - infoWidth12) / 2.0f, 400);
		
		infoSceneTxt13 = new Text(20, 70, infoFont, "AndEngine");
		float infoWidth13 = infoSceneTxt13.getBaseWidth();
		infoSceneTxt13.setPosition((CAMERA_WIDTH - infoWidth13) / 2.0f, 430);
		
		// Back returns to the main menu with nothing selected and both play buttons reset.
		backInfoB = new Sprite(0, 360, backOptionsTR.clone())
		{
		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent,
		                               float pTouchAreaLocalX,
		                               float pTouchAreaLocalY)
		    {	                        
		        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	
		        	soundM.onClickSound();
		        	mEngine.setScene(mainMenuScene);
		        	deactivateAll();
		        	deactivateStart();
		    	return true;	
		    }
		    return false;
		}};
		
		infoScene.attachChild(backgroundInInfo);
		infoScene.attachChild(infoRect);
		infoScene.attachChild(backInfoB);
		infoScene.attachChild(infoSceneTxt1);
		infoScene.attachChild(infoSceneTxt3);
		infoScene.attachChild(infoSceneTxt4);
		infoScene.attachChild(infoSceneTxt5);
		infoScene.attachChild(infoSceneTxt6);
		infoScene.attachChild(infoSceneTxt7);
		infoScene.attachChild(infoSceneTxt8);
		infoScene.attachChild(infoSceneTxt9);
		infoScene.attachChild(infoSceneTxt10);
		infoScene.attachChild(infoSceneTxt11);
		infoScene.attachChild(infoSceneTxt12);
		infoScene.attachChild(infoSceneTxt13);
		infoScene.registerTouchArea(backInfoB);
		
		// Leaves both play buttons on tile 0 and the championship message hidden before any scene
		// is entered.
		deactivateStart();
	}
	
	/**
	 * Reads the stored settings with defaults true for sound, vibr and hint, 0 for difficulty and
	 * 1 for gameSpeed, and pushes sound and vibration into soundM. It then sets each toggle's
	 * tile, writes hint, difficulty and speed back and commits, so the defaults are saved on first
	 * use. It needs soundM and all five option sprites to exist.
	 */
	private void applyPreferencesToButtons()
	{
		soundOn = this.preferences.getBoolean("sound", true);
		vibrateOn = this.preferences.getBoolean("vibr", true);
		boolean hintOn = this.preferences.getBoolean("hint", true);
		
		// Also refreshes the field that is sent to the leaderboards.
		gameDifficulty = this.preferences.getInt("gameDifficulty", 0);
		soundM.setSoundOnOff(soundOn);
		soundM.setVibrationOnOff(vibrateOn);
		
		if(soundOn)
		{
			this.soundOptionsSprite.stopAnimation(1);
		}else
		{
			this.soundOptionsSprite.stopAnimation(0);
		}
		
		if(vibrateOn)
		{
			this.vibrOptionsSprite.stopAnimation(1);
		}else
		{
			this.vibrOptionsSprite.stopAnimation(0);
		}
		
		if(hintOn)
		{
			this.hintOptionsSprite.stopAnimation(1);
			this.edit.putBoolean("hint", true);
		}else
		{
			this.hintOptionsSprite.stopAnimation(0);
			this.edit.putBoolean("hint", false);
		}

		// Any stored value other than 0 or 1 is treated and saved as 2; a stored 7, for example,
		// becomes 2.
		if(gameDifficulty == 0)
		{
			this.edit.putInt("gameDifficulty", 0);
			this.diffOptionsSprite.stopAnimation(0);
		}else if(gameDifficulty == 1)
		{
			this.edit.putInt("gameDifficulty", 1);
			this.diffOptionsSprite.stopAnimation(1);
		}else 
		{
			this.edit.putInt("gameDifficulty", 2);
			this.diffOptionsSprite.stopAnimation(2);
		}
		
		// gameSpeed is read again for each comparison. The same rule maps any value other than 0
		// or 1 to 2.
		if(this.preferences.getInt("gameSpeed", 1) == 0)
		{
			this.edit.putInt("gameSpeed", 0);
			this.duratOptionsSprite.stopAnimation(0);
		}else if(this.preferences.getInt("gameSpeed", 1) == 1)
		{
			this.edit.putInt("gameSpeed", 1);
			this.duratOptionsSprite.stopAnimation(1);
		}else 
		{
			this.edit.putInt("gameSpeed", 2);
			this.duratOptionsSprite.stopAnimation(2);
		}

		// One commit saves every value this method wrote.
		this.edit.commit();
	}
	
	/**
	 * Returns both play buttons to tile 0 and hides the championship message, so the next play tap
	 * starts at its first step.
	 */
	private void deactivateStart()
	{
		playChampButtonSpr.stopAnimation(0);
		playExhibitionSpr.stopAnimation(0);
		getFullChmStr.setVisible(false);
	}
	
	/**
	 * Advances the championship flag by one tile; nextTile wraps after the last of the eight
	 * tiles, so United States (7) goes to Canada (0). The switch then sets the name, rating and
	 * dots to the same index, which works because all three strips share the flag grid's team
	 * order.
	 */
	protected void playerNextTeamChamp() 
	{
		teamFlagsChamp.nextTile();
		
		switch(teamFlagsChamp.getCurrentTileIndex())
		{
			case 0:
				teamNameChamp.setText("Canada");
			 	teamRatesChamp.stopAnimation(0);
			 	dotsChamp.stopAnimation(0);
			 	break;
			case 1:
				teamNameChamp.setText("Czech Republic");
			 	teamRatesChamp.stopAnimation(1);
			 	dotsChamp.stopAnimation(1);
			 	break;
			case 2:
				teamNameChamp.setText("Finland");
			 	teamRatesChamp.stopAnimation(2);
			 	dotsChamp.stopAnimation(2);
				break;
			case 3:
				teamNameChamp.setText("Germany");
			 	teamRatesChamp.stopAnimation(3);
			 	dotsChamp.stopAnimation(3);
				break;
			case 4:
				teamNameChamp.setText("Norway");
			 	teamRatesChamp.stopAnimation(4);
			 	dotsChamp.stopAnimation(4);
				break;
			case 5:
				teamNameChamp.setText("Russia");
			 	teamRatesChamp.stopAnimation(5);
			 	dotsChamp.stopAnimation(5);
				break;
			case 6:
				teamNameChamp.setText("Sweden");
			 	teamRatesChamp.stopAnimation(6);
			 	dotsChamp.stopAnimation(6);
				break;
			case 7:
				teamNameChamp.setText("United States");
			 	teamRatesChamp.stopAnimation(7);
			 	dotsChamp.stopAnimation(7);
				break;
		}
	}

	/**
	 * Steps the exhibition opponent the same way as the championship picker; Finland (2), for
	 * example, steps to Germany (3).
	 */
	protected void opponentNextTeamExhibition() 
	{
		teamFlagsAOpSpr.nextTile();
		
		switch(teamFlagsAOpSpr.getCurrentTileIndex())
		{
			case 0:
				teamNameOpponent.setText("Canada");
				teamRateOpSpr.stopAnimation(0);
				dotsOpSpr.stopAnimation(0);
			 	break;
			case 1:
				teamNameOpponent.setText("Czech Republic");
				teamRateOpSpr.stopAnimation(1);
				dotsOpSpr.stopAnimation(1);
			 	break;
			case 2:
				teamNameOpponent.setText("Finland");
				teamRateOpSpr.stopAnimation(2);
				dotsOpSpr.stopAnimation(2);
				break;
			case 3:
				teamNameOpponent.setText("Germany");
				teamRateOpSpr.stopAnimation(3);
				dotsOpSpr.stopAnimation(3);
				break;
			case 4:
				teamNameOpponent.setText("Norway");
				teamRateOpSpr.stopAnimation(4);
				dotsOpSpr.stopAnimation(4);
				break;
			case 5:
				teamNameOpponent.setText("Russia");
				teamRateOpSpr.stopAnimation(5);
				dotsOpSpr.stopAnimation(5);
				break;
			case 6:
				teamNameOpponent.setText("Sweden");
				teamRateOpSpr.stopAnimation(6);
				dotsOpSpr.stopAnimation(6);
				break;
			case 7:
				teamNameOpponent.setText("United States");
				teamRateOpSpr.stopAnimation(7);
				dotsOpSpr.stopAnimation(7);
				break;
		}
	}
	
	/**
	 * Steps the exhibition player the same way; from the starting tile Russia (5), a tap gives
	 * Sweden (6).
	 */
	protected void playerNextTeamExhibition() 
	{
		teamFlagsASpr.nextTile();
		
		switch(teamFlagsASpr.getCurrentTileIndex())
		{
			case 0:
				teamNamePlayer.setText("Canada");
			 	teamRateSpr.stopAnimation(0);
			 	dotsSpr.stopAnimation(0);
			 	break;
			case 1:
				teamNamePlayer.setText("Czech Republic");
			 	teamRateSpr.stopAnimation(1);
			 	dotsSpr.stopAnimation(1);
			 	break;
			case 2:
				teamNamePlayer.setText("Finland");
			 	teamRateSpr.stopAnimation(2);
			 	dotsSpr.stopAnimation(2);
				break;
			case 3:
				teamNamePlayer.setText("Germany");
			 	teamRateSpr.stopAnimation(3);
			 	dotsSpr.stopAnimation(3);
				break;
			case 4:
				teamNamePlayer.setText("Norway");
			 	teamRateSpr.stopAnimation(4);
			 	dotsSpr.stopAnimation(4);
				break;
			case 5:
				teamNamePlayer.setText("Russia");
			 	teamRateSpr.stopAnimation(5);
			 	dotsSpr.stopAnimation(5);
				break;
			case 6:
				teamNamePlayer.setText("Sweden");
			 	teamRateSpr.stopAnimation(6);
			 	dotsSpr.stopAnimation(6);
				break;
			case 7:
				teamNamePlayer.setText("United States");
			 	teamRateSpr.stopAnimation(7);
			 	dotsSpr.stopAnimation(7);
				break;
		}
	}
	
	/**
	 * Every activate method first clears all selection through deactivateAll, so at most one item
	 * is selected afterwards. It then marks its own item and shows that item's label in the
	 * banner. For the corner buttons, tile 0 marks the selection.
	 */
	protected void activateLeaderboards()
	{
		deactivateAll();
		MenuIconLeaderboards.stopAnimation(0);
		
		infoText.setText("Hockey MVP League Leaders");
		infoRect0.setVisible(true);
	}
	
	protected void activateLogo()
	{
		deactivateAll();
		MenuIconLogo.stopAnimation(0);
		
		infoText.setText("About Hockey MVP");
		infoRect0.setVisible(true);
	}
	
	/**
	 * Bottom items mark selection by hiding the normal sprite and showing the N1 sprite in its
	 * place.
	 */
	protected void activateExit()
	{
		deactivateAll();
		MenuIcon50.setVisible(false);
		MenuIcon51.setVisible(true);
		
		infoText.setText("Exit");
		infoRect0.setVisible(true);
	}
	
	protected void activateOptions()
	{
		deactivateAll();
		MenuIcon40.setVisible(false);
		MenuIcon41.setVisible(true);
		
		infoText.setText("Options");
		infoRect0.setVisible(true);
	}
	
	protected void activateTraining()
	{
		deactivateAll();
		MenuIcon30.setVisible(false);
		MenuIcon31.setVisible(true);
		
		infoText.setText("Training");
		infoRect0.setVisible(true);
	}
	
	protected void activateChampionship()
	{
		deactivateAll();
		MenuIcon20.setVisible(false);
		MenuIcon21.setVisible(true);
		
		infoText.setText("World Championship");
		infoRect0.setVisible(true);
	}
	
	protected void activateKickOff()
	{
		deactivateAll();
		
		MenuIcon10.setVisible(false);
		MenuIcon11.setVisible(true);
		
		infoText.setText("Exhibition");
		infoRect0.setVisible(true);
	}
	
	/**
	 * Resets the whole selection: all five normal icons visible, all highlighted ones hidden, both
	 * corner buttons on idle tile 1, and the banner text emptied and hidden. Every selection
	 * change and every return to the main menu goes through here.
	 */
	private void deactivateAll()
	{
		MenuIcon10.setVisible(true);
		MenuIcon20.setVisible(true);
		MenuIcon30.setVisible(true);
		MenuIcon40.setVisible(true);
		MenuIcon50.setVisible(true);
		
		MenuIcon11.setVisible(false);
		MenuIcon21.setVisible(false);
		MenuIcon31.setVisible(false);
		MenuIcon41.setVisible(false);
		MenuIcon51.setVisible(false);
		
		MenuIconLeaderboards.stopAnimation(1);
		MenuIconLogo.stopAnimation(1);
		
		infoText.setText("");
		infoRect0.setVisible(false);
	}
	
	/**
	 * Keyboard and D-pad counterpart of the touch handlers. Center opens the current main menu
	 * selection, left and right move the selection around a ring, back steps out of scenes, and
	 * menu selects Options. Each handled key returns true; other keys go to the superclass.
	 */
	@Override
	  public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	  {
		  boolean result = false;
		  
		  // Same checks as the second-tap branches, tried in the order Exhibition, Championship,
		  // Training, Options, Exit, about, leaderboards. With nothing selected it only plays the
		  // click.
		  if(pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  // soundM is null while only the cover is up, because loadResources builds it.
			  if(soundM != null)
			  {
				  soundM.onClickSound();
			  }
			  
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  if(MenuIcon11.isVisible() == true)
				  {
					  mEngine.setScene(exhibitionScene);
					  deactivateStart();
				  }else if(MenuIcon21.isVisible() == true)
				  {
					  mEngine.setScene(champScene);
					  deactivateStart();
				  }else if(MenuIcon31.isVisible() == true)
				  {
					  startActivity(new Intent(BaseMenu.this, FreePractice2.class));
				  }else if(MenuIcon41.isVisible() == true)
				  {
					  applyPreferencesToButtons();
					  mEngine.setScene(optionsScene);
				  }else if(MenuIcon51.isVisible() == true)
				  {
					  finishApp();
				  }else if(MenuIconLogo.getCurrentTileIndex() == 0)
				  {
					  mEngine.setScene(infoScene);
					  deactivateStart();
				  }else if(MenuIconLeaderboards.getCurrentTileIndex() == 0)
				  {
					  Intent intent = new Intent(this, LeaderboardsScreenActivity.class);
					  intent.putExtra("mode", gameDifficulty);
					  startActivity(intent);
				  }
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  // The key is consumed on every scene, including those whose branches do nothing.
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_DPAD_UP && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  // Up is consumed on every scene with no effect.
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_DPAD_DOWN && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  // Down is consumed on every scene with no effect.
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  // Moves the selection one step back around the ring Exhibition, Championship,
			  // Training, Options, Exit, about, leaderboards. For example, Options goes to
			  // Training and Exhibition wraps to leaderboards; with nothing selected it picks
			  // Exhibition.
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  // soundM is assigned before mainMenuScene in loadResources, so it exists
				  // whenever the main menu is the current scene.
				  soundM.onClickSound();
				  if(MenuIcon11.isVisible() == true)
				  {
					  activateLeaderboards();
				  }else if(MenuIcon21.isVisible() == true)
				  {
					  activateKickOff();
				  }else if(MenuIcon31.isVisible() == true)
				  {
					  activateChampionship();
				  }else if(MenuIcon41.isVisible() == true)
				  {
					  activateTraining();
				  }else if(MenuIcon51.isVisible() == true)
				  {
					  activateOptions();
				  }else if(MenuIconLogo.getCurrentTileIndex() == 0)
				  {
					  activateExit();
				  }else if(MenuIconLeaderboards.getCurrentTileIndex() == 0)
				  {
					  activateLogo();
				  }else
				  {
					  activateKickOff();
				  }
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  // Moves one step forward around the same ring: Options goes to Exit, leaderboards
			  // wraps to Exhibition, and nothing selected also gives Exhibition.
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  soundM.onClickSound();
				  if(MenuIcon11.isVisible() == true)
				  {
					  activateChampionship();
				  }else if(MenuIcon21.isVisible() == true)
				  {
					  activateTraining();
				  }else if(MenuIcon31.isVisible() == true)
				  {
					  activateOptions();
				  }else if(MenuIcon41.isVisible() == true)
				  {
					  activateExit();
				  }else if(MenuIcon51.isVisible() == true)
				  {
					  activateLogo();
				  }else if(MenuIconLogo.getCurrentTileIndex() == 0)
				  {
					  activateLeaderboards();
				  }else if(MenuIconLeaderboards.getCurrentTileIndex() == 0)
				  {
					  activateKickOff();
				  }else
				  {
					  activateKickOff();
				  }
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  if(soundM != null)
			  {
				  soundM.onClickSound();
			  }
			  
			  // On the main menu, the first back press selects Exit and a second press with Exit
			  // selected ends the app. On any other built scene it returns to the main menu with
			  // the selection cleared; on the cover it is consumed and does nothing.
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  if(MenuIcon51.isVisible() == true)
				  {
					  finishApp();
				  }else
				  {
					  activateExit();
				  }
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  mEngine.setScene(mainMenuScene);
				  deactivateAll();	
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  mEngine.setScene(mainMenuScene);
				  deactivateAll();
			  }else if(mEngine.getScene() == champScene)
			  {
				  mEngine.setScene(mainMenuScene);
				  deactivateAll();
			  }else if(mEngine.getScene() == infoScene)
			  {
				  mEngine.setScene(mainMenuScene);
				  deactivateAll();
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
			  result = true;
		  }else if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		  {	
			  if(soundM != null)
			  {
				  soundM.onClickSound();
			  }
			  
			  // Selects Options on the main menu; opening them still takes center or a second tap.
			  if(mEngine.getScene() == mainMenuScene)
			  {
				  activateOptions();
			  }else if(mEngine.getScene() == optionsScene)
			  {
				  
			  }else if(mEngine.getScene() == exhibitionScene)
			  {
				  
			  }else if(mEngine.getScene() == champScene)
			  {
				  
			  }else if(mEngine.getScene() == infoScene)
			  {
				  
			  }else if(mEngine.getScene() == coverScene)
			  {
				  
			  }
		      result = true;
		  }else 
		  {
		      // Any other key or action keeps the superclass behaviour.
		      result = super.onKeyDown(pKeyCode, pEvent);
		  }

	    return result;
	  }
	
	/**
	 * Shuts down ScoreloopManagerSingleton, then ends the whole process with System.exit(0), so
	 * none of this activity's later lifecycle callbacks run.
	 */
	protected void finishApp()
	{
		ScoreloopManagerSingleton.destroy();
		System.exit(0);
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
	     super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * onResume can run before the cover timer has built the menu. The null checks skip clearing
	 * the selection and leave the cover showing in that case.
	 */
	@Override
	protected void onResume()
	{
		//main menu check
		if(MenuIcon10 != null && MenuIcon20 != null && MenuIcon30 != null && MenuIcon40 != null && MenuIcon50 != null && MenuIconLeaderboards != null && MenuIconLogo != null)
		{
			deactivateAll();
		}
		
		if(mainMenuScene != null)
		{
			// Once loading is done, every resume shows the main menu, whichever scene was up when
			// the activity paused.
			mEngine.setScene(mainMenuScene);
		}
		
		// Music restarts only after the superclass's onResume has run.
		super.onResume();
		if(this.soundM != null)
		{
			this.soundM.onOstSound();
		}
	}
	
	@Override
	protected void onPause()
	{
		// Music stops on every pause; onResume starts it again.
		super.onPause();
		if(this.soundM != null)
		{
			this.soundM.stopOstSound();
		}
	}
}
