/*
 * Builds one hockey forward on screen from fourteen stacked AndEngine sprites (helmet, shirt,
 * number, stripes, socks, legs, stick, face, shadow and an invisible driver). The parts are cut
 * from shared texture atlases whose tiles follow matching pose orders, so one frame sequence
 * played on all of them keeps the body in step. The constructor loads the atlases, places every
 * part at a fixed offset from (sX, sY), tints them by team, attaches them to the scene and starts
 * a wind-up. The wind-up methods choose hitModeIn and hitHeight; the shooting methods play the
 * swing and copy hitModeIn into hitMode, and an end listener on the invisible fwdSpr calls
 * actionPreaparing to wind up again. setPosition moves the figure along X and records fwdPosition,
 * which puckIsHitted combines with the difficulty bounds to decide a hit and set dir.
 */
package eldatia.roman.hockeymvp.demo;

import android.content.Context;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The constructor attaches every public sprite field to the scene, except the two leg-stripe
 * sprites for team 2, so outside code can read or move them directly. The flags below decide which
 * animation the next call plays.
 */
public class Forward {
    /**
     * Shot type of the swing now being played: 0, 1 or 2 for a snap shot (chosen at random during
     * the wind-up) and 3 for a wrist shot. It is written only by the two shooting methods.
     */
    public int hitMode;
    /**
     * Set during the wind-up, not the swing: 161, 138 or 111 for hit modes 0, 1 and 2, and 90 for
     * the wrist shot.
     */
    public int hitHeight;
    /**
     * Written by puckIsHitted only on a hit; after a miss it keeps its last value.
     */
    public int dir;
    
    /**
     * Pending shot type chosen while winding up; it is copied to hitMode only when a shot is
     * played, so hitMode never reports a shot that has not been swung.
     */
    private int hitModeIn;    
    
    /**
     * Per-frame milliseconds for the slap swing: two 30 ms frames, then a 400 ms hold, giving 460
     * ms before the end listener fires.
     */
    private long[] shootDuration = {30, 30, 400}; 
    /**
     * Paired index by index with shootDuration, so the two arrays must stay the same length.
     */
    private int[] shootFrames = {6, 1, 8};
    /**
     * The stick atlas stores its images in a different order, so each ...A array names the stick
     * tile for the same pose. Body tile 6 (ts7, helm7) matches stick tile 8 (stk7), tile 1 (ts1)
     * matches stick tile 3 (stk1), and tile 8 (ts8) matches stick tile 2 (stk8).
     */
    private int[] shootFramesA = {8, 3, 2}; 
    /**
     * Wind-up timing: five 40 ms steps, then 1000 ms on the last pose, 1200 ms in all; the long
     * final entry holds the loaded stance.
     */
    private long[] loadShootDuration = {40, 40, 40, 40, 40,1000};
    private int[] loadShootFrames = {1,2,3,4,5,6};
    /**
     * Each body tile 1..6 maps to stick tile 3..8 (plus 2). For example, body tile 1 shows ts1 and
     * helm1, and stick tile 3 shows stk1.
     */
    private int[] loadShootFramesA = {3,4,5,6,7,8};
    /**
     * Set true by both wind-up methods and false by actionShooting.
     */
    public boolean loaded = false;
    /**
     * Guards actionPreaparing, which winds up only while this is false and then sets it.
     * actionShooting plays the slap frames when it is true and then clears it, which lets the end
     * listener wind up again.
     */
    public boolean snapShot = false;
     
