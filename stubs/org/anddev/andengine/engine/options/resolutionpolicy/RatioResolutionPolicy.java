/*
 * Stand-in for AndEngine's RatioResolutionPolicy: the surface view takes the largest size that
 * fits the space it is given and keeps the camera's aspect ratio.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	/**
	 * Returns {width, height} for the space available.
	 */
	public int[] measure(final int pAvailableWidth, final int pAvailableHeight) {
		if (pAvailableWidth < pAvailableHeight * mRatio) {
			return new int[] {pAvailableWidth, Math.round(pAvailableWidth / mRatio)};
		}
		return new int[] {Math.round(pAvailableHeight * mRatio), pAvailableHeight};
	}
}
