/*
 * Stand-in for AndEngine's AnimatedSprite: shows one tile of its tiled region at a time, as large
 * as one tile, and can step through a sequence of tiles, each for its own duration.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final int mTileCount;
	private int mCurrentTileIndex = 0;
	private boolean mAnimationRunning = false;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private int mLoopCount;
	private float mAnimationProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	/**
	 * Steps to the next tile; after the last one it wraps to 0.
	 */
	public void nextTile() {
		mCurrentTileIndex = (mCurrentTileIndex + 1) % mTileCount;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * Frame i shows tile pFrames[i] for pFrameDurations[i] ms. A loop count of 0 plays the sequence
	 * once and n plays it n + 1 times; then the sprite stays on the last frame and the listener is
	 * called. A new call replaces a running animation.
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationDuration = 0;
		for (final long duration : pFrameDurations) {
			mAnimationDuration += duration;
		}
		mAnimationProgress = 0;
		mAnimationRunning = true;
		mCurrentTileIndex = pFrames[0];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgress += pSecondsElapsed * 1000;
		// A loop count of -1 ends the animation at once here, whereas in AndEngine -1
		// (LOOP_CONTINUOUS) repeats it for ever.
		if (mAnimationProgress >= mAnimationDuration * (mLoopCount + 1L)) {
			mCurrentTileIndex = mFrames[mFrames.length - 1];
			mAnimationRunning = false;
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationEnd(this);
			}
			return;
		}
		long frameEnd = 0;
		final float progressInLoop = mAnimationProgress % mAnimationDuration;
		for (int i = 0; i < mFrames.length; i++) {
			frameEnd += mFrameDurations[i];
			if (progressInLoop < frameEnd) {
				mCurrentTileIndex = mFrames[i];
				return;
			}
		}
	}
}
