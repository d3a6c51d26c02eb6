/*
 * Stand-in for AndEngine's RectangularShape: an entity with a width and height that can be
 * touched and tested for overlap. Blending only matters when drawing, which this stand-in never
 * does.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements Scene.ITouchArea {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getBaseWidth() {
		return mWidth;
	}

	public float getBaseHeight() {
		return mHeight;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/**
	 * True when the two rectangles overlap on the scene, whether or not they are visible.
	 */
	public boolean collidesWith(final RectangularShape pOther) {
		// Axis-aligned, ignoring rotation and scale, unlike AndEngine's test on transformed
		// corners.
		final float left = getSceneX(), top = getSceneY();
		final float otherLeft = pOther.getSceneX(), otherTop = pOther.getSceneY();
		return left < otherLeft + pOther.mWidth && otherLeft < left + mWidth
				&& top < otherTop + pOther.mHeight && otherTop < top + mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float left = getSceneX(), top = getSceneY();
		return pX >= left && pX <= left + mWidth && pY >= top && pY <= top + mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] {pX - getSceneX(), pY - getSceneY()};
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
