/*
 * Stand-in for AndEngine's MusicManager: the engine's owner of music. Nothing is played.
 */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
