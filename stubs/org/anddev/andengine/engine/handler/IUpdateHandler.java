/*
 * Stand-in for AndEngine's IUpdateHandler: called with the seconds elapsed on every engine tick.
 */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
