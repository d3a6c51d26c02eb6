/*
 * Runs a free-practice hockey shooting screen on AndEngine. A cover scene with a loading circle
 * appears first, and a one-second timer then calls loadResources, which builds the practice scene,
 * the context menu and the stats texts, and reveals a full-screen tap area that switches to the
 * practice scene. On each practice-scene frame, tilt input moves the forward and puck collisions
 * are checked, while a 2.6-second timer serves the puck whenever gameRunning is true. Touches and
 * the D-pad centre key shoot, and the time-out sprite, Menu and Back keys open the context menu.
 * The gameRunning, inGameScene and statsOnScreen flags are shared across these handlers and the
 * lifecycle methods, and options live in default SharedPreferences that applyOptions rereads after
 * every toggle.
 */
package eldatia.roman.hockeymvp.demo;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Activity that is its own listener for the accelerometer (forward movement), practice-scene
 * touches (shooting) and context-menu item clicks (option toggles and stats).
 */
public class FreePractice2 extends BaseGameActivity implements SensorEventListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener{

	// ===========================================================
	// Constants
	// ===========================================================

	private final int CAMERA_WIDTH = 720;
	/**
	 * Both dimensions form the 720 by 480 world used by the camera, the ratio resolution policy
	 * and the full-screen rectangles; the height also gives sY = 480 - 405 = 75.
	 */
	private final int CAMERA_HEIGHT = 480;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private boolean gameRunning = false;
	private boolean loaded = false;
	/**
	 * Set when the forward strikes the puck on serve and cleared once checkOnGoal finds a keeper,
	 * frame, gate or board contact; until then checkOnGoal runs on every frame the puck is off
	 * serve.
	 */
	private boolean isCheckingShoot = false;
	/**
	 * Set true on every practice-scene frame and false when the context menu opens; gates D-pad
	 * shooting and decides whether the Menu key opens the menu.
	 */
	private boolean inGameScene = false;
	/**
	 * True while the stats panel covers the context menu; it blocks the other toggles and makes
	 * Back close the panel first.
	 */
	private boolean statsOnScreen = false;

	private SensorManager sensorManager;
	
	private Camera mCamera;
	
	private Scene coverScene;
	private Sprite loadingBar;
	
	
	private Text TapToStartGridMAtchText;
	private TextureRegion loadingBarTR;
	private Rectangle beforeMatchGridRect; 
	private FreePracticeInstructions hintPic;
	
	private BitmapTextureAtlas coverTexture;
	
	private Font mCustomFont;
	
	private Typeface mTypeface;
	private BitmapTextureAtlas mCustomFontTexture;
	BitmapTextureAtlas markerTexture;
	TextureRegion puckMarkerTextureRegion;
	TextureRegion stickMarkerTextureRegion;
	
	private Scene freePracticeScene;
	
	private Ice ice;
	private Forward forward;
	private forwardHint hint;
	private Keeper keeper;
	private Puck puck;

	// game options
	private int difficulty;		// 0 = easy; 1 = medium; 2 = hard;
	/**
	 * Chosen from difficulty in loadResources and passed both to the Puck constructor and to every
	 * startServ call.
	 */
	private float puckServTime;	// 1.9f = easy;  1.6f = medium; 1.4f = hard
	private int duration;
	private boolean vibrateOn;
	private boolean soundOn;
	private boolean hintOn;

	// sound engine
	private SoundMng soundM;
	
	// preferences manager storage
	private SharedPreferences preferences;
	/**
	 * One editor taken once in loadResources and reused for every toggle commit.
	 */
	private SharedPreferences.Editor edit;

	
	// stick position coord
	private int sX;
	private int sY;

	private BitmapTextureAtlas contextMenuTexture; 
	private TextureRegion contextMenuTextureRegion;
	private TiledTextureRegion cmVbroTR;
	private TiledTextureRegion cmSoundTR;
	private TextureRegion cmShowStatsTR;
	private TiledTextureRegion cmHintTR;
	private TextureRegion cmBackTR;
	private TiledTextureRegion cmExitTR;
	private TextureRegion cmTimeOutTR;
	private TextureRegion cmCoachPlanTR;

	private SpriteMenuItem cmBackSpr;
	private AnimatedSpriteMenuItem cmSoundSpr;
	private AnimatedSpriteMenuItem cmVibroSpr;
	private SpriteMenuItem cmShowStatsSpr;
	private AnimatedSpriteMenuItem cmHintSpr;
	private AnimatedSpriteMenuItem cmExitSpr;
	private Sprite timeOutSpr;
	private Sprite coachPlanSpr;
	/**
	 * Overlay scene attached as a child of freePracticeScene by showContextMenu.
	 */
	private MenuScene conextMenuScene;
	private Rectangle coloredRect;
	
