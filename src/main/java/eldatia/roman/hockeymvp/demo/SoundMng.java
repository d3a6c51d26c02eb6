/*
 * Loads nine sound effects and one looping music track from assets and plays them on request,
 * gated by sound and vibration flags that both start off. All loads share one try block, so an
 * IOException leaves the failed asset and every later one null, and each play method checks for
 * null. Effects are skipped while sound is off. The music plays either way, muted at volume 0 when
 * sound is off, so setSoundOnOff can unmute it by volume alone.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

public class SoundMng {
	private boolean isSoundOn = false;
	private boolean isVibroOn = false;
	
    private Sound mKickSound, mSwingSound, bortSound, 
    			  frameSound, goalSound, servSound,
    			  saveSound, clickSound, periodEndSound;

    private Music ost;

    private Engine mEngine;
    
	public SoundMng(Engine engine, Context con) {
        mEngine = engine;
        
        // Loading stops at the first failing file; the fields after it stay null and the error is
        // only logged.
        try {       	
        	mKickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/udar po shaibe 1.ogg");
        	mSwingSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/Swing.ogg");
        	bortSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/puck v steklo bort.ogg");
        	frameSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/puck to metal Nice.ogg");
        	goalSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/goalCut.ogg");
        	servSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/stick hits the puck.ogg");
        	saveSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/puck hits keeper.ogg");
            clickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/tp.ogg");
            periodEndSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), con, "mfx/period end horn.ogg");
            
        	ost = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), con, "mfx/ost.ogg");
        	
        } catch (IOException e) {
        	Debug.e(e);
        }
        
        
		Debug.d("Sound ok");
	}
	 
	public void onKickSound() {
		if (isSoundOn) {
			if (mKickSound != null) {
				mKickSound.play();
			}
		}
	}

	/**
	 * Pauses rather than stops, so a later onOstSound play resumes from where the track left off.
	 */
	public void stopOstSound() {
 		if (ost != null) {
 			ost.pause();
 		}
 	}

	/**
	 * Starts the looping track in both branches; only the volume follows the sound flag.
	 */
	public void onOstSound() {
		if (isSoundOn) {
			if (ost != null) {
				ost.setLooping(true);
				ost.setVolume(1.0f);   	
				ost.play();
			}
		} else {
			if (ost != null) {
				ost.setLooping(true);
				ost.setVolume(0.0f); 
				ost.play();
			}
		}
 	} 

	public void onPeriodEndsSound() {
		if (isSoundOn) {
			if (periodEndSound != null) {
				periodEndSound.play();
			}
		}
 	} 
	
	
	
 	public void onGoalieSound() {
 		if (isSoundOn) {
 			if (saveSound != null) {
 				saveSound.play();
 			}
 		}
 	}
 	
 	public void onSwingSound() {
        if (isSoundOn) {
        }
	}

	public void onServeSound() {
        if (isSoundOn) {
        	if (servSound != null) {
        		servSound.play();
        	}
        }
	}	
	
 	/**
 	 * Vibration for 200 ms follows its own flag, so it still happens with sound off.
 	 */
 	public void onGoalSound() {
 		if (isSoundOn) {
 			if (goalSound != null) {
 				goalSound.play();
 			}
 		}
 		if (isVibroOn) {
 			mEngine.vibrate(200);  		
 		}
 	}

	public void onBoartSound() {
 		if (isSoundOn) {   		
 	        if (bortSound != null) {
 	        	bortSound.play();
 	        }
 		}
 	}	
 	
	public void onClickSound() {
 		if (isSoundOn) {   		
 	        if (clickSound != null) {
 	        	clickSound.play();
 	        }
 		}
 	}	

 	/**
 	 * Plays the same clip as onClickSound.
 	 */
 	public void onNextSound() {
 		if (isSoundOn) {   		
 	        if (clickSound != null) {
 	        	clickSound.play();
 	        }
 		}
 	}	 	
 	
	public void onFrameSound() {
		if (isSoundOn) {   		
			if (frameSound != null) {
				frameSound.play();
			}
		}  
	}
	 
	public void setSoundOnOff(boolean is) {
		// Only the music volume changes now; effects read the flag at their next play.
		isSoundOn = is;
		
		// ost stays null when loading failed, so it is checked as the play methods do.
		if (ost != null) {
			if (isSoundOn) {
				 ost.setVolume(1.0f);
			} else {
				 ost.setVolume(0.0f);
			}
		}
	}
	
	public void setVibrationOnOff(boolean is) {
		isVibroOn = is;
	}	
}