    /**
     * Same 460 ms total as the slap swing, but the wrist swing starts from body tile 1 instead of
     * tile 6.
     */
    private long[] shootWristDuration = {30, 30, 400}; 
    private int[] shootWristFrames = {1, 1, 8};
    private int[] shootWristFramesA = {3, 3, 2}; 
    /**
     * 300 ms in all: five 40 ms steps and a 100 ms final frame.
     */
    private long[] loadWristShootDuration = {40, 40, 40, 40, 40,100};
    /**
     * Plays the wind-up poses backwards, 6 down to 1, ending on tile 1, the pose the wrist swing
     * starts from.
     */
    private int[] loadWristShootFrames = {6,5,4,3,2,1};
    private int[] loadWristShootFramesA = {8,7,6,5,4,3};
    /**
     * Keeps actionWristPreaparing from restarting a loaded wrist shot; both shooting methods and
     * actionPreaparing clear it.
     */
    public boolean WristLoaded = false;
    /**
     * Static, so every Forward shares the same start point. sY also fixes the vertical position
     * that setPosition uses.
     */
    public static int sX = -120;
    public static int sY = 75; 
    private Engine mEngine;
    private Scene mScene; 
    private Random r;
    private BitmapTextureAtlas txtHelm;
    private BitmapTextureAtlas txtTS;
    private BitmapTextureAtlas txtSTR;
    private BitmapTextureAtlas txtSTK;
    private BitmapTextureAtlas txtSH;
    /**
     * Made fully transparent in the constructor; it animates alongside the visible parts and
     * carries the end listener that restarts the wind-up.
     */
    public AnimatedSprite fwdSpr;
    /**
     * Current X of fwdSpr. It is the origin for every part offset and for the hit zone in
     * puckIsHitted.
     */
    float fwdPosition;
    public AnimatedSprite fwdHelmet;
    public AnimatedSprite fwdTS;
    public AnimatedSprite fwdTR;
    public AnimatedSprite fwdNum;
    public AnimatedSprite fwdLStr;
    public AnimatedSprite fwdStr;   
    public AnimatedSprite fwdSck;
    public AnimatedSprite upLegStr;
    public AnimatedSprite downLegStr;
    public AnimatedSprite fwdStk;    
    public Sprite fwdSha; 
    public AnimatedSprite fwdBts;
    public AnimatedSprite fwdFace;
// difficulty contol
    private int difficulty;
    /**
     * Hit-zone X bounds relative to fwdPosition, exclusive on both sides; the constructor sets
     * them from difficulty.
     */
    private int x1;
    private int x2;
    /**
     * Divisor applied to the puck's offset from the stick centre before cubing; a larger value
     * gives a smaller dir for the same offset.
     */
    private double devide;
    /**
     * Exclusive vertical band the puck must lie in to count as a hit.
     */
    private int yMin;
    private int yMax;

    /**
     * loadTexture only queues the atlases for upload, and isReady reports when they are on the
     * hardware. All visible parts share one Z index, so among them the attach order at the end
     * decides which part is drawn over which.
     */
    public Forward(final Engine eng, Scene sc, Context cnt, int team, int diff){
        mScene = sc;
        mEngine = eng;
        difficulty = diff;
        // Difficulty 0 gives a 125 px X zone (220..345) and divisor 9.42; difficulties 1 and 2
        // share an 85 px zone (240..325) and divisor 6.28. Any other value leaves x1, x2, yMin and
        // yMax at 0, so puckIsHitted never reports a hit.
        switch (difficulty){
            case 0:
                x1 = 220; x2 = 345; //hit zone X
                devide = 9.42; //dir devider
                yMin = 350;   yMax = 420;     
                break;
            case 1:
                x1 = 240; x2 = 325; //hit zone
                devide = 6.28; //dir devider
                yMin = 350;   yMax = 420;  
                break;
            case 2:
                x1 = 240; x2 = 325; //hit zone
                devide = 6.28; //dir devider
                yMin = 350;   yMax = 420;  
                break;
        } 
        // Supplies the random snap-shot type picked on each wind-up.
        r = new Random();
        TiledTextureRegion ttrHelm;
// ----load helmet 
        txtHelm = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm3.png", 0, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm1.png", 100, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm4.png", 200, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm2.png", 300, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm5.png", 400, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm6.png", 0, 55);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm7.png", 100, 55);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm1.png", 200, 55);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtHelm, cnt, "gfx/helm8.png", 300, 55);
        // 500x110 split 5x2 gives 100x55 tiles that match the offsets above: tile 0 is helm3,
        // tiles 1 and 7 are both helm1, tile 8 is helm8, and the tenth tile stays empty.
        ttrHelm = new TiledTextureRegion(txtHelm, 0, 0, 500, 110, 5, 2);            

