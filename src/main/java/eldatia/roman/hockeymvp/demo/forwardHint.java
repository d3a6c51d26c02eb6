/*
 * Draws a translucent red rectangle whose bounds depend on difficulty, then lets callers shift it
 * sideways and show or hide it.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;

public class forwardHint {

	private Rectangle newHint;

	private int x1, x2, yMin, yMax;
	
	private int sX = -120, sY = 75;
	
	private int difficulty;

	public forwardHint(Engine eng, Scene sc, Context cnt, int diff) {

		difficulty = diff;

		// A difficulty outside 0 to 2 leaves all bounds at zero.
		switch (difficulty){

			case 0: x1=250-30; x2=345; yMin=350; yMax=420; break;
			case 1: x1=240; x2=325; yMin=350; yMax=420; break;
			case 2: x1=240; x2=325; yMin=350; yMax=420; break;
		}
		
     	// For difficulty 0 this starts at x 100 (-120 + 220), 125 wide and 70 tall.
     	newHint = new Rectangle(sX+x1,yMin,(x2)-x1,yMax-yMin);
		newHint.setColor(1,0,0);
		newHint.setAlpha(0.3f);
		newHint.setZIndex(8);
     	sc.attachChild(newHint);

	}

	public boolean isReady(){
		return true;
	}

	public void setHintX(int frwX){

		// Replaces the sX start offset with the forward's x; y stays at yMin.
		newHint.setPosition(x1 + frwX, yMin);
	}

	public void showHint(){

		newHint.setVisible(true);
	}

	public void hideHint(){

		newHint.setVisible(false);

	}
}
