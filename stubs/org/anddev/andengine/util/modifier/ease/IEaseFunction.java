/*
 * Stand-in for AndEngine's IEaseFunction: maps the share of the duration that has passed to the
 * share of the way that is done.
 */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
