/*
 * Loads and holds the game's images in static fields, and works out screen coordinates for the
 * world map and level select from the sizes of those images. Most loaders test a field for null
 * and only then call ImageLoader.init() and ImageLoader.load with a file name, so repeated calls
 * reuse images already held. loadBackground and the four frame-array loaders instead read their
 * files again on every call. The constructor fills the ball, bubble, cannon, hud and logo images,
 * and the static load methods fill the UI, world-map, level-select, obstacle, frame, cutscene,
 * background and panel images. releaseObstacleImages clears the obstacle fields and frame slots so
 * the next obstacle loaders read them again. getBallImage and getBubbleImage map a type number
 * from 1 to 7 to an image, and because every field is static, all callers share one set of images
 * and layout arrays.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds no per-instance state: creating an instance only runs the constructor's loads against the
 * shared static fields, and every other entry point is a static method.
 */
public final class GameImages {

    /**
     * Package-visible, unlike the other six ball colours, so code in this package can read it
     * directly; the private ones can be reached only through getBallImage.
     */
    static Image redBall;
    private static Image purpleBall;
    private static Image blueBall;
    private static Image greenBall;
    private static Image pinkBall;
    private static Image yellowBall;
    private static Image orangeBall;
    /**
     * The seven bubble images are private and can be reached only through getBubbleImage, which
     * returns magentaBubble for type 2 where getBallImage returns purpleBall.
     */
    private static Image redBubble;
    private static Image blueBubble;
    private static Image greenBubble;
    private static Image magentaBubble;
    private static Image yellowBubble;
    private static Image pinkBubble;
    private static Image orangeBubble;
    /**
     * Replaced on every loadBackground call, which drops the previous reference before it reads
     * the next file.
     */
    static Image background;
    static Image panel;
    static Image cannon;
    static Image hud;


    /**
     * Each hurdle family below has eight images: a plain, a 45, a 90 and a 45_45 file for each of
     * two shapes. One load*Hurdles method loads a family, and releaseObstacleImages sets all of
     * them back to null.
     */
    static Image obstacle1;
    static Image obstacle2;
    static Image obstacle1Rot45;
    static Image obstacle1Rot90;
    static Image obstacle1Rot45Twice;
    static Image obstacle2Rot45;
    static Image obstacle2Rot90;
    static Image obstacle2Rot45Twice;
    private static Image ice1;
    static Image ice2;
    private static Image ice1Rot45;
    private static Image ice1Rot90;
    private static Image ice1Rot45Twice;
    static Image ice2Rot45;
    static Image ice2Rot90;
    static Image ice2Rot45Twice;
    static Image wood1;
    /**
     * Second shape of the wood family: loadMovingHurdles fills it from wood_2.png, and its 45_45
     * file goes into obstacle4Rot135 rather than into a field named Rot45Twice.
     */
    static Image obstacle4;
    static Image wood1Rot45;
    static Image wood1Rot90;
    static Image wood1Rot45Twice;
    static Image obstacle4Rot45;
    static Image obstacle4Rot90;
    static Image obstacle4Rot135;
    static Image rock1;
    static Image rock2;
    static Image rock1Rot45;
    static Image rock1Rot90;
    static Image rock1Rot45Twice;
    static Image rock2Rot45;
    static Image rock2Rot90;
    static Image rock2Rot45Twice;
    /**
     * Six frames per array: slot 0 takes the file named off and slots 1 to 5 take the numbered
     * files. The loaders replace these arrays with new ones, so code that keeps a reference to an
     * earlier array does not see later loads.
     */
    static Image[] smallObstacleFrames = new Image[6];
    static Image[] smallObstacleFrames45 = new Image[6];
    static Image[] sparkFrames = new Image[6];
    static Image[] smallObstacleFramesH20 = new Image[6];
    /**
     * Four groups of six entries, each entry a three-element boolean array; Java starts every flag
     * as false.
     */
    public static boolean cellFlags[][][] = {{new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3]},
    {new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3]},
    {new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3]},
    {new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3], new boolean[3]}
    };
    
    static Image logo;
    
    /**
     * These six single images, like the button, flag and arrow arrays below, are filled by
     * loadUiImages and kept once loaded.
     */
    static Image levelWorldBg=null;
    static Image star=null;
    static Image select=null;
    static Image back=null;
    static Image pause=null;
    static Image cancel=null;
    
    /**
     * Each two-element button array holds the file ending _0 at index 0 and the file ending _1 at
     * index 1.
     */
    static Image menuButtons[] = new Image[2];
    static Image menuIcons[] = new Image[2];
    static Image infoButtons[] = new Image[2];
    static Image helpButtons[] = new Image[2];
    static Image restartButtons[] = new Image[2];
    static Image backButtons[] = new Image[2];
    static Image soundOffButton[] = new Image[2];
    static Image soundOnButton[] = new Image[2];
    static Image languageButtons[] = new Image[2];
    static Image mainMenuButtons[] = new Image[2];
    static Image cartButtons[] = new Image[2];
    
    /**
     * Five flags in the order EN, FR, DE, IT, ES. languageFlagsOn takes the _1 files and
     * languageFlagsOff the _0 files, so the same index picks the same language in both arrays.
     */
    static Image languageFlagsOn[] = new Image[5];
    static Image languageFlagsOff[] = new Image[5];
    
    /**
     * Index 0 is loaded from arrow_up.png and index 1 from arrow_down.png.
     */
    static Image scrollArrows[] = new Image[2];
    

    
    /**
     * Also filled by loadUiImages; any of these left null is tried again on the next call, because
     * each load is guarded by its own null check.
     */
    static Image splash = null;
    static Image menuPanel =null;
    static Image lifebar=null;
    static Image mask=null;
    
    /**
     * Filled by loadWorldMap from levelworldbg.png, the same file that loadUiImages puts into
     * levelWorldBg, but held as a separate image.
     */
    static Image worldMapBg = null;
    /**
     * worldSprites holds four world images, indexed 0 to 3, and loadWorldMap reads their sizes to
     * place them; worldButtonOn holds three images and worldButtonOff one.
     */
    static Image []worldSprites = new Image[4];
    static Image worldButtonOff = null;
    static Image[] worldButtonOn = new Image[3];

    /**
     * Top-left x,y of each of the four world sprites, with [world][0] for x and [world][1] for y;
     * loadWorldMap builds fresh arrays on each call.
     */
    public static int[][] worldPositions;
    /**
     * Point under each world sprite, centred on it horizontally and 10 below its bottom edge.
     */
    public static int[][] worldLabelPositions;
    /**
     * Gap used for world 0's top offset and for world 1's distance from x 360.
     */
    private static int worldPadding = 10;

    /**
     * Loaded by loadWorldMap, not by loadLevelSelectImages.
     */
    public static Image levelDots = null;
    /**
     * Index 0 comes from lev_sel_off.png and index 1 from lev_sel_btn.png; the width and height of
     * index 0 set all the level-select spacing.
     */
    static Image[] levelSelectOff = new Image[2];
    /**
     * Index i holds the file (i+1).png, so level index 0 shows 1.png and index 5 shows 6.png.
     */
    static Image[] levelNumbers = new Image[6];
    /**
     * Index 0 comes from the _of file and index 1 from the _on file; the height of index 0 spaces
     * the three points per level.
     */
    static Image[] levelStars = new Image[2];
    /**
     * Top-left x,y for six levels, rebuilt by each loadLevelSelectImages call.
     */
    public static int[][] levelPositions;
    /**
     * Three x,y points for each of the six levels, indexed [level][point][0 for x, 1 for y],
     * derived from levelPositions, the button width and the star height.
     */
    public static int[][][] levelSlotRects;
    
    //cutscene images
    public static Image[] cutsceneWorld0Frames = new Image[6];
    
    /**
     * Each is loaded by loadCutscene: world0Cutscene for flag 1, world1Cutscene for flag 2 and
     * world2Cutscene for flag 3.
     */
    public static Image world0Cutscene = null;
    public static Image world1Cutscene = null;
    public static Image world2Cutscene = null;
    
    /**
     * All three are loaded together by loadCutscene with flag 4.
     */
    public static Image[] gameEndImages = new Image[3];
    
    
    
