/*
 * Stand-in for AndEngine's LoopEntityModifier: runs its modifier the given number of times, or
 * for ever when no count is given.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone = 0;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	/**
	 * Unlike AndEngine's LoopEntityModifier, this stub takes no loop listener, so no per-loop
	 * callbacks fire.
	 */
	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		while (!isFinished()) {
			final float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopsDone++;
			mModifier.reset();
			if (step == 0) {
				break;
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount;
	}

	@Override
	public void reset() {
		mLoopsDone = 0;
		mModifier.reset();
	}
}
