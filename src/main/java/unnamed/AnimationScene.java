/*
 * Lays out, animates and paints the obstacle sprites for whichever level MainCanvas.state names,
 * using flags that persist between calls. drawScene first writes each sprite's start position into
 * xPos and yPos, guarded by firstFrame for the states whose sprites move. It then picks images
 * from GameImages by angle, side and state, and paints either frame-strip animations when
 * MainCanvas.specialHurdle is set or plain cell-sized sprites otherwise. update advances the same
 * arrays, the angle and the toggle flags for the next frame, branching on specialHurdle,
 * hurdleType, direction and state. The two methods are meant to alternate each frame: update only
 * moves what drawScene has placed, and drawScene reads the flags update changes, none of which
 * this class resets when the state changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//--------------------------------------------------------------------
//
//    Places, animates and draws the obstacle sprites of the current
//    level.
//
//--------------------------------------------------------------------

public final class AnimationScene
{
    /**
     * Selects between the two image families in the angle-driven picking below: 1 picks the
     * obstacle1/wood1 variants, any other value picks obstacle2/obstacle4.
     */
    public static int side = 0;
    /**
     * Centre of the swing. The angle moves one angleStep either side of this value and reverses
     * when it reaches startAngle plus or minus angleStep.
     */
    public static float startAngle = 0.0F;
    /**
     * Read by both methods. Value 1 enables the angle-based image picking in drawScene, the
     * spark-strip animation when specialHurdle is set, and the direction-driven movement in
     * update. Value 2 selects the small-obstacle strip animations and their movement paths. Other
     * values only reach default branches, one of which prints a debug line in update.
     */
    public static int hurdleType = 1;

    public static int pattern;
    /**
     * Rotation in degrees that drives the image choice. drawScene compares it with exact float
     * equality against 0, ±45, ±90 and ±135, and any other value matches no branch, so mainImage
     * and the helper images keep what an earlier frame chose. update changes it only by adding or
     * subtracting angleStep, so it stays on that grid while startAngle and angleStep are multiples
     * of 45.
     */
    public static float angle;
    /**
     * Selects the movement branch in update(). Nothing happens in direction 0 of hurdleType 1;
     * direction 2 runs the per-state paths; direction 3 runs the vertical turn.
     */
    public static int direction;

    // Position of each sprite on the screen

    private int[] xPos   = new int[10];  // X position on screen
    /**
     * xPos and yPos hold the top-left corner of up to ten sprites, indexed like sprites. drawScene
     * writes the start values and update moves them in place, so a slot the current state doesn't
     * set keeps the last value an earlier state left there. Unlike most fields they belong to the
     * instance, so drawScene and update must be called on the same object.
     */
    private int[] yPos   = new int[10];  // Y position on screen
    /**
     * Edge length of one small sprite frame in pixels, against a 360-pixel layout width. With 90,
     * 360 - cellSize = 270 puts a sprite flush right and 180 - cellSize / 2 = 135 centres it.
     * Changing it moves every layout and bounce limit written in terms of it, but not the ones
     * written as plain numbers such as 173, 200 or 225.
     */
    private static int cellSize = 90;
    /**
     * Edge of one large animated sprite, used for the hurdleType-driven frame strips.
     */
    private static int bigSize = 375;

    /**
     * Image shared by most sprites in the static draw. The angle picking assigns it only in
     * matching branches, so it keeps the previous frame's choice when nothing matches. State 4
     * also overwrites it while drawing.
     */
    private Image mainImage;
    /**
     * imageB to imageE are second images that let one state show two or three orientations at
     * once. imageB pairs with mainImage in state 12 and is the left image in state 11, and imageC
     * is the middle image in state 11. imageD is the variant for particular slots in states 6, 11,
     * 16 and 17. imageE is the opposite orientation used by states 5, 6, 22 and 23. Each keeps a
     * stale value when no branch sets it.
     */
    private static Image imageB;
    private static Image imageC;
    private static Image imageD;
    private static Image imageE;
    /**
     * Small sprites, indexed like xPos. The array is never created in this class, so it must exist
     * with enough slots before drawScene runs: up to index 6 in state 17, or hurdleCount - 1 in
     * the generic loop. Each draw replaces the slot with a new Sprite, so nothing set on an
     * earlier Sprite object carries over to the next frame.
     */
    public static Sprite[] sprites;

    /**
     * Current frame image for the two hurdleType 1 spark strips; it is reassigned before each of
     * the two paints.
     */
    private static Image bigImage;
    /**
     * Current frame image for the hurdleType 2 strips in states 13, 14, 15 and 19.
     */
    private static Image bigImage2;
    /**
     * The three large-sprite arrays are never created here either. The draw code uses slot 0 of
     * largeSpritesA, slot 1 of largeSpritesB and slots 0 to 2 of largeSpritesC, so those slots
     * must exist.
     */
    public static Sprite[] largeSpritesB;
    public static Sprite[] largeSpritesA;
    public static Sprite[] largeSpritesC;

    /**
     * Frame index into the strip arrays. Drawing code advances it and sets it back to 1 once it
     * reaches 6, so animated sprites cycle through frames 1 to 5, and frame 0 is the still frame
     * shown when a sprite's toggle is off. Every strip therefore needs at least six entries. The
     * index is shared by several states, so a new state starts from wherever the last one left it.
     */
    static int frameA = 1;
    /**
     * Second frame index with the same 1-to-5 cycle, used for the other sprite of a pair so the
     * two can run at different phases.
     */
    private static int frameB = 1;

    /**
     * Amount update adds to or subtracts from angle at each turn. With startAngle 0, angleStep 45
     * and rotating false at the start, the direction 1 swing gives -45, 0, 45, 0, -45 and so on,
     * one value per call. With angleStep 0 the angle never changes and rotating simply flips on
     * every call.
     */
    public static float angleStep = 0.0F;

    /**
     * Direction of the current swing or bounce. In the angle swing, true means angle is rising. In
     * state 12, true means sprites 0 and 2 move up. In state 11 it only alternates on each step.
     */
    public static boolean rotating = false;
    /**
     * In direction 3, true while sprite 0 is rising and false while sprite 1 is falling.
     */
    private boolean turning = false;

    /**
     * Time in milliseconds of the last update that took the non-animated branch. States 5, 6 and
     * 11 skip an update until currentTime reaches lastTime + delay.
     */
    public static long lastTime = 0L;
    /**
     * Throttle interval in milliseconds for those three states. drawScene writes it for several
     * other states but not for 5, 6 or 11, so those use whatever value was last stored, which is
     * 1000 if nothing changed it.
     */
    public static int delay = 1000;

    /**
     * Per-sprite bounce direction flags for update, and what true means differs by state and
     * sprite. In state 13, flipA true moves sprite 0 right, while in state 15 flipB false moves
     * sprite 1 right. They are not reset when a state starts, so the first move depends on the
     * value left by the previous state. A sprite that starts at a limit while heading past it
     * turns round on the first call.
     */
    public static boolean flipA = false;
    public static boolean flipB = false;
    public static boolean flipC = false;
    public static boolean flipD = false;
    /**
     * In state 15, chooses whether sprite 1 shows the running frames or the still frame 0; update
     * flips it every 79 calls.
     */
    public static boolean showA = true;

    public static boolean finished;
    /**
     * toggleA, toggleB and toggleC switch individual animated sprites between the running frames
     * and the still frame 0. update flips them on a schedule taken from frameTick, or, in state
     * 14, whenever a sprite wraps.
     */
    public static boolean toggleA = false;
    public static boolean toggleB = true;
    public static boolean toggleC = false;

    public static int activeIndex;

    /**
     * Makes drawScene write the start positions of moving states only once, so later frames keep
     * the positions update has moved them to. drawScene clears it and nothing in this class sets
     * it back. It has to be true again when a new state begins for that state's start layout to
     * apply.
     */
    public static boolean firstFrame = true;
    /**
     * Step counter. In state 11 only its parity matters, and it grows by one per throttled update.
     * In state 22 it tracks sprite 1's leg: it climbs to 91, where the leg turns, then counts back
     * down to 1.
     */
    public static int step = 1;
    public static int count;
    public static int extra;

    /**
     * Outer limits of the four state-10 sprites (left for 0 and 2, right for 1 and 3), set at the
     * state's first frame and used as bounce limits in update().
     */
    private int bound0 = 0;
    private int bound1 = 0;

    private int bound2 = 0;
    private int bound3 = 0;
    /**
     * Counts update calls that get past the throttle. The scheduled toggle flips fire when
     * frameTick % 79 or frameTick % 89 is 0, including the very first call at 0. Each sprite of a
     * pair therefore runs for 79 (or 89) calls and then rests for as many.
     */
    static int frameTick = 0;
    /**
     * Progress through the current diagonal leg in states 20 to 23. Each state counts it up and
     * down between its own limits, and y moves only when it is even, so every diagonal rises or
     * falls half a pixel per pixel across.
     */
    static int stepCount = 0;
    static int cursor;
    /**
     * In state 21, the slots of the sprites following the four diagonal paths: indexA down-left,
     * indexB down-right, indexC up-right and indexD up-left. They start as 0 to 3, and at the end
     * of each leg all of them move down by one, with 0 wrapping to 3.
     */
    static int indexA = 0;
    static int indexB = 1;
    static int indexC = 2;
    static int indexD = 3;
    /**
     * Direction of the current diagonal leg in states 20 and 22. In hurdleType 1 and states 13, 15 and
     * 19 it also alternates the toggle pair.
     */
    static boolean forward = true;
    /**
     * Set in step with forward in states 20 and 22 to select the second diagonal branch.
     */
    static boolean backward = false;
    /**
     * In state 22, the horizontal direction of sprite 1; update swaps the pair at the bottom of
     * each downward leg.
     */
    static boolean movingLeft = true;
    static boolean movingRight = false;
    /**
     * Written during the return legs of states 20 and 22. In state 22, when stepCount gets back to
     * 0, true sends the next outward leg backward and false sends it forward.
     */
    static boolean reversing = true;
    /**
     * In state 22, records which way sprite 1 went on its current downward leg, so the turn at
     * step 91 sends it back the other way.
     */
    static boolean wentLeft = true;

    //--------------------------------------------------------------------
    //
    //    drawScene : Position the sprites for the current state and
    //                draw them
    //
    //--------------------------------------------------------------------


    public final void drawScene(Graphics g)
    {
        // Works in three passes. A switch on MainCanvas.state writes sprite positions, then a
        // hurdleType 1 pass picks images for the current angle, and finally either the animated
        // strips are painted when MainCanvas.specialHurdle is set or the static sprites otherwise.
        // Positions inside firstFrame blocks are written once per state. Others are rewritten on
        // every call, so update can't move them. ox is the per-sprite horizontal nudge for state
        // 3.
        int ox  = 0;

        switch (MainCanvas.state)
        {
            case 3 :
                // State 3 spaces hurdleCount sprites 120 pixels apart along y 320, one cell and a
                // sixth in from each slot's right end. The loop relies on hurdleCount being at
                // most 10.
                for (int ss = 0; ss < MainCanvas.hurdleCount; ss++)
                {
                    // Offset keeps its previous value beyond the third sprite
                    switch(ss)
                    {
                        case 0  : { ox  = -10; break; }
                        case 1  : { ox  = 0;   break; }
                        case 2  : { ox  = 10;  break; }
                        default : { break; }
                    }
                    // Worked values with cellSize 90: ss 0 gives 120 - 105 - 10 = 5, ss 1 gives
                    // 240 - 105 + 0 = 135, ss 2 gives 360 - 105 + 10 = 265, and ss 3 would give
                    // 480 - 105 + 10 = 385.
                    xPos[ss] = 120 * (ss+1) - (cellSize + cellSize / 6) + ox;
                    yPos[ss] = 320;
                }
                break;

            case 4 :

                // State 4 is fixed and draws itself here. Its five sprites sit at (45, 263), (225,
                // 263), (0, 410), (270, 410) and (135, 350), alternating two diagonal images with
                // a plain one in the centre. The static pass further down skips state 4, so this
                // is the only place it is drawn.
                xPos[0]     = cellSize / 2;
                yPos[0]     = 213 + cellSize / 2 + 5;

                xPos[1]     = 180+cellSize / 2;
                yPos[1]     = 213 + cellSize / 2 + 5;

                xPos[2]    = 0;
                yPos[2]    = 320 + cellSize;

                xPos[3]    = 360 - cellSize;
                yPos[3]    = 320 + cellSize;

                xPos[4]    = 180 - cellSize / 2;
                yPos[4]    = 320 + cellSize / 3;

                mainImage = GameImages.obstacle2Rot45;
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition( xPos[0], yPos[0] );
                sprites[0].paint( g );

                mainImage = GameImages.obstacle2Rot45Twice;
                sprites[1] = new Sprite(mainImage, cellSize, cellSize);
                sprites[1].setPosition( xPos[1], yPos[1] );
                sprites[1].paint( g );

                mainImage = GameImages.obstacle2Rot45;
                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition( xPos[2], yPos[2] );
                sprites[2].paint( g );

                mainImage = GameImages.obstacle2Rot45Twice;
                sprites[3] = new Sprite(mainImage, cellSize, cellSize);
                sprites[3].setPosition( xPos[3], yPos[3] );
                sprites[3].paint( g );

                mainImage = GameImages.obstacle2;
                sprites[4] = new Sprite(mainImage, cellSize, cellSize);
                sprites[4].setPosition( xPos[4], yPos[4] );
                sprites[4].paint( g );
                break;

            case 5 :

                // State 5 has no firstFrame guard, so these three positions are fixed on every
                // frame. They are (5, 273), then (265, 273) mirrored from the first with the same
                // 5-pixel margin, and (135, 350). Only the images change, through the angle swing
                // in update.
                xPos[0]     = 5;
                yPos[0]     = 213 + (cellSize / 3) * 2;

                xPos[1]     = 360 - (cellSize + xPos[0]);
                yPos[1]     = 213 + (cellSize / 3) * 2;

                xPos[2]    = 180 - cellSize / 2;
                yPos[2]    = 320 + cellSize / 3;
                break;

            case 6 :

                // State 6 is a fixed layout. A top row at y 273 sits at x 0, 135 and 270, and two
                // lower sprites sit at (45, 415) and (225, 415), each half a cell from the centre
                // line.
                xPos[0]     = 0;
                yPos[0]     = 213 + (cellSize / 3) * 2;

                xPos[1]     = 180 - cellSize / 2;
                yPos[1]     = 213 + (cellSize / 3) * 2;

                xPos[2]    = 360 - cellSize;
                yPos[2]    = 213 + (cellSize / 3) * 2;

                xPos[3]   = 180 - (cellSize + cellSize / 2);
                yPos[3]   = 320 + cellSize + 5;

                xPos[4]   = 180 + cellSize / 2;
                yPos[4]   = 320 + cellSize + 5;
                break;

            case 7 :

                // States 7 and 8 pin y on every frame but set x only on the first frame, so the
                // horizontal bounce in update persists. Sprite 0 starts at the left edge and
                // sprite 1 flush right at 270.
                yPos[0] = 391;
                yPos[1] = 391;

                if(firstFrame == true)
                {
                    xPos[0] = 0;
                    xPos[1] = 360 - cellSize;
                    firstFrame = false;
                }

                delay = 5;
                break;

            case 8 :

                // State 8 uses the same start x as state 7, with the two sprites at different
                // heights: 350 and 410.
                yPos[0] = 320 + cellSize / 3;
                yPos[1] = 320 + cellSize;

                if(firstFrame == true)
                {
                    xPos[0] = 0;
                    xPos[1] = 360 - cellSize;
                    firstFrame = false;
                }

                delay = 5;
                break;

            case 9 :

                // State 9 puts sprite 0 at y 388 and sprites 1 and 2 at 298. x starts at 0, 0 and
                // 270 and is then left to update.
                yPos[0] = 320 + cellSize - cellSize/4;
                yPos[1] = 320 - cellSize/4;
                yPos[2] = 320 - cellSize/4;

                if(firstFrame == true)
                {
                    xPos[0] = 0;
                    xPos[1] = 0;
                    xPos[2] = 360 - cellSize;

                    firstFrame = false;
                }
                break;

            case 10 :

                // All four state-10 sprites sit on y 342; only their x bounces.
                yPos[0] = 320 + cellSize / 4;
                yPos[1] = 320 + cellSize / 4;
                yPos[2] = 320 + cellSize / 4;
                yPos[3] = 320 + cellSize / 4;

                if(firstFrame == true)
                {
                    // Outer travel limits for the four sprites. update() bounces them between these
                    // values and 45 or 225, so sprites 0 and 1 share the 45 turn point and sprites
                    // 2 and 3 share 225.
                    bound0 = -45;
                    bound1 = 135;
                    bound2 = 135;
                    bound3 = 315;

                    xPos[0] = bound0;
                    xPos[1] = bound1;
                    xPos[2] = bound2;
                    xPos[3] = bound3;

                    firstFrame = false;
                }

                delay = 60;
                break;

            case 11 :

                // State 11 creates the three sprites once, but the static pass rebuilds them every
                // frame with images chosen by step parity. Only the positions set here matter
                // after the first frame: y 335 and x 0, 135 and 270.
                if(firstFrame == true)
                {
                    imageB = GameImages.obstacle4;
                    sprites[0] = new Sprite(imageB, cellSize, cellSize);

                    imageC = GameImages.obstacle4Rot90;
                    sprites[1] = new Sprite(imageC, cellSize, cellSize);

                    imageD = GameImages.obstacle4;
                    sprites[2] = new Sprite(imageD, cellSize, cellSize);

                    yPos[0] = 320 + cellSize / 6;
                    yPos[1] = 320 + cellSize / 6;
                    yPos[2] = 320 + cellSize / 6;

                    xPos[0] = 0;
                    xPos[1] = 180 - cellSize / 2;
                    xPos[2] = 360 - cellSize;

                    firstFrame = false;
                }

                break;

            case 12 :

                if(firstFrame == true)
                {
                    // State 12 alternates two heights, 210 for sprites 0 and 2 and 315 for sprites
                    // 1 and 3, set once so update can move them vertically. x is rewritten on
                    // every frame below and stays at -6, 142, 290 and 430.
                    yPos[0] = 180 + cellSize / 3;
                    yPos[1] = 300 + cellSize / 6;
                    yPos[2] = 180 + cellSize / 3;
                    yPos[3] = 300 + cellSize / 6;

                    firstFrame = false;
                }
                xPos[0] = -6;
                xPos[1] = xPos[0] + 160 - 12;
                xPos[2] = xPos[1] + 160 - 12;
                xPos[3] = xPos[2] + 160 - 20;

                delay = 10;
                break;

            case 13 :

                // State 13 puts sprite 0 at y 170 and sprite 1 at y 253. The start x values, -112
                // and 135, are the two limits update bounces both sprites between, so each sprite
                // begins at one end of its run.
                yPos[0] = 320 - (cellSize + (cellSize / 3) * 2);
                yPos[1] = 320 - (cellSize / 2 + cellSize/4);

                if(firstFrame == true)
                {
                    xPos[0] = -(cellSize + cellSize / 4);
                    xPos[1] = 360 - ((cellSize << 1) + cellSize/2);

                    firstFrame = false;
                }

                delay = 90;
                break;

            case 14 :

                // State 14 starts three sprites in a row at y 185, 135 pixels apart at x -135, 0
                // and 135. update moves them right and wraps each one to -180 at 225.
                yPos[0] = 320 - (cellSize + cellSize / 2);
                yPos[1] = 320 - (cellSize + cellSize / 2);
                yPos[2] = 320 - (cellSize + cellSize / 2);

                if (firstFrame == true)
                {
                    xPos[0] = -(cellSize + cellSize/2);
                    xPos[1] = 0;
                    xPos[2] = cellSize + cellSize / 2;

                    firstFrame = false;
                }

                delay = 10;
                break;

            case 15 :

                // State 15 heights are 270 for sprite 0, 208 for sprite 1 and 395 for sprite 2.
                // Sprites 0 and 1 start at the left edge and sprite 2 flush right.
                yPos[0] = 320 - (cellSize / 2 + 5);
                yPos[1] = 320 - (cellSize + cellSize/4);
                yPos[2] = 320 + cellSize - cellSize/6;

                if (firstFrame == true)
                {
                    xPos[0] = 0;
                    xPos[1] = 0;
                    xPos[2] = 360 - cellSize;

                    firstFrame = false;
                }

                delay = 10;
                break;

            case 16 :

                // State 16 lines four sprites up at y 376, two cells (180 pixels) apart from x
                // -90, giving -90, 90, 270 and 450. The console prints report these start values
                // once.
                yPos[0] = 391 - cellSize/6;
                yPos[1] = 391 - cellSize/6;
                yPos[2] = 391 - cellSize/6;
                yPos[3] = 391 - cellSize/6;

                if (firstFrame == true)
                {
                    xPos[0] = -cellSize;
                    xPos[1] = xPos[0] + (cellSize << 1);
                    xPos[2] = xPos[1] + (cellSize << 1);
                    xPos[3] = xPos[2] + (cellSize << 1);
                    System.out.println("xPos[0] --> "+xPos[0]);
                    System.out.println("xPos[1] --> "+xPos[1]);
                    System.out.println("xPos[2] --> "+xPos[2]);
                    System.out.println("xPos[3] --> "+xPos[3]);

                    firstFrame = false;
                }

                delay = 10;
                break;

            case 17 :

                // State 17 has an upper row of four at y 275 that moves right and a lower row of
                // three at y 391 that moves left. Start x values are 0, 135, 270 and -135 for the
                // upper row and 270, 0 and 540 for the lower row, so in each row the sprites are
                // evenly spaced around that row's wrap cycle in update.
                yPos[0] = 320 - cellSize/2;
                yPos[1] = 320 - cellSize/2;
                yPos[2] = 320 - cellSize/2;
                yPos[3] = 320 - cellSize/2;

                yPos[4] = 391;
                yPos[5] = 391;
                yPos[6] = 391;

                if(firstFrame == true)
                {
                    xPos[0] = 0;
                    xPos[1] = 180 - cellSize / 2;
                    xPos[2] = 360 - cellSize;
                    xPos[3] = -(cellSize + cellSize / 2);

                    xPos[4] = 360 - cellSize;
                    xPos[5] = 0;
                    xPos[6] = 360 + (cellSize << 1);

                    firstFrame = false;
                }

                delay = 10;
                break;

            case 18 :

                // State 18 has no firstFrame guard: both sprites are reset on every frame to y 208
                // and x -10 and -7, so they never move.
                yPos[0] = 320 - (cellSize + cellSize / 4);
                yPos[1] = 320 - (cellSize + cellSize / 4);

                xPos[0] = -10;
                xPos[1] = 360 - ((cellSize << 1) + (cellSize << 1)) + xPos[0] + 3;

                delay = 10;
                break;

            case 19 :

                // State 19 rewrites all x values, and the heights of sprites 0, 1 and 3, on every
                // frame. Sprites 0 and 1 sit at y 132 with x -115 and 110, and sprite 3 at (135,
                // 342). Only the y of sprites 2 and 4 is set once, at 342 and 528, because update
                // moves those two vertically between exactly these values.
                yPos[0] = 320 - (cellSize << 1) + (cellSize / 4) - 30;
                yPos[1] = 320 - (cellSize << 1) + (cellSize / 4) - 30;
                yPos[3] = 320 + cellSize/4;

                xPos[0] = -(cellSize + cellSize / 6) - 10;
                xPos[1] = cellSize + (cellSize / 3) - 10;
                xPos[2] = 0;
                xPos[3] = 180 - cellSize / 2;
                xPos[4] = 360 - cellSize;

                if (firstFrame == true)
                {
                    yPos[2] = 320 + cellSize/4;
                    yPos[4] = 640 - (cellSize + cellSize /4);
                    firstFrame = false;
                }
                break;

            case 20 :

                if(firstFrame)
                {
                    // State 20 start positions: sprite 0 at (0, 298), sprite 1 at (0, 320) and
                    // sprite 2 at (270, 320). update's four 90-call diagonal legs bring each
                    // sprite back here.
                    yPos[0] = 320 - cellSize / 4;
                    yPos[1] = 320;
                    yPos[2] = 320;

                    xPos[0] = 0;
                    xPos[1] = 0;
                    xPos[2] = 360 - cellSize;

                    firstFrame = false;
                }
                delay = 50;

                break;

            case 21 :

                if(firstFrame)
                {
                    // State 21 builds a diamond with top (135, 235), left (0, 345), bottom (135,
                    // 455) and right (270, 345). yPos[1] is 235 + 117 - 7 = 345 with integer
                    // division, and yPos[2] mirrors the top below it: 345 + (345 - 235) = 455.
                    xPos[0] = 180 - cellSize / 2;
                    yPos[0] = 320 - (cellSize - 5);

                    xPos[1] = 0;
                    yPos[1] = yPos[0] + (yPos[0] / 2) - cellSize / 12;

                    xPos[2] = xPos[0];
                    yPos[2] = yPos[1] + (yPos[1] - yPos[0]);

                    xPos[3] = xPos[1] + 360 - cellSize;
                    yPos[3] = yPos[1];

                    firstFrame = false;
                }
                delay = 140;

                break;

            case 22 :

                if(firstFrame)
                {
                    // State 22 start: sprites 0 and 1 at y 298 with x 0 and 135, and sprite 2 at
                    // (270, 425).
                    yPos[0] = 320 - cellSize / 4;
                    yPos[1] = 320 - cellSize / 4;
                    yPos[2] = 320 + cellSize + (cellSize / 6);

                    xPos[0] = 0;
                    xPos[1] = 180 - cellSize / 2;
                    xPos[2] = 360 - cellSize;

                    firstFrame = false;
                }
                delay = 120;

                break;

            case 23 :

                if(firstFrame)
                {
                    // State 23 start: sprite 0 at (105, 320), sprite 1 at (5, 505), sprite 2 at
                    // (165, 365) and sprite 3 at (265, 285).
                    yPos[0] = 320;
                    yPos[1] = 640 - (cellSize + (cellSize / 2));
                    yPos[2] = 320 + (cellSize / 2);
                    yPos[3] = 320 - cellSize + (cellSize / 2) + 10;

                    xPos[0] = 180 - cellSize / 2 - (cellSize / 3);
                    xPos[1] = 5;
                    xPos[2] = 180 - cellSize / 2 + (cellSize / 3);
                    xPos[3] = 360 - (cellSize + cellSize / 6) + 10;

                    firstFrame = false;
                }
                delay = 90;

                break;

            default :
                break;
        }

        switch (hurdleType)
        {

            case 1 : // Pick the images matching the current angle

                // One state value can't equal two of these numbers at once, so this test passes
                // for every state. The family choice below therefore always runs first, and the
                // per-state blocks after it then override mainImage and the helper images for
                // states 5, 6, 12, 16, 17, 22 and 23.
                if (MainCanvas.state != 21 || MainCanvas.state != 23 || MainCanvas.state != 17 ||
                        MainCanvas.state != 16 || MainCanvas.state != 12 || MainCanvas.state != 11 ||
                        MainCanvas.state != 5 || MainCanvas.state != 6)
                {
                    // States 7 to 10 and 21 use the wood1/obstacle4 family. Everything else
                    // uses obstacle1/obstacle2.
                    if (MainCanvas.state != 21 && MainCanvas.state != 7 && MainCanvas.state != 8 &&
                            MainCanvas.state != 9 && MainCanvas.state != 10)
                    {
                        // Exact float tests, so angle must land exactly on one of these values. At
                        // 0 only mainImage is set, and imageE keeps whatever an earlier angle
                        // left.
                        if (angle == 0.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.obstacle1;
                            }else{
                                mainImage = GameImages.obstacle2;
                            }
                        }
                        else if (angle == 45.0f || angle == -45.0f)
                        {
                            // At ±45 and ±135 the two images of a family swap between mainImage
                            // and imageE, so sprites drawn with imageE show the other diagonal. At
                            // ±90 both get the same image.
                            if(side ==1)
                            {
                                mainImage = GameImages.obstacle1Rot45;
                                imageE = GameImages.obstacle1Rot45Twice;
                            }else{
                                mainImage = GameImages.obstacle2Rot45;
                                imageE = GameImages.obstacle2Rot45Twice;
                            }
                        }
                        else if (angle == 90.0f || angle == -90.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.obstacle1Rot90;
                            }else{
                                mainImage = GameImages.obstacle2Rot90;
                            }
                            imageE = mainImage;
                        }
                        else if (angle == 135.0f || angle == -135.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.obstacle1Rot45Twice;
                                imageE = GameImages.obstacle1Rot45;
                            }else{
                                mainImage = GameImages.obstacle2Rot45Twice;
                                imageE = GameImages.obstacle2Rot45;
                            }
                        }
                    }
                    else
                    {
                        // Same angle table for the wood1 and obstacle4 images, with the obstacle4
                        // 45 and 135 images paired the same way.
                        if (angle == 0.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.wood1;
                            }else{
                                mainImage = GameImages.obstacle4;
                            }
                        }
                        else if (angle == 45.0f || angle == -45.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.wood1Rot45;
                                imageE = GameImages.wood1Rot45Twice;
                            }else{
                                mainImage = GameImages.obstacle4Rot45;
                                imageE = GameImages.obstacle4Rot135;
                            }
                        }
                        else if (angle == 90.0f || angle == -90.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.wood1Rot90;
                            }else{
                                mainImage = GameImages.obstacle4Rot90;
                            }
                            imageE = mainImage;
                        }
                        else if (angle == 135.0f || angle == -135.0f)
                        {
                            if(side ==1)
                            {
                                mainImage = GameImages.wood1Rot45Twice;
                                imageE = GameImages.wood1Rot45;
                            }else{
                                mainImage = GameImages.obstacle4Rot135;
                                imageE = GameImages.obstacle4Rot45;
                            }
                        }
                    }
                }

                // State 12 alternates rock1 orientations between mainImage and imageB. At 0
                // and ±90 imageB keeps its previous value.
                if (MainCanvas.state == 12)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.rock1;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.rock1Rot45;
                        imageB = GameImages.rock1Rot45Twice;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.rock1Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.rock1Rot45Twice;
                        imageB = GameImages.rock1Rot45;
                    }
                }

                // State 5 mixes families: mainImage uses obstacle1 images and imageE the obstacle2
                // image for the same angle, overriding the choice above. At 0 imageE is not set
                // here and keeps its value from an earlier frame.
                if (MainCanvas.state == 5)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.obstacle1;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.obstacle1Rot45;
                        imageE = GameImages.obstacle2Rot45Twice;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.obstacle1Rot90;
                        imageE = GameImages.obstacle2Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.obstacle1Rot45Twice;
                        imageE = GameImages.obstacle2Rot45;
                    }
                }

                // State 23 replaces the family choice. At 0 only mainImage changes, to wood1, so
                // sprites 0 and 2 keep their earlier imageE.
                if (MainCanvas.state == 23)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.wood1;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.obstacle4Rot45;
                        imageE = GameImages.obstacle4Rot135;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.obstacle4Rot90;
                        imageE = GameImages.obstacle4Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.obstacle4Rot135;
                        imageE = GameImages.obstacle4Rot45;
                    }
                }

                // imageD carries the wood1 counterpart used for the middle sprite in the
                // state-6 draw.
                if (MainCanvas.state == 6)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.obstacle4;
                        imageD = GameImages.wood1;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.obstacle4Rot45;
                        imageD = GameImages.wood1Rot45;
                        imageE = GameImages.obstacle4Rot135;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.obstacle4Rot90;
                        imageD = GameImages.wood1Rot90;
                        imageE = GameImages.obstacle4Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.obstacle4Rot135;
                        imageD = GameImages.wood1Rot45Twice;
                        imageE = GameImages.obstacle4Rot45;
                    }
                }

                // imageD supplies the rock2 image for the three lower sprites in state 17.
                if (MainCanvas.state == 17)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.rock1;
                        imageD = GameImages.rock2;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.rock1Rot45;
                        imageD = GameImages.rock2Rot45;
                        imageE = GameImages.rock1Rot45Twice;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.rock1Rot90;
                        imageD = GameImages.rock2Rot90;
                        imageE = GameImages.rock1Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.rock1Rot45Twice;
                        imageD = GameImages.rock2Rot45Twice;
                        imageE = GameImages.rock1Rot45;
                    }
                }

                // Sprites 1 and 3 in state 16 use the ice2 image in imageD.
                if (MainCanvas.state == 16)
                {
                    if (angle == 0.0f)
                    {
                        mainImage = GameImages.rock1;
                        imageD = GameImages.ice2;
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        mainImage = GameImages.rock1Rot45;
                        imageD = GameImages.ice2Rot45;
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        mainImage = GameImages.rock1Rot90;
                        imageD = GameImages.ice2Rot90;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        mainImage = GameImages.rock1Rot45Twice;
                        imageD = GameImages.ice2Rot45Twice;
                    }
                }

                // In state 22 the side test only makes a difference at ±135, where side 1 uses
                // obstacle2 images for both sprites.
                if (MainCanvas.state == 22)
                {
                    if (angle == 0.0f)
                    {
                        if(side ==1)
                        {
                            mainImage = GameImages.obstacle4;
                            imageE = GameImages.ice2;
                        }else{
                            mainImage = GameImages.obstacle4;
                            imageE = GameImages.ice2;
                        }
                    }
                    else if (angle == 45.0f || angle == -45.0f)
                    {
                        if(side ==1)
                        {
                            mainImage = GameImages.obstacle4Rot45;
                            imageE = GameImages.ice2Rot45;
                        }else{
                            mainImage = GameImages.obstacle4Rot45;
                            imageE = GameImages.ice2Rot45;
                        }
                    }
                    else if (angle == 90.0f || angle == -90.0f)
                    {
                        if(side ==1)
                        {
                            mainImage = GameImages.obstacle4Rot90;
                            imageE = GameImages.ice2Rot90;
                        }else{
                            mainImage = GameImages.obstacle4Rot90;
                        }
                        // This overrides the ice2 choice made just above, so at ±90 both
                        // images are the same.
                        imageE = mainImage;
                    }
                    else if (angle == 135.0f || angle == -135.0f)
                    {
                        if(side ==1)
                        {
                            mainImage = GameImages.obstacle2Rot45Twice;
                            imageE = GameImages.obstacle2Rot45Twice;
                        }else{
                            mainImage = GameImages.obstacle4Rot135;
                            imageE = GameImages.ice2Rot45Twice;
                        }
                    }
                }

                break;

            default :
                break;
        }


        // The animated scene returns early, so the static drawing below only runs when
        // MainCanvas.specialHurdle is false.
        if (MainCanvas.specialHurdle)        // Animating on the screen
        {
            // Only hurdleType 1 and 2 have animations; any other type paints nothing while
            // specialHurdle is set.
            switch (hurdleType)
            {

                // hurdleType 1 paints two spark strips, the bottom one at slot 0 and the mirrored
                // top one at slot 1. update swaps toggleA and toggleB every 79 calls, so one strip
                // runs while the other shows still frame 0. Both frame counters still advance on
                // every call, so a strip resumes mid-cycle.
                case 1 :
                {
                    //BOTTOM
                    if(toggleA)
                    {
                        bigImage = GameImages.sparkFrames[frameA];
                    }else{
                        bigImage = GameImages.sparkFrames[0];
                    }

                    // The MIDP Sprite constructor throws IllegalArgumentException unless the image
                    // width and height are whole multiples of the 375-pixel frame. With an image
                    // of exactly that size the sprite shows frame 0, the whole image.
                    largeSpritesA[0] = new Sprite(bigImage, bigSize, bigSize);
                    largeSpritesA[0].setPosition( xPos[0], yPos[0] );
                    largeSpritesA[0].paint( g );
                    frameA++;

                    //TOP
                    if(toggleB)
                    {
                        bigImage = GameImages.sparkFrames[frameB];
                    }else{
                        bigImage = GameImages.sparkFrames[0];
                    }

                    largeSpritesB[1] = new Sprite(bigImage, bigSize, bigSize);
                    // The top sprite is the same strip mirrored, so one frame set
                    // serves both sprites.
                    largeSpritesB[1].setTransform(Sprite.TRANS_MIRROR);
                    largeSpritesB[1].setPosition( xPos[1], yPos[1] );
                    largeSpritesB[1].paint( g );
                    frameB++;

                    // The wrap comes after the paint: a counter that just painted frame 5 becomes
                    // 6 and goes back to 1. Frame 0 is therefore only shown through a toggle.
                    if(frameA >= 6)
                    {
                        frameA = 1;
                    }
                    if(frameB >= 6)
                    {
                        frameB = 1;
                    }
                    return;
                }

                // hurdleType 2 has separate drawings for states 13, 14, 15 and 19. In any other
                // state the branch paints nothing and returns.
                case 2 :
                {
                    // In state 15, sprite 0 is a static rock1 and sprite 2 a static ice2, with the
                    // animated strip between them at slot 1. showA, flipped every 79 calls,
                    // switches that strip between running and still.
                    if(MainCanvas.state == 15)
                    {

                        mainImage = GameImages.rock1;
                        sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                        sprites[0].setPosition(xPos[0], yPos[0]);
                        sprites[0].paint( g );

                        if(showA)
                        {
                            bigImage2 = GameImages.smallObstacleFrames[frameA];
                        }else{
                            bigImage2 = GameImages.smallObstacleFrames[0];
                        }
                        largeSpritesC[1] = new Sprite(bigImage2, bigSize, bigSize);
                        largeSpritesC[1].setPosition( xPos[1], yPos[1] );
                        largeSpritesC[1].paint( g );
                        // Pre-increment, then wrap: after frame 5 is painted the counter becomes 6
                        // and is reset to 1.
                        if(++frameA >= 6)
                        {
                            frameA = 1;
                        }
                        mainImage = GameImages.ice2;
                        sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                        sprites[2].setPosition(xPos[2], yPos[2]);
                        sprites[2].paint( g );
                        return;
                    }
                    // State 19 crosses the counters: the bottom strip reads frameB under toggleA,
                    // and the top strip reads frameA under toggleB. Sprites 2 to 4 are plain
                    // cells; slots 2 and 4 move vertically in update, while slot 3 stays fixed.
                    if(MainCanvas.state == 19)
                    {
                        if(toggleA)
                        {
                            bigImage2 = GameImages.smallObstacleFramesH20[frameB];
                        }else{
                            bigImage2 = GameImages.smallObstacleFramesH20[0];
                        }

                        largeSpritesC[0] = new Sprite(bigImage2, bigSize, bigSize);
                        largeSpritesC[0].setPosition( xPos[0], yPos[0] );
                        largeSpritesC[0].paint( g );
                        if(++frameB >= 6)
                        {
                            frameB = 1;
                        }

                        //TOP
                        if(toggleB)
                        {
                            bigImage2 = GameImages.smallObstacleFramesH20[frameA];
                        }else{
                            bigImage2 = GameImages.smallObstacleFramesH20[0];
                        }

                        largeSpritesC[1] = new Sprite(bigImage2, bigSize, bigSize);
                        largeSpritesC[1].setTransform(Sprite.TRANS_MIRROR);
                        largeSpritesC[1].setPosition( xPos[1], yPos[1] );
                        largeSpritesC[1].paint( g );
                        if(++frameA >= 6)
                        {
                            frameA = 1;
                        }

                        mainImage = GameImages.obstacle4;
                        sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                        sprites[2].setPosition(xPos[2], yPos[2]);
                        sprites[2].paint( g );

                        mainImage = GameImages.ice2;
                        sprites[3] = new Sprite(mainImage, cellSize, cellSize);
                        sprites[3].setPosition(xPos[3], yPos[3]);
                        sprites[3].paint( g );

                        mainImage = GameImages.obstacle4;
                        sprites[4] = new Sprite(mainImage, cellSize, cellSize);
                        sprites[4].setPosition(xPos[4], yPos[4]);
                        sprites[4].paint( g );
                        return;
                    }
                    // Loops only up to MainCanvas.hurdleCount. Indexes past 1 draw nothing but
                    // still run the frame wrap checks.
                    if(MainCanvas.state == 13)
                    {
                        for (int ms = 0; ms < MainCanvas.hurdleCount; ms++)
                        {
                            switch (ms)
                            {
                                case 0 :
                                {
                                    if(toggleA)
                                    {
                                        bigImage2 = GameImages.smallObstacleFrames[frameA];
                                    }else{
                                        bigImage2 = GameImages.smallObstacleFrames[0];
                                    }

                                    largeSpritesC[0] = new Sprite(bigImage2, bigSize, bigSize);
                                    largeSpritesC[0].setPosition( xPos[0], yPos[0] );
                                    largeSpritesC[0].paint( g );
                                    // Each counter advances only when its sprite is drawn, so with
                                    // hurdleCount 1, frameB stays where it is.
                                    frameA++;
                                    break;
                                }

                                case 1 :
                                {
                                    if(toggleB)
                                    {
                                        bigImage2 = GameImages.smallObstacleFrames[frameB];
                                    }else{
                                        bigImage2 = GameImages.smallObstacleFrames[0];
                                    }

                                    largeSpritesC[1] = new Sprite(bigImage2, bigSize, bigSize);
                                    largeSpritesC[1].setPosition( xPos[1], yPos[1] );
                                    largeSpritesC[1].paint( g );
                                    frameB++;
                                    break;
                                }

                                default :
                                    break;
                            }
                            if(frameA >= 6)
                            {
                                frameA = 1;
                            }
                            if(frameB >= 6)
                            {
                                frameB = 1;
                            }
                        }
                        return;
                    }
                    // State 14 gives all three strips frameA, advanced once per loop pass, so
                    // neighbouring sprites show consecutive frames. Starting from frameA 4,
                    // sprites 0, 1 and 2 show frames 4, 5 and 1, and frameA ends at 2. toggleA to
                    // toggleC choose running or still for each sprite.
                    if(MainCanvas.state == 14)
                    {
                        for (int ms = 0; ms < MainCanvas.hurdleCount; ms++)
                        {
                            switch (ms)
                            {
                                case 0 :
                                {
                                    if(toggleA)
                                    {
                                        bigImage2 = GameImages.smallObstacleFrames45[frameA];
                                    }else{
                                        bigImage2 = GameImages.smallObstacleFrames45[0];
                                    }

                                    largeSpritesC[0] = new Sprite(bigImage2, bigSize, bigSize);
                                    largeSpritesC[0].setPosition( xPos[0], yPos[0] );
                                    largeSpritesC[0].paint( g );
                                    break;
                                }
                                case 1 :
                                {
                                    if(toggleB)
                                    {
                                        bigImage2 = GameImages.smallObstacleFrames45[frameA];
                                    }else{
                                        bigImage2 = GameImages.smallObstacleFrames45[0];
                                    }

                                    largeSpritesC[1] = new Sprite(bigImage2, bigSize, bigSize);
                                    largeSpritesC[1].setPosition( xPos[1], yPos[1] );
                                    largeSpritesC[1].paint( g );
                                    break;
                                }
                                case 2 :
                                {
                                    if(toggleC)
                                    {
                                        bigImage2 = GameImages.smallObstacleFrames45[frameA];
                                    }else{
                                        bigImage2 = GameImages.smallObstacleFrames45[0];
                                    }

                                    largeSpritesC[2] = new Sprite(bigImage2, bigSize, bigSize);
                                    largeSpritesC[2].setPosition( xPos[2], yPos[2] );
                                    largeSpritesC[2].paint( g );
                                    break;
                                }
                                default :
                                    break;
                            }
                            if(++frameA >= 6)
                            {
                                frameA = 1;
                            }

                        }
                        // The break leaves the hurdleType switch, and the return after it ends the
                        // method, just as the other branches do.
                        break;
                    }
                    return;

                }

                default :
                    break;
            }
            return;
        }

        // Not animating on the screen
        if (MainCanvas.state != 4)
        {
            // State 5: the two upper sprites show mainImage and the lower centre sprite shows
            // imageE, the paired image for the same angle.
            if(MainCanvas.state == 5)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(mainImage, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(imageE, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                return;
            }

            // State 23 alternates images around the layout: sprites 0 and 2 use imageE, and
            // sprites 1 and 3 use mainImage.
            if(MainCanvas.state == 23)
            {
                sprites[0] = new Sprite(imageE, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(mainImage, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(imageE, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                sprites[3] = new Sprite(mainImage, cellSize, cellSize);
                sprites[3].setPosition(xPos[3], yPos[3]);
                sprites[3].paint(g);

                return;
            }

            // State 6: the top-row ends use mainImage, the top middle uses imageD, and both lower
            // sprites use imageE.
            if(MainCanvas.state == 6)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(imageD, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                sprites[3] = new Sprite(imageE, cellSize, cellSize);
                sprites[3].setPosition(xPos[3], yPos[3]);
                sprites[3].paint(g);

                sprites[4] = new Sprite(imageE, cellSize, cellSize);
                sprites[4].setPosition(xPos[4], yPos[4]);
                sprites[4].paint(g);

                return;
            }

            // State 12 alternates mainImage and imageB along the row, matching the opposite
            // vertical movement update gives sprites 0 and 2 against sprites 1 and 3.
            if(MainCanvas.state == 12)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(imageB, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                sprites[3] = new Sprite(imageB, cellSize, cellSize);
                sprites[3].setPosition(xPos[3], yPos[3]);
                sprites[3].paint(g);

                return;
            }

            // State 17: the upper row of four uses mainImage and the lower row of three uses
            // imageD.
            if(MainCanvas.state == 17)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(mainImage, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                sprites[3] = new Sprite(mainImage, cellSize, cellSize);
                sprites[3].setPosition(xPos[3], yPos[3]);
                sprites[3].paint(g);

                sprites[4] = new Sprite(imageD, cellSize, cellSize);
                sprites[4].setPosition(xPos[4], yPos[4]);
                sprites[4].paint(g);

                sprites[5] = new Sprite(imageD, cellSize, cellSize);
                sprites[5].setPosition(xPos[5], yPos[5]);
                sprites[5].paint(g);

                sprites[6] = new Sprite(imageD, cellSize, cellSize);
                sprites[6].setPosition(xPos[6], yPos[6]);
                sprites[6].paint(g);

                return;
            }

            // State 16 alternates mainImage in slots 0 and 2 with imageD in slots 1 and 3. Slots 4
            // to 6 are not drawn in this state.
            if(MainCanvas.state == 16)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(imageD, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                sprites[3] = new Sprite(imageD, cellSize, cellSize);
                sprites[3].setPosition(xPos[3], yPos[3]);
                sprites[3].paint(g);

                return;
            }

            // State 22: sprites 0 and 2 take mainImage, and the separately moving middle sprite 1
            // takes imageE.
            if(MainCanvas.state == 22)
            {
                sprites[0] = new Sprite(mainImage, cellSize, cellSize);
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(imageE, cellSize, cellSize);
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(mainImage, cellSize, cellSize);
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                return;
            }

            if(MainCanvas.state == 11)
            {
                // Alternates the arrangement every time direction 1 advances step: even steps turn the
                // two outer sprites, odd steps turn the middle one.
                if(step % 2 == 0)
                {
                    imageB = GameImages.obstacle4Rot90;
                    imageC = GameImages.obstacle4;
                    imageD = GameImages.obstacle4Rot90;

                    sprites[0] = new Sprite(imageB, cellSize, cellSize);  // Left
                    sprites[0].setPosition(xPos[0], yPos[0]);
                    sprites[0].paint(g);

                    sprites[1] = new Sprite(imageC, cellSize, cellSize);  // Middle
                    sprites[1].setPosition(xPos[1], yPos[1]);
                    sprites[1].paint(g);

                    sprites[2] = new Sprite(imageD, cellSize, cellSize);  // Right
                    sprites[2].setPosition(xPos[2], yPos[2]);
                    sprites[2].paint(g);

                    return;
                }

                imageB = GameImages.obstacle4;
                imageC = GameImages.obstacle4Rot90;
                imageD = GameImages.obstacle4;

                sprites[0] = new Sprite(imageB, cellSize, cellSize);  // Left
                sprites[0].setPosition(xPos[0], yPos[0]);
                sprites[0].paint(g);

                sprites[1] = new Sprite(imageC, cellSize, cellSize);  // Middle
                sprites[1].setPosition(xPos[1], yPos[1]);
                sprites[1].paint(g);

                sprites[2] = new Sprite(imageD, cellSize, cellSize);  // Right
                sprites[2].setPosition(xPos[2], yPos[2]);
                sprites[2].paint(g);

                return;
            }

            // Every other state draws hurdleCount copies of mainImage at the positions computed
            // above. hurdleCount must not exceed the 10 array slots.
            for (int ss = 0; ss < MainCanvas.hurdleCount; ss++)
            {
                // Covers the states without a block of their own above, such as 3, 7 to 10, 18, 20
                // and 21. All their sprites share mainImage, and only hurdleCount decides how many
                // are drawn.
                sprites[ss] = new Sprite(mainImage, cellSize, cellSize);
                sprites[ss].setPosition(xPos[ss], yPos[ss]);
                sprites[ss].paint(g);
            }
        }
    }

    //--------------------------------------------------------------------
    //
    //   Update the scene ready for the next frame
    //------
    //   Input: Current time in ms
    //--------------------------------------------------------------------

    public final void update(long currentTime)
    {
        // States 5, 6 and 11 wait until delay milliseconds have passed since lastTime. For
        // example, with lastTime 5000 and delay 1000, calls before 6000 do nothing. Returning here
        // also skips the frameTick increment at the end; other states run on every call.
        if((MainCanvas.state == 5 || MainCanvas.state == 6 || MainCanvas.state == 11) && currentTime < (lastTime + delay))
        {
            return;
        }

        // Animated movement runs on every call and leaves lastTime alone.
        if(MainCanvas.specialHurdle)
        {
            if (hurdleType == 1)
            {
                // hurdleType 1 only swaps which spark strip runs, and forward records which half
                // of the cycle comes next. At frameTick 0 the bottom strip rests and the top one
                // runs; at 79 they swap back, at 158 they swap again, and so on.
                if(forward)
                {
                    switch(frameTick % 79)
                    {
                        case 0 :
                        {
                            toggleA = false;
                            toggleB = true;
                            forward = false;
                        }
                    }
                }else{
                    switch(frameTick % 79)
                    {
                        case 0 :
                        {
                            toggleA = true;
                            toggleB = false;
                            forward = true;
                        }
                    }
                }

            }
            else if (hurdleType == 2)
            {
                // hurdleType 2 moves sprites only for direction 0 and 2; other directions leave
                // positions alone.
                switch (direction)
                {

                    case 0 :
                    {
                        // Direction 0 slides slots 0 to 2 right by 3 pixels per call and resets
                        // each one to x 0 once it reaches 360. For example, 357 becomes 360 and is
                        // reset to 0 in the same call.
                        xPos[0] += 3;
                        xPos[1] += 3;
                        xPos[2] += 3;

                        if (xPos[0] >= 360) xPos[0] = 0;
                        if (xPos[1] >= 360) xPos[1] = 0;
                        if (xPos[2] >= 360) xPos[2] = 0;
                        break;
                    }

                    case 2 :

                        switch(MainCanvas.state)
                        {
                            case 13 :

                            // State 13: both sprites bounce one pixel per call between -112 and
                            // 135, the same limits drawScene used as start x, so a sprite crosses
                            // its 247-pixel run in 247 calls. flipA and flipB true mean moving
                            // right.
                            if(flipA)
                            {
                                xPos[0]++;
                                if (xPos[0] >= 360 - ((cellSize << 1) + cellSize / 2))
                                {
                                    flipA = false;
                                }
                            }else{
                                xPos[0]--;
                                if (xPos[0] <= -(cellSize + cellSize / 4))
                                {
                                    flipA = true;
                                }
                            }

                            if(flipB)
                            {
                                xPos[1]++;
                                if (xPos[1] >= 360 - ((cellSize << 1) + cellSize / 2))
                                {
                                    flipB = false;
                                }
                            }else{
                                xPos[1]--;
                                if (xPos[1] <= -(cellSize + cellSize / 4))
                                {
                                    flipB = true;
                                }
                            }

                            // Every 89 calls the two strips swap. At frameTick 0 sprite 0 starts
                            // running and sprite 1 rests; at 89 the reverse.
                            if(forward)
                            {
                                switch(frameTick % 89)
                                {
                                    case 0 :
                                    {
                                        toggleA = true;
                                        toggleB = false;
                                        forward = false;
                                    }
                                }
                            }else{
                                switch(frameTick % 89)
                                {
                                    case 0 :
                                    {
                                        toggleA = false;
                                        toggleB = true;
                                        forward = true;
                                    }
                                }
                            }
                            break;

                            case 14 :

                                // State 14: all three sprites move right one pixel per call, and a
                                // sprite reaching 225 jumps to -180, a 405-pixel cycle. Because
                                // they start 135 apart, sprite 2 wraps after 90 calls, sprite 1
                                // after 225 and sprite 0 after 360. A wrap therefore happens every
                                // 135 calls, and each one sets the toggles for the next stretch.
                                xPos[0]++;
                                xPos[1]++;
                                xPos[2]++;

                                if (xPos[0] >= (360 - (cellSize + (cellSize / 2))))
                                {
                                    xPos[0] = (-(cellSize << 1));
                                    toggleA = true;
                                    toggleB = false;
                                    toggleC = true;
                                }
                                if (xPos[1] >= (360 - (cellSize + (cellSize / 2))))
                                {
                                    xPos[1] = (-(cellSize << 1));
                                    toggleA = false;
                                    toggleB = false;
                                    toggleC = true;
                                }

                                if (xPos[2] >= (360 - (cellSize + (cellSize / 2))))
                                {
                                    xPos[2] = (-(cellSize << 1));
                                    toggleA = false;
                                    toggleB = true;
                                    toggleC = true;
                                }
                                break;

                            case 15 :

                                // State 15: sprites 0 and 2 each bounce one pixel per call between
                                // 0 and 270, in opposite phase, and sprite 1 moves two pixels per
                                // call between -100 and 135. flipA true moves sprite 0 right,
                                // while for sprites 1 and 2 the false value means moving right.
                                if(flipA)
                                {
                                    xPos[0]++;
                                    if (xPos[0] >= 360 - cellSize)
                                    {
                                        flipA = false;
                                    }
                                }else{
                                    xPos[0]--;
                                    if (xPos[0] <= 0)
                                    {
                                        flipA = true;
                                    }
                                }

                                if(!flipB)
                                {
                                    xPos[1] += 2;
                                    if (xPos[1] >= 360 - ((cellSize << 1) + cellSize / 2))
                                    {
                                        flipB = true;
                                    }
                                }else{
                                    xPos[1] -= 2;
                                    if (xPos[1] <= -(cellSize + 10))
                                    {
                                        flipB = false;
                                    }
                                }

                                if(!flipC)
                                {
                                    xPos[2]++;
                                    if (xPos[2] >= 360 - cellSize)
                                    {
                                        flipC = true;
                                    }
                                }else{
                                    xPos[2]--;
                                    if (xPos[2] <= 0)
                                    {
                                        flipC = false;
                                    }
                                }

                                // showA flips every 79 calls: false from frameTick 0, true from
                                // 79, and so on.
                                if(forward)
                                {
                                    switch(frameTick % 79)
                                    {
                                        case 0 :
                                        {
                                            showA = false;
                                            forward = false;
                                        }
                                    }
                                }else{
                                    switch(frameTick % 79)
                                    {
                                        case 0 :
                                        {
                                            showA = true;
                                            forward = true;
                                        }
                                    }
                                }

                                break;


                            case 19 :

                                // State 19: sprites 2 and 4 move vertically one pixel per call
                                // between 342 and 528. flipA true moves sprite 2 up and flipB true
                                // moves sprite 4 down. With both flags false, sprite 2 goes down
                                // from 342 while sprite 4 goes up from 528, so they pass each
                                // other mid-run.
                                if(flipA)
                                {
                                    yPos[2]--;
                                    if (yPos[2] <= 320 + cellSize / 4)
                                    {
                                        flipA = false;
                                    }
                                }else{
                                    yPos[2]++;
                                    if (yPos[2] >= 640 - (cellSize + cellSize /4))
                                    {
                                        flipA = true;
                                    }
                                }

                                if(flipB)
                                {
                                    yPos[4]++;
                                    if (yPos[4] >= 640 - (cellSize + cellSize /4))
                                    {
                                        flipB = false;
                                    }
                                }else{
                                    yPos[4]--;
                                    if (yPos[4] <= 320 + cellSize / 4)
                                    {
                                        flipB = true;
                                    }
                                }

                                // The same 89-call swap as in state 13, except that at frameTick 0
                                // sprite 0's strip rests and sprite 1's runs.
                                if(forward)
                                {
                                    switch(frameTick % 89)
                                    {
                                        case 0 :
                                        {
                                            toggleA = false;
                                            toggleB = true;
                                            forward = false;
                                        }
                                    }
                                }else{
                                    switch(frameTick % 89)
                                    {
                                        case 0 :
                                        {
                                            toggleA = true;
                                            toggleB = false;
                                            forward = true;
                                        }
                                    }
                                }

                                break;


                            default :
                                break;
                        }
                        break;
                    default :
                        break;
                }
            }
        }
        else                                            // Not animating
        {
            // Records the time of every call that got past the throttle, which the next throttled
            // state measures from.
            lastTime = currentTime;

            switch (hurdleType)
            {
                case 1 :
                    switch (direction)
                    {
                        case 0 :
                            break;

                        case 1 :
                            // State 11 keeps the same positions in both branches. Only rotating and
                            // step change, and step parity decides the image arrangement in
                            // drawScene.
                            if (MainCanvas.state == 11)
                            {
                                if(rotating)
                                {
                                    yPos[0] = 320 + cellSize / 6;
                                    yPos[1] = 320 + cellSize / 6;
                                    yPos[2] = 320 + cellSize / 6;

                                    xPos[0] = 0;
                                    xPos[1] = 180 - cellSize / 2;
                                    xPos[2] = 360 - cellSize;
                                    rotating = false;
                                }else{
                                    yPos[0] = 320 + cellSize / 6;
                                    yPos[1] = 320 + cellSize / 6;
                                    yPos[2] = 320 + cellSize / 6;

                                    xPos[0] = 0;
                                    xPos[1] = 180 - cellSize / 2;
                                    xPos[2] = 360 - cellSize;
                                    rotating = true;
                                }

                                // step grows on every throttled update in state 11, so the image
                                // arrangement drawn by drawScene alternates once per delay
                                // interval.
                                step++;

                                break;
                            }

                            // State 12 moves sprites 0 and 2 one way and sprites 1 and 3 the
                            // other, one pixel per call, and sprite 0's height alone decides the
                            // turns. At 200 or less the angle rises by angleStep and the movement
                            // reverses; at 315 or more it falls back. From the start height 210
                            // with rotating false, sprite 0 first moves down for 105 calls to 315,
                            // then up for 115 calls to 200.
                            if (MainCanvas.state == 12)
                            {
                                if(rotating)
                                {
                                    yPos[0]--;       // 1  OUTER
                                    yPos[1]++;       // 2

                                    yPos[2]--;       // 3  INNER
                                    yPos[3]++;       // 4

                                    if(yPos[0] <= 200)
                                    {
                                        angle += angleStep;
                                        rotating = false;
                                    }

                                }else{
                                    yPos[0]++;       // 1  OUTER
                                    yPos[1]--;       // 2

                                    yPos[2]++;       // 3  INNER
                                    yPos[3]--;       // 4

                                    if(yPos[0] >= 300 + cellSize / 6)
                                    {
                                        angle -= angleStep;
                                        rotating = true;
                                    }
                                }
                                break;
                            }

                            // Swing the angle one step around the base angle
                            if(rotating)
                            {
                                // Moves the angle to startAngle + angleStep, then back down to
                                // startAngle - angleStep. The exact float comparison needs angle to
                                // start on that grid, or it never reverses.
                                if((angle += angleStep) == startAngle + angleStep)
                                {
                                    rotating = false;
                                }
                                break;
                            }
                            if((angle -= angleStep) == startAngle - angleStep)
                            {
                                rotating = true;
                            }
                            break;

                        case 2 :
                            switch(MainCanvas.state)
                            {
                                // States 7 and 8: sprite 0 bounces between -18 and 97 and sprite 1
                                // between 173 and 288, each a 115-pixel run at one pixel per call.
                                // From start x values of 0 and 270 with both flags false, sprite 0
                                // heads right and sprite 1 left, so they move towards the middle
                                // together.
                                case 7 :
                                case 8 :

                                    if(!flipA)
                                    {
                                        xPos[0]++;
                                        if (xPos[0] >= 180 - cellSize + 7)
                                        {
                                            flipA = true;
                                        }
                                    }else{
                                        xPos[0]--;
                                        if (xPos[0] <= 0 - cellSize / 5)
                                        {
                                            flipA = false;
                                        }
                                    }

                                    if(flipB)
                                    {
                                        xPos[1]++;
                                        if (xPos[1] >= 360 - cellSize + cellSize / 5)
                                        {
                                            flipB = false;
                                        }
                                    }else{
                                        xPos[1]--;
                                        if (xPos[1] <= 173)
                                        {
                                            flipB = true;
                                        }
                                    }
                                    break;

                                // State 9: sprite 0 sweeps the full width from -18 to 288, while
                                // sprite 1 covers the left run from -18 to 97 and sprite 2 the
                                // right run from 173 to 288, the same runs as in states 7 and 8.
                                case 9 :

                                    if(flipA)
                                    {
                                        xPos[0]++;
                                        if (xPos[0] >= 360 - cellSize + cellSize / 5)
                                        {
                                            flipA = false;
                                        }
                                    }else{
                                        xPos[0]--;
                                        if (xPos[0] <= 0 - cellSize / 5)
                                        {
                                            flipA = true;
                                        }
                                    }

                                    if(!flipB)
                                    {
                                        xPos[1]++;
                                        if (xPos[1] >= 180 - cellSize + 7)
                                        {
                                            flipB = true;
                                        }
                                    }else{
                                        xPos[1]--;
                                        if (xPos[1] <= 0 - cellSize / 5)
                                        {
                                            flipB = false;
                                        }
                                    }

                                    if(flipC)
                                    {
                                        xPos[2]++;
                                        if (xPos[2] >= 360 - cellSize + cellSize / 5)
                                        {
                                            flipC = false;
                                        }
                                    }else{
                                        xPos[2]--;
                                        if (xPos[2] <= 173)
                                        {
                                            flipC = true;
                                        }
                                    }
                                    break;

                                case 10 :
                                    // With all four flags false at the start, sprite 0 at -45
                                    // turns on the first call and heads right to 45, while sprite
                                    // 1 steps once to 136, turns, and heads left to 45, so the
                                    // pair closes in on 45 together. Sprites 2 and 3 do the same
                                    // around 225, starting from 135 and 315.
                                    if(flipA)
                                    {
                                        xPos[0]++;
                                        if (xPos[0] >= 45)
                                        {
                                            flipA = false;
                                        }
                                    }else{
                                        xPos[0]--;
                                        if (xPos[0] <= bound0)
                                        {
                                            flipA = true;
                                        }
                                    }

                                    if(!flipB)
                                    {
                                        xPos[1]++;
                                        if (xPos[1] >= bound1)
                                        {
                                            flipB = true;
                                        }
                                    }else{
                                        xPos[1]--;
                                        if (xPos[1] <= 45)
                                        {
                                            flipB = false;
                                        }
                                    }

                                    if(!flipC)
                                    {
                                        xPos[2]++;
                                        if (xPos[2] >= 225)
                                        {
                                            flipC = true;
                                        }
                                    }else{
                                        xPos[2]--;
                                        if (xPos[2] <= bound2)
                                        {
                                            flipC = false;
                                        }
                                    }

                                    if(flipD)
                                    {
                                        xPos[3]++;
                                        if (xPos[3] >= bound3)
                                        {
                                            flipD = false;
                                        }
                                    }else{
                                        xPos[3]--;
                                        if (xPos[3] <= 225)
                                        {
                                            flipD = true;
                                        }
                                    }
                                    break;

                                case 16 :

                                    // State 16: slots 0 to 3 move right one pixel per call and
                                    // jump back to -90 on reaching 630, a 720-pixel cycle. Spaced
                                    // 180 apart, the four keep their spacing across wraps. Slots 4
                                    // to 6 are decremented too, but drawScene doesn't draw them in
                                    // state 16.
                                    xPos[0]++;
                                    xPos[1]++;
                                    xPos[2]++;
                                    xPos[3]++;
                                    xPos[4]--;
                                    xPos[5]--;
                                    xPos[6]--;

                                    if (xPos[0] >= 360 + (cellSize * 3)) xPos[0] = -cellSize;
                                    if (xPos[1] >= 360 + (cellSize * 3)) xPos[1] = -cellSize;
                                    if (xPos[2] >= 360 + (cellSize * 3)) xPos[2] = -cellSize;
                                    if (xPos[3] >= 360 + (cellSize * 3)) xPos[3] = -cellSize;
                                    break;

                                case 17 :

                                    // State 17: the upper four move right and wrap from 405 to
                                    // -135, a 540-pixel cycle that fits four sprites 135 apart.
                                    // The lower three move left and wrap from -270 to 540, an
                                    // 810-pixel cycle that fits three sprites 270 apart.
                                    xPos[0]++;
                                    xPos[1]++;
                                    xPos[2]++;
                                    xPos[3]++;
                                    xPos[4]--;
                                    xPos[5]--;
                                    xPos[6]--;

                                    if (xPos[0] >= 360 + (cellSize / 2)) xPos[0] = (-(cellSize + (cellSize / 2)));
                                    if (xPos[1] >= 360 + (cellSize / 2)) xPos[1] = (-(cellSize + (cellSize / 2)));
                                    if (xPos[2] >= 360 + (cellSize / 2)) xPos[2] = (-(cellSize + (cellSize / 2)));
                                    if (xPos[3] >= 360 + (cellSize / 2)) xPos[3] = (-(cellSize + (cellSize / 2)));

                                    if (xPos[4] <= -(cellSize * 3)) xPos[4] = (360 + (cellSize << 1));
                                    if (xPos[5] <= -(cellSize * 3)) xPos[5] = (360 + (cellSize << 1));
                                    if (xPos[6] <= -(cellSize * 3)) xPos[6] = (360 + (cellSize << 1));
                                    break;


                                case 20 :

                                    // State 20 runs four 90-call legs and then repeats. stepCount
                                    // climbs from 0 to 90 (forward) and 90 to 180 (backward),
                                    // then, with flipB true, falls from 180 to 90 (forward) and 90
                                    // to 0 (backward). y moves on the 45 even counts of each leg,
                                    // so each leg shifts a sprite 90 pixels across and 45 up or
                                    // down. The four legs cancel out: sprite 0, for example, goes
                                    // up-right, down-right, up-left and down-left back to its
                                    // start.
                                    if(!flipB)
                                    {
                                        if (forward)
                                        {
                                            xPos[0]++;
                                            if(stepCount % 2 == 0) yPos[0]--;

                                            xPos[1]++;
                                            if(stepCount % 2 == 0) yPos[1]++;

                                            xPos[2]--;
                                            if(stepCount % 2 == 0) yPos[2]++;

                                        }
                                        else if (backward)
                                        {
                                            xPos[0]++;
                                            if(stepCount % 2 == 0) yPos[0]++;

                                            xPos[1]--;
                                            if(stepCount % 2 == 0) yPos[1]--;

                                            xPos[2]++;
                                            if(stepCount % 2 == 0) yPos[2]--;

                                        }

                                        // The checks follow the increment, so each leg switch
                                        // happens right after that leg's 90th move.
                                        stepCount++;
                                        if (stepCount == 90)
                                        {
                                            forward = false;
                                            backward = true;
                                        }
                                        if (stepCount == 180)
                                        {
                                            forward = true;
                                            backward = false;
                                            flipB = true;
                                        }
                                    }else{
                                        if (forward)
                                        {
                                            reversing = true;
                                            xPos[0]--;
                                            if(stepCount % 2 == 0) yPos[0]--;

                                            xPos[1]++;
                                            if(stepCount % 2 == 0) yPos[1]++;

                                            xPos[2]--;
                                            if(stepCount % 2 == 0) yPos[2]++;

                                        }
                                        else if (backward)
                                        {
                                            reversing = false;
                                            xPos[0]--;
                                            if(stepCount % 2 == 0) yPos[0]++;

                                            xPos[1]--;
                                            if(stepCount % 2 == 0) yPos[1]--;

                                            xPos[2]++;
                                            if(stepCount % 2 == 0) yPos[2]--;
                                        }

                                        stepCount--;
                                        if (stepCount == 90)
                                        {
                                            forward = false;
                                            backward = true;
                                        }
                                        if (stepCount == 0)
                                        {
                                            forward = true;
                                            backward = false;
                                            flipB = false;
                                        }
                                    }
                                    break;

                                case 21 :

                                    // State 21 moves the four slots named by indexA to indexD
                                    // diagonally, one pixel across per call and one down or up on
                                    // even counts. When stepCount reaches 60, every index drops by
                                    // one. The slot that just went down-left then goes down-right,
                                    // then up-right, then up-left, so each sprite cycles through
                                    // the four directions in turn.
                                    xPos[indexA]--;
                                    if(stepCount % 2 == 0) yPos[indexA]++;
                                    xPos[indexB]++;
                                    if(stepCount % 2 == 0) yPos[indexB]++;
                                    xPos[indexC]++;
                                    if(stepCount % 2 == 0) yPos[indexC]--;
                                    xPos[indexD]--;
                                    if(stepCount % 2 == 0) yPos[indexD]--;

                                    if(stepCount == 60)
                                    {
                                        // Rotate which sprite takes which path
                                        flipA = true;
                                        indexA--;
                                        indexB--;
                                        indexC--;
                                        indexD--;
                                        if(indexA < 0)
                                        {
                                            indexA = 3;
                                        }
                                        if(indexB < 0)
                                        {
                                            indexB = 3;
                                        }
                                        if(indexC < 0)
                                        {
                                            indexC = 3;
                                        }
                                        if(indexD < 0)
                                        {
                                            indexD = 3;
                                        }
                                        // Reset before the increment below, so every leg after the
                                        // first sees counts 1 to 60.
                                        stepCount = 0;
                                    }

                                    stepCount++;
                                    break;

                                case 22 :

                                    // State 22 moves sprite 1 on its own, driven by step. Going
                                    // down (flipB false), it moves one pixel sideways per call and
                                    // one down on odd steps until step reaches 91. It then turns
                                    // to the opposite side and climbs back while step counts down
                                    // to 1. Its first trip goes down-left and back up-right, the
                                    // next down-right and back up-left, tracing a V.
                                    if(flipB)
                                    {
                                        if (movingLeft)
                                        {
                                            xPos[1]--;
                                            if(step % 2 != 0) yPos[1]--;

                                        }
                                        else if (movingRight)
                                        {
                                            xPos[1]++;
                                            if(step % 2 != 0) yPos[1]--;
                                        }

                                        if(step == 1) flipB = false;
                                        step--;
                                    }else{
                                        if (movingLeft)
                                        {
                                            wentLeft = true;
                                            xPos[1]--;
                                            if(step % 2 != 0) yPos[1]++;

                                        }
                                        else if (movingRight)
                                        {
                                            wentLeft = false;
                                            xPos[1]++;
                                            if(step % 2 != 0) yPos[1]++;
                                        }

                                        // The turn at 91 picks the side opposite the one just
                                        // taken; wentLeft is written on every downward call, so it
                                        // always reflects the current leg.
                                        if(step == 91)
                                        {
                                            if(wentLeft)
                                            {
                                                movingRight = true;
                                                movingLeft = false;
                                            }else{
                                                movingLeft = true;
                                                movingRight = false;
                                            }
                                            flipB = true;
                                        }
                                        step++;
                                    }

                                    // Sprites 0 and 2 move as a mirrored pair on stepCount: 90
                                    // calls rising with flipA false, then 90 calls falling with
                                    // flipA true, so each crosses a peak. Sprite 0 travels 180
                                    // pixels right over a peak and then returns left over it,
                                    // while sprite 2 mirrors it from the right. reversing, set
                                    // during the falling half, picks the next direction once
                                    // stepCount is back at 0.
                                    if(!flipA)
                                    {
                                        if (forward)
                                        {
                                            xPos[0]++;
                                            if(stepCount % 2 == 0) yPos[0]--;

                                            xPos[2]--;
                                            if(stepCount % 2 == 0) yPos[2]--;

                                        }
                                        else if (backward)
                                        {
                                            xPos[0]--;
                                            if(stepCount % 2 == 0) yPos[0]--;

                                            xPos[2]++;
                                            if(stepCount % 2 == 0) yPos[2]--;

                                        }

                                        stepCount++;
                                        if (stepCount == 90)
                                        {
                                            flipA = true;
                                        }

                                    }else{

                                        if (forward)
                                        {
                                            reversing = true;
                                            xPos[0]++;
                                            if(stepCount % 2 == 0) yPos[0]++;

                                            xPos[2]--;
                                            if(stepCount % 2 == 0) yPos[2]++;

                                        }
                                        else if (backward)
                                        {
                                            reversing = false;
                                            xPos[0]--;
                                            if(stepCount % 2 == 0) yPos[0]++;

                                            xPos[2]++;
                                            if(stepCount % 2 == 0) yPos[2]++;

                                        }

                                        stepCount--;

                                        if (stepCount == 0)
                                        {
                                            if(reversing)
                                            {
                                                backward = true;
                                                forward = false;
                                            }else{
                                                forward = true;
                                                backward = false;
                                            }

                                            flipA = false;
                                        }
                                    }
                                    break;

                                case 23 :

                                    // State 23 moves sprite 0 up-left, sprite 1 up-right, sprite 2
                                    // down-right and sprite 3 down-left while stepCount climbs to
                                    // 125, then retraces every path while it counts back down. The
                                    // count is checked before it changes, so the return ends with
                                    // stepCount at -1. In Java -1 % 2 is -1, so the next call
                                    // moves x only.
                                    if(!flipA)
                                    {
                                        xPos[0]--;
                                        if(stepCount % 2 == 0) yPos[0]--;

                                        xPos[1]++;
                                        if(stepCount % 2 == 0) yPos[1]--;

                                        xPos[2]++;
                                        if(stepCount % 2 == 0) yPos[2]++;

                                        xPos[3]--;
                                        if(stepCount % 2 == 0) yPos[3]++;

                                        if(stepCount == 125)
                                        {
                                            flipA = true;
                                        }

                                        stepCount++;
                                    }else{
                                        xPos[0]++;
                                        if(stepCount % 2 == 0) yPos[0]++;

                                        xPos[1]--;
                                        if(stepCount % 2 == 0) yPos[1]++;

                                        xPos[2]--;
                                        if(stepCount % 2 == 0) yPos[2]--;

                                        xPos[3]++;
                                        if(stepCount % 2 == 0) yPos[3]--;

                                        if(stepCount == 0)
                                        {
                                            flipA = false;
                                        }

                                        stepCount--;
                                    }
                                    break;

                                default :
                                    break;
                            }
                            break;

                        case 3 :
                            // Direction 3 alternates two vertical moves of 3 pixels per call.
                            // While turning, sprite 0 rises until its y is 0 or less; otherwise
                            // sprite 1 falls until its y is 0 or more. Each end flips turning and
                            // takes one swing step of angle by the same rule as direction 1. If
                            // sprite 1 already has y 0 or more, its half ends after a single move.
                            if(turning)
                            {
                                yPos[0] -= 3;
                                if(yPos[0] <= 0)
                                {
                                    turning = false;
                                    if(rotating)
                                    {
                                        if((angle += angleStep) == startAngle + angleStep)
                                        {
                                            rotating = false;
                                        }
                                    }
                                    else if((angle -= angleStep) == startAngle - angleStep)
                                    {
                                        rotating = true;
                                    }
                                }
                                break;
                            }
                            yPos[1] += 3;
                            if(yPos[1] >= 0)
                            {
                                turning = true;
                                if(rotating)
                                {
                                    if((angle += angleStep) == startAngle + angleStep)
                                    {
                                        rotating = false;
                                    }
                                }
                                else if((angle -= angleStep) == startAngle - angleStep)
                                {
                                    rotating = true;
                                }
                            }
                            break;

                        default :
                            // Direction values other than 0 to 3 print a debug line on every call.
                            System.out.println("DEFAULT  ");
                            break;
                    }
                    break;

                case 2 :
                    // hurdleType 2 moves nothing here; its movement lives in the animated branch
                    // above.
                    break;

                default :
                    System.out.println("DEFAULT 222222222222222222");
                    break;
            }
        }

        // Counted after both branches, including calls where hurdleType or direction matched
        // nothing, so the 79- and 89-call schedules keep advancing.
        frameTick++;
    }

}
