/*
 * Stand-in for AndEngine's TextureManager: a loaded atlas counts as on the hardware.
 */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTexture(final BitmapTextureAtlas pTexture) {
		// AndEngine instead queues the atlas for upload on the GL thread.
		pTexture.setLoadedToHardware(true);
	}
}
