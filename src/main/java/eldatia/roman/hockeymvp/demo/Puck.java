/*
 * Drives a puck sprite, its half-transparent shadow and a ground marker through a shot: a serve
 * across the screen, a hit, and then a collision, side bounce, goal or keeper save. The
 * constructor loads one texture atlas, attaches the three sprites to the scene and fixes the serve
 * ranges. startServ launches a random serve, and hitted replaces that motion. collidesWithSmth,
 * the bounce methods and bounceKeeper each cancel the hit motion, and all but collidesWithSmth
 * start a new one. Each motion is kept in a field so the next phase can unregister it; the shadow
 * follows at offset (-1,+4) and the marker at (+18,+12).
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Puck {

	public int puckState;
	public AnimatedSprite pckSpr;
	public Sprite marker;
	public AnimatedSprite shadowSpr;
	private Scene mScene;
	private Engine mEngine;
	private BitmapTextureAtlas atlas;
	/**
	 * Nine 50 ms steps, paired with faraway or back, so a full frame run lasts 450 ms.
	 */
	private long[] duration= {50, 50, 50, 50, 50, 50, 50, 50, 50};
	/**
	 * Start position of the puck; the shadow and marker are placed relative to it, and yFwd is set
	 * to the same 383.
	 */
	public static int sX=720;
	public static int sY=383;
	private float xSt;
	private int ySt;
	private float xFin;
	private int yFin;
	/**
	 * Frame order 0 to 8 is played after a hit; back plays the same frames in reverse for side
	 * bounces.
	 */
	private int[] faraway={0, 1, 2, 3, 4, 5, 6, 7, 8};
	private int[] back={8, 7, 6, 5, 4, 3, 2, 1, 0};
	
	/**
	 * The keeper rebound uses frames 6 down to 2 at 55 ms each, 275 ms in all.
	 */
	private long[] durationFromKeeper={55, 55, 55, 55, 55};
	private int[] backFromKeeper={6, 5, 4, 3, 2};
	
	public float time;
	private Random random;
	private int rangeXforFwd;
	private float xFwd;
	private int rangeYforServ;
	private int yFwd;
	private int minXforFwd;
	private int minYforServ;
	
	private MoveModifier markerServ;
	private MoveModifier shadowServ;
	private MoveModifier puckServ;
	private MoveModifier puckHitted;
	private MoveModifier shadowHitted;
	private MoveModifier merkerHitted;
	private MoveModifier puckBounce;
	private MoveModifier shadowBounce;
	private MoveModifier puckFromKeeper;
	private MoveModifier shadowFromKeeper;
	private MoveModifier puckCustServ;
	private MoveModifier shadowCustServ;
	private MoveModifier markerCustServ;
	public boolean puckOnServ=false;
	
	/**
	 * Indexed by randomSide: side 0 runs from x=-100 to 920 and side 1 runs the other way.
	 */
	private final int[] directionFrom={-100, 920};
	private final int[] directionTo={920, -100};
	private MoveModifier puckInGate;
	private MoveModifier shadowInGate;
	/**
	 * Serve animation: frames 6, 4, 2, 0 at 50 ms each.
	 */
	private long[] durationServ={50, 50, 50, 50};
	private int[] farawayServ={6, 4, 2, 0};

	private int randomLevel;

	private int randomSide;
	
	public Puck(Engine e, Scene s, Context context, float servTime){
		
		mScene=s;
		mEngine=e;
		// A single 512x128 atlas holds nine 48 px puck frames along y=0, nine shadow frames along
		// y=40, and the marker after them at x=432.
		atlas=new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck1.png", 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck2.png", 48, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck3.png", 96, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck4.png", 144, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck5.png", 192, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck6.png", 240, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck7.png", 288, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck8.png", 336, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puck9.png", 384, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp1.png", 0, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp2.png", 48, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp3.png", 96, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp4.png", 144, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp5.png", 192, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp6.png", 240, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp7.png", 288, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp8.png", 336, 40);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/shp9.png", 384, 40);
		TextureRegion markerTR=BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, "gfx/puckMarker.png", 432, 0);
		// Each tiled region spans 432 px in 9 columns, so every tile is 48 px wide, matching the
		// 48 px step used for the frames above.
		TiledTextureRegion tiledTextureRegion=new TiledTextureRegion(atlas, 0, 0, 432, 33, 9, 1);
		TiledTextureRegion shadowTiledTextureRegion=new TiledTextureRegion(atlas, 0, 40, 432, 33, 9, 1);
		
		// isReady reports whether this atlas has reached the hardware.
		e.getTextureManager().loadTexture(atlas);
		pckSpr=new AnimatedSprite(sX, sY, tiledTextureRegion);
		shadowSpr=new AnimatedSprite(sX-1, sY+4, shadowTiledTextureRegion);
		shadowSpr.setAlpha(0.5f);
		marker=new Sprite(sX+18, sY+12, markerTR);
		// The marker's lower z only takes effect when the scene sorts its children, as startServ
		// and bounceInGate do; until then, attach order decides the drawing order.
		shadowSpr.setZIndex(9);
		pckSpr.setZIndex(9);
		marker.setZIndex(0);
		s.attachChild(shadowSpr);
		s.attachChild(pckSpr);
		s.attachChild(marker);
		
		// time fixes the duration of every serve motion that startServ builds.
		time=servTime;
		puckServ=new MoveModifier(time, 920, -100, sY, sY);
		shadowServ=new MoveModifier(time, 919, -100-1, sY+4, sY+4);
		
		
		
		markerServ=new MoveModifier(time, 938, -100+18, sY+12, sY+12);
		// Serve ranges: nextInt(n) gives 0..n-1, so the forward aim x is 200..384 and the serve
		// start height is 191..264.
		minXforFwd=200;
		rangeXforFwd=185;
		minYforServ=191;
		rangeYforServ=74;
		// Height of the aim point for angled serves and of the whole path for straight ones.
		yFwd=383;
		random=new Random();
		
	}
	
	/**
	 * Returns true only once the atlas has been loaded to hardware.
	 */
	public boolean isReady(){
		boolean result=false;
		if (atlas.isLoadedToHardware()) {
			result=true;
		}
		return result;
	}
	
	public void startServ(float servTime){
		// Two coin flips: level 0 gives an angled serve and 1 a straight one, while side picks the
		// entry edge from directionFrom and directionTo.
		randomLevel = random.nextInt(2);
		randomSide=random.nextInt(2);
		// Drop the previous serve's modifiers so that a new serve does not run on top of one still
		// in progress.
		pckSpr.unregisterEntityModifier(puckCustServ);
		shadowSpr.unregisterEntityModifier(shadowCustServ);
		marker.unregisterEntityModifier(markerCustServ);
		switch (randomLevel){
		case 0:
			
			//random height
			ySt=random.nextInt(rangeYforServ)+minYforServ;
			
			xSt=directionFrom[randomSide];
			
			//random point forward
			xFwd=random.nextInt(rangeXforFwd)+minXforFwd;
			
			yFin=513;
			// The line through the start point and the aim point (xFwd, 383) is extended down to
			// y=513; for example ySt=191, xSt=-100 and xFwd=300 give 322*400/192-100 ≈ 570.8. The
			// denominator is 119..192, so it is never zero.
			xFin=(yFin-ySt)*(xFwd-xSt)/(yFwd-ySt)+xSt;
			
			puckCustServ=new MoveModifier(time, xSt, xFin, ySt, yFin);
			// The shadow and marker motions repeat the puck path with their fixed offsets so that
			// all three stay together.
			shadowCustServ=new MoveModifier(time, xSt-1, xFin-1, ySt+4, yFin+4);
			
			markerCustServ=new MoveModifier(time, xSt+18, xFin+18, ySt+12, yFin+12);
			
			pckSpr.registerEntityModifier(puckCustServ);
			// The puck and shadow both step through frames 6, 4, 2, 0 while moving.
			pckSpr.animate(durationServ, farawayServ, 0);
			
			shadowSpr.registerEntityModifier(shadowCustServ);
			shadowSpr.animate(durationServ, farawayServ, 0);
			
			marker.registerEntityModifier(markerCustServ);
			
			break;
		case 1: //straight
			// A straight serve crosses the whole width at y=383 from one off-screen edge to the
			// other.
			xSt=directionFrom[randomSide];
			xFin=directionTo[randomSide];
			
			yFin=yFwd;
			ySt=yFwd;
			
			puckCustServ=new MoveModifier(time, xSt, xFin, ySt, yFin);
			shadowCustServ=new MoveModifier(time, xSt-1, xFin-1, ySt+4, yFin+4);
			
			markerCustServ=new MoveModifier(time, xSt+18, xFin+18, ySt+12, yFin+12);
			
			pckSpr.registerEntityModifier(puckCustServ);
			// Frame 0 is held for the whole straight serve.
			pckSpr.stopAnimation(0);
			
			shadowSpr.registerEntityModifier(shadowCustServ);
			shadowSpr.stopAnimation(0);
			
			marker.registerEntityModifier(markerCustServ);
			
			break;
			
		}
		// This is set for both serve types and cleared by hitted; restoring z 9 and sorting undoes
		// the lower z left by bounceInGate.
		puckOnServ=true;
		pckSpr.setZIndex(9);
		shadowSpr.setZIndex(9);
		mScene.sortChildren();
	}
	
	/**
	 * direction is an offset in px from the puck's current x and heightFinal is the target y; the
	 * new 0.5 s motion replaces the serve motion and plays frames 0 to 8 at 50 ms.
	 */
	public void hitted(int direction, int heightFinal){
		puckOnServ=false;
		float initialX=pckSpr.getX();
		
		float finalX=pckSpr.getX()+direction;
		
		float initialY=pckSpr.getY();
		
		
		puckHitted=new MoveModifier(0.5f, initialX, finalX, initialY, heightFinal);
		
		pckSpr.unregisterEntityModifier(puckCustServ);
		pckSpr.registerEntityModifier(puckHitted);
		pckSpr.animate(duration, faraway, 0);
		
		
		// The shadow's end point does not depend on heightFinal: it ends at the fixed y=161 and at
		// finalX itself.
		shadowHitted=new MoveModifier(0.5f, initialX-1, finalX, initialY+4, 161);
		shadowSpr.unregisterEntityModifier(shadowCustServ);
		shadowSpr.registerEntityModifier(shadowHitted);
		shadowSpr.animate(duration, faraway, 0);
		
		merkerHitted=new MoveModifier(0.5f, initialX+18, finalX+18, initialY+12, heightFinal+12);
		
		marker.unregisterEntityModifier(markerCustServ);
		marker.registerEntityModifier(merkerHitted);
		
	}
	
	/**
	 * Stops the hit motion where it is, leaving the sprites in place and not stopping their frame
	 * animation.
	 */
	public void collidesWithSmth(){
		pckSpr.unregisterEntityModifier(puckHitted);
		shadowSpr.unregisterEntityModifier(shadowHitted);
		marker.unregisterEntityModifier(merkerHitted);
		
	}
	
	/**
	 * Sends the puck to x=-50, landing at y=480 over 0.5 s with frames played 8 to 0; the marker
	 * stays where the hit left it.
	 */
	public void bounceLeft(){
		pckSpr.unregisterEntityModifier(puckHitted);
		shadowSpr.unregisterEntityModifier(shadowHitted);
		marker.unregisterEntityModifier(merkerHitted);
		
		puckBounce=new MoveModifier(0.5f, pckSpr.getX(), -50, pckSpr.getY(), 480);
		pckSpr.registerEntityModifier(puckBounce);
		pckSpr.animate(duration, back, 0);
		
		shadowBounce=new MoveModifier(0.5f, shadowSpr.getX(), -51, shadowSpr.getY(), 480+4);
		shadowSpr.registerEntityModifier(shadowBounce);
		shadowSpr.animate(duration, back, 0);
	}
	
	/**
	 * Mirror of bounceLeft, with the puck ending at x=720 and the shadow at 719.
	 */
	public void bounceRight(){
		pckSpr.unregisterEntityModifier(puckHitted);
		shadowSpr.unregisterEntityModifier(shadowHitted);
		marker.unregisterEntityModifier(merkerHitted);
		
		puckBounce=new MoveModifier(0.5f, pckSpr.getX(), 720, pckSpr.getY(), 480);
		pckSpr.registerEntityModifier(puckBounce);
		pckSpr.animate(duration, back, 0);
		
		shadowBounce=new MoveModifier(0.5f, shadowSpr.getX(), 720-1, shadowSpr.getY(), 480+4);
		shadowSpr.registerEntityModifier(shadowBounce);
		shadowSpr.animate(duration, back, 0);
	}
	
	/**
	 * Goal: freezes the puck and shadow on frame 6, lowers them to z 6 and re-sorts, so they draw
	 * beneath children with a higher z, then moves them vertically to y=190 in 0.15 s while
	 * keeping x.
	 */
	public void bounceInGate(){
		pckSpr.unregisterEntityModifier(puckHitted);
		shadowSpr.unregisterEntityModifier(shadowHitted);
		marker.unregisterEntityModifier(merkerHitted);
		
		pckSpr.stopAnimation(6);
		shadowSpr.stopAnimation(6);
		pckSpr.setZIndex(6);
		shadowSpr.setZIndex(6);
		mScene.sortChildren();
		
		puckInGate=new MoveModifier(0.15f, pckSpr.getX(), pckSpr.getX(), pckSpr.getY(), 190);
		pckSpr.registerEntityModifier(puckInGate);
		
		shadowInGate=new MoveModifier(0.15f, shadowSpr.getX(), shadowSpr.getX(), shadowSpr.getY(), 190+4);
		shadowSpr.registerEntityModifier(shadowInGate);
	}
	
	/**
	 * saveAction 0 sends the puck 75 px left, 1 straight, and 2 75 px right, all ending at y=300.
	 * Any other value does nothing and leaves the hit motion running.
	 */
	public void bounceKeeper(int saveAction){
		// Each handled case first cancels the hit motion, then moves the puck and shadow for 0.33
		// s with frames 6 to 2; the marker is not moved.
		switch (saveAction){
		case 0:
			pckSpr.unregisterEntityModifier(puckHitted);
			shadowSpr.unregisterEntityModifier(shadowHitted);
			marker.unregisterEntityModifier(merkerHitted);
			puckFromKeeper=new MoveModifier(0.33f, pckSpr.getX(), pckSpr.getX()-75, pckSpr.getY(), 300);
			pckSpr.registerEntityModifier(puckFromKeeper);
			pckSpr.animate(durationFromKeeper, backFromKeeper, 0);
			
			shadowFromKeeper=new MoveModifier(0.33f, shadowSpr.getX(), shadowSpr.getX()-75, shadowSpr.getY(), 300+4);
			shadowSpr.registerEntityModifier(shadowFromKeeper);
			shadowSpr.animate(durationFromKeeper, backFromKeeper, 0);
			break;
		case 1:
			pckSpr.unregisterEntityModifier(puckHitted);
			shadowSpr.unregisterEntityModifier(shadowHitted);
			marker.unregisterEntityModifier(merkerHitted);
			
			puckFromKeeper=new MoveModifier(0.33f, pckSpr.getX(), pckSpr.getX(), pckSpr.getY(), 300);
			pckSpr.registerEntityModifier(puckFromKeeper);
			pckSpr.animate(durationFromKeeper, backFromKeeper, 0);
			
			shadowFromKeeper=new MoveModifier(0.33f, shadowSpr.getX(), shadowSpr.getX(), shadowSpr.getY(), 300+4);
			shadowSpr.registerEntityModifier(shadowFromKeeper);
			shadowSpr.animate(durationFromKeeper, backFromKeeper, 0);
			break;
		case 2:
			pckSpr.unregisterEntityModifier(puckHitted);
			shadowSpr.unregisterEntityModifier(shadowHitted);
			marker.unregisterEntityModifier(merkerHitted);
			puckFromKeeper=new MoveModifier(0.33f, pckSpr.getX(), pckSpr.getX()+75, pckSpr.getY(), 300);
			pckSpr.registerEntityModifier(puckFromKeeper);
			pckSpr.animate(durationFromKeeper, backFromKeeper, 0);
			
			shadowFromKeeper=new MoveModifier(0.33f, shadowSpr.getX(), shadowSpr.getX()+75, shadowSpr.getY(), 300+4);
			shadowSpr.registerEntityModifier(shadowFromKeeper);
			shadowSpr.animate(durationFromKeeper, backFromKeeper, 0);
			break;
		}
		
	}
}
