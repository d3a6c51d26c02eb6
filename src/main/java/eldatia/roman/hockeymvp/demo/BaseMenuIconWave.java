/*
 * Animates five menu icons in a staggered, endlessly repeating hop. The constructor only stores
 * the sprites. doWavesForIcons then builds, for each icon, a looping sequence of a rise, a fall
 * and a pause, puts a start delay in front of it that grows with the icon's index, and registers
 * it on that icon. The icons therefore bob one after another, each held in its own column by its
 * move modifiers.
 */
package eldatia.roman.hockeymvp.demo;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class BaseMenuIconWave {
	
	DelayModifier startDelay0;
	DelayModifier startDelay1;
	DelayModifier startDelay2;
	DelayModifier startDelay3;
	DelayModifier startDelay4;
	
	LoopEntityModifier loopModifier0;
	LoopEntityModifier loopModifier1;
	LoopEntityModifier loopModifier2;
	LoopEntityModifier loopModifier3;
	LoopEntityModifier loopModifier4;
	
	DelayModifier pauseDelay1;
	DelayModifier pauseDelay2;
	DelayModifier pauseDelay3;
	DelayModifier pauseDelay4;
	DelayModifier pauseDelay5;
	
	
	IEaseFunction easeCubicOut;  
    IEaseFunction easeQuadOut1; 
    IEaseFunction easeQuadOut2;
    IEaseFunction easeQuadOut3;
    IEaseFunction easeQuadOut4;
    
    
    SequenceEntityModifier delayedLoop0;
    SequenceEntityModifier delayedLoop1;
    SequenceEntityModifier delayedLoop2;
    SequenceEntityModifier delayedLoop3;
    SequenceEntityModifier delayedLoop4;
    
    MoveModifier jumpUp1;
    MoveModifier jumpDown1;
    MoveModifier jumpUp2;
    MoveModifier jumpDown2;
    MoveModifier jumpUp3;
    MoveModifier jumpDown3;
    MoveModifier jumpUp4;
    MoveModifier jumpDown4;
    MoveModifier jumpUp5;
    MoveModifier jumpDown5;
    
    SequenceEntityModifier jumpSequence0;
    SequenceEntityModifier jumpSequence1;
    SequenceEntityModifier jumpSequence2;
    SequenceEntityModifier jumpSequence3;
    SequenceEntityModifier jumpSequence4;
    
    /**
     * Y coordinates of the hop: the icon rises from 320 to 280, which is 40 pixels toward the top
     * since scene y grows downward, and then falls back.
     */
    int jumpFrom = 320;
    int jumpTo = 280;
    
    Sprite menuIcon1;
	Sprite menuIcon2;
	Sprite menuIcon3;
	Sprite menuIcon4;
	Sprite menuIcon5;
	
	
	/**
	 * Only stores the five sprites; nothing moves until doWavesForIcons is called.
	 */
	public BaseMenuIconWave(Sprite _menuIcon1, Sprite _menuIcon2, Sprite _menuIcon3, Sprite _menuIcon4, Sprite _menuIcon5){
		menuIcon1 = _menuIcon1;
		menuIcon2 = _menuIcon2;
		menuIcon3 = _menuIcon3;
		menuIcon4 = _menuIcon4;
		menuIcon5 = _menuIcon5;
		
		
	}
	
	/**
	 * Each call creates fresh modifiers and registers them on the sprites; nothing is unregistered
	 * here, so the sprites keep any modifiers from an earlier call.
	 */
	public void doWavesForIcons() {
		this.easeCubicOut =  EaseCubicOut.getInstance();
		
		// MoveModifier takes duration, fromX, toX, fromY, toY and an ease. With fromX equal to toX
		// the icon stays in one column (0 here, then 144, 288, 432 and 576 for the others, 144
		// apart) and is set to that x when the modifier starts. The rise takes 0.5 s, the fall 1.5
		// s and the pause 1 s, so one cycle lasts 3 s.
		jumpUp1 = new MoveModifier(0.5f, 0, 0, jumpFrom, jumpTo, easeCubicOut);
        jumpDown1 = new MoveModifier(1.5f, 0, 0, jumpTo, jumpFrom, easeCubicOut);
        pauseDelay1 = new DelayModifier(1f);
		startDelay0 = new DelayModifier(0f);
        jumpSequence0 = new SequenceEntityModifier(jumpUp1, jumpDown1, pauseDelay1);
        
        // With no loop count, LoopEntityModifier repeats the sequence indefinitely, so the hop
        // never stops by itself.
        loopModifier0 = new LoopEntityModifier(jumpSequence0);
        
        easeQuadOut1 =  EaseQuadOut.getInstance();
        
        jumpUp2 = new MoveModifier(0.5f, 144, 144, jumpFrom, jumpTo, easeCubicOut);
        jumpDown2 = new MoveModifier(1.5f, 144, 144, jumpTo, jumpFrom, easeCubicOut);
        pauseDelay2 = new DelayModifier(1f);
        jumpSequence1 = new SequenceEntityModifier(jumpUp2, jumpDown2, pauseDelay2);
        
        startDelay1 = new DelayModifier(0.2f);
        
        loopModifier1 = new LoopEntityModifier(jumpSequence1);
        
        easeQuadOut2 =  EaseQuadOut.getInstance();
        
        jumpUp3 = new MoveModifier(0.5f, 288, 288, jumpFrom, jumpTo, easeCubicOut);
        jumpDown3 = new MoveModifier(1.5f, 288, 288, jumpTo, jumpFrom, easeCubicOut);
        pauseDelay3 = new DelayModifier(1f);
        jumpSequence2 = new SequenceEntityModifier(jumpUp3, jumpDown3, pauseDelay3);
        
        startDelay2 = new DelayModifier(0.4f);
        
        loopModifier2 = new LoopEntityModifier(jumpSequence2);
        
        easeQuadOut3 =  EaseQuadOut.getInstance();
        
        jumpUp4 = new MoveModifier(0.5f, 432, 432, jumpFrom, jumpTo, easeCubicOut);
        jumpDown4 = new MoveModifier(1.5f, 432, 432, jumpTo, jumpFrom, easeCubicOut);
        pauseDelay4 = new DelayModifier(1f);
        jumpSequence3 = new SequenceEntityModifier(jumpUp4, jumpDown4, pauseDelay4);
        
        startDelay3 = new DelayModifier(0.6f);
        
        loopModifier3 = new LoopEntityModifier(jumpSequence3);
        
        easeQuadOut4 =  EaseQuadOut.getInstance();
        
        jumpUp5 = new MoveModifier(0.5f, 576, 576, jumpFrom, jumpTo, easeCubicOut);
        jumpDown5 = new MoveModifier(1.5f, 576, 576, jumpTo, jumpFrom, easeCubicOut);
        pauseDelay5 = new DelayModifier(1f);
        jumpSequence4 = new SequenceEntityModifier(jumpUp5, jumpDown5, pauseDelay5);
        
        startDelay4 = new DelayModifier(0.8f);
        
        loopModifier4 = new LoopEntityModifier(jumpSequence4);
          
        // each icon starts its jump loop 0.2 s after the previous one
        delayedLoop4 = new SequenceEntityModifier(startDelay4, loopModifier4);
        delayedLoop3 = new SequenceEntityModifier(startDelay3, loopModifier3);
        delayedLoop2 = new SequenceEntityModifier(startDelay2, loopModifier2);
        delayedLoop1 = new SequenceEntityModifier(startDelay1, loopModifier1);
        delayedLoop0 = new SequenceEntityModifier(startDelay0, loopModifier0);
        
        // Timeline example: at 0.5 s icon1 reaches y 280, while icon2, which started at 0.2 s, is
        // 0.3 s into its rise; icon5 only begins at 0.8 s. Because every cycle lasts 3 s, these
        // offsets hold for every repetition.
        menuIcon1.registerEntityModifier(delayedLoop0);
        menuIcon2.registerEntityModifier(delayedLoop1);
    	menuIcon3.registerEntityModifier(delayedLoop2);
    	menuIcon4.registerEntityModifier(delayedLoop3);
    	menuIcon5.registerEntityModifier(delayedLoop4);
        
        
		
	}

}
