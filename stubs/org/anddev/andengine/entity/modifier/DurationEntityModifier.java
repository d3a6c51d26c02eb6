/*
 * Stand-in for AndEngine's DurationEntityModifier: runs for a fixed number of seconds, applying the
 * eased share of the way done on each update, and tells its listener when it starts and finishes.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed = 0;
	private boolean mStarted = false;
	private boolean mFinished = false;

	public DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction, final IEntityModifierListener pListener) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
		mListener = pListener;
	}

	/**
	 * Sets the item to the state pPercentage of the way from start to end.
	 */
	protected abstract void onApply(IEntity pItem, float pPercentage);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onApply(pItem, 1);
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		} else {
			onApply(pItem, mEaseFunction == null ? mSecondsElapsed / mDuration : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