//----load TorsoShirt
        txtTS =  new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts3.png", 0, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts1.png", 185, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts4.png", 370, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts2.png", 555, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts5.png", 740, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts6.png", 0, 140);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts7.png", 185, 140);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts1.png", 370, 140);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/ts8.png", 555, 140);
        // 925x280 split 5x2 gives 185x140 tiles. The shirt, roller, number, stripe, sock,
        // leg-stripe and leg regions all use the image order 3,1,4,2,5,6,7,1,8, so one frame index
        // selects the matching pose in each.
        TiledTextureRegion ttrTS = new TiledTextureRegion(txtTS, 0, 0, 925, 280, 5, 2);
        
        //----load torso roller
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr3.png", 0, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr1.png", 155, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr4.png", 310, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr2.png", 0, 357);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr5.png", 155, 357);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr6.png", 310, 357);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr7.png", 0, 434);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr1.png", 155, 434);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/tr8.png", 310, 434);
        // 465x231 split 3x3 gives 155x77 tiles, with rows at y 280, 357 and 434.
        TiledTextureRegion ttrTR = new TiledTextureRegion(txtTS, 0, 280, 465, 231, 3, 3);        

        //----load numder
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num3.png", 465, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num1.png", 570, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num4.png", 675, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num2.png", 780, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num5.png", 885, 280);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num6.png", 465, 345);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num7.png", 570, 345);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num1.png", 675, 345);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/num8.png", 780, 345);
        // 525x130 split 5x2 gives 105x65 tiles.
        TiledTextureRegion ttrNUM = new TiledTextureRegion(txtTS, 465, 280, 525, 130, 5, 2);        

        //----load leftStik render (mirror)
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/lstr3.png", 465, 410);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/lstr1.png", 534, 410);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/lstr1.png", 714, 474);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtTS, cnt, "gfx/lstr8.png", 603, 474);
        // 207x96 split 3x3 gives 69x32 tiles. lstr3 is tile 0, lstr1 at (534, 410) is tile 1, and
        // lstr8 at (603, 474) is tile 8, the last frame of both swings.
        TiledTextureRegion ttrLSTR = new TiledTextureRegion(txtTS, 465, 410, 207, 96, 3, 3);               
        
//------stripes
        txtSTR = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str3.png", 0, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str1.png", 178, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str4.png", 356, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str2.png", 534, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str5.png", 712, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str6.png", 0, 111);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str7.png", 178, 111);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str1.png", 356, 111);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/str8.png", 534, 111);
        // 890x222 split 5x2 gives 178x111 tiles.
        TiledTextureRegion ttrSTR = new TiledTextureRegion(txtSTR, 0, 0, 890, 222, 5, 2);   

//-----socks
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock3.png", 0, 225);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock1.png", 137, 225);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock4.png", 274, 225);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock2.png", 411, 225);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock5.png", 548, 225);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock6.png", 0, 330);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock7.png", 137, 330);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock1.png", 274, 330);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/sock8.png", 411, 330);
        // 685x210 split 5x2 gives 137x105 tiles, starting at y 225.
        TiledTextureRegion ttrSCK = new TiledTextureRegion(txtSTR, 0, 225, 685, 210, 5, 2);
//----up leg stripes
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr3.png", 0, 435);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr1.png", 138, 435);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr4.png", 276, 435);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr2.png", 414, 435);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr5.png", 552, 435);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr6.png", 0, 504);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr7.png", 138, 504);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr1.png", 276, 504);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/lustr8.png", 414, 504);
        // 690x138 split 5x2 gives 138x69 tiles, with rows at y 435 and 504.
        TiledTextureRegion ttrLUSTR = new TiledTextureRegion(txtSTR, 0, 435, 690, 138, 5, 2);
        
// -------- down leg stripes
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr3.png", 0, 573);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr1.png", 138, 573);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr4.png", 276, 573);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr2.png", 414, 573);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr5.png", 552, 573);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr6.png", 0, 642);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr7.png", 138, 642);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr1.png", 276, 642);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/ldstr8.png", 414, 642);        
        // Same tile size as the upper leg stripes, with rows at y 573 and 642.
        TiledTextureRegion ttrLDSTR = new TiledTextureRegion(txtSTR, 0, 573, 690, 138, 5, 2);

// load face
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face3.png", 0, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face1.png", 96, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face4.png", 192, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face2.png", 288, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face5.png", 384, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face6.png", 480, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face1.png", 672, 750);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTR, cnt, "gfx/face8.png", 768, 750);
        // 864x32 split 9x1 gives nine 96 px tiles in one row, so an image's tile is its x offset
        // divided by 96; for example, face8 at 768 is tile 8.
        TiledTextureRegion ttrFACE = new TiledTextureRegion(txtSTR, 0, 750, 864, 32, 9, 1 );          
