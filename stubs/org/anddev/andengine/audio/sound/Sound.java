/*
 * Stand-in for AndEngine's Sound: a loaded sound effect. Nothing is decoded or played.
 */
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