//--------------------------------------------------------------------------------------------------------------
    public GameImages() {
        // The constructor loads the balls, bubbles, cannon and hud into static fields. logo is
        // reloaded every time an instance is created; the rest are loaded only while still null.
        ImageLoader.init();
        logo = ImageLoader.load("zed.png");  
        // Each image below is read only while its field is still null, so later constructions skip
        // it. If a load throws, the constructor stops at that point, and the fields set before it
        // stay filled for the next construction.
        if (GameImages.redBall == null) {
            ImageLoader.init();
            GameImages.redBall = ImageLoader.load("red.png");
        }
        if (GameImages.blueBall == null) {
            ImageLoader.init();
            GameImages.blueBall = ImageLoader.load("blue.png");
        }
        if (GameImages.greenBall == null) {
            ImageLoader.init();
            GameImages.greenBall = ImageLoader.load("green.png");
        }
        if (GameImages.pinkBall == null) {
            ImageLoader.init();
            GameImages.pinkBall = ImageLoader.load("pink.png");
        }
        if (GameImages.yellowBall == null) {
            ImageLoader.init();
            GameImages.yellowBall = ImageLoader.load("yellow.png");
        }
        if (GameImages.orangeBall == null) {
            ImageLoader.init();
            GameImages.orangeBall = ImageLoader.load("orange.png");
        }
        // purpleBall is loaded last of the balls, but it is what getBallImage returns for type 2.
        if (GameImages.purpleBall == null) {
            ImageLoader.init();
            GameImages.purpleBall = ImageLoader.load("purple.png");
        }
        if (GameImages.redBubble == null) {
            ImageLoader.init();
            GameImages.redBubble = ImageLoader.load("red_bubblesprite.png");
        }
        if (GameImages.blueBubble == null) {
            ImageLoader.init();
            GameImages.blueBubble = ImageLoader.load("blue_bubblesprite.png");
        }
        if (GameImages.greenBubble == null) {
            ImageLoader.init();
            GameImages.greenBubble = ImageLoader.load("green_bubblesprite.png");
        }
        if (GameImages.pinkBubble == null) {
            ImageLoader.init();
            GameImages.pinkBubble = ImageLoader.load("pink_bubblesprite.png");
        }
        if (GameImages.yellowBubble == null) {
            ImageLoader.init();
            GameImages.yellowBubble = ImageLoader.load("yellow_bubblesprite.png");
        }
        if (GameImages.orangeBubble == null) {
            ImageLoader.init();
            GameImages.orangeBubble = ImageLoader.load("orenge_bubblesprite.png");
        }
        if (GameImages.magentaBubble == null) {
            ImageLoader.init();
            GameImages.magentaBubble = ImageLoader.load("megenta_bubblesprite.png");
        }
        if (GameImages.cannon == null) {
            ImageLoader.init();
            GameImages.cannon = ImageLoader.load("cannon.png");
        }
        if (hud == null) {
            ImageLoader.init();
            GameImages.hud = ImageLoader.load("hud.png");
        }
    }
    
    /**
     * Loads the mask, the lifebar, the six world 0 cutscene frames, the button pairs, the scroll
     * arrows, the splash, the menu panel, the language flags, the level-world background and its
     * icons. There is no exception handling here, so if ImageLoader.load throws, the rest of this
     * call is skipped. Because each image has its own null check, calling the method again retries
     * only those still null.
     */
    public static void loadUiImages(){
        if (mask==null){
            ImageLoader.init();
            mask = ImageLoader.load("mask.png");
        }
        if(lifebar == null){
        ImageLoader.init();
        lifebar = ImageLoader.load("lifebar.png");
        }
        if(cutsceneWorld0Frames[0] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[0] = ImageLoader.load("World_0_Cutscene_0.png");
        }
        if(cutsceneWorld0Frames[1] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[1] = ImageLoader.load("World_0_Cutscene_1.png");
        }
        if(cutsceneWorld0Frames[2] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[2] = ImageLoader.load("World_0_Cutscene_2.png");
        }if(cutsceneWorld0Frames[3] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[3] = ImageLoader.load("World_0_Cutscene_00.png");
        }if(cutsceneWorld0Frames[4] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[4] = ImageLoader.load("World_0_Cutscene_01.png");
        }if(cutsceneWorld0Frames[5] == null){
        ImageLoader.init();
        cutsceneWorld0Frames[5] = ImageLoader.load("World_0_Cutscene_02.png");
        }
        //------------------------buttons---------------------------------------
            if(menuButtons[0] == null)
            {
                ImageLoader.init();
                menuButtons[0] = ImageLoader.load("Play_0.png");
            }
            if(menuButtons[1] == null)
            {
                ImageLoader.init();
                menuButtons[1] = ImageLoader.load("Play_1.png");
            }
            // menuIcons is filled from the Settings_0 and Settings_1 files.
            if(menuIcons[0] == null)
            {
                ImageLoader.init();
                menuIcons[0] = ImageLoader.load("Settings_0.png");
            }
            if(menuIcons[1] == null)
            {
                ImageLoader.init();
                menuIcons[1] = ImageLoader.load("Settings_1.png");
            }
            if(infoButtons[0] == null)
            {
                ImageLoader.init();
                infoButtons[0] = ImageLoader.load("Info_0.png");
            }
            if(infoButtons[1] == null)
            {
                ImageLoader.init();
                infoButtons[1] = ImageLoader.load("Info_1.png");
            }
            if(helpButtons[0] == null)
            {
                ImageLoader.init();
                helpButtons[0] = ImageLoader.load("Help_0.png");
            }
            if(helpButtons[1] == null)
            {
                ImageLoader.init();
                helpButtons[1] = ImageLoader.load("Help_1.png");
            }
            if(backButtons[0] == null)
            {
                ImageLoader.init();
                backButtons[0] = ImageLoader.load("Back_0.png");
            }
            if(backButtons[1] == null)
            {
                ImageLoader.init();
                backButtons[1] = ImageLoader.load("Back_1.png");
            }
            // soundOnButton takes the Sound_ files and soundOffButton the SFX_ files; both follow
            // the same _0 and _1 index rule.
            if(soundOnButton[0]==null)
            {
                ImageLoader.init();
                soundOnButton[0] = ImageLoader.load("Sound_0.png");
            }
            if(soundOnButton[1]==null)
            {
                ImageLoader.init();
                soundOnButton[1] = ImageLoader.load("Sound_1.png");
            }
            if(soundOffButton[0]==null)
            {
                ImageLoader.init();
                soundOffButton[0] = ImageLoader.load("SFX_0.png");
            }
            if(soundOffButton[1]==null)
            {
                ImageLoader.init();
                soundOffButton[1] = ImageLoader.load("SFX_1.png");
            }
            if(languageButtons[0]==null)
            {
                ImageLoader.init();
                languageButtons[0] = ImageLoader.load("Lang_0.png");
            }
            if(languageButtons[1]==null)
            {
                ImageLoader.init();
                languageButtons[1] = ImageLoader.load("Lang_1.png");
            }
            if(restartButtons[0]==null)
            {
                ImageLoader.init();
                restartButtons[0] = ImageLoader.load("Restart_0.png");
            }
            if(restartButtons[1]==null)
            {
                ImageLoader.init();
                restartButtons[1] = ImageLoader.load("Restart_1.png");
            }
            if(mainMenuButtons[0]==null)
            {
                ImageLoader.init();
                mainMenuButtons[0] = ImageLoader.load("MainMenu_0.png");
            }
            if(mainMenuButtons[1]==null)
            {
                ImageLoader.init();
                mainMenuButtons[1] = ImageLoader.load("MainMenu_1.png");
            }
            if(cartButtons[0]==null)
            {
                ImageLoader.init();
                cartButtons[0] = ImageLoader.load("Cart_0.png");
            }
            if(cartButtons[1]==null)
            {
                ImageLoader.init();
                cartButtons[1] = ImageLoader.load("Cart_1.png");
            }
            
            if(scrollArrows[0]==null)
            {
                ImageLoader.init();
                scrollArrows[0] = ImageLoader.load("arrow_up.png");
            }if(scrollArrows[1]==null)
            {
                ImageLoader.init();
                scrollArrows[1] = ImageLoader.load("arrow_down.png");
            }
            
            //---------------------------------------------------
            //Splash panel image
            if(splash==null)
            {
                ImageLoader.init();
                splash = ImageLoader.load("splash.png");
            }
            
            if(menuPanel==null)
            {
                ImageLoader.init();
                menuPanel = ImageLoader.load("menu-panel.png");
            }
            
            if(languageFlagsOn[0]==null)
            {
                ImageLoader.init();
                languageFlagsOn[0] = ImageLoader.load("EN_1.png");
            }
            if(languageFlagsOn[1]==null)
            {
                ImageLoader.init();
                languageFlagsOn[1] = ImageLoader.load("FR_1.png");
            }
            if(languageFlagsOn[2]==null)
            {
                ImageLoader.init();
                languageFlagsOn[2] = ImageLoader.load("DE_1.png");
            }
            if(languageFlagsOn[3]==null)
            {
                ImageLoader.init();
                languageFlagsOn[3] = ImageLoader.load("IT_1.png");
            }
            if(languageFlagsOn[4]==null)
            {
                ImageLoader.init();
                languageFlagsOn[4] = ImageLoader.load("ES_1.png");
            }
            
            if(languageFlagsOff[0]==null)
            {
                ImageLoader.init();
                languageFlagsOff[0] = ImageLoader.load("EN_0.png");
            }
            if(languageFlagsOff[1]==null)
            {
                ImageLoader.init();
                languageFlagsOff[1] = ImageLoader.load("FR_0.png");
            }
            if(languageFlagsOff[2]==null)
            {
                ImageLoader.init();
                languageFlagsOff[2] = ImageLoader.load("DE_0.png");
            }
            if(languageFlagsOff[3]==null)
            {
                ImageLoader.init();
                languageFlagsOff[3] = ImageLoader.load("IT_0.png");
            }
            if(languageFlagsOff[4]==null)
            {
                ImageLoader.init();
                languageFlagsOff[4] = ImageLoader.load("ES_0.png");
            }
            
            // levelWorldBg and the five images after it are single images with no pair index.
            if(levelWorldBg == null)
            {
                ImageLoader.init();
                levelWorldBg = ImageLoader.load("levelworldbg.png");
            }
            if(star == null)
            {
                ImageLoader.init();
                star = ImageLoader.load("star.png");
            }
            if(select == null)
            {
                ImageLoader.init();
                select = ImageLoader.load("select.png");
            }
            if(back == null)
            {
                ImageLoader.init();
                back = ImageLoader.load("back.png");
            }
            if(pause == null)
            {
                ImageLoader.init();
                pause = ImageLoader.load("pause.png");
            }
            if(cancel == null)
            {
                ImageLoader.init();
                cancel = ImageLoader.load("cancel.png");
            }
    }
    
    /**
     * Loads the world-map images and then lays out the four worlds from their sizes. The loads
     * come first because every position except the fixed ones reads a sprite's width or height.
     * Positions are worked out again on each call, even when the images are already held.
     */
    public static void loadWorldMap(){
        // Fresh arrays replace any earlier ones, so a caller that holds the old arrays keeps the
        // old values.
        worldPositions = new int[4][2];
        worldLabelPositions = new int[4][2];
        
            if(levelDots == null)
            {
                ImageLoader.init();
                levelDots = ImageLoader.load("level_dots.png");
            }
            // Same file as levelWorldBg in loadUiImages, loaded again into its own field.
            if( worldMapBg == null)
            {
                ImageLoader.init();
                worldMapBg = ImageLoader.load("levelworldbg.png");
            }
            if( worldSprites[0] == null)
            {
                ImageLoader.init();
                worldSprites[0] = ImageLoader.load("world_space.png");
            }
            if( worldSprites[1] == null)
            {
                ImageLoader.init();
                worldSprites[1] = ImageLoader.load("world_sky.png");
            }
            if( worldSprites[2] == null)
            {
                ImageLoader.init();
                worldSprites[2] = ImageLoader.load("world_Mountain.png");
            }
            if( worldSprites[3] == null)
            {
                ImageLoader.init();
                worldSprites[3] = ImageLoader.load("world_Valley.png");
            }
            if( worldButtonOff == null)
            {
                ImageLoader.init();
                worldButtonOff = ImageLoader.load("world_btn_off.png");
            }

            if( worldButtonOn[0] == null)
            {
                ImageLoader.init();
                worldButtonOn[0] = ImageLoader.load("world_btn_on0.png");
            }
            if( worldButtonOn[1] == null)
            {
                ImageLoader.init();
                worldButtonOn[1] = ImageLoader.load("world_btn_on1.png");
            }
            if( worldButtonOn[2] == null)
            {
                ImageLoader.init();
                worldButtonOn[2] = ImageLoader.load("world_btn_on2.png");
            }
            
            
            
            
            
            // World 0 sits at the left edge, one padding below the top: (0, 10).
            worldPositions[0][0] = 0;
            worldPositions[0][1] = worldPadding;

            // Right-aligns world 1 inside the padding, using the width of worldSprites[1]. With
            // sprites 150 wide this gives 360 - 150 - 10 = 200.
            worldPositions[1][0] = 360 - worldSprites[1].getWidth() - worldPadding;
            worldPositions[1][1] = 200;

            // World 2 is fixed at (0, 320) and uses no padding.
            worldPositions[2][0] = 0;
            worldPositions[2][1] = 320;

            // World 3 touches x 360 with no padding; a sprite 150 wide gives x = 360 - 150 = 210,
            // at y 420.
            worldPositions[3][0] = 360 - worldSprites[3].getWidth();
            worldPositions[3][1] = 420;
            
            // Each label x is the sprite's left edge plus half its width, and each label y is 10
            // below the sprite's bottom. For a 150 by 100 world 0 sprite: x = 150/2 = 75 and y =
            // 10 + 100 + 10 = 120.
            worldLabelPositions[0][0]=worldSprites[0].getWidth()/2;
            worldLabelPositions[0][1]=worldPositions[0][1]+worldSprites[0].getHeight()+10;
            
            // World 1 adds its own x: with x 200 and width 150 the label x is 200 + 75 = 275, and
            // with height 100 the label y is 200 + 100 + 10 = 310.
            worldLabelPositions[1][0]=worldPositions[1][0]+worldSprites[1].getWidth()/2;
            worldLabelPositions[1][1]=worldPositions[1][1]+worldSprites[1].getHeight()+10;

           // Worlds 0 and 2 start at x 0, so their label x is just half the sprite width.
           worldLabelPositions[2][0]=worldSprites[2].getWidth()/2;
            worldLabelPositions[2][1]=worldPositions[2][1]+worldSprites[2].getHeight()+10;
            
             worldLabelPositions[3][0]=worldPositions[3][0]+worldSprites[3].getWidth()/2;
            worldLabelPositions[3][1]=worldPositions[3][1]+worldSprites[3].getHeight()+10;
            
    }
    
    /**
     * Loads the level-select images once, then lays out six levels in two columns. Row spacing and
     * the right column's offset come from the size of levelSelectOff[0], and the three points per
     * level come from the height of levelStars[0], so both images must be loaded before the layout
     * code runs.
     */
    public static void loadLevelSelectImages()
    {
        
        // Both arrays are replaced on every call, so the layout is recomputed from the current
        // image sizes each time.
        levelPositions = new int[6][2];
        levelSlotRects = new int[6][3][2];
        
            if( levelSelectOff[0] == null)
            {
                ImageLoader.init();
                levelSelectOff[0] = ImageLoader.load("lev_sel_off.png");
            }
            if( levelSelectOff[1] == null)
            {
                ImageLoader.init();
                levelSelectOff[1] = ImageLoader.load("lev_sel_btn.png");
            }
            if( levelNumbers[0] == null)
            {
                ImageLoader.init();
                levelNumbers[0] = ImageLoader.load("1.png");
            }
            if( levelNumbers[1] == null)
            {
                ImageLoader.init();
                levelNumbers[1] = ImageLoader.load("2.png");
            }
            if( levelNumbers[2] == null)
            {
                ImageLoader.init();
                levelNumbers[2] = ImageLoader.load("3.png");
            }
            if( levelNumbers[3] == null)
            {
                ImageLoader.init();
                levelNumbers[3] = ImageLoader.load("4.png");
            }
            if( levelNumbers[4] == null)
            {
                ImageLoader.init();
                levelNumbers[4] = ImageLoader.load("5.png");
            }
            if( levelNumbers[5] == null)
            {
                ImageLoader.init();
                levelNumbers[5] = ImageLoader.load("6.png");
            }
            
            if( levelStars[0] == null)
            {
                ImageLoader.init();
                levelStars[0] = ImageLoader.load("lev_rtn_star_of.png");
            }
            if( levelStars[1] == null)
            {
                ImageLoader.init();
                levelStars[1] = ImageLoader.load("lev_rtn_star_on.png");
            }
            
            
            
            
            
        // Level 0 anchors the grid at (30, 120), and the other five levels are offsets from it.
        levelPositions[0][0] = 30;
        levelPositions[0][1] = 120;
        // The three points per level zigzag. Their x is the level's x plus the button width, minus
        // 4, then plus 4, then minus 4 again, and their y steps down by one star height, starting
        // 6 below the level's top. With button width 80, star height 20 and level 0 at (30, 120),
        // the points are (106, 126), (114, 146) and (106, 166).
        levelSlotRects[0][0][0] = levelPositions[0][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[0][0][1] = levelPositions[0][1] + 6;
        levelSlotRects[0][1][0] = levelPositions[0][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[0][1][1] = levelPositions[0][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[0][2][0] = levelPositions[0][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[0][2][1] = levelPositions[0][1] + 2 * levelStars[0].getHeight() + 6;
        
        
        // Odd levels sit in the right column, two button widths right of x 30 and half a button
        // height lower than the even level before them.
        levelPositions[1][0] = 30 + 2 * levelSelectOff[0].getWidth();
        levelPositions[1][1] = 120 + levelSelectOff[0].getHeight() / 2;
        levelSlotRects[1][0][0] = levelPositions[1][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[1][0][1] = levelPositions[1][1] + 6;
        levelSlotRects[1][1][0] = levelPositions[1][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[1][1][1] = levelPositions[1][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[1][2][0] = levelPositions[1][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[1][2][1] = levelPositions[1][1] + 2 * levelStars[0].getHeight() + 6;
        
        levelPositions[2][0] = 30;
        // The multiplication runs before the integer division, so 3*h/2 with h 61 is 183/2 = 91,
        // not 3*(61/2) = 90.
        levelPositions[2][1] = 120 + 3 * levelSelectOff[0].getHeight() / 2;
        levelSlotRects[2][0][0] = levelPositions[2][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[2][0][1] = levelPositions[2][1] + 6;
        levelSlotRects[2][1][0] = levelPositions[2][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[2][1][1] = levelPositions[2][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[2][2][0] = levelPositions[2][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[2][2][1] = levelPositions[2][1] + 2 * levelStars[0].getHeight() + 6;
        
        levelPositions[3][0] = 30 + 2 * levelSelectOff[0].getWidth();
        // With button height 60 and width 80, the six levels land at (30,120), (190,150),
        // (30,210), (190,240), (30,300) and (190,330). Each pair of rows sits 3h/2 below the last,
        // and the right column is h/2 below its left neighbour.
        levelPositions[3][1] = 120 + 4 * levelSelectOff[0].getHeight() / 2;
        levelSlotRects[3][0][0] = levelPositions[3][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[3][0][1] = levelPositions[3][1] + 6;
        levelSlotRects[3][1][0] = levelPositions[3][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[3][1][1] = levelPositions[3][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[3][2][0] = levelPositions[3][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[3][2][1] = levelPositions[3][1] + 2 * levelStars[0].getHeight() + 6;
        
        
        levelPositions[4][0] = 30;
        levelPositions[4][1] = 120+  6*levelSelectOff[0].getHeight()/2;
        levelSlotRects[4][0][0] = levelPositions[4][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[4][0][1] = levelPositions[4][1] + 6;
        levelSlotRects[4][1][0] = levelPositions[4][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[4][1][1] = levelPositions[4][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[4][2][0] = levelPositions[4][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[4][2][1] = levelPositions[4][1] + 2 * levelStars[0].getHeight() + 6;
        
        levelPositions[5][0] = 30 + 2 * levelSelectOff[0].getWidth();
        levelPositions[5][1] = 120+ 7*levelSelectOff[0].getHeight()/2 ;
        levelSlotRects[5][0][0] = levelPositions[5][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[5][0][1] = levelPositions[5][1] + 6;
        levelSlotRects[5][1][0] = levelPositions[5][0] + levelSelectOff[0].getWidth() + 4;
        levelSlotRects[5][1][1] = levelPositions[5][1] + levelStars[0].getHeight() + 6;
        levelSlotRects[5][2][0] = levelPositions[5][0] + levelSelectOff[0].getWidth() - 4;
        levelSlotRects[5][2][1] = levelPositions[5][1] + 2 * levelStars[0].getHeight() + 6;
    }
    
    
    
    /**
     * Loads the two plain obstacle shapes and their 45, 45_45 and 90 images, each only while its
     * field is null; after releaseObstacleImages they load again.
     */
    public static void loadBasicHurdles() {
        if (GameImages.obstacle1 == null) {
            ImageLoader.init();
            GameImages.obstacle1 = ImageLoader.load("obs_1.png");
        }
        if (GameImages.obstacle2 == null) {
            ImageLoader.init();
            GameImages.obstacle2 = ImageLoader.load("obs_2.png");
        }
        if (GameImages.obstacle1Rot45 == null) {
            ImageLoader.init();
            GameImages.obstacle1Rot45 = ImageLoader.load("obs_1_45.png");
        }
        if (GameImages.obstacle1Rot45Twice == null) {
            ImageLoader.init();
            GameImages.obstacle1Rot45Twice = ImageLoader.load("obs_1_45_45.png");
        }
        if (GameImages.obstacle1Rot90 == null) {
            ImageLoader.init();
            GameImages.obstacle1Rot90 = ImageLoader.load("obs_1_90.png");
        }
        if (GameImages.obstacle2Rot45 == null) {
            ImageLoader.init();
            GameImages.obstacle2Rot45 = ImageLoader.load("obs_2_45.png");
        }
        if (GameImages.obstacle2Rot45Twice == null) {
            ImageLoader.init();
            GameImages.obstacle2Rot45Twice = ImageLoader.load("obs_2_45_45.png");
        }
        if (GameImages.obstacle2Rot90 == null) {
            ImageLoader.init();
            GameImages.obstacle2Rot90 = ImageLoader.load("obs_2_90.png");
        }
    }

    /**
     * Same once-only pattern for the ice family; ice2 and its three rotated images are
     * package-visible, while the ice1 set is private.
     */
    public static void loadExtraHurdles() {
        if (GameImages.ice1 == null) {
            ImageLoader.init();
            GameImages.ice1 = ImageLoader.load("ice_1.png");
        }
        if (GameImages.ice2 == null) {
            ImageLoader.init();
            GameImages.ice2 = ImageLoader.load("ice_2.png");
        }
        if (GameImages.ice1Rot45 == null) {
            ImageLoader.init();
            GameImages.ice1Rot45 = ImageLoader.load("ice_1_45.png");
        }
        if (GameImages.ice1Rot45Twice == null) {
            ImageLoader.init();
            GameImages.ice1Rot45Twice = ImageLoader.load("ice_1_45_45.png");
        }
        if (GameImages.ice1Rot90 == null) {
            ImageLoader.init();
            GameImages.ice1Rot90 = ImageLoader.load("ice_1_90.png");
        }
        if (GameImages.ice2Rot45 == null) {
            ImageLoader.init();
            GameImages.ice2Rot45 = ImageLoader.load("ice_2_45.png");
        }
        if (GameImages.ice2Rot45Twice == null) {
            ImageLoader.init();
            GameImages.ice2Rot45Twice = ImageLoader.load("ice_2_45_45.png");
        }
        if (GameImages.ice2Rot90 == null) {
            ImageLoader.init();
            GameImages.ice2Rot90 = ImageLoader.load("ice_2_90.png");
        }
    }

    /**
     * Loads the wood family; the second shape goes into the obstacle4 fields, with
     * wood_2_45_45.png stored in obstacle4Rot135.
     */
    public static void loadMovingHurdles() {
        if (GameImages.wood1 == null) {
            ImageLoader.init();
            GameImages.wood1 = ImageLoader.load("wood_1.png");
        }
        if (GameImages.obstacle4 == null) {
            ImageLoader.init();
            GameImages.obstacle4 = ImageLoader.load("wood_2.png");
        }
        if (GameImages.wood1Rot45 == null) {
            ImageLoader.init();
            GameImages.wood1Rot45 = ImageLoader.load("wood_1_45.png");
        }
        if (GameImages.wood1Rot45Twice == null) {
            ImageLoader.init();
            GameImages.wood1Rot45Twice = ImageLoader.load("wood_1_45_45.png");
        }
        if (GameImages.wood1Rot90 == null) {
            ImageLoader.init();
            GameImages.wood1Rot90 = ImageLoader.load("wood_1_90.png");
        }
        if (GameImages.obstacle4Rot45 == null) {
            ImageLoader.init();
            GameImages.obstacle4Rot45 = ImageLoader.load("wood_2_45.png");
        }
        if (GameImages.obstacle4Rot135 == null) {
            ImageLoader.init();
            GameImages.obstacle4Rot135 = ImageLoader.load("wood_2_45_45.png");
        }
        if (GameImages.obstacle4Rot90 == null) {
            ImageLoader.init();
            GameImages.obstacle4Rot90 = ImageLoader.load("wood_2_90.png");
        }
    }

    /**
     * Loads the rock family with the same once-only null checks.
     */
    public static void loadRotatingHurdles() {
        if (GameImages.rock1 == null) {
            ImageLoader.init();
            GameImages.rock1 = ImageLoader.load("rock_1.png");
        }
        if (GameImages.rock2 == null) {
            ImageLoader.init();
            GameImages.rock2 = ImageLoader.load("rock_2.png");
        }
        if (GameImages.rock1Rot45 == null) {
            ImageLoader.init();
            GameImages.rock1Rot45 = ImageLoader.load("rock_1_45.png");
        }
        if (GameImages.rock1Rot45Twice == null) {
            ImageLoader.init();
            GameImages.rock1Rot45Twice = ImageLoader.load("rock_1_45_45.png");
        }
        if (GameImages.rock1Rot90 == null) {
            ImageLoader.init();
            GameImages.rock1Rot90 = ImageLoader.load("rock_1_90.png");
        }
        if (GameImages.rock2Rot45 == null) {
            ImageLoader.init();
            GameImages.rock2Rot45 = ImageLoader.load("rock_2_45.png");
        }
        if (GameImages.rock2Rot45Twice == null) {
            ImageLoader.init();
            GameImages.rock2Rot45Twice = ImageLoader.load("rock_2_45_45.png");
        }
        if (GameImages.rock2Rot90 == null) {
            ImageLoader.init();
            GameImages.rock2Rot90 = ImageLoader.load("rock_2_90.png");
        }
    }

    /**
     * Loads the six small-obstacle frames. The array is replaced first, so every slot starts null
     * and all six files are read on each call, whatever earlier calls loaded.
     */
    public static void loadSmallObstacleImages() {
        smallObstacleFrames = new Image[6];
        if (smallObstacleFrames[0] == null) {
            ImageLoader.init();
            smallObstacleFrames[0] = ImageLoader.load("obs_small_off.png");
        }
        if (smallObstacleFrames[1] == null) {
            ImageLoader.init();
            smallObstacleFrames[1] = ImageLoader.load("obs_small_on_1.png");

        }
        if (smallObstacleFrames[2] == null) {
            ImageLoader.init();
            smallObstacleFrames[2] = ImageLoader.load("obs_small_on_2.png");
        }
        if (smallObstacleFrames[3] == null) {
            ImageLoader.init();
            smallObstacleFrames[3] = ImageLoader.load("obs_small_on_3.png");
        }
        if (smallObstacleFrames[4] == null) {
            ImageLoader.init();
            smallObstacleFrames[4] = ImageLoader.load("obs_small_on_4.png");
        }
        if (smallObstacleFrames[5] == null) {
            ImageLoader.init();
            smallObstacleFrames[5] = ImageLoader.load("obs_small_on_5.png");
        }
    }

    /**
     * Same as loadSmallObstacleImages but with the _45 files; because a new array is created
     * first, all six are read again on each call.
     */
    public static void loadSmallObstacleImages45() {
        smallObstacleFrames45 = new Image[6];
        if (smallObstacleFrames45[0] == null) {
            ImageLoader.init();
            smallObstacleFrames45[0] = ImageLoader.load("obs_small_off_45.png");
        }
        if (smallObstacleFrames45[1] == null) {
            ImageLoader.init();
            smallObstacleFrames45[1] = ImageLoader.load("obs_small_on_1_45.png");
        }
        if (smallObstacleFrames45[2] == null) {
            ImageLoader.init();
            smallObstacleFrames45[2] = ImageLoader.load("obs_small_on_2_45.png");
        }
        if (smallObstacleFrames45[3] == null) {
            ImageLoader.init();
            smallObstacleFrames45[3] = ImageLoader.load("obs_small_on_3_45.png");
        }
        if (smallObstacleFrames45[4] == null) {
            ImageLoader.init();
            smallObstacleFrames45[4] = ImageLoader.load("obs_small_on_4_45.png");
        }
        if (smallObstacleFrames45[5] == null) {
            ImageLoader.init();
            smallObstacleFrames45[5] = ImageLoader.load("obs_small_on_5_45.png");
        }
    }

    /**
     * Loads the six spark frames into a new array, so all six files are read on every call.
     */
    public static void loadSparkImages() {
        sparkFrames = new Image[6];
        if (sparkFrames[0] == null) {
            ImageLoader.init();
            sparkFrames[0] = ImageLoader.load("spark_bigger_off_r.png");
        }
        if (sparkFrames[1] == null) {
            ImageLoader.init();
            sparkFrames[1] = ImageLoader.load("spark_bigger_1_r.png");
        }
        if (sparkFrames[2] == null) {
            ImageLoader.init();
            sparkFrames[2] = ImageLoader.load("spark_bigger_2_r.png");
        }
        if (sparkFrames[3] == null) {
            ImageLoader.init();
            sparkFrames[3] = ImageLoader.load("spark_bigger_3_r.png");
        }
        if (sparkFrames[4] == null) {
            ImageLoader.init();
            sparkFrames[4] = ImageLoader.load("spark_bigger_4_r.png");
        }
        if (sparkFrames[5] == null) {
            ImageLoader.init();
            sparkFrames[5] = ImageLoader.load("spark_bigger_5_r.png");
        }


    }

    /**
     * Loads the six frames from the _h20 files into a new array, so every call reads all six
     * again.
     */
    public static void loadSmallObstacleImagesH20() {
        smallObstacleFramesH20 = new Image[6];
        if (smallObstacleFramesH20[0] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[0] = ImageLoader.load("obs_small_off_h20.png");
        }
        if (smallObstacleFramesH20[1] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[1] = ImageLoader.load("obs_small_on1_h20.png");
        }
        if (smallObstacleFramesH20[2] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[2] = ImageLoader.load("obs_small_on2_h20.png");
        }
        if (smallObstacleFramesH20[3] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[3] = ImageLoader.load("obs_small_on3_h20.png");
        }
        if (smallObstacleFramesH20[4] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[4] = ImageLoader.load("obs_small_on4_h20.png");
        }
        if (smallObstacleFramesH20[5] == null) {
            ImageLoader.init();
            smallObstacleFramesH20[5] = ImageLoader.load("obs_small_on5_h20.png");
        }
    }

    /**
     * Sets every field of the four hurdle families and every slot of the four frame arrays to
     * null, so the next load*Hurdles call reads its files again. Balls, bubbles, UI, world-map,
     * level-select, cutscene, background and panel images are left in place.
     */
    public static void releaseObstacleImages() {
        if (GameImages.obstacle1 != null) {
            GameImages.obstacle1 = null;
        }
        if (GameImages.obstacle2 != null) {
            GameImages.obstacle2 = null;
        }
        if (GameImages.obstacle1Rot45 != null) {
            GameImages.obstacle1Rot45 = null;
        }
        if (GameImages.obstacle1Rot45Twice != null) {
            GameImages.obstacle1Rot45Twice = null;
        }
        if (GameImages.obstacle1Rot90 != null) {
            GameImages.obstacle1Rot90 = null;
        }
        if (GameImages.obstacle2Rot45 != null) {
            GameImages.obstacle2Rot45 = null;
        }
        if (GameImages.obstacle2Rot45Twice != null) {
            GameImages.obstacle2Rot45Twice = null;
        }
        if (GameImages.obstacle2Rot90 != null) {
            GameImages.obstacle2Rot90 = null;
        }
        if (GameImages.ice1 != null) {
            GameImages.ice1 = null;
        }
        if (GameImages.ice2 != null) {
            GameImages.ice2 = null;
        }
        if (GameImages.ice1Rot45 != null) {
            GameImages.ice1Rot45 = null;
        }
        if (GameImages.ice1Rot45Twice != null) {
            GameImages.ice1Rot45Twice = null;
        }
        if (GameImages.ice1Rot90 != null) {
            GameImages.ice1Rot90 = null;
        }
        if (GameImages.ice2Rot45 != null) {
            GameImages.ice2Rot45 = null;
        }
        if (GameImages.ice2Rot45Twice != null) {
            GameImages.ice2Rot45Twice = null;
        }
        if (GameImages.ice2Rot90 != null) {
            GameImages.ice2Rot90 = null;
        }
        if (GameImages.wood1 != null) {
            GameImages.wood1 = null;
        }
        if (GameImages.obstacle4 != null) {
            GameImages.obstacle4 = null;
        }
        if (GameImages.wood1Rot45 != null) {
            GameImages.wood1Rot45 = null;
        }
        if (GameImages.wood1Rot45Twice != null) {
            GameImages.wood1Rot45Twice = null;
        }
        if (GameImages.wood1Rot90 != null) {
            GameImages.wood1Rot90 = null;
        }
        if (GameImages.obstacle4Rot45 != null) {
            GameImages.obstacle4Rot45 = null;
        }
        if (GameImages.obstacle4Rot135 != null) {
            GameImages.obstacle4Rot135 = null;
        }
        if (GameImages.obstacle4Rot90 != null) {
            GameImages.obstacle4Rot90 = null;
        }
        if (GameImages.rock1 != null) {
            GameImages.rock1 = null;
        }
        if (GameImages.rock2 != null) {
            GameImages.rock2 = null;
        }
        if (GameImages.rock1Rot45 != null) {
            GameImages.rock1Rot45 = null;
        }
        if (GameImages.rock1Rot45Twice != null) {
            GameImages.rock1Rot45Twice = null;
        }
        if (GameImages.rock1Rot90 != null) {
            GameImages.rock1Rot90 = null;
        }
        if (GameImages.rock2Rot45 != null) {
            GameImages.rock2Rot45 = null;
        }
        if (GameImages.rock2Rot45Twice != null) {
            GameImages.rock2Rot45Twice = null;
        }
        if (GameImages.rock2Rot90 != null) {
            GameImages.rock2Rot90 = null;
        }
        // The four frame arrays exist from class load on, so this loop runs before any frame loader.
        for (int i = 0; i < 6; i++) {
            if (GameImages.smallObstacleFrames[i] != null) {
                GameImages.smallObstacleFrames[i] = null;
            }
            if (GameImages.smallObstacleFrames45[i] != null) {
                GameImages.smallObstacleFrames45[i] = null;
            }
            if (GameImages.sparkFrames[i] != null) {
                GameImages.sparkFrames[i] = null;
            }
            if (GameImages.smallObstacleFramesH20[i] != null) {
                GameImages.smallObstacleFramesH20[i] = null;
            }
        }

    }

    /**
     * Maps a ball type to its image: 1 red, 2 purple, 3 blue, 4 green, 5 orange, 6 yellow, 7 pink.
     * Any other value, including 0 and negatives, returns null, and so does a valid type whose
     * image no constructor has loaded yet.
     */
    public static Image getBallImage(int type) {
        Image b = null;
        switch (type) {
            case 1: {
                b = redBall;
                break;
            }
            case 2: {
                b = purpleBall;
                break;
            }
            case 3: {
                b = blueBall;
                break;
            }
            case 4: {
                b = greenBall;
                break;
            }
            case 5: {
                b = orangeBall;
                break;
            }
            case 6: {
                b = yellowBall;
                break;
            }
            case 7: {
                b = pinkBall;
                break;
            }
        }
        return b;
    }

    /**
     * Uses the same numbering as getBallImage, except that type 2 gives magentaBubble; values
     * outside 1 to 7 return null.
     */
    public static Image getBubbleImage(int type) {
        Image b = null;
        switch (type) {
            case 1: {
                b = redBubble;
                break;
            }
            case 2: {
                b = magentaBubble;
                break;
            }
            case 3: {
                b = blueBubble;
                break;
            }
            case 4: {
                b = greenBubble;
                break;
            }
            case 5: {
                b = orangeBubble;
                break;
            }
            case 6: {
                b = yellowBubble;
                break;
            }
            case 7: {
                b = pinkBubble;
                break;
            }
        }
        return b;
    }
    
    
    //----------------------------------------------
    
    public static void loadCutscene(int flag){
        // Loads cutscene images by flag: 0 does nothing, 1 to 3 each load one world cutscene, and
        // 4 loads the three game-end images. Any other flag matches no case and loads nothing.
        // Each image is read only while its field is null.
        try{
            
            switch(flag){
                case 0:
                    break;
                case 1:
                    if(world0Cutscene==null){
                        ImageLoader.init();
                        world0Cutscene = ImageLoader.load("World_0_Cutscene.png");
                    }break;
               case 2:
                    if(world1Cutscene==null){
                        ImageLoader.init();
                        world1Cutscene = ImageLoader.load("World_1_Cutscene.png");
                    }break;    
               case 3:
                   if(world2Cutscene==null){
                        ImageLoader.init();
                        world2Cutscene = ImageLoader.load("World_2_Cutscene.png");
                    }break;  
                // The three game-end loads run in order; an exception at any of them jumps to the
                // catch and skips the ones after it.
                case 4:
                    
                if(gameEndImages[0]==null)
            {
                ImageLoader.init();
                gameEndImages [0]= ImageLoader.load("GameEnd_1.png");
            }if(gameEndImages[1]==null)
            {
                ImageLoader.init();
                gameEndImages [1]= ImageLoader.load("GameEnd_2.png");
            }if(gameEndImages[2]==null)
            {
                ImageLoader.init();
                gameEndImages [2]= ImageLoader.load("GameEnd_3.png");
            }break;
            }
            
            
        }catch(Exception e){
            new StringBuffer("eXCEPTION IN LOADING").append(e).toString();
           // Unlike the other loaders, this one catches exceptions itself and reports them through
           // MainCanvas.onLoadError, so an Exception from a load does not reach the caller; images
           // stored before the failure stay set.
           MainCanvas.onLoadError();
        }
    }
    
    /**
     * Always reloads, with no null check; the file name is BG_, then number, then 0 or 1 chosen by
     * MainCanvas.bgNumber.
     */
    public static void loadBackground(int number)
    {
        // Clears the field before loading, so if the load throws, background is left null rather
        // than holding the previous image.
        background = null;
        System.out.println("MainCanvas.bgnumber=="+MainCanvas.bgNumber);
        // For number 3, bgNumber 0 gives BG_30.png, and any other bgNumber, such as 2, gives
        // BG_31.png.
        if(MainCanvas.bgNumber == 0)
        {
            ImageLoader.init();
            background = ImageLoader.load("BG_"+number+"0.png");
        }
        else
        {
            ImageLoader.init();
            background = ImageLoader.load("BG_"+number+"1.png");
        }
    }
    /**
     * Loads panel.png only while panel is null; once it is loaded, every later call leaves it
     * unchanged.
     */
    public static void loadPanel(int lvlNumber) {
        if (GameImages.panel == null) {
            ImageLoader.init();
            GameImages.panel = ImageLoader.load("panel.png");
        }
    }
//----------------------------------------------
}