// load left stik
        txtSTK = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk3.png", 0, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk1.png", 278, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk8.png", 556, 0);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk1.png", 0, 353);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk4.png", 278, 353);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk2.png", 556, 353);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk5.png", 0, 706);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk6.png", 278, 706);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSTK, cnt, "gfx/stk7.png", 556, 706);
        // 834x1059 split 3x3 gives 278x353 tiles.
        TiledTextureRegion ttrSTK = new TiledTextureRegion(txtSTK, 0, 0, 834, 1059, 3, 3); 
        // Region for the invisible fwdSpr: nine 15x15 tiles in a single column at x 865, right of
        // the stick tiles.
        TiledTextureRegion ttr = new TiledTextureRegion(txtSTK, 865, 0, 15, 135, 1, 9);
//--shadow        
        
        txtSH = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TextureRegion shadowTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/basicShadow.png", 0, 0);
//  -------left leg 
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg3.png", 8, 150);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg1.png", 178, 150);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg4.png", 348, 150);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg2.png", 8, 265);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg5.png", 178, 265);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg6.png", 348, 265);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg7.png", 8, 380);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg1.png", 178, 380);
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(txtSH, cnt, "gfx/leg8.png", 340, 380);
        // 510x345 split 3x3 gives 170x115 tiles, starting at y 150 below the shadow.
        TiledTextureRegion ttrBTS = new TiledTextureRegion(txtSH, 0, 150, 510, 345, 3, 3);
        
        // txtSH is queued last, and isReady relies on that order.
        eng.getTextureManager().loadTexture(txtHelm);
        eng.getTextureManager().loadTexture(txtTS);
        eng.getTextureManager().loadTexture(txtSTR);
        eng.getTextureManager().loadTexture(txtSTK);
        eng.getTextureManager().loadTexture(txtSH);
        

 //fwd SPEXIAL   
        fwdSpr = new AnimatedSprite(sX, sY, ttr);  
        // Fully transparent; it only provides timing and the end-of-animation listener.
        fwdSpr.setAlpha(0);
        // Z index 10, one below the visible parts at 11.
        fwdSpr.setZIndex(10);
        fwdPosition = sX;          
        
 //fwd helmet        
        fwdHelmet = new AnimatedSprite(sX + 162, sY + 85, ttrHelm);
        fwdHelmet.setZIndex(11);
 //fwd torso      
        fwdTS = new AnimatedSprite(sX+85, sY + 105, ttrTS);
        fwdTS.setZIndex(11);
 //fwd torso roller
        fwdTR = new AnimatedSprite(sX+95, sY + 213, ttrTR);
        fwdTR.setZIndex(11);
 //fwd shirt numder   
        fwdNum = new AnimatedSprite(sX+105, sY + 130, ttrNUM);
        fwdNum.setZIndex(11);
 //fws leftStik 
        fwdLStr  = new AnimatedSprite(sX + 112, sY + 117, ttrLSTR);
        fwdLStr.setZIndex(11);   
 //fwd stripes 
        fwdStr  = new AnimatedSprite(sX + 87, sY + 130, ttrSTR);
        fwdStr.setZIndex(11); 
 //fwd socks
        fwdSck = new AnimatedSprite(sX + 110, sY + 250, ttrSCK);        
        fwdSck.setZIndex(11);        
 //up leg stripes
        upLegStr = new AnimatedSprite(sX + 111, sY+256, ttrLUSTR);
        upLegStr.setZIndex(11);        
 //down leg stripes
        downLegStr = new AnimatedSprite(sX + 111, sY+256, ttrLDSTR);
        downLegStr.setZIndex(11);
 //stick
        fwdStk = new AnimatedSprite(sX + 170, sY, ttrSTK);  
        fwdStk.setZIndex(11);
//--shadow        
        fwdSha = new Sprite(sX-68, sY+255, shadowTR);
        fwdSha.setZIndex(11);
// ---left leg and boots
        fwdBts = new AnimatedSprite(sX + 90, sY+290, ttrBTS);
        fwdBts.setZIndex(11);   