	// for stats vars
	private GameStatistics stats; 
	private ChangeableText statsAttemps;
	private ChangeableText statsOnGoal;
	private ChangeableText statsShots;
	private ChangeableText statsGoals;
	private ChangeableText statsSaves;
	private ChangeableText statsSavesPerc;
	private Text statsHeader;

	// Accelerometer vars
	private int accellerometerSpeedX;
	/**
	 * Both speeds are written by onSensorChanged and read by updateSpritePosition on each frame.
	 */
	private int accellerometerSpeedY;
	/**
	 * Starting at -1 makes the first 200 ms check in updateSpritePosition pass at once.
	 */
	private long lastUpdate = -1;
	private float y = 0;
	/**
	 * Previous sampled Y reading; a rise of more than 1 over it triggers the wrist preparation.
	 */
	private float last_y = 0;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		
		// initialization
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Fullscreen landscape with a ratio policy that keeps the 3:2 camera aspect; sound and
		// music are enabled so SoundMng can create its sounds from this engine.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera) 
		.setNeedsSound(true).setNeedsMusic(true));
	}

	/**
	 * Loads only what the cover scene needs, the loading circle and the custom font; everything
	 * else waits for loadResources.
	 */
	@Override
	public void onLoadResources() {

		coverTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.loadingBarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(coverTexture, this, "gfx/loadingCircle.png",0, 0);
		mTypeface = Typeface.createFromAsset(getAssets(), "ffx/Zero Threes.ttf");
		mCustomFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 38, antialiased, black; this one font is used for every text on screen.
		this.mCustomFont = new Font(mCustomFontTexture, mTypeface, 38, true, Color.BLACK);

		// Font and atlases must be handed to their managers before anything using them can be
		// drawn.
		mEngine.getFontManager().loadFont(this.mCustomFont);
		mEngine.getTextureManager().loadTexture(this.mCustomFontTexture);
		mEngine.getTextureManager().loadTexture(this.coverTexture);
	}

	/**
	 * Builds and returns the cover scene; heavy loading is pushed into a timer so this scene is on
	 * screen before it starts.
	 */
	@Override
	public Scene onLoadScene() {
	
		mEngine.registerUpdateHandler(new FPSLogger());
		
		coverScene = new Scene();
		coverScene.setBackground(new ColorBackground(0.2F, 0.3F, 0.4F));
			
		// Placed on the left at y 370; it is hidden again when loadResources finishes.
		loadingBar = new Sprite(0, 370, loadingBarTR);
		loadingBar.setZIndex(10);
		// add rectangle on top of loading screen for handling touch event.
		beforeMatchGridRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT){

			// Only a touch down switches scenes; other actions return false so they are not
			// consumed. This rectangle becomes a touch area only at the end of loadResources, so
			// freePracticeScene and soundM already exist when this runs.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					soundM.onNextSound();
					mEngine.setScene(freePracticeScene);
					
					return true;
				}
				return false;
			}
			
		};
		// Zero alpha makes the rectangle invisible while it still receives touches.
		beforeMatchGridRect.setAlpha(0);
		TapToStartGridMAtchText = new Text(480, 430, mCustomFont, "Tap to Start");

		// instruction show
		
		hintPic = new FreePracticeInstructions(mEngine, coverScene, this);
		
		// attach Items
		
		coverScene.attachChild(loadingBar);
		// Sorting applies the loading circle's z-index of 10.
		coverScene.sortChildren();		
		
		// start loading resources					
		coverScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				// The timer is built as repeating but removes itself on its first tick, so
				// loadResources runs once, one second after the cover scene appears.
				coverScene.unregisterUpdateHandler(pTimerHandler);
				loadResources();
			}
		}));
		
		return coverScene;
	}

	@Override
	public void onLoadComplete() {
		
		// Vibration is enabled only after loading completes; SoundMng's vibration switch is set
		// later from preferences.
		mEngine.enableVibrator(this);
	}

	/**
	 * IDs match the four items added with addMenuItem: 0 sound, 1 vibration, 2 stats, 3 hint; back
	 * and exit are plain children with their own touch handlers and never reach here. Each toggle
	 * writes the inverse of the cached flag, for example soundOn true stores "sound" false, and
	 * the closing applyOptions then rereads it and shows tile 1. While stats are showing, every
	 * item is ignored, yet applyOptions still runs.
	 */
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		
		switch (pMenuItem.getID()){
		case 0: // sound manipulations
			
			if(!statsOnScreen){
				// Stops the exit item on tile 1, the same tile the other menu paths reset it to.
				cmExitSpr.stopAnimation(1);
				soundM.onClickSound();
				edit.putBoolean("sound", !soundOn);	
				// Committed before applyOptions rereads the preference at the end of this method.
				edit.commit();
			}
			break;
		case 1: // vibro manipulations
			
			if(!statsOnScreen){
				cmExitSpr.stopAnimation(1);
				soundM.onClickSound();
				edit.putBoolean("vibr", !vibrateOn);	
				edit.commit();
			}
			break;
		case 2: // show game statistics
			
			if(!statsOnScreen){
				
				soundM.onClickSound();
				cmExitSpr.stopAnimation(1);
				// Texts are refreshed from the current counters before they become visible.
				updateStatsText();
				statsOnScreen = true;
				
				coachPlanSpr.setVisible(statsOnScreen);
				this.statsHeader.setVisible(statsOnScreen);
				this.statsAttemps.setVisible(statsOnScreen);
				this.statsShots.setVisible(statsOnScreen);
				this.statsOnGoal.setVisible(statsOnScreen);
				this.statsGoals.setVisible(statsOnScreen);
				this.statsSaves.setVisible(statsOnScreen);
				this.statsSavesPerc.setVisible(statsOnScreen);
			}
			break;
		case 3: // hint manipulations
			
			if(!statsOnScreen){
				cmExitSpr.stopAnimation(1);
				soundM.onClickSound();
				edit.putBoolean("hint", !hintOn);	
				edit.commit();
			}
			break;
		}
		
		applyOptions();
		
		return true;
	}
	
	/**
	 * Only reacts on the practice scene while gameRunning is true; each touch down starts a shot
	 * and a keeper save together and plays the swing sound.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
			
			if(pScene == freePracticeScene && gameRunning){
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {	
							
					forward.actionShooting();
					keeper.makeSave();
					soundM.onSwingSound();
					
					return true;
				}
			}
	        
		return false;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {
		      // Only accelerometer events change the speeds; other sensor types fall through the
		      // switch.
		      switch (event.sensor.getType()) {
		      case Sensor.TYPE_ACCELEROMETER:
		    		  
		    	  // The cast binds before the multiply, so the reading is truncated first: 2.7
		    	  // gives 2*3 = 6, and -0.9 gives 0, which means no sideways move.
		    	  accellerometerSpeedX = (int)event.values[1]*3;
		    	  // Truncated the same way, 1.8 becomes 1; this value feeds the wrist check rather
		    	  // than movement.
		    	  accellerometerSpeedY = (int)event.values[0];
		      }		      
		  }
	}
	
	// ===========================================================
	// New methods
	// ===========================================================

	protected void loadResources() {

		// initialize Accelerometer 
		
		  sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		  // The sensor is first registered here, so onResume can only re-register it once
		  // sensorManager exists after loading.
		  sensorManager.registerListener(this, 
				  sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				  SensorManager.SENSOR_DELAY_GAME);
		  
		// init context menu button 
		
		contextMenuTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Loads the sheet at the atlas origin; the tiled regions below cut its rows directly by
		// coordinates.
		contextMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/ContextMenuButtons.png", 0, 0);
		// Each option row is 700 by 100 split into two 350-pixel tiles (tile 0 and tile 1, picked
		// by applyOptions): vibration at y 100, sound at 0, hint at 300, and the stats button is
		// one 350-pixel tile at 200.
		cmVbroTR = new TiledTextureRegion(contextMenuTexture, 0, 100, 700, 100, 2, 1);
		cmSoundTR = new TiledTextureRegion(contextMenuTexture, 0, 0, 700, 100, 2, 1);
		cmShowStatsTR = new TextureRegion(contextMenuTexture, 0, 200, 350, 100);
		cmHintTR = new TiledTextureRegion(contextMenuTexture, 0, 300, 700, 100, 2, 1);
		cmBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/cmItemBack.png", 710, 0);
		// The exit image sits right of the option rows at x 710 and is split into one column of
		// two tiles.
		cmExitTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(contextMenuTexture, this, "gfx/cmItemExit.png", 710, 145, 1, 2);
		cmTimeOutTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/timeOut.png", 0, 410);
		cmCoachPlanTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/coachPlan.png", 0, 515);
		
		// All menu, time-out and coach-plan regions share this 1024 by 1024 atlas and are uploaded
		// in one call.
		mEngine.getTextureManager().loadTexture(this.contextMenuTexture);

		
		// Must exist before applyOptions below and before any handler that plays a sound.
		soundM = new SoundMng(mEngine, this);	
		
		// preferences read options

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		edit = preferences.edit();
		
		// Defaults are difficulty 0 and speed 1 when the preferences were never written.
		difficulty = preferences.getInt("gameDifficulty", 0);
		duration = preferences.getInt("gameSpeed", 1);
	
		// Maps difficulty to serve time; any value other than 0, 1 or 2 leaves puckServTime at 0f.
		switch (difficulty) {
		case 0: // level easy
			puckServTime = 1.9f;
			break;
		case 1: // level medium
			puckServTime = 1.6f;
			break;
		case 2: // level hard
			puckServTime = 1.4f;
			break;	
		}		
		
		// first scene initialization
			
		// create main scene ice
		freePracticeScene = new Scene();
			
		// Routes practice-scene touches to onSceneTouchEvent.
		freePracticeScene.setOnSceneTouchListener(this);

		// set ice
		ice = new Ice(mEngine, freePracticeScene, this, false);
				
		// initialize main stick and set new position in primary scene
		sX = Forward.sX; sY = CAMERA_HEIGHT - 405;
	
		// initialize forward stick
		forward = new Forward(mEngine, freePracticeScene, this, 2, difficulty);
			
		// initialize keeper
		keeper = new Keeper(mEngine, freePracticeScene, this, 6);
			
		// initialize puck
		puck = new Puck(mEngine, freePracticeScene, this, puckServTime);

		// initialize hint
		hint = new forwardHint(mEngine, freePracticeScene, this, difficulty);

		// create time out
		timeOutSpr = new Sprite(620, 0, cmTimeOutTR){
		
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				
				// A touch down opens the context menu and clears inGameScene, so the Menu key
				// afterwards closes the menu rather than reopening it.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				
					showContextMenu();
					soundM.onClickSound();
					inGameScene = false;
									
					return true;
				}
				return false;
			}
			
		};		
		// Z-index 11 keeps the time-out button above the practice-scene entities once sortChildren
		// runs.
		timeOutSpr.setZIndex(11);
		freePracticeScene.attachChild(timeOutSpr);
		// Without registration as a touch area, onAreaTouched would never be called.
		freePracticeScene.registerTouchArea(timeOutSpr);
		
		freePracticeScene.sortChildren();
		
		// initialize stats
		stats = new GameStatistics();

		// initialize context menu
		
		conextMenuScene = new MenuScene(mCamera);
		
		// Full-screen translucent tint; with the menu background disabled, the practice scene
		// stays visible beneath it.
		coloredRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		coloredRect.setColor(0.4F, 0.72F, 1.0F);
		coloredRect.setAlpha(0.35f);
		conextMenuScene.attachChild(coloredRect);
		
		this.cmSoundSpr = new AnimatedSpriteMenuItem(0, this.cmSoundTR);
		
		// Standard alpha blending so transparent parts of the button art show through.
		this.cmSoundSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// addMenuItem gives the item its click routing to onMenuItemClicked by ID.
		this.conextMenuScene.addMenuItem(this.cmSoundSpr);
		
		this.cmVibroSpr = new AnimatedSpriteMenuItem(1, cmVbroTR);
		
		this.cmVibroSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.conextMenuScene.addMenuItem(this.cmVibroSpr);
		
		this.cmShowStatsSpr = new SpriteMenuItem(2, cmShowStatsTR);
		
		this.cmShowStatsSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.conextMenuScene.addMenuItem(this.cmShowStatsSpr);
				
		this.cmHintSpr = new AnimatedSpriteMenuItem(3, cmHintTR);
		
		this.cmHintSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.conextMenuScene.addMenuItem(this.cmHintSpr);
		
		// Back closes the stats panel if it is up and otherwise removes the menu with back();
		// inGameScene returns to true on the next practice-scene frame once the menu is gone.
		cmBackSpr = new SpriteMenuItem(4, cmBackTR){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
					soundM.onClickSound();
					cmExitSpr.setCurrentTileIndex(1);
					
					if(statsOnScreen){
						hideStatsInContextMenu();
					}else{
						conextMenuScene.back();
					}
					
					return true;
				}
				
				return false;
			}
			
		};
       
		cmBackSpr.setPosition(0,  360);
		this.conextMenuScene.attachChild(cmBackSpr);
        
		// Any touch down plays a click and finishes the activity.
		cmExitSpr = new AnimatedSpriteMenuItem(5, cmExitTR){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
					soundM.onClickSound();
					
					if(cmExitSpr.getCurrentTileIndex()==1){
						FreePractice2.this.finish();
					}else{
						FreePractice2.this.finish();
					}
					return true;
				}
				
				return false;
			}
			
		};
        
		cmExitSpr.setPosition(580, 340);
		// Starts on tile 1; the back item, the Menu key and hideStatsInContextMenu reset it to the
		// same tile.
		cmExitSpr.setCurrentTileIndex(1);
		this.conextMenuScene.attachChild(cmExitSpr);
		
		coachPlanSpr = new Sprite(145, 0, cmCoachPlanTR);
		this.conextMenuScene.attachChild(coachPlanSpr);
		coachPlanSpr.setVisible(statsOnScreen);
		
		this.statsHeader = new Text(200, 70, mCustomFont, "GAME STATISTICS");
		this.statsHeader.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsHeader);

		// The placeholder text sets how many characters this ChangeableText can later display, so
		// updateStatsText depends on these lengths.
		this.statsAttemps = new ChangeableText(170, 155, mCustomFont, "Attemps: XXXX");
		this.statsAttemps.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsAttemps);

		this.statsShots = new ChangeableText(170, 210, mCustomFont, "Shots: XXXX");
		this.statsShots.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsShots);
		
		this.statsOnGoal = new ChangeableText(170, 265, mCustomFont, "Shots On Goal: XXXX");
		this.statsOnGoal.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsOnGoal);		

		this.statsGoals = new ChangeableText(170, 320, mCustomFont, "Goals: XXXX");
		this.statsGoals.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsGoals);

		this.statsSaves = new ChangeableText(170, 375, mCustomFont, "Saves: XXXX");
		this.statsSaves.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsSaves);

		this.statsSavesPerc = new ChangeableText(170, 430, mCustomFont, "Saves (%): XXXX");
		this.statsSavesPerc.setVisible(statsOnScreen);
		this.conextMenuScene.attachChild(this.statsSavesPerc);

		// Back and exit are not menu items, so they need their own touch-area registration.
		this.conextMenuScene.registerTouchArea(cmBackSpr);
		this.conextMenuScene.registerTouchArea(cmExitSpr);
		
		// Lays out the four items added with addMenuItem; showContextMenu repeats this each time
		// the menu opens.
		this.conextMenuScene.buildAnimations();
		
		// Keeps the menu from painting its own background, so only coloredRect tints the scene
		// behind.
		this.conextMenuScene.setBackgroundEnabled(false);
        this.conextMenuScene.setOnMenuItemClickListener(this);
        
        // apply preference options
		
		applyOptions();
        
		// Set handlers
		
        freePracticeScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Movement runs before collision so the hit test sees this frame's stick position.
				updateSpritePosition();
				puckCollision();
				// Setting gameRunning on every frame undoes the false from onPause as soon as
				// practice-scene updates resume, that is, once the modal menu is closed.
				gameRunning = true;
				inGameScene = true;
				
			}
		});
        
        // Every 2.6 seconds, while gameRunning is true, a serve starts and counts as one attempt.
        freePracticeScene.registerUpdateHandler(new TimerHandler(2.6f, true,  new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{		
				if(gameRunning){
					soundM.onServeSound();
					puck.startServ(puckServTime);	
					stats.attempts ++;
				}
			}
		}));
        
		// The tap-to-start area appears only here, after freePracticeScene exists for its touch
		// handler to switch to.
		loadingBar.setVisible(false);
				
		// hasParent checks keep each entity from being attached to the cover scene twice.
		if (!beforeMatchGridRect.hasParent()) {
			coverScene.attachChild(beforeMatchGridRect);
		}
		
		if (!TapToStartGridMAtchText.hasParent()) {
			coverScene.attachChild(TapToStartGridMAtchText);
		}
		
		// Registering the rectangle is what enables the switch to the practice scene.
		coverScene.registerTouchArea(beforeMatchGridRect);	
		coverScene.sortChildren();

	}
	
	// ===========================================================
	// My functions
	// ===========================================================

	protected void updateSpritePosition() {
		
		
		// Nothing happens when both speeds are 0; in that case last_y is also left unchanged.
		if(gameRunning && (accellerometerSpeedX !=0 || accellerometerSpeedY !=0)){
			
			float xPos = forward.fwdSpr.getX();
			// Movement is limited by the sprite's current x before the step is added, so one step
			// can pass the limit: at x 398 with speed 6 the stick still moves right. Left moves
			// stop once x is -150 or less.
			if(xPos < 400 && accellerometerSpeedX > 0){
				sX += accellerometerSpeedX;
				forward.setPosition(sX);
				hint.setHintX(sX);
				
			}else if(xPos > -150 && accellerometerSpeedX < 0){
				sX += accellerometerSpeedX;
				forward.setPosition(sX);
				hint.setHintX(sX);
			}
			
			long curTime = System.currentTimeMillis();
			
			// The Y reading is sampled at most once per 200 ms; a rise of more than 1 between
			// samples, for example from 0 to 2, starts the wrist preparation.
			if ((curTime - lastUpdate) > 200) {
				lastUpdate = curTime;
				y = accellerometerSpeedY;
				if(y - last_y > 1){
					forward.actionWristPreaparing();
				}
	    		last_y = y;
	  		}		
		}
	}

	/**
	 * Hit testing happens only while the puck is on serve and the forward is unloaded on tile 1;
	 * after the puck leaves serve, every frame runs checkOnGoal until a contact clears
	 * isCheckingShoot.
	 */
	protected void puckCollision() {

		// puck and forward stick hit

		if (puck.puckOnServ) { // if puck on serve
		
			if(!forward.loaded && forward.fwdSpr.getCurrentTileIndex() == 1){
			
				// The puck sprite position is offset by 22 and 15 before being passed to
				// puckIsHitted.
				if(forward.puckIsHitted(puck.pckSpr.getX() + 22, puck.pckSpr.getY() + 15)){// if puck hitted
					
					soundM.onKickSound();
					// The puck takes its direction and height from the forward's state at the
					// moment of contact.
					puck.hitted(forward.dir, forward.hitHeight);
					stats.shots ++;
					isCheckingShoot = true;
				}
			}	
			
		} else {

			if (isCheckingShoot){
			
				checkOnGoal();
			}
		}					
	}
	
	public void updateStatsText(){
		this.statsAttemps.setText("Attempts: " +stats.attempts);
		this.statsShots.setText("Shots: " +stats.shots);
		this.statsOnGoal.setText("Shots On Goal: " +stats.shotsOnGoal);
		this.statsGoals.setText("Goals: " +stats.goals);
		this.statsSaves.setText("Saves: " +stats.keeperSaves);
		float savePerc;
		
		// With no shots on goal the percentage is shown as 100.
		if(stats.shotsOnGoal == 0){
			savePerc = 100;
		}else{
			// Truncates to two decimals: 2 saves of 3 shots gives 0.6667*10000 = 6666.67, cast to
			// 6666, divided by 100 gives 66.66.
			savePerc = (int)(((float)stats.keeperSaves/stats.shotsOnGoal)*10000)/100.0f;	
		}
		
		this.statsSavesPerc.setText("Saves: " +savePerc + " %");
	}
	
	/**
	 * hitMode picks which keeper marker array and which ice zones are tested. The keeper marker
	 * for the current saveAction is checked first, then frames, gate and boards, and the first
	 * contact wins. With no contact, isCheckingShoot stays true and the test repeats next frame.
	 * Saves and goals each add a shot on goal, while frame and board contacts do not.
	 */
	private void checkOnGoal() {

		switch (forward.hitMode) {
		case 0:
			if (puck.marker.collidesWith(keeper.KM0[keeper.saveAction])) {
		
				puck.bounceKeeper(keeper.saveAction);
				soundM.onGoalieSound();
				isCheckingShoot = false;
				stats.keeperSaves++;
				stats.shotsOnGoal++;
				
			} else {
				if (puck.marker.collidesWith(ice.frameL0)) {
					soundM.onFrameSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.frameR0)) {
					soundM.onFrameSound();
					puck.bounceRight();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.gate0)) {
					soundM.onGoalSound();
					puck.bounceInGate();
					isCheckingShoot = false;
					stats.goals++;
					stats.shotsOnGoal++;
				} else if (puck.marker.collidesWith(ice.bortL0)) {
					soundM.onBoartSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.bortR0)) {
					soundM.onBoartSound();
					puck.bounceRight();
					isCheckingShoot = false;
				}
			}
			break;
		case 1:
			if (puck.marker.collidesWith(keeper.KM1[keeper.saveAction])) {
	
				puck.bounceKeeper(keeper.saveAction);
				soundM.onGoalieSound();
				isCheckingShoot = false;
				stats.keeperSaves++;
				stats.shotsOnGoal++;
			} else {
				if (puck.marker.collidesWith(ice.frameL1)) {
					soundM.onFrameSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.frameR1)) {
					soundM.onFrameSound();
					puck.bounceRight();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.gate1)) {
					soundM.onGoalSound();
					puck.bounceInGate();
					isCheckingShoot = false;
					stats.goals++;
					stats.shotsOnGoal++;
				} else if (puck.marker.collidesWith(ice.bortL1)) {
					soundM.onBoartSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.bortR1)) {
					soundM.onBoartSound();
					puck.bounceRight();
					isCheckingShoot = false;
				}
			}
			break;
		case 2:
			if (puck.marker.collidesWith(keeper.KM2[keeper.saveAction])) {
	
				puck.bounceKeeper(keeper.saveAction);
				soundM.onGoalieSound();
				isCheckingShoot = false;
				stats.keeperSaves++;
				stats.shotsOnGoal++;
			} else {
				if (puck.marker.collidesWith(ice.frameL2)) {
					soundM.onFrameSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.frameR2)) {
					soundM.onFrameSound();
					puck.bounceRight();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.gate2)) {
					soundM.onGoalSound();
					puck.bounceInGate();
					isCheckingShoot = false;
					stats.goals++;
					stats.shotsOnGoal++;
				} else if (puck.marker.collidesWith(ice.bortL2)) {
					soundM.onBoartSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.bortR2)) {
					soundM.onBoartSound();
					puck.bounceRight();
					isCheckingShoot = false;
				}
			}
			break;
		// Mode 3 uses the same keeper markers and frames as mode 2 but its own gate and board
		// zones.
		case 3:
			if (puck.marker.collidesWith(keeper.KM2[keeper.saveAction])) {
	
				puck.bounceKeeper(keeper.saveAction);
				soundM.onGoalieSound();
				isCheckingShoot = false;
				stats.keeperSaves++;
				stats.shotsOnGoal++;
			} else {
				if (puck.marker.collidesWith(ice.frameL2)) {
					soundM.onFrameSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.frameR2)) {
					soundM.onFrameSound();
					puck.bounceRight();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.gateExtra)) {
					soundM.onGoalSound();
					puck.bounceInGate();
					isCheckingShoot = false;
					stats.goals++;
					stats.shotsOnGoal++;
				} else if (puck.marker.collidesWith(ice.bortLExtra)) {
					soundM.onBoartSound();
					puck.bounceLeft();
					isCheckingShoot = false;
				} else if (puck.marker.collidesWith(ice.bortRExtra)) {
					soundM.onBoartSound();
					puck.bounceRight();
					isCheckingShoot = false;
				}
			}
			break;
		}
	}	
	
	/**
	 * Consumes the D-pad keys and handles Back and Menu itself; other keys go to the superclass.
	 */
	@Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		
			if(pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				
				if(inGameScene){
					// Only the first press acts: repeats from a held key are ignored, so holding
					// the key gives one shot or one preparation.
					if(pEvent.getRepeatCount() == 0){

						// Shoots if the forward is loaded and otherwise prepares it.
						if(forward.loaded){
							soundM.onSwingSound();
							forward.actionShooting();
							keeper.makeSave();
						}else{
							forward.actionPreaparing();
						}
					}
				}	
			
				return true;
			}else if(pKeyCode == KeyEvent.KEYCODE_DPAD_UP && pEvent.getAction() == KeyEvent.ACTION_DOWN){
				
				return true;
			}else if(pKeyCode == KeyEvent.KEYCODE_DPAD_DOWN && pEvent.getAction() == KeyEvent.ACTION_DOWN){
				
				return true;
			}else if(pKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && pEvent.getAction() == KeyEvent.ACTION_DOWN){
				
				return true;
			}else if(pKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			
				return true;
				
			}else if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
				
					// The null checks cover key presses that arrive before loadResources has built
					// these objects.
					if(soundM != null){
						soundM.onClickSound();
					}
					
					if (freePracticeScene != null){
						// With the menu up, Back closes the stats panel or finishes the activity.
						if(freePracticeScene.getChildScene() == conextMenuScene ){
							
							if(statsOnScreen){
								hideStatsInContextMenu();
							}else{
								
								if(cmExitSpr.getCurrentTileIndex()==1){
									FreePractice2.this.finish();
								}else{
									FreePractice2.this.finish();
								}
							}
						
							
						}else{
						
							// With no menu up, Back reuses the Menu branch by calling onKeyDown
							// again; the same event is still a key down, so that branch matches.
							onKeyDown(KeyEvent.KEYCODE_MENU, pEvent);
						}
					}
				
				return true;

			}else if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN){

				if(soundM != null){
					soundM.onClickSound(); 
				}
				
				if(freePracticeScene != null){
					// Any child scene counts as the menu here; closing it sets inGameScene again
					// so the next Menu press can reopen it.
					if(freePracticeScene.hasChildScene()){
						

						if(statsOnScreen){
							hideStatsInContextMenu();
						}else{
						
							conextMenuScene.back();
							cmExitSpr.setCurrentTileIndex(1);
						}
						
						inGameScene = true;
						
					}else if(inGameScene){

						
						showContextMenu();

						inGameScene = false;
					}
				}
				
				return true;
			} else {
				
				return super.onKeyDown(pKeyCode, pEvent);
			}
		}
	
	/**
	 * All three options default to on. Tile 0 means on and tile 1 means off for sound, vibration
	 * and hint; the tiles change only while gameRunning is true, but SoundMng and the hint always
	 * follow the preferences.
	 */
	public void applyOptions(){
		
		vibrateOn = preferences.getBoolean("vibr", true);
		soundOn = preferences.getBoolean("sound", true);
		hintOn = preferences.getBoolean("hint", true);
		
		soundM.setSoundOnOff(soundOn);
		soundM.setVibrationOnOff(vibrateOn);
		
		if(gameRunning){
		
			if(soundOn){
				
				cmSoundSpr.setCurrentTileIndex(0);
			}else{
			
				cmSoundSpr.setCurrentTileIndex(1);
			}
			
			if(vibrateOn){
				
				cmVibroSpr.setCurrentTileIndex(0);				
			}else{
			
				cmVibroSpr.setCurrentTileIndex(1);
			}
			
			if(hintOn){
				
				cmHintSpr.setCurrentTileIndex(0);				
			}else{
			
				cmHintSpr.setCurrentTileIndex(1);
			}
		}

		if(hintOn){
			hint.showHint();
		}else{
			hint.hideHint();
		}
	}
	
	/**
	 * Resets the tint and panel visibility, lays the items out again and restores the back and
	 * exit positions. Attaching the menu with modal update and touch pauses practice-scene
	 * updates, timers and touches, while the practice scene is still drawn behind it.
	 */
	public void showContextMenu(){
		
		coloredRect.setColor(0.4F, 0.72F, 1.0F);
		coloredRect.setAlpha(0.35f);
		
		coachPlanSpr.setVisible(statsOnScreen);
		this.statsHeader.setVisible(statsOnScreen);
		this.statsAttemps.setVisible(statsOnScreen);
		this.statsShots.setVisible(statsOnScreen);
		this.statsOnGoal.setVisible(statsOnScreen);
		this.statsGoals.setVisible(statsOnScreen);
		this.statsSaves.setVisible(statsOnScreen);
		this.statsSavesPerc.setVisible(statsOnScreen);
		
		this.conextMenuScene.buildAnimations();
		cmExitSpr.setPosition(580, 340);
		cmBackSpr.setPosition(0,  360);

		freePracticeScene.setChildScene(conextMenuScene, false, true, true);
	}
	
	public void hideStatsInContextMenu(){
		
		// Hides every stats element and returns the exit item to tile 1, leaving the menu itself
		// open.
		statsOnScreen = false;
		coachPlanSpr.setVisible(statsOnScreen);
		this.statsHeader.setVisible(statsOnScreen);
		this.statsAttemps.setVisible(statsOnScreen);
		this.statsShots.setVisible(statsOnScreen);
		this.statsOnGoal.setVisible(statsOnScreen);
		this.statsGoals.setVisible(statsOnScreen);
		this.statsSaves.setVisible(statsOnScreen);
		this.statsSavesPerc.setVisible(statsOnScreen);
		cmExitSpr.setCurrentTileIndex(1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		
		// This is set before super.onResume, so the flag is already true when the engine restarts.
		// The accelerometer, released on pause, is taken again once loadResources has set it up.
		gameRunning = true;
		if(sensorManager != null){
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
		
		super.onResume();
	}

	@Override
	protected void onPause() {

		// The menu is shown before pausing, so the game is frozen behind it on resume. The serve
		// timer also checks gameRunning. While loading there is no menu yet.
		if(conextMenuScene != null){
			showContextMenu();
		}
		gameRunning = false;
		if(sensorManager != null){
			sensorManager.unregisterListener(this);
		}
	
		super.onPause();
	}
	
	@Override
	protected void onSetContentView() {
		
		// Replaces the default content view with a frame that stacks the game surface and an ad
		// banner.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// 50 dp in pixels; at density 2.0 this is 100, so the banner's top margin becomes 50 px.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin = height / 2;
		
		final AdRequest request = new AdRequest();
		adView.loadAd(request);
		
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface; mRenderSurfaceView is the field BaseGameActivity
		// uses for its view.
		mRenderSurfaceView.setRenderer(mEngine);
		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
		
		// The surface is added first and the banner second, so the banner is drawn on top of the
		// game.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);
		
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}	

}
