/*
 * Shows a practice hint image: the constructor loads gfx/hintBacground.png into a new 1024x512
 * atlas, gives the atlas to the engine's texture manager, and attaches a sprite of it at the scene
 * origin.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FreePracticeInstructions {
	
	private Sprite hintForPractice;
	
	public FreePracticeInstructions(Engine mEngine, Scene mScene, Context context) {
	      BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	      TextureRegion hintTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, context, "gfx/hintBacground.png", 0, 0);
	      // Each construction creates and loads another atlas and attaches another sprite, so
	      // building this twice stacks two hints.
	      mEngine.getTextureManager().loadTexture(bitmapTextureAtlas);
	      hintForPractice = new Sprite(0,0, hintTextureRegion);
	      
	      mScene.attachChild(hintForPractice);
	}

}