// right wing AnimatedFace 
        fwdFace = new AnimatedSprite(sX + 162, sY + 108, ttrFACE);
        fwdFace.setZIndex(11);        
        // The tint is applied before the parts join the scene; team values outside 0..7 leave
        // every part untinted.
        setTeamColor(team);
        // Attach order sets the stacking of the equal-Z parts: the shadow and legs go first and
        // the stick near the end, and the leg stripes, when attached, go after the stick.
        sc.attachChild(fwdSha);
        sc.attachChild(fwdBts);
        sc.attachChild(fwdSpr);
        sc.attachChild(fwdFace);
        sc.attachChild(fwdHelmet);
        sc.attachChild(fwdSck);
        sc.attachChild(fwdTS);
        sc.attachChild(fwdTR);
        sc.attachChild(fwdNum);
        sc.attachChild(fwdStr);
        sc.attachChild(fwdLStr);
        sc.attachChild(fwdStk);
        // For team 2 the leg-stripe sprites are still created, tinted, animated and moved, but
        // they are never added to the scene.
        if (team != 2){
            sc.attachChild(upLegStr);
            sc.attachChild(downLegStr);
        }
        
        // Starts the first slap-shot wind-up, which also picks the first hitModeIn.
        actionPreaparing();
    }
    
    
  /**
   * txtSH is the last atlas handed to the texture manager, so it is on the hardware only once all
   * the others are.
   */
  public boolean isReady(){
      boolean ready = false;
      if (txtSH.isLoadedToHardware())
            ready = true;
      else
            ready = false;
    return ready;
  }
    
   /**
    * Winds up a wrist shot unless one is already loaded: every part plays the reversed 300 ms
    * wind-up, hitModeIn becomes 3 and hitHeight becomes 90. It clears snapShot, so a following
    * actionShooting plays the wrist swing and the listener's actionPreaparing can then wind up
    * again.
    */
   public void actionWristPreaparing(){
        
       if (!WristLoaded){
        fwdSpr.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdHelmet.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdTS.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdTR.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdNum.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdStr.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdLStr.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdSck.animate(loadWristShootDuration, loadWristShootFrames, 0);
        upLegStr.animate(loadWristShootDuration, loadWristShootFrames, 0);
        downLegStr.animate(loadWristShootDuration, loadWristShootFrames, 0);
        // The stick uses its own tile order for the same poses.
        fwdStk.animate(loadWristShootDuration, loadWristShootFramesA, 0);
        fwdBts.animate(loadWristShootDuration, loadWristShootFrames, 0);
        fwdFace.animate(loadWristShootDuration, loadWristShootFrames, 0);
        loaded = true;
        WristLoaded = true;
        // Clearing snapShot overrides a slap wind-up that was already loaded.
        snapShot = false;
        hitModeIn = 3;//wristshot
        hitHeight = 90; //wrist shot
        }
    }
    /**
     * Plays the wrist swing unconditionally and copies hitModeIn to hitMode. It leaves snapShot
     * unchanged, so when the swing ends the listener's actionPreaparing winds up again only if
     * snapShot is false, as it is after actionWristPreaparing.
     */
    public void actionWristShooting(){
        // Only fwdSpr gets the listener. Every part uses the same durations, so they all finish
        // together and one callback is enough.
        fwdSpr.animate(shootWristDuration, shootWristFrames, 0, new AnimatedSprite.IAnimationListener(){
                    @Override
                    public void onAnimationEnd (AnimatedSprite pAnimatedSprite) {
                    actionPreaparing();
                }
        });
        fwdHelmet.animate(shootWristDuration, shootWristFrames, 0);
        fwdTS.animate(shootWristDuration, shootWristFrames, 0);
        fwdTR.animate(shootWristDuration, shootWristFrames, 0);
        fwdNum.animate(shootWristDuration, shootWristFrames, 0);
        fwdStr.animate(shootWristDuration, shootWristFrames, 0);
        fwdLStr.animate(shootWristDuration, shootWristFrames, 0);
        fwdSck.animate(shootWristDuration, shootWristFrames, 0);
        upLegStr.animate(shootWristDuration, shootWristFrames, 0);
        downLegStr.animate(shootWristDuration, shootWristFrames, 0);
        fwdStk.animate(shootWristDuration, shootWristFramesA, 0);
        fwdBts.animate(shootWristDuration, shootWristFrames, 0);
        fwdFace.animate(shootWristDuration, shootWristFrames, 0);
        WristLoaded = false;
        hitMode = hitModeIn;
        
    }    
    /**
     * Winds up a slap shot. It runs only while snapShot is false, plays the 1200 ms wind-up on
     * every part, sets snapShot so repeat calls are ignored, and picks the shot type at random. It
     * is also the target of the end listener after every swing, so the player winds up again by
     * itself.
     */
    public void actionPreaparing(){
        if (!snapShot){
        fwdSpr.animate(loadShootDuration, loadShootFrames, 0);
        fwdHelmet.animate(loadShootDuration, loadShootFrames, 0);
        fwdTS.animate(loadShootDuration, loadShootFrames, 0);
        fwdTR.animate(loadShootDuration, loadShootFrames, 0);
        fwdNum.animate(loadShootDuration, loadShootFrames, 0);
        fwdStr.animate(loadShootDuration, loadShootFrames, 0);
        fwdLStr.animate(loadShootDuration, loadShootFrames, 0);
        fwdSck.animate(loadShootDuration, loadShootFrames, 0);
        upLegStr.animate(loadShootDuration, loadShootFrames, 0);
        downLegStr.animate(loadShootDuration, loadShootFrames, 0);
        fwdStk.animate(loadShootDuration, loadShootFramesA, 0);
        fwdBts.animate(loadShootDuration, loadShootFrames, 0);
        fwdFace.animate(loadShootDuration, loadShootFrames, 0);
        loaded = true;
        // Clears WristLoaded so a later actionWristPreaparing can wind up.
        WristLoaded = false;
        snapShot = true;
        // nextInt(3) returns 0, 1 or 2; for example, 1 sets hitHeight to 138.
        hitModeIn = r.nextInt(3);
        switch (hitModeIn){
            case 0:
                hitHeight = 161; // high height
                break;
            case 1:
                hitHeight = 138;
                break;
            case 2:
                hitHeight = 111;
                break;            
        }
        
        }
        
      
    }
    /**
     * Plays whichever shot is loaded: the slap swing if snapShot is set, otherwise the wrist
     * swing. In both cases it clears the load flags and copies hitModeIn to hitMode, and fwdSpr's
     * end listener starts a new wind-up 460 ms later.
     */
    public void actionShooting(){
        if (snapShot){
            // The listener calls back on a later frame, after snapShot has been cleared below, so
            // the guard in actionPreaparing lets it run.
            fwdSpr.animate(shootDuration, shootFrames, 0, new AnimatedSprite.IAnimationListener(){
                    @Override
                    public void onAnimationEnd (AnimatedSprite pAnimatedSprite) {
                    actionPreaparing();
                }
            });
            fwdHelmet.animate(shootDuration, shootFrames, 0);
            fwdTS.animate(shootDuration, shootFrames, 0);
            fwdTR.animate(shootDuration, shootFrames, 0);
            fwdNum.animate(shootDuration, shootFrames, 0);
            fwdStr.animate(shootDuration, shootFrames, 0);
            fwdLStr.animate(shootDuration, shootFrames, 0);
            fwdSck.animate(shootDuration, shootFrames, 0);
            upLegStr.animate(shootDuration, shootFrames, 0);
            downLegStr.animate(shootDuration, shootFrames, 0);
            fwdStk.animate(shootDuration, shootFramesA, 0);
            fwdBts.animate(shootDuration, shootFrames, 0);
            fwdFace.animate(shootDuration, shootFrames, 0);
            loaded = false;
        } else{
            fwdSpr.animate(shootWristDuration, shootWristFrames, 0, new AnimatedSprite.IAnimationListener(){
                    @Override
                    public void onAnimationEnd (AnimatedSprite pAnimatedSprite) {
                    actionPreaparing();
                }
            });
            fwdHelmet.animate(shootWristDuration, shootWristFrames, 0);
            fwdTS.animate(shootWristDuration, shootWristFrames, 0);
            fwdTR.animate(shootWristDuration, shootWristFrames, 0);
            fwdNum.animate(shootWristDuration, shootWristFrames, 0);
            fwdStr.animate(shootWristDuration, shootWristFrames, 0);
            fwdLStr.animate(shootWristDuration, shootWristFrames, 0);
            fwdSck.animate(shootWristDuration, shootWristFrames, 0);
            upLegStr.animate(shootWristDuration, shootWristFrames, 0);
            downLegStr.animate(shootWristDuration, shootWristFrames, 0);
            fwdStk.animate(shootWristDuration, shootWristFramesA, 0);
            fwdBts.animate(shootWristDuration, shootWristFrames, 0);
            fwdFace.animate(shootWristDuration, shootWristFrames, 0);
            loaded = false;
            WristLoaded = false;
        }
        // Cleared after the swing has started; this is what re-arms actionPreaparing for the
        // listener.
        snapShot = false;
        WristLoaded = false;
        // hitMode changes only here and in actionWristShooting, so it describes the shot being
        // swung, not the one being loaded.
        hitMode = hitModeIn;
    }

    /**
     * Moves the whole figure horizontally. Y always comes from the static sY, so this method
     * cannot move the figure vertically, and the offsets must match those in the constructor.
     */
    public void setPosition(float pX){
        fwdSpr.setPosition(pX, sY);
        fwdSpr.setPosition(pX, sY);
        fwdHelmet.setPosition(pX + 162, sY + 85);
        fwdTS.setPosition(pX+85, sY + 105);
        fwdTR.setPosition(pX+95, sY + 213);
        fwdNum.setPosition(pX+105, sY + 130);
        fwdStr.setPosition(pX+87, sY + 130);
        fwdLStr.setPosition(pX+112, sY + 117);
        fwdSck.setPosition(pX+110, sY + 250);
        upLegStr.setPosition(pX + 111, sY + 256);
        downLegStr.setPosition(pX + 111, sY + 256);
        fwdStk.setPosition(pX + 170, sY);
        fwdSha.setPosition(pX - 68, sY + 255);
        fwdBts.setPosition(pX+90, sY+290);
        fwdFace.setPosition(pX+162, sY + 108);
        // Stored for puckIsHitted, so the hit zone moves with the player.
        fwdPosition = pX;
    }
    /**
     * Multiplies nine parts by an RGB tint with channels from 0 to 1. Boots, face, stick, shadow
     * and fwdSpr keep their texture colours. An unknown team value changes nothing, so the
     * previous tint stays.
     */
    public void setTeamColor(int team){
        switch (team){
            case 0:
                fwdHelmet.  setColor ( 0.4f  , 0.4f  , 0.4f   );
                fwdSck.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTS.      setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTR.      setColor ( 0.4f  , 0.4f  , 0.4f   );
                fwdNum.     setColor ( 0.6f  , 0.0f  , 0.0f   );
                fwdLStr.    setColor ( 1.0f  , 0.188f, 0.188f );
                fwdStr.     setColor ( 1.0f  , 0.188f, 0.188f );
                upLegStr.   setColor ( 1.0f  , 1.0f  , 1.0f   );
                downLegStr. setColor ( 1.0f  , 0.0f  , 0.0f   );
                break;
            case 1: //light blue
                fwdHelmet.  setColor ( 0.351f, 0.435f, 1.0f   );
                fwdTS.      setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTR.      setColor ( 0.9f  , 0.0f  , 0.0f   );
                fwdNum.     setColor ( 0.0f  , 0.0f  , 0.6f   );
                fwdLStr.    setColor ( 1.0f  , 0.188f, 0.188f );
                fwdStr.     setColor ( 1.0f  , 0.188f, 0.188f );
                fwdSck.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                upLegStr.   setColor ( 0.0f  , 0.0f  , 0.7f   );
                downLegStr. setColor ( 1.0f  , 0.0f  , 0.0f   );
                break;
            case 2: //blue
                fwdHelmet.  setColor ( 0.0f  , 0.603f, 0.803f );
                fwdTS.      setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTR.      setColor ( 0.35f , 0.35f , 0.35f  );
                fwdNum.     setColor ( 0.3f  , 0.3f  , 0.3f   );
                fwdLStr.    setColor ( 0.0f  , 0.603f, 0.803f );
                fwdStr.     setColor ( 0.0f  , 0.603f, 0.803f );
                fwdSck.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                upLegStr.   setColor ( 1.0f  , 1.0f  , 1.0f   );
                downLegStr. setColor ( 1.0f  , 1.0f  , 1.0f   );
                break;
            case 3: //dark gray - golden
                fwdHelmet.  setColor ( 0.33f , 0.33f , 0.33f  );
                fwdTS.      setColor ( 0.2f  , 0.2f  , 0.2f   );
                fwdTR.      setColor ( 0.3f  , 0.3f  , 0.3f   );
                fwdNum.     setColor ( 0.803f, 0.678f, 0.0f   );
                fwdLStr.    setColor ( 1.0f  , 0.843f, 0.0f   );
                fwdStr.     setColor ( 1.0f  , 0.843f, 0.0f   );
                fwdSck.     setColor ( 0.25f , 0.25f , 0.25f  );                
                upLegStr.   setColor ( 1.0f  , 0.843f, 0.0f   );
                downLegStr. setColor ( 1.0f  , 0.0f  , 0.0f   );
                break;
            case 4: //usa flag
                fwdHelmet.  setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTS.      setColor ( 0.65f , 0.0f  , 0.0f   );
                fwdTR.      setColor ( 0.0f  , 0.0f  , 0.7f   );
                fwdNum.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdLStr.    setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdStr.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdSck.     setColor ( 0.65f , 0.0f  , 0.0f   );
                upLegStr.   setColor ( 0.0f  , 0.0f  , 0.7f   );
                downLegStr. setColor ( 1.0f  , 1.0f  , 1.0f   );
                break;
            case 5: //russia flag
                fwdHelmet.  setColor ( 0.7f  , 0.0f  , 0.0f   );
                fwdTS.      setColor ( 0.6f  , 0.0f  , 0.0f   );
                fwdTR.      setColor ( 0.9f  , 0.0f  , 0.0f   );
                fwdNum.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdLStr.    setColor ( 0.0f  , 0.0f  , 0.7f   );
                fwdStr.     setColor ( 0.0f  , 0.0f  , 0.7f   );
                fwdSck.     setColor ( 0.6f  , 0.0f  , 0.0f   );
                upLegStr.   setColor ( 1.0f  , 1.0f  , 1.0f   );
                downLegStr. setColor ( 0.0f  , 0.0f  , 0.7f   );
                break;
            case 6: //swedish flag
                fwdHelmet.  setColor ( 0.2f  , 0.2f  , 1.0f   );
                fwdTS.      setColor ( 1.0f  , 0.843f, 0.0f   );
                fwdTR.      setColor ( 0.25f , 0.25f , 1.0f   );
                fwdNum.     setColor ( 0.2f  , 0.2f  , 0.8f   );
                fwdLStr.    setColor ( 0.25f , 0.25f , 1.0f   );
                fwdStr.     setColor ( 0.25f , 0.25f , 1.0f   );
                fwdSck.     setColor ( 1.0f  , 0.843f, 0.0f   );
                upLegStr.   setColor ( 1.0f  , 0.843f, 0.0f   );
                downLegStr. setColor ( 0.2f  , 0.2f  , 1.0f   );                
                break;
            case 7: //dead dark
                fwdHelmet.  setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdTS.      setColor ( 0.18f , 0.18f , 0.335f );
                fwdTR.      setColor ( 0.18f , 0.18f , 0.505f );
                fwdNum.     setColor ( 0.8f  , 0.8f  , 0.8f   );
                fwdLStr.    setColor ( 0.88f , 0.88f , 0.88f  );
                fwdStr.     setColor ( 1.0f  , 1.0f  , 1.0f   );
                fwdSck.     setColor ( 0.18f , 0.18f , 0.385f );
                upLegStr.   setColor ( 0.6f  , 0.0f  , 0.0f   );
                downLegStr. setColor ( 1.0f  , 1.0f  , 1.0f   );
                break;
        }
    }
    /**
     * Reports a hit when the puck lies strictly inside the difficulty's box relative to
     * fwdPosition. On a hit it sets dir from the puck's distance to the stick centre, fwdPosition
     * + 282. The offset is divided by devide and cubed, which keeps its sign and grows quickly
     * toward the ends of the blade.
     */
    public boolean puckIsHitted(float puckX, float puckY){
        boolean hit = false;
        // All four comparisons are strict, so a puck exactly on an edge misses.
        if ((fwdPosition + x1 < puckX) && (fwdPosition + x2) > puckX && puckY < yMax && puckY > yMin){
            // 282 is the midpoint of both X zones (282.5), rounded down. Both positions are
            // truncated to int before subtracting, so fractions are dropped.
            int stickCenter = (int)fwdPosition + 282;
            int difference = (int) puckX - stickCenter;//determine position on stick
            // At difficulty 0, an offset of 30 gives 30 / 9.42 ≈ 3.18, cubed ≈ 32.3, so dir = 32;
            // at difficulty 1 the same offset gives 4.78 cubed ≈ 109. An offset of -30 gives -32
            // and -109 because the int cast truncates toward zero. The largest offset at
            // difficulty 1, 42, gives about 299.
            dir = (int) Math.pow(difference / devide, 3 ); //Ball direction determine by hiting position
            hit = true;
        } 
        else
            hit = false;
        // Returns false without touching dir when the puck is outside the box.
        return hit;
    }
}
