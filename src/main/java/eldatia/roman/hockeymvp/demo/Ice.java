/*
 * Builds the rink scene: an ice sprite, an optional crowd sprite, and solid-colour rectangles for
 * the borts, the gate and its frames in horizontal bands, all attached to the given scene.
 * Textures come from one atlas, plus a second one only in crowd mode, and each is loaded through
 * the engine's texture manager. isReady lets callers poll whether the ice texture has reached the
 * hardware.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Ice {
	
	Engine mEngine;
	Scene mScene;

	private BitmapTextureAtlas txt;
	private BitmapTextureAtlas txtExtra;
	
	Sprite ice;
	Sprite crowd;
	
	Rectangle bortL0;
	Rectangle bortR0;
	
	Rectangle bortL1;
	Rectangle bortR1;
	
	Rectangle bortL2;
	Rectangle bortR2;
	
	Rectangle bortLExtra;
	Rectangle bortRExtra;
	
	Rectangle gate0;
	Rectangle gate1;
	Rectangle gate2;
	Rectangle gateExtra;
	
	Rectangle frameL0;
	Rectangle frameR0;
	
	Rectangle frameL1;
	Rectangle frameR1;
	
	Rectangle frameL2;
	Rectangle frameR2;
	
	public Ice(Engine mEngine, Scene mScene, Context context, boolean crowdMode) {
		
		this.mScene = mScene;
		this.mEngine = mEngine;
		
		this.txt = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
 	    TextureRegion textureIce = BitmapTextureAtlasTextureRegionFactory.createFromAsset(txt, context, "gfx/Ice72x48.jpg", 0, 0);
 	   
 	    
 	   // Stays null unless crowdMode is set; the crowd sprite is built and attached only under the
 	   // same flag, so crowd is null outside crowd mode.
 	   TextureRegion textureIceExtra = null;
 	   
 	    if (crowdMode){
 	    	this.txtExtra = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
 	    	// The crowd image goes at 0,0 of its own txtExtra atlas, apart from the ice image.
 	    	textureIceExtra = BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtExtra, context, "gfx/IceExtra.png", 0, 0);
 	    	mEngine.getTextureManager().loadTexture(txtExtra);
 	    }
 	    
 		mEngine.getTextureManager().loadTexture(txt);
 		
 		ice = new Sprite(0, 0, textureIce);
		if (crowdMode){
 			crowd = new Sprite(0, 0, textureIceExtra);
 	    }
 		
 		// The left bort spans x -240 to 360 and the right bort 358 to 958, so they overlap by 2
 		// pixels at 358–360. Band 0 covers y 162–185, band 1 covers 139–162 and band 2 covers
 		// 81–141.
 		bortL0 = new Rectangle(-240, 162, 600, 23);
		bortR0 = new Rectangle(358, 162, 600, 23);
		
		bortL1 = new Rectangle(-240, 139, 600, 23);
		bortR1 = new Rectangle(358, 139, 600, 23);
		
		bortL2 = new Rectangle(-240, 81, 600, 60);
		bortR2 = new Rectangle(358, 81, 600, 60);
		
		bortL0.setColor(1,0,0);
		bortR0.setColor(1,0,0);
		
		bortL1.setColor(0,1,0);
		bortR1.setColor(0,1,0);
		
		bortL2.setColor(0,0,1);
		bortR2.setColor(0,0,1);
		
		bortLExtra = new Rectangle(-240, 61, 600, 56);
		bortRExtra = new Rectangle(358, 61, 600, 56);
		
		bortRExtra.setColor(0.5f, 0.5f, 0.5f);
		bortLExtra.setColor(0.5f, 0.5f, 0.5f);
		
		// The gate spans x 296–427; its bands cover y 182–205, 159–182 and 119–159, each a little
		// below the matching bort band.
		gate0 = new Rectangle(296, 182, 131, 23);
		gate1 = new Rectangle(296, 159, 131, 23);
		gate2 = new Rectangle(296, 119, 131, 40);
		
		gate0.setColor(0.5f,0.1f,0.0f);
		gate1.setColor(0.0f,0.5f,0.1f);
		gate2.setColor(0.1f,0.0f,0.5f);
		
		gateExtra = new Rectangle(296, 100, 131, 35);
		
		gateExtra.setColor(0.8f, 0.8f, 0.8f);
		
		// Frames are 6 pixels wide and straddle the gate's edges: the left one covers 292–298
		// around the gate's start at 296, and the right one covers 425–431 around its end at 427.
		frameL0 = new Rectangle(292, 187, 6, 23);
		frameR0 = new Rectangle(425, 187, 6, 23);
		
		frameL1 = new Rectangle(292, 164, 6, 23);
		frameR1 = new Rectangle(425, 164, 6, 23);
		
		frameL2 = new Rectangle(292, 119, 6, 45);
		frameR2 = new Rectangle(425, 119, 6, 45);
		
		frameL0.setColor(0.7f, 0.7f, 0);
		frameR0.setColor(0.7f, 0.7f, 0);
		
		frameL1.setColor(0.2f, 0.5f, 0.9f);
		frameR1.setColor(0.2f, 0.5f, 0.9f);
		
		frameL2.setColor(0.0f, 0.8f, 0.2f);
		frameR2.setColor(0.0f, 0.8f, 0.2f);
		
 		// Until the scene sorts its children by z index, attach order sets drawing order: ice
 		// first, then the crowd, then every rectangle on top.
 		mScene.attachChild(ice);
 		
 		if (crowdMode){
 			mScene.attachChild(crowd);
 	    }
 		
 		mScene.attachChild(bortL0);
		mScene.attachChild(bortR0);
		
		mScene.attachChild(bortL1);
		mScene.attachChild(bortR1);
		
		mScene.attachChild(bortL2);
		mScene.attachChild(bortR2);
		
		mScene.attachChild(bortRExtra);
		mScene.attachChild(bortLExtra);
		
		mScene.attachChild(gate0);
		mScene.attachChild(gate1);
		mScene.attachChild(gate2);
		
		mScene.attachChild(gateExtra);
		
		mScene.attachChild(frameL0);
		mScene.attachChild(frameR0);
		
		mScene.attachChild(frameL1);
		mScene.attachChild(frameR1);
		
		mScene.attachChild(frameL2);
		mScene.attachChild(frameR2);
		
		
 		// Once the scene sorts its children, the ice at z 1 draws above all rectangles at z 0; the
 		// crowd keeps the default z index.
 		ice.setZIndex(1);
 		
 		bortL0.setZIndex(0);
		bortL1.setZIndex(0);
		bortL2.setZIndex(0);
		
		bortR0.setZIndex(0);
		bortR1.setZIndex(0);
		bortR2.setZIndex(0);
		
		bortLExtra.setZIndex(0);
		bortRExtra.setZIndex(0);
		
		frameL0.setZIndex(0);
		frameR0.setZIndex(0);
		
		frameL1.setZIndex(0);
		frameR1.setZIndex(0);
		
		frameL2.setZIndex(0);
		frameR2.setZIndex(0);
		
		gate0.setZIndex(0);
		gate1.setZIndex(0);
		gate2.setZIndex(0);
		
		gateExtra.setZIndex(0);
		
 	}
	
	/**
	 * Returns true once the ice atlas txt is on the hardware; txtExtra is not checked, so in crowd
	 * mode the result says nothing about the crowd texture.
	 */
	public boolean isReady(){
		boolean result = false;
 		if (txt.isLoadedToHardware()){
 			result = true;
 		}
 		return result;
	}

}
