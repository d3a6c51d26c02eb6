/*
 * Stand-in for AndEngine's SoundManager: the engine's owner of sounds. Nothing is played.
 */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
