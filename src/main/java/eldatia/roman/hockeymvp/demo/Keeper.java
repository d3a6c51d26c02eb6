/*
 * Builds and animates a goalkeeper sprite in an AndEngine scene. The constructor chooses four
 * team-specific keeper images and packs them into one texture atlas as a 1x4 tiled strip. It then
 * attaches the sprite and nine hidden rectangles to the scene. makeSave picks one of three save
 * directions at random, plays a short two-frame animation, moves the sprite sideways and shows
 * that direction's three rectangles. When the animation ends, actionStayStill slides the sprite
 * back to its rest X, hides every rectangle, and sets keeperReady again once that slide ends, so
 * saves cannot overlap.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class Keeper {
	
	public static int sX=265,sY=115;//Screen X center and Y center - for keeper place
	private Scene mScene; //Scene
	private Engine mEngine;//Engine for the global game
	public boolean keeperReady;
	private Random r; 
	/**
	 * Three stacked rectangles per save direction, indexed like saveAction: 0 left, 1 center, 2
	 * right. KM0 sits lowest, about 87 px below sY, and KM2 highest, about 39 px below sY.
	 */
	public Rectangle[] KM0 = new Rectangle[3],KM1 = new Rectangle[3],KM2 = new Rectangle[3];
	public int saveAction;
	public AnimatedSprite kprSpr;
	private String teamRes1,teamRes2,teamRes3,teamRes4;
	private BitmapTextureAtlas txt; 
	IEaseFunction mIEaseFunction;
	/**
	 * Paired with each frame array: the save pose is held 1000 ms, then frame 0 for 200 ms, before
	 * onAnimationEnd fires.
	 */
	private long[] saveDuration = new long[] {1000,200};
	private int[] saveLeftFrames = new int[] {2,0};
	private int[] saveCenterFrames = new int[] {3,0};
	private int[] saveRightFrames = new int[] {1,0};
	MoveModifier mMoveModifier;
	MoveModifier mMoveModifierRight;
	MoveModifier mMoveModifierLeft;
	
	/**
	 * team values 0 to 8 choose an asset set; any other value, negative included, falls back to
	 * the same images as 8.
	 */
	public Keeper (Engine eng, Scene sc, Context cnt, int team){
		mScene=sc; mEngine=eng;r = new Random();
		keeperReady = true;
		
		mIEaseFunction = EaseExponentialOut.getInstance();
		
		//prepare team textures
		switch (team)
		{
		case 0:
			teamRes1="gfx/Kpr1can.png";
			teamRes2="gfx/Kpr2can.png";
			teamRes3="gfx/Kpr3can.png";
			teamRes4="gfx/Kpr4can.png";
			break;
		case 1:
			teamRes1="gfx/Kpr1cze.png";
			teamRes2="gfx/Kpr2cze.png";
			teamRes3="gfx/Kpr3cze.png";
			teamRes4="gfx/Kpr4cze.png";
			break;
		case 2:
			teamRes1="gfx/Kpr1fin.png";
			teamRes2="gfx/Kpr2fin.png";
			teamRes3="gfx/Kpr3fin.png";
			teamRes4="gfx/Kpr4fin.png";
			break;
		case 3:
			teamRes1="gfx/Kpr1ger.png";
			teamRes2="gfx/Kpr2ger.png";
			teamRes3="gfx/Kpr3ger.png";
			teamRes4="gfx/Kpr4ger.png";
			break;
		case 4:
			teamRes1="gfx/Kpr1nor.png";
			teamRes2="gfx/Kpr2nor.png";
			teamRes3="gfx/Kpr3nor.png";
			teamRes4="gfx/Kpr4nor.png";
			break;
		case 5:
			teamRes1="gfx/Kpr1rus.png";
			teamRes2="gfx/Kpr2rus.png";
			teamRes3="gfx/Kpr3rus.png";
			teamRes4="gfx/Kpr4rus.png";
			break;
		case 6:
			teamRes1="gfx/Kpr1swe.png";
			teamRes2="gfx/Kpr2swe.png";
			teamRes3="gfx/Kpr3swe.png";
			teamRes4="gfx/Kpr4swe.png";
			break;
		case 7:
			teamRes1="gfx/Kpr1usa.png";
			teamRes2="gfx/Kpr2usa.png";
			teamRes3="gfx/Kpr3usa.png";
			teamRes4="gfx/Kpr4usa.png";
			break;
		case 8:
			teamRes1="gfx/Kpr1ltv.png";
			teamRes2="gfx/Kpr2ltv.png";
			teamRes3="gfx/Kpr3ltv.png";
			teamRes4="gfx/Kpr4ltv.png";
			break;
		default:
			teamRes1="gfx/Kpr1ltv.png";
			teamRes2="gfx/Kpr2ltv.png";
			teamRes3="gfx/Kpr3ltv.png";
			teamRes4="gfx/Kpr4ltv.png";
			break;
		}
		
		//keeper's animated sprite
				
		//HW TEXTURE
		txt= new BitmapTextureAtlas(256,512, TextureOptions.NEAREST_PREMULTIPLYALPHA); //HardwareTexture
				
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, cnt, teamRes1, 0, 0);   //create regions of keeper frames from HW texture
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, cnt, teamRes2, 0, 125);   //create regions of keeper frames from HW texture
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, cnt, teamRes3, 0, 250);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, cnt, teamRes4, 0, 375);
		        
		// Treats the 178x500 area at the atlas origin as 1 column by 4 rows, so each frame is 125
		// px tall. The four images are placed 125 px apart, so frame n starts at 125*n.
		final TiledTextureRegion ttr = new TiledTextureRegion(txt, 0, 0, 178, 500, 1, 4);   //TiledTextureRegion instead of TexReg creation
		// The atlas must be loaded by the texture manager before anything draws; isReady reports
		// when that upload has finished.
		eng.getTextureManager().loadTexture(txt);  //THIS line is VERY IMPORTANT !
				
		kprSpr=new AnimatedSprite(sX,sY,ttr);
		
		KM0[0]=new Rectangle(sX+35,sY+87,68,29);
		KM1[0]=new Rectangle(sX+19,sY+63,54,25);
		KM2[0]=new Rectangle(sX+14,sY+39,100,25);

		KM0[1]=new Rectangle(sX+17+5,sY+83,120,29);
		KM1[1]=new Rectangle(sX+45+5,sY+59,87,25);
		KM2[1]=new Rectangle(sX+48+5,sY+35,59,25);
						
		KM0[2]=new Rectangle(sX+54+40,sY+82,109,23);
		KM1[2]=new Rectangle(sX+63+40,sY+58,75,23);
		KM2[2]=new Rectangle(sX+64+40,sY+34,86,23);
		
		
		kprSpr.setZIndex(7); 
		KM0[0].setZIndex(0);
		KM1[0].setZIndex(0);
		KM2[0].setZIndex(0);
		KM0[1].setZIndex(0);
		KM1[1].setZIndex(0);
		KM2[1].setZIndex(0);
		KM0[2].setZIndex(0);
		KM1[2].setZIndex(0);
		KM2[2].setZIndex(0);
		
		KM0[2].setVisible(false);
		KM1[2].setVisible(false);
		KM2[2].setVisible(false);
		KM0[1].setVisible(false);
		KM1[1].setVisible(false);
		KM2[1].setVisible(false);
		KM0[0].setVisible(false);
		KM1[0].setVisible(false);
		KM2[0].setVisible(false);
		
		sc.attachChild(kprSpr);
		sc.attachChild(KM0[0]);
		sc.attachChild(KM1[0]);
		sc.attachChild(KM2[0]);
		sc.attachChild(KM0[1]);
		sc.attachChild(KM1[1]);
		sc.attachChild(KM2[1]);
		sc.attachChild(KM0[2]);
		sc.attachChild(KM1[2]);
		sc.attachChild(KM2[2]);
		
		//modifiers
		mMoveModifierRight = new MoveModifier(1, sX, sX+40, sY, sY, mIEaseFunction);
		// Both side slides last 1 s with exponential ease-out from sX. Left moves 25 px to 240,
		// right moves 40 px to 305. They are built once and reused for every save.
		mMoveModifierLeft = new MoveModifier(1, sX, sX-25, sY, sY, mIEaseFunction);
	}
	
	/**
	 * Lets callers wait until the atlas is on the GPU before showing the keeper.
	 */
	public boolean isReady() { //keeper's textures ready or not
		boolean ready=false;
		if (txt.isLoadedToHardware()) {ready=true;};
		return ready;
			}
    
    public void makeSave() {
    	
    	// While a save is still running, keeperReady is false, so the call does nothing.
    	if (keeperReady){
	    	// Yields 0, 1 or 2 with equal chance; each value maps to exactly one save below.
	    	saveAction = r.nextInt(3);
			
	    	switch (saveAction){
	    	
	    	// keeperReady is cleared before the action starts; only the return slide's finish
	    	// listener sets it back.
	    	case 0: {keeperReady=false;actionLeftCornerSave();break;}
	    	case 1: {keeperReady=false;actionCenterSave();break;}
	    	case 2: {keeperReady=false;actionRightSave();break;}
	    		
	    	}
    	}
    }
    public void actionLeftCornerSave(){
    	// The shared modifier is reset after registering so it replays from sX each time. A
    	// finished modifier would otherwise not move the sprite again.
    	kprSpr.registerEntityModifier(mMoveModifierLeft);
    	mMoveModifierLeft.reset();
		kprSpr.animate(saveDuration, saveLeftFrames, 0,
				new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			actionStayStill();
		}});
		KM0[0].setVisible(true);
		KM1[0].setVisible(true);
		KM2[0].setVisible(true);
    }
    public void actionCenterSave(){
    	// The center save has no slide; the sprite jumps 5 px right, matching the +5 built into
    	// the KM?[1] offsets.
    	kprSpr.setPosition(sX+5, sY);
		kprSpr.animate(saveDuration, saveCenterFrames, 0,
				new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			actionStayStill();
		}});
		KM0[1].setVisible(true);
		KM1[1].setVisible(true);
		KM2[1].setVisible(true);
    }
    public void actionRightSave(){
    	kprSpr.animate(saveDuration, saveRightFrames, 0,
				new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			actionStayStill();
		}});
    	// Moves the sprite to sX+40 over 1 s while the animation plays.
    	kprSpr.registerEntityModifier(mMoveModifierRight);
    	mMoveModifierRight.reset();
		KM0[2].setVisible(true);
		KM1[2].setVisible(true);
		KM2[2].setVisible(true);
    }
    public void actionSideWaysMooving(){
    	
    }
    public void actionRelax(){
    	
    }
    public void actionStayStill(){
		// Starts from wherever the sprite ended up. The 1200 ms animation outlasts the 1 s slide,
		// so after a right save this moves 305 to 265 and after a left save 240 to 265, both in
		// 0.4 s.
		mMoveModifier = new MoveModifier(0.4f, kprSpr.getX(), sX , sY, sY, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Readiness returns only after the sprite is back at sX, so makeSave stays blocked
				// for this 0.4 s as well.
				keeperReady=true;
				}});
		kprSpr.registerEntityModifier(mMoveModifier);
		// All nine rectangles are hidden, not just the current direction's, so the next save
		// starts with none showing.
		KM0[2].setVisible(false);
		KM1[2].setVisible(false);
		KM2[2].setVisible(false);
		KM0[1].setVisible(false);
		KM1[1].setVisible(false);
		KM2[1].setVisible(false);
		KM0[0].setVisible(false);
		KM1[0].setVisible(false);
		KM2[0].setVisible(false);
		
    }
}
