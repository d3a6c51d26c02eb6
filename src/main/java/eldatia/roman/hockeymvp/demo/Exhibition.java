/*
 * Runs a single exhibition shooting match as an AndEngine activity: the player's forward shoots
 * served pucks at the opposing keeper, and goals are tallied over periods. onLoadScene first shows
 * a backdrop with a loading circle. A one-second timer then calls loadResources, which builds the
 * match, the pause menu and the after-period and after-match scenes, and only then arms the tap
 * that starts play. During play a per-frame handler moves the forward from accelerometer data and
 * judges each shot against keeper, posts, boards and goal, while a 2.6-second timer serves pucks
 * and ends periods. Shared flags such as gameRunning, inGameScene, statsOnScreen and
 * isCheckingShoot decide which touch, key, sensor and timer callbacks act.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Intent;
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

import javax.microedition.khronos.opengles.GL10;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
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
 * Implements the accelerometer listener, the match scene's touch listener, the pause menu's click
 * listener and the Scoreloop submit observer itself, so all of these callbacks land on this one
 * activity and share its fields.
 */
public class Exhibition extends BaseGameActivity  
implements SensorEventListener, Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener, OnScoreSubmitObserver		
{
		
	// ===========================================================
	/**										Сonstants			 */
	// ===========================================================

	// Field of view
	private final int CAMERA_WIDTH = 720;
	/**
	 * Every full-screen rectangle and sprite position in this class is laid out in these 720 by
	 * 480 world units, and RatioResolutionPolicy scales them to the screen.
	 */
	private final int CAMERA_HEIGHT = 480;
	private String[] teamsStr = new String[]{"CAN", "CZE", "FIN", "GER", "NOR", "RUS", "SWE", "USA"};
	
	// Current state of app
	private boolean gameRunning = false;
	private boolean loaded = false;
	/**
	 * Set when the forward hits a served puck and cleared by the first collision checkOnGoal
	 * finds; while it is true, puckCollision runs checkOnGoal on each frame once the puck has left
	 * the serve.
	 */
	private boolean isCheckingShoot = false;
	/**
	 * True while the match is in play with no menu on top; the per-frame handler sets it, opening
	 * the menu clears it, and the D-pad centre and Menu keys act only while it is true.
	 */
	private boolean inGameScene = false;
	/**
	 * True while the statistics page is shown inside the pause menu; while it is set, the option
	 * items do nothing and Back or Menu hides the page instead of closing the menu.
	 */
	private boolean statsOnScreen = false;
	
	// Preferences
	private float puckServTime;
	/**
	 * Cached copies of the vibr, sound and hint preferences; applyOptions refreshes them, and menu
	 * clicks write their inverse back.
	 */
	private boolean vibrateOn, soundOn, hintOn;
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	
	// Game modes
	int difficulty, duration;
	/**
	 * Team indices read from preferences; team1 goes to the forward and team2 to the keeper, and
	 * both go to the scoreboard and posters.
	 */
	private int team1, team2;
	
	// Sensors
	private SensorManager sensorManager;
	
	// Game elements
	private Puck puck;
	private Keeper keeper;
	private Forward forward;
	private Ice ice;
	private forwardHint hint;
	private ScoreBoard score;
	
	// Game statistics 
	private GameStatistics stats;
	/**
	 * Points per home goal in the submitted score, chosen from the duration setting: 5, 4 or 3 for
	 * settings 0, 1 and 2.
	 */
	private int rateK;
	private float savePerc;
	/**
	 * Set when the match ends to rateK times home goals, e.g. rateK 4 and 3 goals gives 12.0, and
	 * handed to Scoreloop on submit.
	 */
	private Double scoreResult;  
	
	// My ads
	private AdView adView; 
	
	/**
	 * To move forward we need process sensors data, to process them use:
	 *   accellerometerSpeed - data from accellerometer sensor 
	 */
	private int accellerometerSpeedX, accellerometerSpeedY;
	/**
	 * Latest vertical accelerometer sample, compared with last_y every 200 ms to detect a
	 * wrist-shot flick.
	 */
	private float y;
	
	private Camera mCamera;
	/**
	 * sX is the forward's horizontal position, starting at Forward.sX and accumulated from
	 * accelerometer speed, then pushed to both the forward and the hint.
	 */
	private int sX, sY;
	/**
	 * The engine switches between these four scenes: the start poster, the match, the after-period
	 * poster and the final result; the pause menu is a child scene of the match.
	 */
	private Scene beforeMatchScene, exhibitionMatchScene, afterPeriodScene, afterMatchScene;
	private PreMatchPoster matchPoster;
	private BitmapTextureAtlas coverTexture, mCustomFontTexture;
	private TextureRegion coverTextureRegion,  loadingBarTR;
	private TiledTextureRegion playRevButtonTR;
	private Sprite loadingBar, loadingSpr, timeOutSpr;
	private Sprite beforeMatchBackground;
	private Font mCustomFont;
	private Typeface mTypeface;
	Text startText;
		
	// Sounds
	private SoundMng soundM;
	Rectangle beforeMatchRect;	
	private PeriodPoster periodPoster;
	private MatchEndsPoster matchEndsPoster;
	
	
	BitmapTextureAtlas markerTexture;
	TextureRegion stickMarkerTextureRegion, puckMarkerTextureRegion;
	
	// Context menu scene
	private MenuScene conextMenuScene;
	private Rectangle coloredRect;	
	/**
	 * Menu item IDs are 0 sound, 1 vibration, 2 statistics, 3 hint, 4 back and 5 exit;
	 * onMenuItemClicked dispatches on the first four, while back and exit handle their own
	 * touches.
	 */
	private AnimatedSpriteMenuItem cmSoundSpr, cmVibroSpr, cmHintSpr, cmExitSpr;
	private SpriteMenuItem cmBackSpr, cmShowStatsSpr;
	private TiledTextureRegion cmVbroTR, cmSoundTR, cmHintTR, cmExitTR;
	private TextureRegion cmBackTR, cmShowStatsTR, cmTimeOutTR, cmCoachPlanTR;
	private Sprite coachPlanSpr;
	private Text statsHeader;
	private ChangeableText statsAttemps;
	private ChangeableText statsShots;
	private ChangeableText statsOnGoal;
	private ChangeableText statsGoals;
	private ChangeableText statsSaves;
	private ChangeableText statsSavesPerc;
	
	/**
	 * Tile 0 submits the score and tile 1 restarts the match; the after-period handler picks tile
	 * 0 after a home win and tile 1 otherwise.
	 */
	private AnimatedSprite submitScoreButton;
	/**
	 * Starts on tile 1; the first Back press on the result scene flips it to tile 0 and the second
	 * finishes the activity, while a touch finishes at once.
	 */
	private AnimatedSprite exitButton;
	private BitmapTextureAtlas contextMenuTexture;
	private TextureRegion contextMenuTextureRegion;
	
	/*=============================================================*/
	/* 								Main body						*/
	/*=============================================================*/
	
	@Override
	public Engine onLoadEngine() 
	{
		// mCamera is kept because the pause MenuScene is built on the same camera. The engine runs
		// full-screen in landscape, the ratio policy keeps the 720 by 480 aspect ratio when
		// scaling, and sound and music support are requested so the engine provides those
		// managers.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, 
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() 
	{
		// One 1024x512 atlas holds both the stadium backdrop at its origin and the loading circle
		// at (725, 300); the two regions must not overlap, and the atlas is loaded only after both
		// are placed.
		coverTexture = new BitmapTextureAtlas( 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);			
		coverTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(coverTexture, this, "gfx/stadio.png" ,0 , 0);
		
		loadingBarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(coverTexture, this, "gfx/loadingCircle.png", 725, 300);
		
		// The custom typeface gets its own 256x256 atlas; the font must be registered with the
		// font manager and its atlas with the texture manager before any Text using mCustomFont is
		// drawn.
		mTypeface = Typeface.createFromAsset(getAssets(), "ffx/Zero Threes.ttf");
		mCustomFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCustomFont = new Font(mCustomFontTexture, mTypeface, 38, true, Color.BLACK);
		mEngine.getFontManager().loadFont(this.mCustomFont);
		mEngine.getTextureManager().loadTexture(this.mCustomFontTexture);

		mEngine.getTextureManager().loadTexture(this.coverTexture);	
	}
	
	@Override
	public Scene onLoadScene() 
	{
		// Registering this activity with Scoreloop here lets the callback that follows
		// onGamePlayEnded reach onScoreSubmit.
		this.mEngine.registerUpdateHandler(new FPSLogger());
			
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		edit = preferences.edit();
		
		// Unset preferences give teams 0 and 0, difficulty 1 and speed 1.
		team1 	= preferences.getInt("playerExhibition", 0);
		team2 	= preferences.getInt("opponentExhibition", 0);	
		difficulty = preferences.getInt("gameDifficulty", 1);
		duration = preferences.getInt("gameSpeed", 1);
		
		// Difficulty picks the serve time passed to the puck: 1.9, 1.6 or 1.4 seconds for settings
		// 0, 1 and 2; any other stored value leaves puckServTime at 0.
		switch(difficulty) {
		case 0: puckServTime = 1.9f; break;
		case 1: puckServTime = 1.6f; break;
		case 2: puckServTime = 1.4f; break;
		}
		
		// Any duration outside 0 to 2 leaves rateK at 0, which makes the final score 0.
		switch(duration) {
		case 0: rateK = 5; break;
		case 1: rateK = 4; break;
		case 2: rateK = 3; break;
		}
		
		beforeMatchScene = new Scene();
		beforeMatchScene.setOnSceneTouchListener(this);
		
		beforeMatchBackground = new Sprite(0, 0, coverTextureRegion);
		// Full-screen translucent rectangle that starts the match on a tap. Its touch area is
		// registered only at the end of loadResources, so taps during loading do not start the
		// match.
		beforeMatchRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT){
		 	@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
	                float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 		
		 		boolean eventHandled = false;
		 		
		 		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		 			soundM.onNextSound();
		 			mEngine.setScene(exhibitionMatchScene);
		 			adView.setVisibility(View.VISIBLE);
		 			// The timer is created repeating but unregisters itself on its first firing,
		 			// so it acts as a one-shot 15-second delay before the banner is hidden.
		 			exhibitionMatchScene.registerUpdateHandler(new TimerHandler(15, true, new ITimerCallback(){
		 				@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
		 					exhibitionMatchScene.unregisterUpdateHandler(pTimerHandler);
		 					hideAds();
		 				}
		 			}));
		 			eventHandled = true;
		 		}
		 		return eventHandled;
			 }
		 };
		 beforeMatchRect.setAlpha(0.4f);
		 
		 startText = new Text(450, 400, mCustomFont, "Tap to start");
		 startText.setZIndex(2);
		 
		 matchPoster = new PreMatchPoster(mEngine, beforeMatchScene, Exhibition.this, team1, team2, 4);
		 loadingSpr = new Sprite(5, 365, loadingBarTR);
		 		
		 beforeMatchScene.attachChild(beforeMatchBackground);
		 beforeMatchScene.attachChild(beforeMatchRect);
		 beforeMatchScene.attachChild(loadingSpr);
		 beforeMatchScene.sortChildren();

			// Loading is deferred by a self-removing one-second timer, so the backdrop and loading
			// circle are on screen before loadResources runs on the update thread.
			beforeMatchScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback(){
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					beforeMatchScene.unregisterUpdateHandler(pTimerHandler);
					loadResources();
				}
			}));
		 
		 return beforeMatchScene;
	}

	@Override
	public void onLoadComplete()
	{ 
		this.mEngine.enableVibrator(this);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, 
			float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		// Each option writes the inverse of its cached flag and commits it; applyOptions then
		// re-reads preferences, so the cached flags and on/off tiles follow. Example: soundOn
		// true, tap item 0, false is stored, and applyOptions sets soundOn false and shows tile 1.
		// Each accepted click also resets the exit item to tile 1, and while statsOnScreen is set
		// the cases do nothing.
		switch(pMenuItem.getID()){
		case 0: if(!statsOnScreen) {		// Sound
				cmExitSpr.stopAnimation(1); 
				soundM.onClickSound();	
				edit.putBoolean("sound", !soundOn); 
				edit.commit(); 
			} break;
		case 1: if(!statsOnScreen){		// Vibro
				cmExitSpr.stopAnimation(1);
				soundM.onClickSound();
				edit.putBoolean("vibr", !vibrateOn);  
				edit.commit(); 
			} break;
		case 2: if(!statsOnScreen){
				soundM.onClickSound();
				cmExitSpr.stopAnimation(1);
				// Counters are refreshed before the statistics page is shown; it stays up until
				// Back or Menu calls hideStatsInContextMenu.
				updateStatsText();
				statsOnScreen = true;
				coachPlanSpr.setVisible(statsOnScreen);
				statsHeader.setVisible(statsOnScreen); 
				statsAttemps.setVisible(statsOnScreen);
				statsShots.setVisible(statsOnScreen);
				statsOnGoal.setVisible(statsOnScreen);
				statsGoals.setVisible(statsOnScreen);
				statsSaves.setVisible(statsOnScreen);
				statsSavesPerc.setVisible(statsOnScreen);
				} break;
		case 3: if(!statsOnScreen){
				cmExitSpr.stopAnimation(1); 
				soundM.onClickSound();	
				edit.putBoolean("hint", !hintOn);
				edit.commit(); 
			} break;
		}
	// Runs after every click, including ignored ones.
	applyOptions();
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Only the match scene reacts, and only while gameRunning: a touch down swings the forward
		// and triggers the keeper's save in the same step. Touches on other scenes return false
		// here.
		boolean eventHandled = false;
		if (pScene == exhibitionMatchScene) { 
			if (gameRunning){
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
                	forward.actionShooting();
                	keeper.makeSave();
                	soundM.onSwingSound();
					eventHandled = true;
				}
			}
		}
		return eventHandled;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Writes both speeds inside a lock on the activity. Only the accelerometer is handled: the
		// Y-axis reading, truncated to int and tripled, becomes horizontal speed, and the X-axis
		// reading becomes the vertical value used for wrist shots; e.g. values[1] = 2.7 gives 2 *
		// 3 = 6 units per frame.
		synchronized (this) {
			switch(event.sensor.getType()){
			case Sensor.TYPE_ACCELEROMETER: 
				// change spead by accelerometer changes
				accellerometerSpeedX = ((int)event.values[1])*3; 
				accellerometerSpeedY = ((int)event.values[0]); 
				break;
			}
		}
	}
	
	/**
	 * Builds everything the match needs: sensors, a bold font, the menu atlas, sounds, then the
	 * match scene and its actors, the pause menu, both update handlers and the two poster scenes.
	 * soundM must exist before ScoreBoard, which receives it, and before applyOptions. The method
	 * ends by arming the start tap, so play can begin only after all of this exists.
	 */
	protected void loadResources()
	{	
		 
		// Loading sensors
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registering here starts speed updates; onPause and onResume release and retake the
		// listener once sensorManager is set.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
			 
		/* Loading fonts */
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.BLACK);
		mEngine.getFontManager().loadFont(mFont);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		
		// ContextMenuButtons.png at the atlas origin is cut into rows 100 units high: sound at y
		// 0, vibration at 100, statistics at 200 and hint at 300. Each two-state row is split into
		// two 350-unit tiles, and the other images are packed beside and below it.
		contextMenuTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		contextMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/ContextMenuButtons.png", 0, 0);		
			cmVbroTR = new TiledTextureRegion(contextMenuTexture,0,100,700,100, 2, 1);				
			cmSoundTR = new TiledTextureRegion(contextMenuTexture,0,0,700,100, 2, 1);				
			cmShowStatsTR = new TextureRegion(contextMenuTexture, 0, 200, 350, 100);					
			cmHintTR = new TiledTextureRegion(contextMenuTexture, 0, 300, 700, 100, 2, 1);				
			cmBackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/cmItemBack.png", 710, 0);		
			cmExitTR = BitmapTextureAtlasTextureRegionFactory. createTiledFromAsset(contextMenuTexture, this, "gfx/cmItemExit.png", 710, 145, 1, 2);					
			cmTimeOutTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/timeOut.png", 0, 410);							
			cmCoachPlanTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/coachPlan.png", 0, 515);							
			
			// These two calls only paint their images into the atlas, and their regions are
			// discarded; playRevButtonTR then cuts a 140x280 area starting where scoreButton.png
			// was placed into two stacked tiles.
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/playButton.png", 900, 900);																				
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(contextMenuTexture, this, "gfx/scoreButton.png", 880, 740);																				
			playRevButtonTR = new TiledTextureRegion(contextMenuTexture, 880, 740, 140, 280, 1,2);							

		// The atlas is loaded only after every image has been placed on it.
		mEngine.getTextureManager().loadTexture(this.contextMenuTexture);						

		// Loading Sounds
		 this.soundM = new SoundMng(this.mEngine, this);
		
		 // Loading Game scene
		 exhibitionMatchScene = new Scene();
		 // With the activity as touch listener, taps on the match scene reach onSceneTouchEvent.
		 exhibitionMatchScene.setOnSceneTouchListener(this);
		 
		 // Create ice
		 ice = new Ice(mEngine, exhibitionMatchScene, this, true);	
		 
		 // First elements location	
		 sX = Forward.sX; sY = CAMERA_HEIGHT - 405;
		 		 
		 // Create forward
		 forward = new Forward(mEngine, exhibitionMatchScene, this, team1, difficulty);

		 // Create keeper
		 keeper = new Keeper(mEngine, exhibitionMatchScene, this, team2);
	     	
		 // Create puck
		 puck = new Puck(mEngine, exhibitionMatchScene, this, puckServTime);
		
		 // Create hint
		 hint = new forwardHint(mEngine, exhibitionMatchScene, this, difficulty);
		 		 
		 // Create ScoreBoard
		 score = new ScoreBoard(mEngine, exhibitionMatchScene, this, team1, team2, duration, difficulty, soundM);
		 		 
		 // Pause button at the top right: touching it opens the pause menu and clears inGameScene
		 // so the key handlers treat the game as paused. Z-index 11 keeps it above the actors
		 // after sortChildren.
		 timeOutSpr = new Sprite(620, 0, cmTimeOutTR) {
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					boolean eventHandled = false;
		 			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		 				Exhibition.this.showContextMenu();
		 				soundM.onClickSound();
		 				inGameScene = false;
		 				eventHandled = true;
		 			}
					return eventHandled;
				}
			};
		 timeOutSpr.setZIndex(11);
		 exhibitionMatchScene.attachChild(timeOutSpr);					
		 exhibitionMatchScene.registerTouchArea(timeOutSpr);
		 exhibitionMatchScene.sortChildren(); 
		 
		 // Counters are created once per activity; play again starts a new activity and so gets
		 // fresh ones.
		 stats = new GameStatistics();
		
		 /* Context menu item scene */
		 {
				// The pause menu shares the main camera and is attached as a child scene by
				// showContextMenu; its tinted full-screen rectangle dims the match behind it.
				conextMenuScene = new MenuScene(this.mCamera);			
				
				coloredRect = new Rectangle(0,0,CAMERA_WIDTH, CAMERA_HEIGHT);
				coloredRect.setColor(0.40f, 0.72f, 1f);
				coloredRect.setAlpha(0.35f);
				conextMenuScene.attachChild(coloredRect);
				
				// MenuItems
				/* Sound item */ cmSoundSpr = new AnimatedSpriteMenuItem(0, cmSoundTR); 	
				// Standard alpha blending lets the item images blend over the match, since the
				// menu's own background is disabled.
				cmSoundSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				conextMenuScene.addMenuItem(cmSoundSpr);
				/* Vibro item */ cmVibroSpr = new AnimatedSpriteMenuItem(1, cmVbroTR);
				cmVibroSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				conextMenuScene.addMenuItem(cmVibroSpr);
				/* Show statistic item */ cmShowStatsSpr = new SpriteMenuItem(2, cmShowStatsTR);
				cmShowStatsSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				conextMenuScene.addMenuItem(cmShowStatsSpr);
				/* Hint item */ cmHintSpr = new AnimatedSpriteMenuItem(3, cmHintTR);
				cmHintSpr.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				conextMenuScene.addMenuItem(cmHintSpr);
				
				/* Back item */ 
				cmBackSpr = new SpriteMenuItem(4, cmBackTR){
					// Back is attached as a plain child with its own touch area, not as a menu
					// item. On touch down it closes the statistics page if shown, otherwise back()
					// detaches the menu from the match; inGameScene becomes true again on the next
					// frame, once the match handler resumes.
					@Override
			        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			                float pTouchAreaLocalX, float pTouchAreaLocalY) 
			        {
						boolean result;
			        	switch(pSceneTouchEvent.getAction())
			        	{
				        	case TouchEvent.ACTION_DOWN:
				        		soundM.onClickSound();
				        		cmExitSpr.setCurrentTileIndex(1);
				        		if(statsOnScreen){
				        			hideStatsInContextMenu();
				        		}else
				        			conextMenuScene.back();
				        		result = true;
				        		break;
				        	default:
				        		result = false;
			        	}
			        	return result;
			        }
				};
				cmBackSpr.setPosition(0, CAMERA_HEIGHT-120);				
				conextMenuScene.attachChild(cmBackSpr);																						
				
				/* Exit item */		
				cmExitSpr = new AnimatedSpriteMenuItem(5, cmExitTR){
					// Touch down finishes the activity whichever tile is showing; the click sound
					// is requested after finish() because finish only schedules the end of the
					// activity.
					@Override
			        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			                float pTouchAreaLocalX, float pTouchAreaLocalY) 
			        {
						boolean result;
			        	switch(pSceneTouchEvent.getAction())
			        	{
			        		case TouchEvent.ACTION_DOWN:
			        			if(Exhibition.this.cmExitSpr.getCurrentTileIndex() == 1){
									finish();
			        			}else{
			        				finish();
			        			}
			    		        soundM.onClickSound();
				        		result = true;
				        		break;
				        	default: result = false;
			        	}
			        	return result;
			        }
			    };
			    
			    cmExitSpr.setPosition(580, 340);
			    // The menu clicks, the back item and hideStatsInContextMenu all reset this item to
			    // tile 1.
			    cmExitSpr.setCurrentTileIndex(1);
				conextMenuScene.attachChild(cmExitSpr);
				
				// Statistics page: a backdrop sprite, a header and six counter lines spaced 55
				// units apart from y 155, all hidden until item 2 sets statsOnScreen.
				coachPlanSpr = new Sprite(145, 0, cmCoachPlanTR);
				conextMenuScene.attachChild(coachPlanSpr);
				coachPlanSpr.setVisible(statsOnScreen);
				
		        statsHeader = new Text(200, 70, mCustomFont, "GAME STATISTICS");
		        statsHeader.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsHeader);

		        // A ChangeableText takes its capacity from this initial string, so the texts
		        // updateStatsText sets later have to fit its length, 13 characters here.
		        statsAttemps = new ChangeableText(170, 155, mCustomFont, "Attemps: XXXX");
		        statsAttemps.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsAttemps);

		        statsShots = new ChangeableText(170, 155 + 55, mCustomFont, "Shots: XXXX");
		        statsShots.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsShots);

		        statsOnGoal = new ChangeableText(170, 155 + 110, mCustomFont, "Shots On Goal: XXXX");
		        statsOnGoal.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsOnGoal);

		        statsGoals = new ChangeableText(170, 155 + 165, mCustomFont, "Goals: XXXX");
		        statsGoals.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsGoals);

		        statsSaves = new ChangeableText(170, 155 + 220, mCustomFont, "Saves: XXXX");
		        statsSaves.setVisible(statsOnScreen);
		        conextMenuScene.attachChild(statsSaves);

		        statsSavesPerc = new ChangeableText(170, 155 + 275, mCustomFont, "Saves (%): XXXX");
		        statsSavesPerc.setVisible(statsOnScreen);

				conextMenuScene.attachChild(statsSavesPerc);
				
				/* Register touch    */
				conextMenuScene.registerTouchArea(cmBackSpr);
				// Only back and exit need explicit touch areas here, because addMenuItem registers
				// the four option items itself; buildAnimations lays those items out.
				conextMenuScene.registerTouchArea(cmExitSpr);
				conextMenuScene.buildAnimations();
				conextMenuScene.setBackgroundEnabled(false);
				conextMenuScene.setOnMenuItemClickListener(this);
			}
		 // Sets the option tiles and hint visibility from stored preferences now that soundM, hint
		 // and the menu items exist.
		 applyOptions();
		 
		 /*==================*/
		 // Game start 
		 exhibitionMatchScene.registerUpdateHandler(new IUpdateHandler(){
			 @Override
		     public void onUpdate(final float pSecondsElapsed) {	
				 updateSpritePosition();			// Move forwards
				 puckCollision(); 				// Collision behaviours
				 gameRunning = true;
				 inGameScene = true;
		     }
		     @Override
		     public void reset() {}
		 });
		 
		 /*=========================*/      
		 // Game core 
		 exhibitionMatchScene.registerUpdateHandler(new TimerHandler(2.6f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(gameRunning){
					if (score.endOvertimeIfDecided()) {
						int[] t1Scrs = score.getHomeScoresByPeriod();
						int[] t2Scrs = score.getAwayScoresByPeriod();
						int prd = score.getPeriod();
						// In all three ending branches the per-period scores and period are read
						// before recordPeriodScores, then passed to the poster.
						score.recordPeriodScores();
						periodPoster.showPeriodScores(t1Scrs, t2Scrs, prd);
						mEngine.setScene(afterPeriodScene);			// game over 
						showAds();
					} else {
						if (score.isPeriodOver()) {
							if (score.isGameOver()) {
								int[] t1Scrs = score.getHomeScoresByPeriod();
								int[] t2Scrs = score.getAwayScoresByPeriod();
								int prd = score.getPeriod();
								score.recordPeriodScores();
								periodPoster.showPeriodScores(t1Scrs, t2Scrs, prd);
								mEngine.setScene(afterPeriodScene);			// game over 
								showAds();
							} else { // only period is over
								int[] t1Scrs = score.getHomeScoresByPeriod();
								int[] t2Scrs = score.getAwayScoresByPeriod();
								int prd = score.getPeriod();
								score.recordPeriodScores();
								periodPoster.showPeriodScores(t1Scrs, t2Scrs, prd);
								mEngine.setScene(afterPeriodScene);
								showAds();
							}
						} else {
							// Serve branch: the serve time is passed again, attempts counts every
							// serve whether or not it is hit, and score.onPeriodEnd is called
							// after each serve.
							soundM.onServeSound();
							puck.startServ(puckServTime);
							stats.attempts++;
							score.onPeriodEnd();
						}
					}
				}
			}
		 }));
		 
		/*=======After period poster==========*/
		 afterPeriodScene = new Scene();
		 afterPeriodScene.setOnSceneTouchListener(this);		 
		 // Tap on the period poster. If the game is over, it sets scoreResult, refreshes the
		 // statistics, shows the result poster and picks the submit tile from who won, with a tie
		 // getting tile 1. Otherwise it starts the next period, returns to the match and hides the
		 // banner after 15 seconds, as at the first start.
		 Rectangle afterPeriodRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT) {
		 	@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
	                float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 		boolean eventHandled = false;
		 		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		 			soundM.onNextSound();
		 			if (score.isGameOver()) {
		 				scoreResult = (double)(rateK * score.getHomeScore());
		 				updateStatsText();
		 				matchEndsPoster.showMatchResult(score.getHomeScore(),  
					 			score.getAwayScore(),
					 			stats.attempts, 
					 			stats.shots, 
					 			stats.shotsOnGoal, scoreResult);
		 				if(score.getHomeScore() > score.getAwayScore())
		 					submitScoreButton.stopAnimation(0);
		 				else
		 					submitScoreButton.stopAnimation(1);
		 				
		 				mEngine.setScene(afterMatchScene);
		 			}else {
		 				score.startNextPeriod();
		 				mEngine.setScene(exhibitionMatchScene);
		 				exhibitionMatchScene.registerUpdateHandler(new TimerHandler(15, true, new ITimerCallback(){
			 				@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
			 					exhibitionMatchScene.unregisterUpdateHandler(pTimerHandler);
			 					hideAds();
			 				}
			 			}));
		 			}
		 			eventHandled = true;
		 		}
		 		return eventHandled;
			 }
		 };
		 afterPeriodRect.setAlpha(0.7f);
		 // clone() gives each poster scene its own region over the same backdrop texture.
		 Sprite periodPosterBack = new Sprite(0,0, coverTextureRegion.clone());
		 periodPoster = new PeriodPoster(mEngine, afterPeriodScene, Exhibition.this, team1, team2, 4);
		 afterPeriodScene.attachChild(periodPosterBack);
		 afterPeriodScene.attachChild(afterPeriodRect);
		 afterPeriodScene.registerTouchArea(afterPeriodRect);
		 afterPeriodScene.sortChildren();
		 
		 /*=========end After period screne=========*/
							 
		 /*==========After match poster=========*/
		 afterMatchScene = new Scene();
		 afterMatchScene.setOnSceneTouchListener(this);

		// Tile 0, set after a home win, hands scoreResult to Scoreloop, which reports back through
		// onScoreSubmit. Tile 1 starts a fresh Exhibition activity and finishes this one, so play
		// again rebuilds everything from preferences.
		submitScoreButton = new AnimatedSprite(580, 340, playRevButtonTR) {
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					boolean result;
		 			switch(pSceneTouchEvent.getAction())
		 			{
		 			  case TouchEvent.ACTION_DOWN:
						        soundM.onClickSound();
		 	 		        if(Exhibition.this.submitScoreButton.getCurrentTileIndex() == 0){
								ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, Integer.valueOf(3));
							}
		 	 		        else{ // play again
		 	 		        	Exhibition.this.startActivity(new Intent(Exhibition.this, Exhibition.class));
		 	 		        	Exhibition.this.finish();
		 	 		        }
		 	 		        result = true;
		 	 		        break;
		 	 	        default: result = false;
		 	 	     }
		 	 	     return result;
		 	     }
		 	 };
		 	 submitScoreButton.setZIndex(3);
		 	 submitScoreButton.stopAnimation(0);	

		 // Shares the exit region with the menu item; touch down finishes the activity on either
		 // tile.
		 exitButton = new AnimatedSprite(0, 340, cmExitTR) {
				@Override
				public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					boolean result;
				  	 	     switch(pSceneTouchEvent.getAction())
				  	 	     {
				  	 	         case TouchEvent.ACTION_DOWN:
				  	 	        	soundM.onClickSound();
				  	 	        	if(Exhibition.this.exitButton.getCurrentTileIndex() == 0)
				  	 	        		finish();
				  	 	        	else{
											finish();
				  	 	        	}
				  	 	              	result = true;
				  	 	              	break;
				  	 	         default:
				  	 	              	result = false;
				  	 	     }
					return result;
				}
			};
			
		 exitButton.setZIndex(3);
		 exitButton.stopAnimation(1);

		 matchEndsPoster = new MatchEndsPoster (mEngine, afterMatchScene, Exhibition.this, team1, team2, 4);
		 // Plain rectangle with no touch handling; only the two buttons react on this scene.
		 Rectangle afterMatchRect = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		 afterMatchRect.setAlpha(0.6f);
		 Sprite matchEndsPosterBack = new Sprite(0,0, coverTextureRegion.clone());

		 afterMatchScene.attachChild(matchEndsPosterBack);
		 afterMatchScene.attachChild(afterMatchRect);
		 afterMatchScene.attachChild(submitScoreButton);
		 afterMatchScene.attachChild(exitButton);
		 afterMatchScene.registerTouchArea(submitScoreButton);
		 afterMatchScene.registerTouchArea(exitButton);
		 afterMatchScene.sortChildren();

		 // With every scene built, the start scene is set again, the loading circle hidden and the
		 // start tap armed; the hasParent check keeps startText from being attached twice.
		 mEngine.setScene(beforeMatchScene);
		 
		 loadingSpr.setVisible(false);
		 beforeMatchScene.registerTouchArea(beforeMatchRect);
		 if(! startText.hasParent()) 
			 beforeMatchScene.attachChild(startText);
		 beforeMatchScene.sortChildren();	 
		
	}
		 	
	/**
	 * Movement is gated by the sprite's current X: positive speed moves only while X is below 400,
	 * negative only while above -150, so the forward stays near that range. Example: sX 100 and
	 * speed 6 give 106 on this frame, and the hint follows.
	 */
	protected void updateSpritePosition() 
	{
		if(gameRunning){
			if (accellerometerSpeedX != 0 || accellerometerSpeedY != 0 ){ 
				float xPos = forward.fwdSpr.getX();
				
				// Accelerometer move
				if(xPos < 400 && accellerometerSpeedX > 0){
					sX += accellerometerSpeedX;
					forward.setPosition(sX);
					hint.setHintX(sX);
				}else if(xPos > -150 &&  accellerometerSpeedX < 0){
					sX += accellerometerSpeedX;
					forward.setPosition(sX);
					hint.setHintX(sX);
				}

				// accelerometer shot
				long curTime = System.currentTimeMillis();

				// lastUpdate starts at -1, so the first call samples at once. A rise of more than
				// 1 in the vertical reading between samples 200 ms apart starts a wrist shot:
				// last_y 0 then y 2 triggers it, y 1 does not.
				if ((curTime - lastUpdate) > 200) {	// 1/5 sec
					lastUpdate = curTime;	
					y = accellerometerSpeedY;

					if ( y - last_y > 1){
						forward.actionWristPreaparing();
					}
					last_y = y;
				}
				
			}
		}
	}
	
	/**
	 * While the puck waits on the serve, a hit is tested only if the forward is not loaded and
	 * shows tile 1, at a point offset from the puck sprite's corner. A hit sends the puck in the
	 * forward's direction and height, counts a shot and arms isCheckingShoot; after the serve,
	 * checkOnGoal runs each frame until it finds a collision.
	 */
	protected void puckCollision()
	{	 
		if(puck.puckOnServ){
			if (!forward.loaded && forward.fwdSpr.getCurrentTileIndex() == 1){
				if (forward.puckIsHitted(puck.pckSpr.getX()+22, puck.pckSpr.getY()+15)){
					soundM.onKickSound();
					puck.hitted(forward.dir, forward.hitHeight);
					stats.shots++;			
					isCheckingShoot = true;
				}
			}
		}else{
			if(isCheckingShoot){
				checkOnGoal();					
			}
		}
	}
	 
	/**
	 * Save percentage is saves over shots on goal, truncated to two decimals: 7 saves of 9 gives
	 * 0.7777 * 10000 = 7777 after the int cast, then 77.77. With no shots on goal it shows 100.
	 */
	public void updateStatsText()
	{
		statsAttemps.setText("Attempts: " +stats.attempts);
		statsShots.setText("Shots: " +stats.shots);
		statsOnGoal.setText("Shots On Goal: " +stats.shotsOnGoal);
		statsGoals.setText("Goals: "+stats.goals);
		statsSaves.setText("Saves: "+stats.keeperSaves);
		if(stats.shotsOnGoal == 0) savePerc = 100;
		else{
			int x = (int)((((float)stats.keeperSaves/stats.shotsOnGoal)*10000));
			savePerc = (float)x / 100;
		}
		statsSavesPerc.setText("Saves: "+ savePerc + " %");
	}
	
	/**
	 * hitMode picks which keeper masks, indexed by saveAction, and which ice shapes to test. The
	 * keeper is tested first, so a puck touching keeper and gate counts as a save. Each branch
	 * clears isCheckingShoot, so a shot is judged once; with no collision the test repeats next
	 * frame. Saves and goals count as shots on goal, post and board hits do not, and other hitMode
	 * values do nothing.
	 */
	private void checkOnGoal()
	{
		switch(forward.hitMode){
		//=========
			case 0: if(puck.marker.collidesWith(keeper.KM0[keeper.saveAction])){	// Keeper
						puck.bounceKeeper(keeper.saveAction);
						soundM.onGoalieSound();
						isCheckingShoot = false;
						stats.keeperSaves++;
						stats.shotsOnGoal++;
				   }else if(puck.marker.collidesWith(ice.frameL0)){				// Left frame
						soundM.onFrameSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.frameR0)){			 	// Right frame
						soundM.onFrameSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.gate0)){				// Gate
						soundM.onGoalSound();
						puck.bounceInGate();
						isCheckingShoot = false;
						stats.goals++;
						stats.shotsOnGoal++;
						// Only the home score changes in this method.
						score.addHomeGoal();						
					}else if(puck.marker.collidesWith(ice.bortL0)){				// Left bort
						soundM.onBoartSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.bortR0)){				// Right bort
						soundM.onBoartSound();
						puck.bounceRight();
						isCheckingShoot = false;	
					}
					break;
		//=========
			case 1: if(puck.marker.collidesWith(keeper.KM1[keeper.saveAction])){	 // Keeper
						puck.bounceKeeper(keeper.saveAction);
						soundM.onGoalieSound();
						isCheckingShoot = false;
						stats.keeperSaves++;
						stats.shotsOnGoal++;
					}else if(puck.marker.collidesWith(ice.frameL1)){				 // Left frame
						soundM.onFrameSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.frameR1)){				 // Right frame
						soundM.onFrameSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}
					else if(puck.marker.collidesWith(ice.gate1)){				 	// Gate
						soundM.onGoalSound();
						puck.bounceInGate();
						isCheckingShoot = false;
						stats.goals++;
						stats.shotsOnGoal++;
						score.addHomeGoal();
			
					}else if(puck.marker.collidesWith(ice.bortL1)){				 	// Left bort
						soundM.onBoartSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.bortR1)){				 	// Right bort
						soundM.onBoartSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}
					break; 
		// ==========	
			case 2: if(puck.marker.collidesWith(keeper.KM2[keeper.saveAction])){	// keepers
						puck.bounceKeeper(keeper.saveAction);
						soundM.onGoalieSound();
						isCheckingShoot = false;
						stats.keeperSaves++;
						stats.shotsOnGoal++;
					}else if(puck.marker.collidesWith(ice.frameL2)){				 // Left frame
						soundM.onFrameSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.frameR2)){				 // Right frame
						soundM.onFrameSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.gate2)){				 	// Gate
						soundM.onGoalSound();
						puck.bounceInGate();
						isCheckingShoot = false;
						stats.goals++;
						stats.shotsOnGoal++;
						score.addHomeGoal();
			
					}else if(puck.marker.collidesWith(ice.bortL2)){				 	// Left bort
						soundM.onBoartSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.bortR2)){				 	// Right bort
						soundM.onBoartSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}
					break; 
		
		// ==========	
			case 3: if(puck.marker.collidesWith(keeper.KM2[keeper.saveAction])){	// Keeper
						puck.bounceKeeper(keeper.saveAction);
						soundM.onGoalieSound();
						isCheckingShoot = false;
						stats.keeperSaves++;
						stats.shotsOnGoal++;
					}else if(puck.marker.collidesWith(ice.frameL2)){				// Left frame
						soundM.onFrameSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.frameR2)){				// Right frame
						soundM.onFrameSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.gateExtra)){				// Extra gate
						soundM.onGoalSound();
						puck.bounceInGate();
						isCheckingShoot = false;
						stats.goals++;
						stats.shotsOnGoal++;
						score.addHomeGoal();			
					}else if(puck.marker.collidesWith(ice.bortLExtra)){				// Extra left bort
						soundM.onBoartSound();
						puck.bounceLeft();
						isCheckingShoot = false;
					}else if(puck.marker.collidesWith(ice.bortRExtra)){			 	// Extra right bort
						soundM.onBoartSound();
						puck.bounceRight();
						isCheckingShoot = false;
					}
					break;
		}
	}
	
	
	// ===========================================================
	/**						Component events 					*/
	// ===========================================================
	
	private long lastUpdate = -1;
	/**
	 * Wrist-shot sampling state for updateSpritePosition: the time of the last sample and the
	 * vertical reading taken then.
	 */
	private float last_y = 0;


	/**
	 * D-pad centre plays like a touch: on a first press, not a repeat, and only in play, it swings
	 * if the forward is loaded, otherwise it prepares the forward. D-pad arrows are consumed, Back
	 * depends on the current scene, Menu toggles the pause menu, and other keys go to the base
	 * activity.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
		boolean eventHandled = false;
		if (pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if (inGameScene) 
					if (pEvent.getRepeatCount() == 0) {
	                    if (forward.loaded) {
	    					soundM.onSwingSound();
	                        forward.actionShooting();
	                        keeper.makeSave();
	                    } else {
	                        forward.actionPreaparing();
	                    }

                } 
                eventHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_DPAD_UP && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
               eventHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_DPAD_DOWN && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
               eventHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_DPAD_LEFT && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
               eventHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
               eventHandled = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if (soundM != null)
					soundM.onClickSound();
				// On the match scene, Back with the menu open hides the statistics page or
				// finishes the activity; without the menu it is re-dispatched as Menu, which opens
				// the pause menu.
				if(this.mEngine.getScene() == exhibitionMatchScene) {
					if (exhibitionMatchScene != null)
						if (exhibitionMatchScene.getChildScene() == conextMenuScene){
							if(statsOnScreen)
								hideStatsInContextMenu();
							else{
								if(cmExitSpr.getCurrentTileIndex() == 1){
									finish();
								}
								else{
									finish();
								}
							}						
							eventHandled = true;
						}
						else
							eventHandled = onKeyDown(KeyEvent.KEYCODE_MENU, pEvent);
				} else if (this.mEngine.getScene() == beforeMatchScene)
					eventHandled = true;
                else if (this.mEngine.getScene() == afterPeriodScene)
                	eventHandled = true;
                else if (this.mEngine.getScene() == afterMatchScene){
                	 // On the result scene the first Back only flips exitButton from tile 1 to
                	 // tile 0; a second press finishes the activity.
                	 if(exitButton.getCurrentTileIndex() == 0){
                  			finish();
                	 }
                	 else{
                		exitButton.stopAnimation(0);															
               
                	 }
                eventHandled = true;
				}
		} else if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				if (soundM != null)
					soundM.onClickSound();
				// Menu checks the match scene for a child scene. If one is open, it hides
				// statistics, or closes the menu and resets the exit tile, and marks play resumed;
				// if none is open and play is active, it opens the menu.
				if (exhibitionMatchScene != null)
					if (exhibitionMatchScene.hasChildScene()) {
						if(statsOnScreen)
							hideStatsInContextMenu();
						else{							
							conextMenuScene.back();
							cmExitSpr.setCurrentTileIndex(1);
						}

	                    /* Remove the menu and reset it. */
						inGameScene = true;

                } else {
                    if (inGameScene){
						showContextMenu();
	                    inGameScene = false;
	                }
                }
                eventHandled = true;
		} else
			eventHandled = super.onKeyDown(pKeyCode, pEvent);
		return eventHandled;
	}
	
	/**
	 * Preferences default to true when unset. The menu tiles use 0 for on and 1 for off and are
	 * updated only while gameRunning, whereas sound, vibration and the hint follow the preferences
	 * on every call.
	 */
	public void applyOptions()
	{
		vibrateOn = preferences.getBoolean("vibr", true);
		soundOn = preferences.getBoolean("sound", true);
		hintOn = preferences.getBoolean("hint", true);
		soundM.setSoundOnOff(soundOn);
		soundM.setVibrationOnOff(vibrateOn);
		if(gameRunning){
			if (soundOn)  
				cmSoundSpr.setCurrentTileIndex(0);
			else 
				cmSoundSpr.setCurrentTileIndex(1);
			if (vibrateOn) 
				cmVibroSpr.setCurrentTileIndex(0);
			else 
				cmVibroSpr.setCurrentTileIndex(1);
			if (hintOn) 	
				cmHintSpr.setCurrentTileIndex(0); 
			else
				cmHintSpr.setCurrentTileIndex(1);
		}
		if(hintOn)
			hint.showHint();
		else
			hint.hideHint();

	}
	
	/**
	 * Restores the overlay tint and statistics visibility, re-lays out the items, places back and
	 * exit, then attaches the menu as a child scene. The flags make it modal for update and touch
	 * but not for drawing, so the match stays drawn behind it while its handlers and taps pause.
	 */
	public void showContextMenu(){
		coloredRect.setColor(0.40f, 0.72f, 1f);
		coloredRect.setAlpha(0.35f);
		coachPlanSpr.setVisible(statsOnScreen);
		statsHeader.setVisible(statsOnScreen); 
		statsAttemps.setVisible(statsOnScreen);
		statsShots.setVisible(statsOnScreen);
		statsOnGoal.setVisible(statsOnScreen);
		statsGoals.setVisible(statsOnScreen);
		statsSaves.setVisible(statsOnScreen);
		statsSavesPerc.setVisible(statsOnScreen);
		conextMenuScene.buildAnimations();
		cmExitSpr.setPosition(580, 340);
		cmBackSpr.setPosition(0, CAMERA_HEIGHT-120);	
        exhibitionMatchScene.setChildScene(conextMenuScene, false, true, true);
	}

	/**
	 * Leaves the menu open and returns it to the option page.
	 */
	public void hideStatsInContextMenu(){
		statsOnScreen =false;
		coachPlanSpr.setVisible(statsOnScreen);
		statsHeader.setVisible(statsOnScreen); 
		statsAttemps.setVisible(statsOnScreen);
		statsShots.setVisible(statsOnScreen);
		statsOnGoal.setVisible(statsOnScreen);
		statsGoals.setVisible(statsOnScreen);
		statsSaves.setVisible(statsOnScreen);
		statsSavesPerc.setVisible(statsOnScreen);
		cmExitSpr.setCurrentTileIndex(1);
	}
	
	@Override
	public void onConfigurationChanged(final Configuration pNewConfig) {
            super.onConfigurationChanged(pNewConfig);
	}
	
	@Override
    protected void onResume() {
		// Setting gameRunning here lets a resumed game continue once the menu is closed. The
		// accelerometer, released on pause, is taken again once loadResources has set it up.
		gameRunning = true;
		if (sensorManager != null)
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
	}

	@Override
    protected void onPause() {
		// Pausing opens the context menu and stops the game clock, so the game comes back paused
		// behind the menu. onResume sets gameRunning again, but play stays held until the menu
		// closes. While loading there is no menu yet.
		if (conextMenuScene != null)
			showContextMenu();
		gameRunning = false;
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		super.onPause();
    }
	
	/**
	 * Opens Scoreloop's result overlay after a submit, whatever status or error is reported.
	 */
	@Override
	public void onScoreSubmit (int status, Exception error){
		startActivity(new Intent(Exhibition.this, ShowResultOverlayActivity.class));
	}

	/**
	 * Replaces the engine's default content view with a FrameLayout so the banner sits over the
	 * render surface. The surface fills the frame, and the banner, added second, is drawn above
	 * it, centred at the top with a top margin of half of 50 dp, e.g. 50 px at density 2.0. The ad
	 * request is issued once here; later code only changes visibility.
	 */
	@Override
	protected void onSetContentView() {
	    final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams = 
	        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 
	                FrameLayout.LayoutParams.FILL_PARENT);
	    
		this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		this.adView.refreshDrawableState();	
		 
    	final FrameLayout.LayoutParams adViewLayoutParams = 
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);    	
    	int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    	adViewLayoutParams.topMargin = height/2; // track margin
    	
    	AdRequest request = new AdRequest();		
    	this.adView.loadAd(request);
    	                
	    this.mRenderSurfaceView = new RenderSurfaceView(this);
	    this.mRenderSurfaceView.setRenderer(mEngine);
	    
	    final FrameLayout.LayoutParams surfaceViewLayoutParams = 
	        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 
	                FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
	    
	    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	    frameLayout.addView(this.adView, adViewLayoutParams);
	        
	    this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	/**
	 * Engine timers call this from the engine's thread, so the visibility change is posted to the
	 * UI thread, where Android requires view changes.
	 */
	protected void showAds()
	{
		runOnUiThread(new Runnable()
		{
		  public void run()
		  {
		    // Show your Ad here.
		    adView.setVisibility(View.VISIBLE);
		  }
		});
	}

	/**
	 * Same threading as showAds; INVISIBLE keeps the banner's layout space while hiding it.
	 */
	protected void hideAds()
	{
		runOnUiThread(new Runnable()
		{
		  public void run()
		  {
		    // Hide your Ad here.
		    adView.setVisibility(View.INVISIBLE);
		  }
		});
	}
	
}
