/*
 * Stand-in for AndEngine's Music: keeps whether it plays, loops and at what volume. Nothing is
 * decoded or played.
 */
package org.anddev.andengine.audio.music;

public class Music {
	private boolean mPlaying = false;
	private boolean mLooping = false;
	private float mVolume = 1;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}
}
