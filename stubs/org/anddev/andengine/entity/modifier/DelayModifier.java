/*
 * Stand-in for AndEngine's DelayModifier: lets its seconds pass and changes nothing.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null, null);
	}

	@Override
	protected void onApply(final IEntity pItem, final float pPercentage) {
	}
}
