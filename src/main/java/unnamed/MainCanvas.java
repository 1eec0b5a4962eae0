package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import z.playw.bbc3.core.Mid;

public final class MainCanvas extends Canvas implements Runnable
{

    public static GameImages assets;
    private Thread thread;
    private ObjectList sprites = new ObjectList();
    private int score = 0;
    private static ObjectList hurdles = new ObjectList();
    private static KeyQueue keys = new KeyQueue("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00c3\u20186^PQRS7^TUV8^WXYZ9^*^#");
    private Sprite2 shooter;
    private Image nextBubbleImage;
    private int nextColor;
    static boolean moveUp;
    static boolean moveLeft;
    static boolean moveRight;
    public static boolean languageChosen;
    private int bonus;
    private int comboCount;
    public static int currentLevel = 1;
    public static int unlockedLevels = 0;
    private boolean idle = false;
    private static int framesThisSecond = 0;
    private static long lastSecondTime = 0L;
    private static int timeLeft = 60;
    private static boolean running;
    public static BitmapFont font = null;
    private static BitmapFont smallFont = null;
    public static int mainMenuTrack;
    public static int world1Track;
    public static int world2Track;
    public static int world3Track;
    public static int world4Track;
    public static boolean muted = true;
    public static int currentWorld = 0;
    public static int worldCount = 4;
    private static long blinkTicks = 0L;
    private static int blinkFrame = 0;
    private int[] clipOrigin = {64, 144};
    private int[][] clipSizes = {new int[2], {247, 178}, {247, 288}, {247, 430}};
    public static int highestWorld = 0;
    public static int selectedLevel = 0;
    private static int levelCount = 6;
    private int slideX = 0;
    public static int[] cutsceneSeen = new int[4];
    public static int[] worldUnlocked = {1, 0, 0, 0};
    private static int boardX;
    private static int boardY;
    private static int boardHeight;
    private static int boardWidth = 126;
    private static long stateStartTime;
    private static int stateStep = 0;
    private int[] ringRadii = new int[2];
    private int[] ringRadiiLate = new int[2];
    private static int[][] glowFrames = new int[2][];
    private static int[] boardPixels;
    private static int bgColor = 0xff000000;
    private static int ringColor = -6951677;
    private static int boardCenterOffsetX = 65;
    private static int boardCenterOffsetY = 34;
    private static int glowColor = 0xff00ff00;
    private int menuTicks = 0;
    private boolean frameReady = false;
    private Image pillImage;
    static int textIndex = 0;
    public static boolean introDone;
    static int introStage = 0;
    private Image topBarImage;
    private int pillX;
    private int pillY;
    public static int panelY = 480;
    public static boolean moveAhead;
    private AnimationScene hurdleTemplate = new AnimationScene();
    private static Sprite2 flyingBubble;
    private static int flyingStopY = 0;
    private boolean pillSlidingIn = true;
    private static int slidingRow = 0;
    private static int rowPhase = 0;
    private static int insertShift = 0;
    private static int revealedRows = 0;
    private static boolean allRowsRevealed = false;
    private static int rowCount = 0;
    private static boolean rowSliding = true;
    private boolean stepFinished = false;
    private boolean readyToShoot = false;
    private boolean animate = true;
    private boolean insertAfter = false;
    private ObjectList movingBubbles = new ObjectList();
    private ObjectList nearbyBubbles = new ObjectList();
    private Sprite2 launchedBubble;
    private boolean scoreBonusPending;
    private ObjectList nextMatches = new ObjectList();
    private ObjectList prevMatches = new ObjectList();
    private int matchCount;
    private static int collapseDistance = 0;
    private static int collapseX;
    private boolean chainBonus = false;
    private boolean rowMovesLeft = false;
    private ObjectList popEffects = new ObjectList();
    private boolean effectsDone = true;
    private ObjectList bubbleRow = new ObjectList();
    private ObjectList rowDefs = new ObjectList();
    private int[] rowCounts;
    private Sprite2 newBubble;
    private static int leftLimit = 100;
    private static int rightLimit = 100;
    private static boolean hasHurdles = false;
    public static boolean specialHurdle = false;
    public static int state = 0;
    public static int hurdleCount = 0;
    private static int laneOne = 100;
    private static int laneTwo = 180;
    private static int laneThree = 260;
    private int shooterDrawX;
    private int shooterDrawY;
    private Sprite2 previewBubble;
    private int shotsFired = -1;
    private int ghostOffset = 0;
    private int shotLimit = 151;
    private static Random random = new Random();
    private int[] levelColors;
    private ObjectList availableColors = new ObjectList();
    private int lastBubbleY = 0;
    private int minutesLeft = 7;
    private int secondsInMinute = 0;
    private String minuteText = "00";
    private String secondText = "00";
    private static int minutesElapsed = 1;
    public static boolean gamePaused;
    private boolean inCutscene;
    public static int bgNumber = 0;
    static boolean pointerHeld;
    private long lastReleaseTime = 0L;
    public static String[] strings;
    private static int frameDelayMs = 10;
    private long frameStart;
    private static long frameElapsed;
    private static int frameSlack;
    private static int frameIndex;
    public static boolean playingAnim;
    public static boolean endGameFlag;
    private static long gameClock = 0L;
    private long lastPointerTime = 0L;

    public MainCanvas() {
        setFullScreenMode(true);
        thread = new Thread(this);
        MenuScreen.canvas = this;
        Mid.loadSettings();
        assets = new GameImages();
        running = true;
        try {
            font = new BitmapFont(readResource("BBC2_bigfont240.ajo"), -1);
            ImageLoader.getInstance();
            smallFont = font;
        } catch (Exception e) {
            new StringBuffer("constructor IN EXCEPTION  ").append(e).toString();
        }
        GameState.state = 0;
        if (Mid.languageIndex != -1) {
            loadLanguage(Mid.languageIndex, true);
        }
        mainMenuTrack = SoundManager.getInstance().loadTrack("MainMenu.mid", 0);
        ImageLoader.getInstance();
        world1Track = SoundManager.getInstance().loadTrack("World1.mid", 1);
        ImageLoader.getInstance();
        world2Track = SoundManager.getInstance().loadTrack("World2.mid", 2);
        ImageLoader.getInstance();
        world3Track = SoundManager.getInstance().loadTrack("World3.mid", 3);
        ImageLoader.getInstance();
        world4Track = SoundManager.getInstance().loadTrack("World4.mid", 4);
        ImageLoader.getInstance();
        GameImages.loadUiImages();
        thread.start();
    }

    public static void onLoadError() {
    }

    private static void showMenu() {
        GameImages.releaseObstacleImages();
        GameState.state = 2;
        MenuScreen.menuState = 0;
        MenuScreen.slideOffset = 360;
    }

    // Retries the resource read up to ten times before giving up.
    private static byte[] readResource(String name) {
        byte bytes[] = null;
        for (int attempt = 0; attempt < 10; attempt++) {
            try {
                bytes = ImageLoader.getInstance().loadBytes(name);
                break;
            } catch (Error e) {
                continue;
            } catch (Exception e) {
                continue;
            }
        }
        return bytes;
    }

    private void drawLevelSelect(Graphics g) {
        g.drawImage(GameImages.worldMapBg, 0, 0, 0);
        font.drawString(g, strings[24 + currentWorld], 180, 10, 3);
        for (int i = 0; i < GameImages.levelPositions.length; i++) {
            g.drawImage(GameImages.levelSelectOff[1], GameImages.levelPositions[i][0],
                        GameImages.levelPositions[i][1], 0);
        }

        int unlocked = MainCanvas.unlockedLevels;
        System.out.println("LOCK UNLOCK::" + unlocked);
        if (currentWorld == 0) {
            if (unlocked <= 5)
                ;
        } else if (currentWorld == 1) {
            if (unlocked <= 11)
                ;
        } else if (currentWorld == 2) {
            if (unlocked <= 17)
                ;
        } else if (currentWorld == 3) {
            if (unlocked <= 23)
                ;
        }

        // Number of unlocked levels inside the current world.
        int local = unlocked + 1;
        if (currentWorld == 0) {
            // nothing
        } else if (currentWorld == 1) {
            local -= 6;
        } else if (currentWorld == 2) {
            local -= 12;
        } else {
            local -= 18;
        }

        for (int i = 0; i <= 5; i++) {
            if (i + 1 > local) {
                g.drawImage(GameImages.levelSelectOff[0], GameImages.levelPositions[i][0],
                            GameImages.levelPositions[i][1], 0);
            }
        }

        for (int i = 0; i < GameImages.levelPositions.length; i++) {
            if (i == 0) {
                g.drawImage(GameImages.levelNumbers[i],
                            GameImages.levelPositions[i][0] +
                            GameImages.levelSelectOff[0].getWidth() / 3 + 6,
                            GameImages.levelPositions[i][1] +
                            GameImages.levelSelectOff[0].getHeight() / 3,
                            0);
            } else {
                g.drawImage(GameImages.levelNumbers[i],
                            GameImages.levelPositions[i][0] +
                            GameImages.levelSelectOff[0].getWidth() / 3 + 2,
                            GameImages.levelPositions[i][1] +
                            GameImages.levelSelectOff[0].getHeight() / 3,
                            0);
            }
        }
    }

    private static void drawLevelStars(Graphics g) {
        for (int i = 0; i < GameImages.levelPositions.length; i++) {
            g.drawImage(GameImages.levelStars[0], GameImages.levelSlotRects[i][0][0], GameImages.levelSlotRects[i][0][1], 0);
            g.drawImage(GameImages.levelStars[0], GameImages.levelSlotRects[i][1][0], GameImages.levelSlotRects[i][1][1], 0);
            g.drawImage(GameImages.levelStars[0], GameImages.levelSlotRects[i][2][0], GameImages.levelSlotRects[i][2][1], 0);

            if (GameImages.cellFlags[currentWorld][i][0])
                g.drawImage(GameImages.levelStars[1], GameImages.levelSlotRects[i][0][0], GameImages.levelSlotRects[i][0][1], 0);
            if (GameImages.cellFlags[currentWorld][i][1])
                g.drawImage(GameImages.levelStars[1], GameImages.levelSlotRects[i][1][0], GameImages.levelSlotRects[i][1][1], 0);
            if (GameImages.cellFlags[currentWorld][i][2])
                g.drawImage(GameImages.levelStars[1], GameImages.levelSlotRects[i][2][0], GameImages.levelSlotRects[i][2][1], 0);
        }
    }

    private static void markWorldUnlocked(int world) {
        MainCanvas.worldUnlocked[world] = 1;
        Mid.saveSettings();
    }

    private void drawRingAnimation(Graphics g, int index, long now, int fade) {
        int fadeTime = (int) (320L * (now - stateStartTime) / 400L) + 10 + fade;
        g.setColor(adjustBrightness(ringColor, -fadeTime));
        for (int i = 0; i <= 0; i++) {
            g.drawArc(boardX + boardCenterOffsetX - (this.ringRadii[index] >> 1) - 1,
                      boardY + boardCenterOffsetY - (this.ringRadii[index] >> 1) - 1,
                      this.ringRadii[index] + 2, this.ringRadii[index] + 2, 0, 360);
        }

        if (this.ringRadiiLate[index] > 0) {
            int lateFade = (int) (350L * (now - stateStartTime - 150L) / 200L) + 50 + fade;
            g.setColor(adjustBrightness(ringColor, -lateFade));
            for (int i = 0; i <= 0; i++) {
                g.drawArc(boardX + boardCenterOffsetX - (this.ringRadiiLate[index] >> 1) - 1,
                          boardY + boardCenterOffsetY - (this.ringRadiiLate[index] >> 1) - 1,
                          this.ringRadiiLate[index] + 2, this.ringRadiiLate[index] + 2, 0, 360);
            }
        }
    }

    // Adds delta to each colour channel, clamped to 0..255, keeping alpha.
    private static int adjustBrightness(int color, int delta) {
        int i = color & 255;
        i += delta;

        int g = (color & '\uff00') >> 8;
        g += delta;

        int r = (color & 16711680) >> 16;
        r += delta;

        int a = (color & -16777216) >> 24;

        if (i > 255) {
            i = 255;
        }

        if (i < 0) {
            i = 0;
        }

        if (g > 255) {
            g = 255;
        }

        if (g < 0) {
            g = 0;
        }

        if (r > 255) {
            r = 255;
        }

        if (r < 0) {
            r = 0;
        }

        return (255 & a) << 24 | (255 & r) << 16 | (255 & g) << 8 | 255 & i;
    }

    private static void advanceStateTimer(int nextState) {
        stateStartTime = gameClock;
        ++stateStep;
    }

    private static void buildGlowFrame(int index, long now) {
        int intensity = (int) (150L * (now - stateStartTime) / 150L);
        int radius = (int) (35L * (now - stateStartTime) / 150L);

        if (intensity > 255) {
            intensity = 255;
        }

        int color = adjustBrightness(glowColor, intensity);
        int alpha0 = 200 - intensity;

        for (int py = 0; py < 70; py++) {
            for (int px = 0; px < 70; px++) {
                int dx = px - 35;
                int dy = py - 35;
                int distSq = dx * dx + dy * dy;

                if (distSq < radius * radius) {
                    int fade = 255 - (distSq * 255 / (radius * radius));
                    int alpha = (fade + alpha0) / 2;
                    if (alpha > 255) {
                        alpha = 255;
                    }

                    glowFrames[index][py * 70 + px] =
                        (alpha << 24) | (color & 0xffffff);
                }
            }
        }
    }

    private static void fillBoard(int color) {
        for (int i = 0; i < boardWidth; i++) {
            boardPixels[i] = color;
        }

        for (int i = 1; i < boardHeight; i++) {
            System.arraycopy(boardPixels, 0, boardPixels, i * boardWidth,
                             boardWidth);
        }
    }

    public static void cycleTipText() {
        if (textIndex == 0) {
            textIndex = 1;
            return;
        }
        if (textIndex == 1) {
            textIndex = 2;
            return;
        }
        if (textIndex == 2) {
            textIndex = 3;
            return;
        }
        if (textIndex == 3) {
            textIndex = 0;
        }
    }

    public final void paint(Graphics g) {
        switch (GameState.state) {
            case 0:
                frameReady = false;
                g.setColor(0);
                g.fillRect(0, 0, 360, 640);
                switch (stateStep) {
                    case 1:
                    case 5:
                        g.drawImage(GameImages.logo, boardX, boardY, 20);
                        g.drawRGB(boardPixels, 0, boardWidth, boardX, boardY, boardWidth, boardHeight, true);
                        break;
                    case 2:
                        g.drawImage(GameImages.logo, boardX, boardY, 20);
                        break;
                    case 3:
                        g.drawImage(GameImages.logo, boardX, boardY, 20);
                        drawRingAnimation(g, 0, gameClock, 0);
                        if (gameClock - stateStartTime < 150L) {
                            g.drawRGB(glowFrames[0], 0, 70, boardX + boardCenterOffsetX - 35,
                                    boardY + boardCenterOffsetY - 35, 70, 70, true);
                        }
                        if (gameClock - stateStartTime > 150L) {
                            drawRingAnimation(g, 1, gameClock - 150L, -10);
                            if (gameClock - 150L - stateStartTime < 100L) {
                                g.drawRGB(glowFrames[1], 0, 70, boardX + boardCenterOffsetX - 35,
                                        boardY + boardCenterOffsetY - 35, 70, 70, true);
                            }
                        }
                        break;
                    case 4:
                        g.drawImage(GameImages.logo, boardX, boardY, 20);
                        break;
                    default:
                        break;
                }
                frameReady = true;
                return;
            case 1:
                g.drawImage(GameImages.splash, 0, 0, 0);
                if (System.currentTimeMillis() % 1000L >= 500L) {
                    font.drawString(g, strings[29], 180, 640 - 2 * GameImages.select.getHeight(), 3);
                }
                this.menuTicks++;
                if (this.menuTicks > 100) {
                    showMenu();
                }
                return;
            case 2:
                if (MenuScreen.menuState != 7) {
                    g.drawImage(GameImages.splash, 0, 0, 0);
                    g.drawImage(GameImages.menuPanel, 0, panelY, 0);
                }
                MenuScreen.paintMenu(g);
                return;
            case 3:
                if (!introDone) {
                    if (this.slideX > 0) {
                        this.slideX -= 36;
                    }
                    if (introStage == 0) {
                        g.drawImage(GameImages.cutsceneWorld0Frames[0], slideX, 0, 0);
                        g.drawImage(GameImages.cutsceneWorld0Frames[1], slideX + GameImages.cutsceneWorld0Frames[0].getWidth(), 0, 0);
                        g.drawImage(GameImages.cutsceneWorld0Frames[2], slideX, GameImages.cutsceneWorld0Frames[0].getHeight(), 0);
                    } else {
                        g.drawImage(GameImages.cutsceneWorld0Frames[3], slideX, 0, 0);
                        g.drawImage(GameImages.cutsceneWorld0Frames[4], slideX + GameImages.cutsceneWorld0Frames[3].getWidth(), 0, 0);
                        g.drawImage(GameImages.cutsceneWorld0Frames[5], slideX, GameImages.cutsceneWorld0Frames[3].getHeight(), 0);
                    }
                    MenuScreen.drawSoftKeys(g, 0);
                    return;
                }
                g.drawImage(GameImages.worldMapBg, 0, 0, 0);
                g.drawImage(GameImages.worldSprites[0], GameImages.worldPositions[0][0], GameImages.worldPositions[0][1], 0);
                g.drawImage(GameImages.worldSprites[1], GameImages.worldPositions[1][0], GameImages.worldPositions[1][1], 0);
                g.drawImage(GameImages.worldSprites[2], GameImages.worldPositions[2][0], GameImages.worldPositions[2][1], 0);
                g.drawImage(GameImages.worldSprites[3], GameImages.worldPositions[3][0], GameImages.worldPositions[3][1], 0);
                g.setClip(clipOrigin[0], clipOrigin[1], clipSizes[highestWorld][0], clipSizes[highestWorld][1]);
                g.drawImage(GameImages.levelDots, 0, 0, 0);
                g.setClip(0, 0, 360, 640);
                g.drawImage(GameImages.worldButtonOff, GameImages.worldLabelPositions[0][0], GameImages.worldLabelPositions[0][1], 0);
                g.drawImage(GameImages.worldButtonOff, GameImages.worldLabelPositions[1][0], GameImages.worldLabelPositions[1][1], 0);
                g.drawImage(GameImages.worldButtonOff, GameImages.worldLabelPositions[2][0], GameImages.worldLabelPositions[2][1], 0);
                g.drawImage(GameImages.worldButtonOff, GameImages.worldLabelPositions[3][0], GameImages.worldLabelPositions[3][1], 0);
                g.drawImage(GameImages.worldButtonOn[blinkFrame], GameImages.worldLabelPositions[currentWorld][0] - 2,
                        GameImages.worldLabelPositions[currentWorld][1] - 2, 0);
                MenuScreen.drawSoftKeys(g, 1);
                return;
            case 4:
                new StringBuffer("CUTSCEN VALUE====").append(inCutscene).toString();
                if (inCutscene) {
                    g.setColor(0);
                    g.fillRect(0, 0, 360, 640);
                    switch (currentWorld) {
                        case 1:
                            g.drawImage(GameImages.world0Cutscene, slideX, 0, 0);
                            break;
                        case 2:
                            g.drawImage(GameImages.world1Cutscene, slideX, 0, 0);
                            break;
                        case 3:
                            g.drawImage(GameImages.world2Cutscene, slideX, 0, 0);
                            break;
                        default:
                            break;
                    }
                    MenuScreen.drawSoftKeys(g, 0);
                    return;
                }
                drawLevelSelect(g);
                drawLevelStars(g);
                MenuScreen.drawSoftKeys(g, 1);
                return;
            case 5:
                if (GameImages.cannon == null) {
                    GameImages.loadPanel(1);
                }
                g.setColor(0);
                g.fillRect(0, 0, 360, 640);
                drawMenuBackground(g);
                try {
                    font.drawString(g, strings[24 + currentWorld], 180, 60, 3);
                    font.drawString(g, strings[28] + "  " + (selectedLevel + 1), 180, 100, 3);
                    if (System.currentTimeMillis() % 1000L >= 500L) {
                        font.drawString(g, strings[29], 180, 600, 3);
                    }
                    System.out.println("TextNumber ====" + textIndex);
                    if (textIndex == 3) {
                        font.drawWrapped(g, strings[38].toCharArray(), 10, 160, 340, 427, 3);
                        return;
                    }
                    font.drawWrapped(g, strings[35 + textIndex].toCharArray(), 10, 160, 340, 427, 3);
                    return;
                } catch (Exception e) {
                    new StringBuffer("HERE IN EXCEPTION  ").append(e).toString();
                    return;
                }
            case 6:
                switch (GameState.subState) {
                    case 0:
                        return;
                    case 1:
                        drawBackground(g);
                        drawPillSprite(g);
                        drawTopBar(g);
                        drawTimer(g);
                        drawScore(g);
                        MenuScreen.drawSoftKeys(g, 3);
                        return;
                    case 2:
                        drawBackground(g);
                        drawBubbles(g);
                        MenuScreen.drawSoftKeys(g, 3);
                        drawShooter(g);
                        if (shooter.y < pillY - bubbleSize() - 4) {
                            drawGhostShooter(g);
                        }
                        drawSideBars(g);
                        drawTopBar(g);
                        drawTimer(g);
                        drawScore(g);
                        drawPillSprite(g);
                        if (hasHurdles) {
                            drawHurdles(g);
                        }
                        drawEffects(g);
                        if (rowPhase == 1) {
                            drawFlyingBubble(g);
                        }
                        return;
                    case 3:
                        drawMenuBackground(g);
                        MenuScreen.drawSoftKeys(g, 2);
                        font.drawString(g, strings[32], 180, 160 + 2 * font.lineHeight(), 3);
                        return;
                    case 4:
                        drawMenuBackground(g);
                        if (currentWorld != 4)
                            MenuScreen.drawSoftKeys(g, 2);
                        else
                            MenuScreen.drawSoftKeys(g, 0);

                        if (shotLimit - shotsFired > 61) {
                            for (int i = 0; i < 3; i++) {
                                g.drawImage(GameImages.star, 120 + i * 30, 1, 0);
                            }
                        } else if (shotLimit - shotsFired > 41) {
                            for (int i = 0; i < 2; i++) {
                                g.drawImage(GameImages.star, 120 + i * 40, 1, 0);
                            }
                        } else if (shotLimit - shotsFired > 21) {
                            for (int i = 0; i <= 0; i++) {
                                g.drawImage(GameImages.star, 180 - GameImages.star.getWidth() / 2, 1, 0);
                            }
                        }

                        font.drawString(g, strings[24 + currentWorld], 180, 80, 3);
                        font.drawString(g, strings[18] + "  " + (selectedLevel + 1) + "  " + strings[19], 180, 100, 3);
                        font.drawString(g, strings[20], 120, 80 + 5 * font.lineHeight(), 3);
                        font.drawString(g, String.valueOf(20 * bonus), 300, 80 + 5 * font.lineHeight(), 3);
                        font.drawString(g, strings[21], 120, 80 + 7 * font.lineHeight(), 3);
                        font.drawString(g, String.valueOf(30 * (shotLimit - shotsFired)), 300, 80 + 7 * font.lineHeight(), 3);
                        font.drawString(g, strings[22], 120, 80 + 9 * font.lineHeight(), 3);
                        font.drawString(g, String.valueOf(comboCount * 50), 300, 80 + 9 * font.lineHeight(), 3);
                        font.drawString(g, "-------------------------------------------------------------------------------",
                                135, 80 + 11 * font.lineHeight(), 3);
                        font.drawString(g, strings[23], 120, 80 + 13 * font.lineHeight(), 3);
                        font.drawString(g, String.valueOf(score + 30 * (shotLimit - shotsFired)), 300,
                                80 + 13 * font.lineHeight(), 3);
                        return;
                    default:
                        return;
                }
            case 7:
                try {
                    if (this.slideX > 0) {
                        this.slideX -= 36;
                    }
                    g.drawImage(GameImages.gameEndImages[0], slideX, 0, 0);
                    g.drawImage(GameImages.gameEndImages[1], slideX + GameImages.gameEndImages[0].getWidth(), 0, 0);
                    g.drawImage(GameImages.gameEndImages[2], slideX, GameImages.gameEndImages[0].getHeight(), 0);
                    g.drawImage(GameImages.select, 0, 640 - GameImages.select.getHeight(), 0);
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                break;
        }
    }

    private void drawSideBars(Graphics g) {
        g.setClip(0, shotsFired / (bubbleHeight() / 6), GameImages.lifebar.getWidth(), GameImages.lifebar.getHeight());
        g.drawImage(GameImages.lifebar, 0, 0, 0);
        g.setClip(0, 0, 360, 640);
        g.setClip(360 - GameImages.mask.getWidth(), GameImages.mask.getHeight() - sprites.size(),
                GameImages.mask.getWidth(), GameImages.mask.getHeight() + sprites.size());
        g.drawImage(GameImages.mask, 360 - GameImages.mask.getWidth(), 0, 0);
        g.setClip(0, 0, 360, 640);
    }

    public final void drawGame(Graphics g) {
        drawBackground(g);
        drawBubbles(g);
        drawShooter(g);
        if (shooter.y < pillY - bubbleSize() - 4) {
            drawGhostShooter(g);
        }
        drawSideBars(g);
        drawTopBar(g);
        drawTimer(g);
        drawScore(g);
        drawPillSprite(g);
        if (hasHurdles)
            drawHurdles(g);

        drawEffects(g);

        if (rowPhase == 1) {
            drawFlyingBubble(g);
        }
        g.setClip(0, 0, 360, 640);
    }

    private void drawTopBar(Graphics g) {
        g.drawImage(topBarImage, 0, 0, 0);
    }

    private void drawPillSprite(Graphics g) {
        g.drawImage(pillImage, pillX, pillY, 0);
    }

    private static void drawBackground(Graphics g) {
        g.drawImage(GameImages.background, 0, 0, 0);
    }

    private void drawBubbles(Graphics g) {
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            sprites.spriteAt(i).draw(g);
        }
    }

    private void drawShooter(Graphics g) {
        if (shooter != null)
            shooter.draw(g);
    }

    private static void drawHurdles(Graphics g) {
        try {
            AnimationScene scene = hurdles.sceneAt(3);
            new StringBuffer("drawHurdles===").append(scene).toString();
            scene.drawScene(g);
        } catch (Exception e) {
        }
    }

    // Moves the flying bubble up and left until it reaches the hit bubble's row.
    private void drawFlyingBubble(Graphics g) {
        flyingBubble.draw(g);
        if (flyingBubble.y <= flyingStopY) {
            return;
        }
        flyingBubble.x = flyingBubble.x - 1;
        if (flyingBubble.y >= 20) {
            flyingBubble.y = flyingBubble.y - 1;
        }
    }

    private void updateState(long now) {
        switch (GameState.state) {
            case 0:
                switch (stateStep) {
                    case 0:
                        boardHeight = GameImages.logo.getHeight();
                        boardX = 180 - (boardWidth >> 1);
                        boardY = 320 - (boardHeight >> 1);
                        boardPixels = new int[boardHeight * boardWidth];
                        fillBoard(bgColor);
                        glowFrames[0] = new int[4900];
                        glowFrames[1] = new int[4900];
                        ringRadii[0] = 4;
                        ringRadii[1] = 4;
                        advanceStateTimer(1);
                        break;
                    case 1:
                        if (frameReady && gameClock - stateStartTime < 1000L) {
                            int alpha = (int) (255L * (gameClock - stateStartTime) / 1000L);
                            if (alpha > 255) {
                                alpha = 255;
                            }
                            fillBoard((255 - alpha << 24) | bgColor & 0xffffff);
                        } else if (frameReady && gameClock - stateStartTime > 1000L) {
                            advanceStateTimer(1);
                        }
                        break;
                    case 2:
                        if (frameReady && gameClock - stateStartTime > 100L) {
                            advanceStateTimer(1);
                        }
                        break;
                    case 3:
                        if (frameReady && gameClock - stateStartTime < 550L) {
                            if (frameReady && gameClock - stateStartTime < 400L) {
                                ringRadii[0] = 4 + (int) (350L * (gameClock - stateStartTime) / 400L);
                                if (gameClock - stateStartTime > 150L) {
                                    ringRadiiLate[0] = 4 + (int) (360L * (gameClock - stateStartTime - 150L) / 250L);
                                } else {
                                    buildGlowFrame(0, gameClock);
                                }
                            }
                            if (frameReady && gameClock - stateStartTime > 150L) {
                                ringRadii[1] = 4 + (int) (350L * (gameClock - stateStartTime - 150L) / 400L);
                                if (gameClock - 150L - stateStartTime > 150L) {
                                    ringRadiiLate[1] = 4 + (int) (360L * (gameClock - stateStartTime - 150L - 150L) / 250L);
                                } else {
                                    buildGlowFrame(1, gameClock - 150L);
                                }
                            }
                        } else if (frameReady && gameClock - stateStartTime > 400L) {
                            advanceStateTimer(1);
                        }
                        break;
                    case 4:
                        if (frameReady && gameClock - stateStartTime > 1000L) {
                            advanceStateTimer(1);
                        }
                        break;
                    case 5:
                        if (frameReady && gameClock - stateStartTime < 100L) {
                            int alpha = (int) (255L * (gameClock - stateStartTime) / 100L);
                            if (alpha > 255) {
                                alpha = 255;
                            }
                            fillBoard((alpha << 24) | bgColor & 0xffffff);
                        } else if (frameReady && gameClock - stateStartTime > 100L) {
                            advanceStateTimer(1);
                        }
                        break;
                    case 6:
                        advanceStateTimer(1);
                        break;
                    case 7:
                        menuTicks = 0;
                        GameState.state = 2;
                        GameImages.releaseObstacleImages();
                        if (!languageChosen) {
                            MenuScreen.menuState = 5;
                        } else {
                            MenuScreen.menuState = 1;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                // Blinking highlight of the selected world button.
                if (blinkFrame >= 2) {
                    blinkTicks = 0L;
                    blinkFrame = -1;
                }
                if (blinkFrame < 2 && blinkTicks++ % 2L == 0L) {
                    blinkFrame++;
                }
                return;
            case 4:
                switch (currentWorld) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (slideX > 0 && inCutscene) {
                            slideX -= 36;
                            System.out.println("here in cutscene==" + slideX);
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 5:
                return;
            case 6:
                switch (GameState.subState) {
                    case 0:
                        GameState.subState = 1;
                        return;
                    case 1:
                        flyingBubble = new Sprite2(GameImages.getBallImage(3), -1, false, 10, 3, -1, 3);
                        pickNextShooter();
                        reattachShooterPosition();
                        GameState.subState = 2;
                        return;
                    case 2:
                        if (pillSlidingIn) {
                            if (pillX < 180 - pillImage.getWidth() / 2) {
                                pillX += 5;
                            } else {
                                pillSlidingIn = false;
                                reattachShooterPosition();
                                stepFinished = false;
                                bonus = 0;
                                readyToShoot = true;
                            }
                        } else {
                            updateBubbleRows(now);
                            if (stepFinished) {
                                if (readyToShoot && !checkBubblesCleared() && shooter != null) {
                                    shooter.y = shooter.y - 2;
                                    shooter.update(now);
                                    if (shooter.y < -bubbleHeight()) {
                                        reattachShooterPosition();
                                        stepFinished = false;
                                    }
                                }
                            } else {
                                pickNextShooter();
                                stepFinished = true;
                                ghostOffset = 0;
                            }
                            updateEffects(now);
                            handleCollisions();

                            framesThisSecond++;
                            if (System.currentTimeMillis() - lastSecondTime >= 1000L) {
                                timeLeft--;
                                framesThisSecond = 0;
                                lastSecondTime = System.currentTimeMillis();
                                if (secondsInMinute == -1) {
                                    secondsInMinute = 59;
                                    minutesLeft--;
                                    minutesElapsed++;
                                }
                                if (minutesLeft == 10) {
                                    minuteText = String.valueOf(minutesLeft);
                                } else {
                                    minuteText = "0" + minutesLeft;
                                }
                                if (secondsInMinute < 10) {
                                    secondText = "0" + secondsInMinute;
                                } else {
                                    secondText = String.valueOf(secondsInMinute);
                                }
                                secondsInMinute--;
                            }

                            if (hasHurdles) {
                                int index;
                                AnimationScene.activeIndex = index = hurdleCount - 1;
                                hurdles.sceneAt(index).update(now);
                            }
                        }

                        if (checkBubblesCleared() && effectsDone) {
                            if (levelIndex(selectedLevel) >= unlockedLevels) {
                                currentLevel++;
                                unlockedLevels++;
                            }
                            Mid.saveSettings();
                            SoundManager.getInstance().stop();
                            GameState.subState = 4;

                            if (shotLimit - shotsFired > 61) {
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][0])
                                    GameImages.cellFlags[currentWorld][selectedLevel][0] = true;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][1])
                                    GameImages.cellFlags[currentWorld][selectedLevel][1] = true;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][2])
                                    GameImages.cellFlags[currentWorld][selectedLevel][2] = true;
                                Mid.saveSettings();
                            } else if (shotLimit - shotsFired > 41) {
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][0])
                                    GameImages.cellFlags[currentWorld][selectedLevel][0] = true;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][1])
                                    GameImages.cellFlags[currentWorld][selectedLevel][1] = true;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][2])
                                    GameImages.cellFlags[currentWorld][selectedLevel][2] = false;
                                Mid.saveSettings();
                            } else if (shotLimit - shotsFired > 21) {
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][0])
                                    GameImages.cellFlags[currentWorld][selectedLevel][0] = true;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][1])
                                    GameImages.cellFlags[currentWorld][selectedLevel][1] = false;
                                if (!GameImages.cellFlags[currentWorld][selectedLevel][2])
                                    GameImages.cellFlags[currentWorld][selectedLevel][2] = false;
                                Mid.saveSettings();
                            }

                            try {
                                Thread.sleep(50L);
                            } catch (Exception e) {
                            }
                        }

                        if ((minutesLeft <= 0 && secondsInMinute < 0 && rowPhase == 0 || shotsFired >= shotLimit)
                                && effectsDone && rowPhase == 0) {
                            SoundManager.getInstance().stop();
                            GameState.subState = 3;
                            clearAll();
                            try {
                                Thread.sleep(50L);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    // Slides the row that is currently being revealed towards its target.
    private void slideRows() {
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            Sprite2 bubble = sprites.spriteAt(i);
            if (bubble.movesLeft) {
                if (bubble.row == slidingRow) {
                    bubble.x -= 10;
                    if (bubble.x <= leftLimit) {
                        rowSliding = false;
                    }
                }
            } else if (bubble.row == slidingRow) {
                bubble.x += 10;
                if (bubble.x >= rightLimit) {
                    rowSliding = false;
                }
            }
        }
    }

    private void updateBubbleRows(long now) {
        int count = sprites.size();
        int movingCount = movingBubbles.size();
        switch (rowPhase) {
            case 0:
                if (!allRowsRevealed) {
                    if (rowSliding) {
                        if (revealedRows == 0) {
                            slideRows();
                            return;
                        }
                        slideRows();
                    }
                    Sprite2 rowEnd = findRowEnd(revealedRows + 1);
                    if (rowEnd == null) {
                        revealedRows++;
                        rowSliding = true;
                        slidingRow++;
                    } else if (rowEnd.movesLeft) {
                        System.out.println("checkRowTransition 33333 :: " + rowEnd.x);
                        if (rowEnd.x <= -26) {
                            revealedRows++;
                            rowSliding = true;
                            slidingRow++;
                            System.out.println("checkRowTransition 4444");
                        }
                    } else if (rowEnd.x >= 360) {
                        revealedRows++;
                        rowSliding = true;
                        slidingRow++;
                    }
                    if (revealedRows == rowCount) {
                        allRowsRevealed = true;
                    }
                }
                for (int i = 0; i < count; i++) {
                    Sprite2 bubble = sprites.spriteAt(i);
                    bubble.update(now);
                    if (bubble.row <= revealedRows + 1) {
                        if (bubble.movesLeft) {
                            bubble.x--;
                            // Wrap around behind the last bubble of the chain.
                            if (bubble.x < -bubbleSize()) {
                                Sprite2 prev = bubble.prev;
                                int newX;
                                if (prev == null) {
                                    newX = lastOf(bubble).x + bubbleSize() + (bubbleSize() << 1);
                                } else if (bubble.group == prev.group) {
                                    newX = prev.x + bubbleSize();
                                } else {
                                    newX = prev.x + bubbleSize() + (bubbleSize() << 1);
                                }
                                if (isRowShort(bubble.row) && newX < 360) {
                                    newX = 360 + bubbleSize();
                                }
                                bubble.x = newX;
                            }
                        } else {
                            bubble.x++;
                            if (bubble.x >= 360 + bubbleSize()) {
                                Sprite2 next = bubble.next;
                                int newX;
                                if (next == null) {
                                    newX = firstOf(bubble).x - bubbleSize() - (bubbleSize() << 1);
                                } else if (bubble.group == next.group) {
                                    newX = next.x - bubbleSize();
                                } else {
                                    newX = next.x - bubbleSize() - (bubbleSize() << 1);
                                }
                                System.out.println("SMALL AREA &&&&&&&&&");
                                if (newX > 0) {
                                    System.out.println("ERROR CONDITION %%%%%%%%%%%%%%%%%%%%%%%%%");
                                    newX = -bubbleSize();
                                }
                                bubble.x = newX;
                            }
                        }
                    }
                }
                return;
            case 1:
                moveLeft = false;
                moveUp = false;
                moveLeft = false;
                // Push the bubbles aside to make room for the inserted one.
                if (insertShift < bubbleSize()) {
                    insertShift += 4;
                    for (int i = 0; i < movingCount; i++) {
                        if (this.animate) {
                            Sprite2 bubble = movingBubbles.spriteAt(i);
                            bubble.x -= 4;
                        }
                    }
                    return;
                }
                sprites.add(launchedBubble);
                checkMatches(launchedBubble, false);
                return;
            case 2: {
                int nearbyCount = nearbyBubbles.size();
                for (int i = 0; i < count; i++) {
                    Sprite2 bubble = sprites.spriteAt(i);
                    if (nearbyCount > 0) {
                        Sprite2 first = nearbyBubbles.spriteAt(0);
                        if (bubble.row == first.row) {
                            continue;
                        }
                    }
                    bubble.update(now);
                    if (bubble.row <= revealedRows + 1) {
                        if (bubble.movesLeft) {
                            bubble.x--;
                            if (bubble.x < -bubbleSize()) {
                                Sprite2 prev = bubble.prev;
                                int newX;
                                if (prev == null) {
                                    newX = lastOf(bubble).x + bubbleSize() + (bubbleSize() << 1);
                                } else if (bubble.group == prev.group) {
                                    newX = prev.x + bubbleSize();
                                } else {
                                    newX = prev.x + bubbleSize() + (bubbleSize() << 1);
                                }
                                if (newX <= -bubbleSize() && prev.x < -bubbleSize()) {
                                    Sprite2 beforePrev = prev.prev;
                                    int prevX;
                                    if (beforePrev == null) {
                                        prevX = lastOf(bubble).x + bubbleSize() + (bubbleSize() << 1);
                                    } else if (bubble.group == beforePrev.group) {
                                        prevX = beforePrev.x + bubbleSize();
                                    } else {
                                        prevX = beforePrev.x + bubbleSize() + (bubbleSize() << 1);
                                    }
                                    prev.x = prevX;
                                    Sprite2 newPrev = bubble.prev;
                                    if (newPrev == null) {
                                        newX = lastOf(bubble).x + bubbleSize() + (bubbleSize() << 1);
                                    } else if (bubble.group == newPrev.group) {
                                        newX = newPrev.x + bubbleSize();
                                    } else {
                                        newX = newPrev.x + bubbleSize() + (bubbleSize() << 1);
                                    }
                                }
                                if (newX < 360) {
                                    newX = 360 + bubbleSize();
                                }
                                bubble.x = newX;
                            }
                        } else {
                            bubble.x++;
                            if (bubble.x >= 360 + bubbleSize()) {
                                Sprite2 next = bubble.next;
                                int newX;
                                if (next == null) {
                                    newX = firstOf(bubble).x - bubbleSize() - (bubbleSize() << 1);
                                } else if (bubble.group == next.group) {
                                    newX = next.x - bubbleSize();
                                } else {
                                    newX = next.x - bubbleSize() - (bubbleSize() << 1);
                                }
                                if (newX > 0) {
                                    newX = -bubbleSize();
                                }
                                bubble.x = newX;
                            }
                        }
                    }
                }
                updateCollapse();
                break;
            }
            default:
                break;
        }
    }

    // True when the whole chain of the row is narrower than the screen.
    private boolean isRowShort(int row) {
        int width = 0;
        int group = 0;
        for (Sprite2 bubble = findRowEnd(row); bubble.next != null; bubble = bubble.next) {
            if (group == 0) {
                width++;
                group = bubble.group;
            } else if (bubble.group != group) {
                group = bubble.group;
                width += 3;
            } else {
                width++;
            }
        }
        if (width * bubbleSize() < 360) {
            return true;
        }
        return false;
    }

    private Sprite2 findRowEnd(int row) {
        Sprite2 found = null;
        RowDef def = rowDefs.rowAt(row - 1);
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            Sprite2 bubble = sprites.spriteAt(i);
            if (bubble.row == row) {
                found = bubble;
                break;
            }
        }
        if (found == null) {
            return found;
        }
        Sprite2 end;
        if (def.fromRight) {
            end = firstOf(found);
        } else {
            end = lastOf(found);
        }
        return end;
    }

    private void handleCollisions() {
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            Sprite2 bubble = sprites.spriteAt(i);
            boolean hit = false;
            int size = bubbleSize();
            int height = bubbleHeight();
            int left = bubble.x;
            int right = left + size;
            int top = bubble.y;
            int bottom = top + height;
            int shotLeft = shooter.x;
            int shotRight = shotLeft + size;
            int shotTop = shooter.y;
            int shotBottom = shotTop + height;
            if ((shotLeft >= left && shotLeft <= right || shotRight >= left && shotRight <= right)
                    && (shotTop >= top && shotTop <= bottom || shotBottom >= top && shotBottom <= bottom)) {
                int radius = bubbleSize() / 2;
                int dx = bubble.x - shooter.x;
                int dy = bubble.y - shooter.y;
                int reach = radius + radius;
                if (dx * dx + dy * dy < reach * reach) {
                    int center = left + size / 2;
                    lastBubbleY = bubble.y;
                    if (shotLeft + size / 2 < center) {
                        insertAfter = false;
                    } else {
                        insertAfter = true;
                    }
                    hit = true;
                }
            }
            if (hit) {
                flyingStopY = bubble.y;
                matchCount = 0;
                movingBubbles.clear();
                Sprite2 inserted = new Sprite2(GameImages.getBallImage(shooter.color), bubble.row, bubble.movesLeft, 10,
                        shooter.color, bubble.group, 3);
                inserted.y = bubble.y;
                if (insertAfter) {
                    inserted.x = bubble.x;
                    movingBubbles.add(bubble);
                    collectShiftedBubbles(bubble.x, animate, bubble.row);
                    inserted.next = bubble.next;
                    inserted.prev = bubble;
                    bubble.next = inserted;
                    if (inserted.next != null) {
                        inserted.next.prev = inserted;
                    }
                } else {
                    collectShiftedBubbles(bubble.x, animate, bubble.row);
                    int insertX;
                    if (bubble.prev != null && bubble.group == bubble.prev.group) {
                        insertX = bubble.prev.x;
                    } else {
                        insertX = bubble.x - bubbleSize();
                    }
                    inserted.x = insertX;
                    inserted.next = bubble;
                    inserted.prev = bubble.prev;
                    bubble.prev = inserted;
                    if (inserted.prev != null) {
                        inserted.prev.next = inserted;
                    }
                }
                readyToShoot = false;
                launchedBubble = inserted;
                rowPhase = 1;
                flyingBubble.x = shooter.x;
                flyingBubble.y = shooter.y;
                flyingBubble.image = shooter.image;
                reattachShooterPosition();
                stepFinished = false;
            }
        }
    }

    private boolean checkBubblesCleared() {
        if (sprites.isEmpty()) {
            if (scoreBonusPending) {
                bonus += 3;
                System.out.println("bubbleCleared===" + bonus);
                scoreBonusPending = false;
            }
            return true;
        }
        return false;
    }

    // Removes the run of same-coloured bubbles around start when it has at least three.
    private boolean checkMatches(Sprite2 start, boolean chained) {
        nextMatches.clear();
        prevMatches.clear();
        ObjectList matches = new ObjectList();
        boolean stop = false;
        for (Sprite2 bubble = start; bubble != null && !stop; bubble = bubble.next) {
            if (bubble.group == start.group) {
                if (start.color == bubble.color) {
                    matches.add(bubble);
                    nextMatches.add(bubble);
                } else {
                    stop = true;
                }
            } else {
                stop = true;
            }
        }
        boolean stopPrev = false;
        for (Sprite2 bubble = start.prev; bubble != null && !stopPrev; bubble = bubble.prev) {
            if (bubble.group == start.group) {
                if (start.color == bubble.color) {
                    matches.add(bubble);
                    prevMatches.add(bubble);
                } else {
                    stopPrev = true;
                }
            } else {
                stopPrev = true;
            }
        }
        int matched = matches.size();
        if (matches.size() > 2) {
            matchCount += matches.size();
            if (chained) {
                chainBonus = true;
            } else {
                chainBonus = false;
            }
            sprites.remove(start);
            for (int i = 0; i < matched; i++) {
                Sprite2 bubble = matches.spriteAt(i);
                addPopEffect(bubble.x, bubble.y, bubble.color);
                sprites.remove(bubble);
            }
            int group = matches.spriteAt(0).group;
            int row = matches.spriteAt(0).row;
            int count = sprites.size();
            boolean groupGone = true;
            for (int i = 0; i < count; i++) {
                Sprite2 bubble = sprites.spriteAt(i);
                if (bubble.group == group && bubble.row == row) {
                    groupGone = false;
                    break;
                }
            }
            int color = matches.spriteAt(0).color;
            int remaining = sprites.size();
            boolean colorLeft = false;
            for (int i = 0; i < remaining; i++) {
                if (sprites.spriteAt(i).color == color) {
                    colorLeft = true;
                    break;
                }
            }
            if (!colorLeft) {
                availableColors.remove(new Integer(color));
            }
            Sprite2 lastNext;
            if (nextMatches.isEmpty()) {
                lastNext = start;
            } else {
                lastNext = nextMatches.spriteAt(nextMatches.size() - 1);
            }
            Sprite2 lastPrev;
            if (prevMatches.isEmpty()) {
                lastPrev = start;
            } else {
                lastPrev = prevMatches.spriteAt(prevMatches.size() - 1);
            }
            // Relink the chain across the removed run.
            if (lastNext.next != null) {
                lastNext.next.prev = lastPrev.prev;
                launchedBubble = lastNext.next;
            } else if (lastPrev.prev != null) {
                lastPrev.prev.next = null;
            }
            if (lastPrev.prev != null) {
                lastPrev.prev.next = lastNext.next;
                launchedBubble = lastPrev.prev;
            } else if (lastNext.next != null) {
                lastNext.next.prev = null;
            }
            if (groupGone) {
                collapseDistance = matches.size() * bubbleSize() + (bubbleSize() << 1);
            } else {
                collapseDistance = matches.size() * bubbleSize();
            }
            rowMovesLeft = false;
            if (lastPrev.movesLeft) {
                rowMovesLeft = true;
            } else {
                rowMovesLeft = false;
            }
            collapseX = matches.spriteAt(matches.size() - 1).x;
            collectCollapsingBubbles(collapseX, rowMovesLeft, lastNext.row);
            insertShift = 0;
            rowPhase = 2;
            return true;
        }
        insertShift = 0;
        readyToShoot = true;
        rowPhase = 0;
        return false;
    }

    private void collectShiftedBubbles(int x, boolean shift, int row) {
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            Sprite2 bubble = sprites.spriteAt(i);
            if (shift) {
                if (bubble.movesLeft) {
                    if (bubble.x < x && bubble.row == row) {
                        movingBubbles.add(bubble);
                    }
                } else if (bubble.x < x && bubble.row == row) {
                    movingBubbles.add(bubble);
                }
            }
        }
    }

    private void collectCollapsingBubbles(int x, boolean leftward, int row) {
        int count = sprites.size();
        nearbyBubbles.clear();
        for (int i = 0; i < count; i++) {
            Sprite2 bubble = sprites.spriteAt(i);
            if (leftward) {
                if (bubble.x < x && bubble.row == row && x < 360) {
                    nearbyBubbles.add(bubble);
                }
            } else if (bubble.x > x && bubble.row == row) {
                if (x < 360) {
                    nearbyBubbles.add(bubble);
                }
                System.out.println("bubble.xPos====" + bubble.x);
            }
        }
        if (leftward) {
            int nearbyCount = nearbyBubbles.size();
            Sprite2 edge = null;
            int edgeX = 180;
            for (int i = 0; i < nearbyCount; i++) {
                Sprite2 bubble = nearbyBubbles.spriteAt(i);
                if (bubble.x < edgeX) {
                    edge = bubble;
                    edgeX = bubble.x;
                }
            }
            if (edge != null) {
                for (; edge.prev != null; edge = edge.prev) {
                    if (edge.prev.group != edge.group) {
                        return;
                    }
                    edge.prev.x = edge.x - bubbleSize();
                    nearbyBubbles.add(edge.prev);
                }
            }
            return;
        }
        int nearbyCount = nearbyBubbles.size();
        Sprite2 edge = null;
        int edgeX = 180;
        for (int i = 0; i < nearbyCount; i++) {
            Sprite2 bubble = nearbyBubbles.spriteAt(i);
            if (bubble.x > edgeX) {
                edge = bubble;
                edgeX = bubble.x;
            }
        }
        if (edge != null) {
            for (; edge.next != null; edge = edge.next) {
                if (edge.next.group != edge.group) {
                    return;
                }
                edge.next.x = edge.x + bubbleSize();
                nearbyBubbles.add(edge.next);
            }
        }
    }

    private void updateCollapse() {
        int count = nearbyBubbles.size();
        for (int i = 0; i < count; i++) {
            GameObject bubble = nearbyBubbles.spriteAt(i);
            if (rowMovesLeft) {
                if (collapseDistance >= 0) {
                    bubble.x += 4;
                }
            } else if (collapseDistance >= 0) {
                bubble.x -= 4;
            }
        }
        if ((collapseDistance -= 4) <= 0) {
            boolean matched;
            if (!sprites.contains(launchedBubble)) {
                matched = false;
            } else {
                matched = checkMatches(launchedBubble, true);
            }
            if (!matched || !sprites.contains(launchedBubble)) {
                rowPhase = 0;
                int color = previewBubble.color;
                int remaining = sprites.size();
                boolean colorLeft = false;
                for (int i = 0; i < remaining; i++) {
                    if (sprites.spriteAt(i).color == color) {
                        colorLeft = true;
                        break;
                    }
                }
                // The queued colour is gone from the board: pick another one.
                if (!colorLeft) {
                    try {
                        Random generator = new Random();
                        if (remaining == 1) {
                            nextColor = availableColors.integerAt(0);
                        } else {
                            nextColor = availableColors.integerAt(generator.nextInt(availableColors.size()));
                        }
                        previewBubble.color = nextColor;
                        nextBubbleImage = GameImages.getBallImage(nextColor);
                        previewBubble.image = nextBubbleImage;
                        shooter.color = nextColor;
                        shooter.image = GameImages.getBallImage(nextColor);
                    } catch (Exception e) {
                        try {
                            nextColor = availableColors.integerAt(0);
                            previewBubble.color = nextColor;
                            nextBubbleImage = GameImages.getBallImage(nextColor);
                            previewBubble.image = nextBubbleImage;
                            shooter.color = nextColor;
                            shooter.image = GameImages.getBallImage(nextColor);
                        } catch (Exception e2) {
                        }
                    }
                }
                readyToShoot = true;
                if (chainBonus) {
                    chainBonus = false;
                    comboCount++;
                }
                bonus += matchCount;
            }
        }
    }

    private void addPopEffect(int x, int y, int color) {
        PopEffect effect = new PopEffect(GameImages.getBubbleImage(color), 11, 15);
        effect.x = x;
        effect.y = y;
        popEffects.add(effect);
        effectsDone = false;
    }

    private void updateEffects(long now) {
        int count = popEffects.size();
        for (int i = 0; i < count; i++) {
            PopEffect effect = popEffects.effectAt(i);
            effect.update(now);
            if (effect.frame >= effect.frameCount) {
                popEffects.remove(effect);
                count = popEffects.size();
                effectsDone = true;
            }
        }
    }

    private void drawEffects(Graphics g) {
        int count = popEffects.size();
        for (int i = 0; i < count; i++) {
            PopEffect effect = popEffects.effectAt(i);
            int frameSize = effect.image.getHeight();
            g.setClip(effect.x, effect.y - frameSize, frameSize, 2 * frameSize);
            g.drawImage(effect.image, effect.x - frameSize * effect.frame, effect.y, 0);
        }
    }

    private static Sprite2 lastOf(Sprite2 bubble) {
        Sprite2 last;
        for (last = bubble; last.next != null; last = last.next) {
        }
        return last;
    }

    private static Sprite2 firstOf(Sprite2 bubble) {
        Sprite2 first;
        for (first = bubble; first.prev != null; first = first.prev) {
        }
        return first;
    }

    private void loadImages() {
        if (GameImages.cannon == null) {
            GameImages.loadPanel(1);
        }
        if (pillImage == null) {
            pillImage = GameImages.cannon;
        }
        if (topBarImage == null) {
            topBarImage = GameImages.hud;
        }
        if (!MenuScreen.skipWorldReload) {
            GameImages.loadBackground(currentWorld);
        }
        MenuScreen.skipWorldReload = false;
    }

    private void resetLevel(int level) {
        pillX = -pillImage.getWidth();
        pillY = 640 - pillImage.getHeight();
        pillSlidingIn = true;
        if (currentWorld == 3) {
            minutesLeft = 8;
        } else {
            minutesLeft = 7;
        }
        secondsInMinute = 0;
        minuteText = "00";
        secondText = "00";
        score = 0;
        bonus = 0;
        matchCount = 0;
        comboCount = 0;
        shotsFired = -1;
        scoreBonusPending = true;
        AnimationScene.delay = 1000;
        AnimationScene.lastTime = 0L;
        AnimationScene.activeIndex = 0;
        AnimationScene.flipA = false;
        AnimationScene.flipB = false;
        AnimationScene.flipC = false;
        AnimationScene.flipD = false;
        AnimationScene.showA = true;
        minutesElapsed = 1;
        AnimationScene.finished = true;
        AnimationScene.toggleA = false;
        AnimationScene.toggleB = true;
        AnimationScene.toggleC = false;
        AnimationScene.firstFrame = true;
        AnimationScene.sprites = new Sprite[7];
        AnimationScene.largeSpritesB = new Sprite[6];
        AnimationScene.largeSpritesA = new Sprite[6];
        AnimationScene.largeSpritesC = new Sprite[6];
        AnimationScene.frameA = 1;
        AnimationScene.step = 1;
        AnimationScene.count = 1;
        AnimationScene.frameTick = 0;
        AnimationScene.stepCount = 0;
        AnimationScene.extra = 2;
        AnimationScene.forward = true;
        AnimationScene.backward = false;
        AnimationScene.movingLeft = true;
        AnimationScene.movingRight = false;
        AnimationScene.reversing = true;
        AnimationScene.wentLeft = true;
        AnimationScene.indexA = 0;
        AnimationScene.indexB = 1;
        AnimationScene.indexC = 2;
        AnimationScene.indexD = 3;
        AnimationScene.cursor = 0;
        moveUp = false;
        moveLeft = false;
        moveRight = false;
        gamePaused = false;
        LevelLayout layout = new LevelLayout();
        clearAll();
        Sprite2 lastBubble = null;
        state = level;
        switch (level) {
            case 0:
                specialHurdle = false;
                hasHurdles = false;
                hurdleCount = 0;
                layout.configure(level, 1, 4, true);
                layout.addRow(1, 4, 23, true, laneOne);
                break;
            case 1:
                specialHurdle = false;
                hasHurdles = false;
                hurdleCount = 0;
                layout.configure(level, 2, 4, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 3, true, laneTwo);
                    }
                }
                break;
            case 2:
                specialHurdle = false;
                hasHurdles = false;
                hurdleCount = 0;
                layout.configure(level, 3, 4, true);
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 23, true, laneTwo);
                    } else if (i == 2) {
                        layout.addRow(1, 3, 23, true, laneThree);
                    }
                }
                break;
            case 3:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = -45.0F;
                AnimationScene.direction = 0;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = false;
                layout.configure(level, 3, 4, true);
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    } else if (i == 2) {
                        layout.addRow(1, 5, 23, true, laneThree);
                    }
                }
                // falls through into the level 4 setup
            case 4:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 5;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 2;
                AnimationScene.angle = -45.0F;
                AnimationScene.direction = 0;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = false;
                layout.configure(level, 2, 4, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    } else {
                        layout.addRow(1, 5, 23, true, laneThree);
                    }
                }
                break;
            case 5:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 90.0F;
                AnimationScene.startAngle = 90.0F;
                AnimationScene.direction = 1;
                AnimationScene.angleStep = -45.0F;
                AnimationScene.rotating = true;
                AnimationScene.pattern = 2;
                layout.configure(level, 2, 4, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 3, true, laneTwo);
                    }
                    if (i == 2) {
                        layout.addRow(1, 5, 34, true, laneThree);
                    }
                }
                break;
            case 6:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 5;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 90.0F;
                AnimationScene.startAngle = 90.0F;
                AnimationScene.direction = 1;
                AnimationScene.angleStep = -45.0F;
                AnimationScene.rotating = true;
                AnimationScene.pattern = 2;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 4, true, laneTwo);
                    }
                }
                break;
            case 7:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 2;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 3, 5, true);
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    } else if (i == 2) {
                        layout.addRow(1, 4, 4, true, laneThree);
                    }
                }
                break;
            case 8:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 2;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 3, 5, true);
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 4, true, laneTwo);
                    } else if (i == 2) {
                        layout.addRow(1, 4, 4, true, laneThree);
                    }
                }
                break;
            case 9:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 10:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 4;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 90.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 23, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 11:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 90.0F;
                AnimationScene.startAngle = 90.0F;
                AnimationScene.direction = 1;
                AnimationScene.angleStep = 90.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 4, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 12:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 4;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 45.0F;
                AnimationScene.startAngle = 45.0F;
                AnimationScene.direction = 1;
                AnimationScene.angleStep = -90.0F;
                AnimationScene.rotating = false;
                AnimationScene.pattern = 2;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 3, true, laneTwo);
                    } else {
                        layout.addRow(1, 4, 23, true, laneThree);
                    }
                }
                break;
            case 13:
                specialHurdle = true;
                hasHurdles = true;
                hurdleCount = 2;
                AnimationScene.hurdleType = 2;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 4, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 14:
                specialHurdle = true;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 2;
                AnimationScene.side = 1;
                AnimationScene.angle = 45.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 4, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 15:
                specialHurdle = true;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 2;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 5, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 4, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 3, true, laneTwo);
                    }
                }
                break;
            case 16:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 4;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        layout.addRow(1, 4, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 5, 4, true, laneTwo);
                    }
                }
                break;
            case 17:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 7;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 18:
                specialHurdle = true;
                hasHurdles = true;
                hurdleCount = 2;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 19:
                specialHurdle = true;
                hasHurdles = true;
                hurdleCount = 5;
                AnimationScene.hurdleType = 2;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 20:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 21:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 4;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 22:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 3;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = 0.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            case 23:
                specialHurdle = false;
                hasHurdles = true;
                hurdleCount = 4;
                AnimationScene.hurdleType = 1;
                AnimationScene.side = 1;
                AnimationScene.angle = -45.0F;
                AnimationScene.startAngle = 0.0F;
                AnimationScene.direction = 2;
                AnimationScene.angleStep = 0.0F;
                AnimationScene.rotating = true;
                layout.configure(level, 2, 6, true);
                for (int i = 0; i < 3; i++) {
                    if (i == 0) {
                        layout.addRow(1, 5, 34, true, laneOne);
                    } else if (i == 1) {
                        layout.addRow(1, 4, 45, true, laneTwo);
                    }
                }
                break;
            default:
                break;
        }
        if (layout.loadHurdles) {
            GameImages.loadBasicHurdles();
        }
        revealedRows = 0;
        allRowsRevealed = false;
        rowCount = layout.rowCount;
        rowSliding = true;
        slidingRow = 1;
        leftLimit = 180;
        rightLimit = 180;
        int colorCount = layout.colorCount;
        availableColors.clear();
        String colorList = "";
        // Pick colorCount distinct colour ids for this level.
        levelColors = new int[colorCount];
        for (int i = 0; i < colorCount; i++) {
            levelColors[i] = Math.abs(randomInt(colorCount)) + 1;
            for (int j = 0; j < i; j++) {
                if (levelColors[i] == levelColors[j]) {
                    i--;
                    break;
                }
            }
        }
        for (int i = 0; i < colorCount; i++) {
            colorList = colorList + levelColors[i] + " ";
            availableColors.add(new Integer(levelColors[i]));
        }
        int groupGap = bubbleSize() << 1;
        int step = bubbleSize();
        int created = 0;
        boolean rowStarted = false;
        int lastColor = 0;
        int colorBefore = 0;
        for (int rowIndex = 0; rowIndex < layout.rowCount; rowIndex++) {
            try {
                RowDef def = layout.rows.rowAt(rowIndex);
                int groups = def.groupCount;
                rowDefs.add(def);
                int firstSize;
                int secondSize;
                if (def.groupSizes.size() > 1) {
                    firstSize = def.groupSizes.elementAt(0).hashCode();
                    secondSize = def.groupSizes.elementAt(1).hashCode();
                } else {
                    firstSize = def.groupSizes.elementAt(0).hashCode();
                    secondSize = 0;
                }
                buildRowCounts(firstSize, secondSize, groups);
                int x;
                if (def.fromRight) {
                    x = 360 + bubbleSize();
                } else {
                    x = -bubbleSize();
                }
                for (int group = 0; group < groups; group++) {
                    int groupSize = rowCounts[group];
                    for (int k = 0; k < groupSize; k++) {
                        new Random();
                        int colorIndex = randomInt(layout.colorCount);
                        // Avoid three equal colours in a row.
                        if (lastColor == colorBefore && lastColor == colorIndex) {
                            if (colorIndex + 1 < levelColors.length) {
                                colorIndex = colorIndex + 1;
                            } else {
                                colorIndex = colorIndex - 1;
                            }
                        }
                        if (k == 0) {
                            lastColor = colorIndex;
                        } else {
                            colorBefore = lastColor;
                            lastColor = colorIndex;
                        }
                        newBubble = new Sprite2(GameImages.getBallImage(levelColors[colorIndex]), rowIndex + 1,
                                def.fromRight, 10, levelColors[colorIndex], group + 1, 3);
                        newBubble.x = x;
                        newBubble.y = def.y;
                        if (def.fromRight) {
                            Sprite2 linked;
                            if (created != 0 && !rowStarted) {
                                (linked = sprites.spriteAt(created - 1)).next = newBubble;
                            } else {
                                rowStarted = false;
                                linked = null;
                            }
                            newBubble.prev = linked;
                        } else {
                            Sprite2 linked;
                            if (created != 0 && !rowStarted) {
                                (linked = sprites.spriteAt(created - 1)).prev = newBubble;
                            } else {
                                rowStarted = false;
                                linked = null;
                            }
                            newBubble.next = linked;
                        }
                        sprites.add(newBubble);
                        hurdles.add(hurdleTemplate);
                        lastBubble = newBubble;
                        if (def.fromRight) {
                            x += step;
                        } else {
                            x -= step;
                        }
                        created++;
                    }
                    if (def.fromRight) {
                        x += groupGap;
                    } else {
                        x -= groupGap;
                    }
                }
                rowStarted = true;
                bubbleRow.add(lastBubble);
            } catch (Exception e) {
            }
        }
        if (specialHurdle && state != 19) {
            if (AnimationScene.hurdleType == 1) {
                GameImages.loadSparkImages();
            } else if (AnimationScene.hurdleType == 2) {
                if (AnimationScene.angle == 0.0F) {
                    GameImages.loadSmallObstacleImages();
                } else if (AnimationScene.angle == 45.0F) {
                    GameImages.loadSmallObstacleImages45();
                }
            }
        }
        if (state == 19) {
            GameImages.loadSmallObstacleImagesH20();
        }
        switch (state) {
            case 3:
            case 4:
            case 5:
                GameImages.loadBasicHurdles();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                GameImages.loadMovingHurdles();
                break;
            case 12:
                GameImages.loadRotatingHurdles();
                break;
            case 15:
            case 16:
            case 17:
                GameImages.loadRotatingHurdles();
                GameImages.loadExtraHurdles();
                break;
            case 19:
            case 20:
            case 22:
                GameImages.loadMovingHurdles();
                GameImages.loadExtraHurdles();
                break;
            case 21:
            case 23:
                GameImages.loadMovingHurdles();
                break;
            default:
                GameImages.loadBasicHurdles();
                break;
        }
        try {
            Thread.sleep(50L);
        } catch (Exception e) {
        }
    }

    private void clearAll() {
        flyingBubble = null;
        sprites.clear();
        hurdles.clear();
        movingBubbles.clear();
        nearbyBubbles.clear();
        nextMatches.clear();
        prevMatches.clear();
        popEffects.clear();
    }

    private void buildRowCounts(int firstSize, int secondSize, int groups) {
        rowCounts = new int[groups];
        new Random();
        for (int i = 0; i < groups; i++) {
            if (secondSize != 0 && randomInt(2) != 1) {
                rowCounts[i] = secondSize;
            } else {
                rowCounts[i] = firstSize;
            }
        }
    }

    private void pickNextShooter() {
        int colorCount = availableColors.size();
        int count = sprites.size();
        for (int i = 0; i < count; i++) {
            int color = sprites.spriteAt(i).color;
            int poolSize = availableColors.size();
            boolean known = false;
            for (int j = 0; j < poolSize; j++) {
                if (availableColors.integerAt(j).intValue() == color) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                availableColors.add(new Integer(color));
            }
        }
        try {
            if (colorCount == 1) {
                nextColor = availableColors.integerAt(0);
                shotsFired++;
            } else {
                nextColor = availableColors.integerAt(randomInt(colorCount));
                shotsFired++;
            }
        } catch (Exception e) {
        }
        nextBubbleImage = GameImages.getBallImage(nextColor);
    }

    private void reattachShooterPosition() {
        shooterDrawX = pillX + pillImage.getWidth() / 2 - bubbleSize() / 2;
        shooterDrawY = pillY - bubbleSize() / 2;
        if (shooter == null) {
            try {
                shooter = new Sprite2(GameImages.getBallImage(nextColor), -1, false, 10, nextColor, -1, 3);
            } catch (Exception e) {
                new StringBuffer("Exception in create shooter  ").append(e).toString();
            }
        } else {
            shooter.color = nextColor;
            shooter.image = GameImages.getBallImage(nextColor);
        }
        shooter.x = shooterDrawX;
        shooter.y = shooterDrawY;
    }

    // Draws the queued bubble rising out of the pill once the shooter has left.
    private void drawGhostShooter(Graphics g) {
        shooterDrawX = pillX + pillImage.getWidth() / 2 - bubbleSize() / 2;
        shooterDrawY = pillY + bubbleSize() / 2;
        if (shooter.y > shooterDrawY - bubbleHeight()) {
            return;
        }
        if (previewBubble == null) {
            previewBubble = new Sprite2(nextBubbleImage, -1, false, 10, nextColor, -1, 3);
        } else {
            previewBubble.color = nextColor;
            previewBubble.image = nextBubbleImage;
        }
        if (ghostOffset < bubbleSize()) {
            ghostOffset++;
        }
        previewBubble.x = shooterDrawX;
        previewBubble.y = shooterDrawY - ghostOffset;
        previewBubble.update(100L);
        previewBubble.draw(g);
    }

    private static int randomInt(int bound) {
        if (random == null) {
            random = new Random();
        }
        if (random != null) {
            return Math.abs(random.nextInt() % bound);
        }
        return -1;
    }

    public static String[] splitByCaret(String string, char separator) {
        Vector parts = new Vector();
        int start = 0;
        for (int index = string.indexOf('^'); index >= 0; index = string.indexOf('^', start)) {
            String part = string.substring(start, index);
            if (part.equals("")) {
                part = null;
            }
            parts.addElement(part);
            start = index + 1;
        }
        String last = string.substring(start, string.length());
        if (last.equals("")) {
            last = null;
        }
        parts.addElement(last);
        String[] result = new String[parts.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) parts.elementAt(i);
        }
        return result;
    }

    private static int bubbleSize() {
        if (GameImages.redBall != null) {
            return GameImages.redBall.getWidth() / 10;
        }
        return 1;
    }

    private static int bubbleHeight() {
        if (GameImages.redBall != null) {
            return GameImages.redBall.getHeight();
        }
        return 1;
    }

    private static void drawMenuBackground(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 360, 640);
        g.drawImage(GameImages.levelWorldBg, 0, 0, 0);
    }

    private void drawTimer(Graphics g) {
        smallFont.drawString(g, minuteText + ":" + secondText,
                topBarImage.getWidth() / 2 - topBarImage.getWidth() / 6, topBarImage.getHeight() / 2 - 3, 3);
    }

    private void drawScore(Graphics g) {
        score = comboCount * 50 + bonus * 20;
        smallFont.drawString(g, String.valueOf(score), topBarImage.getWidth() - topBarImage.getWidth() / 3 - 3,
                topBarImage.getHeight() / 2 - 5, 3);
    }

    public final void reattachShooter() {
        addPopEffect(shooter.x, shooter.y, shooter.color);
        reattachShooterPosition();
        stepFinished = false;
    }

    private static int levelIndex(int level) {
        return currentWorld * levelCount + level;
    }

    private void handleWorldMapKey(char key) {
        switch (key) {
            case '\0':
            case '\u0002':
            case '5':
                if (!introDone) {
                    if (introStage == 0) {
                        introStage = 1;
                        slideX = 360;
                        return;
                    }
                    introDone = true;
                    cutsceneSeen[0] = 1;
                    return;
                }
                if (cutsceneSeen[currentWorld] == 0) {
                    GameImages.loadCutscene(currentWorld);
                    inCutscene = true;
                    cutsceneSeen[currentWorld] = 1;
                    Mid.saveSettings();
                    blinkTicks = 0L;
                    slideX = 360;
                    selectedLevel = 0;
                    SoundManager.getInstance().play(mainMenuTrack, -1);
                } else {
                    inCutscene = false;
                    new StringBuffer("iN KEY PRESS lEVEL == ").append(inCutscene).toString();
                    slideX = 360;
                    GameImages.loadLevelSelectImages();
                }
                GameState.state = 4;
                break;
            case '\u0001':
                if (introDone) {
                    GameState.state = 2;
                    MenuScreen.slideOffset = 360;
                    MenuScreen.leaveWorldMap();
                    MenuScreen.menuState = 0;
                    return;
                }
                break;
            case '\u0003':
            case '4':
                return;
            case '\u0004':
            case '6':
                return;
            case '\u0005':
            case '2':
                if (currentWorld > 0 && introDone) {
                    currentWorld--;
                    return;
                }
                break;
            case '\u0006':
            case '8':
                System.out.println("WorlSelIndex outer===" + currentWorld);
                for (int i = 0; i < worldCount; i++) {
                    System.out.println("WorldLU " + i + "===" + worldUnlocked[currentWorld]);
                }
                if (currentWorld < worldCount - 1 && introDone && worldUnlocked[currentWorld + 1] == 1) {
                    currentWorld++;
                    System.out.println("WorlSelIndex Inner===" + currentWorld);
                    return;
                }
                break;
            default:
                break;
        }
    }

    public final void pointerPressed(int x, int y) {
        if (GameState.state <= 0) {
            return;
        }
        lastPointerTime = System.currentTimeMillis();
        switch (GameState.state) {
            case 2:
                switch (MenuScreen.menuState) {
                    case 0: {
                        if (!Mid.extraMenu.equals("on") && !Mid.extraMenu.equals("ON")) {
                            int left = 3 * MenuScreen.buttonSpacing + 2;
                            if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.mainMenuSelection = 0;
                                pointerHeld = true;
                                return;
                            }
                            if (x > left + GameImages.menuButtons[0].getWidth()
                                    && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.mainMenuSelection = 1;
                                pointerHeld = true;
                                return;
                            }
                            if (x > left + 2 * GameImages.menuButtons[0].getWidth()
                                    && x < left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.mainMenuSelection = 2;
                                pointerHeld = true;
                                return;
                            }
                            if (x > left + 3 * GameImages.menuButtons[0].getWidth()
                                    && x < left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.mainMenuSelection = 3;
                                pointerHeld = true;
                                return;
                            }
                            break;
                        }
                        int left = 2 * MenuScreen.buttonSpacing - 8;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.mainMenuSelection = 0;
                            pointerHeld = true;
                            return;
                        }
                        if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.mainMenuSelection = 1;
                            pointerHeld = true;
                            return;
                        }
                        if (x > left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.mainMenuSelection = 2;
                            pointerHeld = true;
                            return;
                        }
                        if (x > left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.mainMenuSelection = 3;
                            pointerHeld = true;
                            return;
                        }
                        if (x > left + 4 * GameImages.menuButtons[0].getWidth()
                                && x < left + 4 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.mainMenuSelection = 4;
                            pointerHeld = true;
                            return;
                        }
                        break;
                    }
                    case 1: {
                        int left = 2 * MenuScreen.buttonSpacing;
                        if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.soundSelection = 0;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 2 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.soundSelection = 1;
                            pointerHeld = true;
                            return;
                        }
                        break;
                    }
                    case 2: {
                        int left = 2 * MenuScreen.buttonSpacing + 4;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.optionsSelection = 0;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 2 * left + GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.optionsSelection = 1;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 3 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.optionsSelection = 2;
                            pointerHeld = true;
                            return;
                        }
                        break;
                    }
                    case 3:
                    case 4:
                        if (x > 0 && x < 360 && y > 0 && y < 5 * GameImages.select.getHeight()) {
                            MenuScreen.handleKeyPress('2');
                            return;
                        }
                        if (x > 0 && x < 360 && y > 640 - 5 * GameImages.select.getHeight() && y < 640
                                && (x < 360 - GameImages.back.getWidth() || y < 640 - GameImages.back.getHeight())) {
                            MenuScreen.handleKeyPress('8');
                            return;
                        }
                        break;
                    case 5: {
                        int left = MenuScreen.buttonSpacing / 2 + 3;
                        if (x > 0 && x < GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 0;
                            pointerHeld = true;
                        } else if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 1;
                            pointerHeld = true;
                        } else if (x > 2 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 2;
                            pointerHeld = true;
                        } else if (x > 3 * left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 3;
                            pointerHeld = true;
                        }
                        if (x > 4 * left + 4 * GameImages.menuButtons[0].getWidth()
                                && x < 4 * left + 4 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 4;
                            pointerHeld = true;
                            return;
                        }
                        break;
                    }
                    case 7: {
                        int left = MenuScreen.buttonSpacing;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.pauseSelection = 0;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 2 * left + GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.pauseSelection = 1;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 3 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.pauseSelection = 2;
                            pointerHeld = true;
                            return;
                        }
                        if (x > 4 * left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < 4 * left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.pauseSelection = 3;
                            pointerHeld = true;
                        }
                        break;
                    }
                    case 9:
                        if (x > 0 && x < 2 * GameImages.select.getWidth() && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.slideOffset = 360;
                            MenuScreen.resetProgress();
                            MenuScreen.menuState = 0;
                            return;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                if (x > 360 - 5 * GameImages.select.getHeight() && x < 360 && y > 640 - GameImages.select.getHeight() && y < 640) {
                    System.out.println("here in touch presss");
                    GameState.subState = -1;
                    handleWorldMapKey('\u0001');
                    return;
                }
                break;
            case 6:
                switch (GameState.subState) {
                    case 2:
                        if (x > pillX && x < pillX + pillImage.getWidth() && y > pillY && y < pillY + pillImage.getHeight()) {
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                            return;
                        }
                        if (x > 0 && x < 3 * GameImages.select.getHeight() && y > 0 && y < 640 - 3 * GameImages.select.getHeight()) {
                            moveLeft = true;
                            moveRight = false;
                            moveUp = false;
                            return;
                        }
                        if (x > 360 - 3 * GameImages.select.getHeight() && x < 360 && y > 0
                                && y < 640 - 3 * GameImages.select.getHeight()) {
                            moveRight = true;
                            moveUp = false;
                            moveLeft = false;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 7:
                if (x > 0 && x < 5 * GameImages.select.getHeight() && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                    selectedLevel = 0;
                    slideX = 0;
                    GameState.state = 2;
                    MenuScreen.menuState = 0;
                }
                break;
            default:
                break;
        }
    }

    public final void pointerReleased(int x, int y) {
        lastReleaseTime = System.currentTimeMillis();
        if (GameState.state <= 0) {
            return;
        }
        pointerHeld = false;
        // The bottom-right corner acts as the right soft key.
        if (x > 360 - 2 * GameImages.select.getWidth() && x < 360 && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
            keys.press(-7);
        }
        switch (GameState.state) {
            case 1:
                showMenu();
                break;
            case 2:
                switch (MenuScreen.menuState) {
                    case 0: {
                        if (!Mid.extraMenu.equals("on") && !Mid.extraMenu.equals("ON")) {
                            int left = 3 * MenuScreen.buttonSpacing + 2;
                            if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                GameState.state = 3;
                                GameImages.loadWorldMap();
                                return;
                            }
                            if (x > left + GameImages.menuButtons[0].getWidth()
                                    && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 2;
                                return;
                            }
                            if (x > left + 2 * GameImages.menuButtons[0].getWidth()
                                    && x < left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.loadText(strings[16].toCharArray());
                                MenuScreen.menuState = 4;
                                return;
                            }
                            if (x > left + 3 * GameImages.menuButtons[0].getWidth()
                                    && x < left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                    && y > 640 - 5 * GameImages.select.getHeight()
                                    && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                                MenuScreen.loadText(strings[15].toCharArray());
                                MenuScreen.menuState = 3;
                                return;
                            }
                            break;
                        }
                        int left = 2 * MenuScreen.buttonSpacing - 8;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            GameState.state = 3;
                            GameImages.loadWorldMap();
                            return;
                        }
                        if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.slideOffset = 360;
                            MenuScreen.menuState = 2;
                            return;
                        }
                        if (x > left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.loadText(strings[13].toCharArray());
                            MenuScreen.menuState = 8;
                            return;
                        }
                        if (x > left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.loadText(strings[16].toCharArray());
                            MenuScreen.menuState = 4;
                            return;
                        }
                        if (x > left + 4 * GameImages.menuButtons[0].getWidth()
                                && x < left + 4 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.loadText(strings[15].toCharArray());
                            MenuScreen.menuState = 3;
                            return;
                        }
                        break;
                    }
                    case 1: {
                        int left = 2 * MenuScreen.buttonSpacing;
                        if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            muted = true;
                            GameState.state = 1;
                            return;
                        }
                        if (x > 2 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            muted = false;
                            SoundManager.getInstance().play(mainMenuTrack, -1);
                            GameState.state = 1;
                            return;
                        }
                        break;
                    }
                    case 2: {
                        int left = 2 * MenuScreen.buttonSpacing + 4;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.loadText(strings[33].toCharArray());
                            MenuScreen.menuState = 9;
                            return;
                        }
                        if (x > 2 * left + GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            if (muted) {
                                muted = false;
                                SoundManager.getInstance().play(mainMenuTrack, -1);
                                return;
                            }
                            SoundManager.getInstance().stop();
                            muted = true;
                            return;
                        }
                        if (x > 3 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.slideOffset = 360;
                            MenuScreen.menuState = 5;
                            return;
                        }
                        break;
                    }
                    case 3:
                    case 4:
                        if (x > 0 && x < 360 && y > 0 && y < 5 * GameImages.select.getHeight()) {
                            MenuScreen.handleKeyRelease('2');
                        } else if (x > 0 && x < 360 && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.handleKeyRelease('8');
                        }
                        if (x > 360 - GameImages.select.getHeight() && x < 360 && y > 640 - GameImages.select.getHeight() && y < 640) {
                            MenuScreen.slideOffset = 360;
                            MenuScreen.textLines = null;
                            MenuScreen.textX = 0;
                            MenuScreen.textY = 0;
                            MenuScreen.textWidth = 0;
                            MenuScreen.textHeight = 0;
                            MenuScreen.scrollOffset = 0;
                            MenuScreen.linesPerPage = 0;
                            MenuScreen.menuState = 0;
                            cycleTipText();
                            return;
                        }
                        break;
                    case 5: {
                        int left = MenuScreen.buttonSpacing / 2 + 3;
                        if (x > 0 && x < GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 0;
                            loadLanguage(0, true);
                            if (!languageChosen) {
                                MenuScreen.cursorIndex = 0;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 1;
                                languageChosen = true;
                                Mid.saveSettings();
                            } else {
                                MenuScreen.cursorIndex = 2;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 2;
                            }
                        } else if (x > left + GameImages.menuButtons[0].getWidth()
                                && x < left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 1;
                            loadLanguage(1, true);
                            if (!languageChosen) {
                                MenuScreen.cursorIndex = 0;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 1;
                                languageChosen = true;
                                Mid.saveSettings();
                            } else {
                                MenuScreen.cursorIndex = 2;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 2;
                            }
                        } else if (x > 2 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 2;
                            loadLanguage(2, true);
                            if (!languageChosen) {
                                MenuScreen.cursorIndex = 0;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 1;
                                languageChosen = true;
                                Mid.saveSettings();
                            } else {
                                MenuScreen.cursorIndex = 2;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 2;
                            }
                        } else if (x > 3 * left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 3;
                            loadLanguage(3, true);
                            if (!languageChosen) {
                                MenuScreen.cursorIndex = 0;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 1;
                                languageChosen = true;
                                Mid.saveSettings();
                            } else {
                                MenuScreen.cursorIndex = 2;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 2;
                            }
                        }
                        if (x > 4 * left + 4 * GameImages.menuButtons[0].getWidth()
                                && x < 4 * left + 4 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.languageSelection = 4;
                            loadLanguage(4, true);
                            if (!languageChosen) {
                                MenuScreen.cursorIndex = 0;
                                MenuScreen.slideOffset = 360;
                                MenuScreen.menuState = 1;
                                languageChosen = true;
                                Mid.saveSettings();
                                return;
                            }
                            MenuScreen.cursorIndex = 2;
                            MenuScreen.slideOffset = 360;
                            MenuScreen.menuState = 2;
                            return;
                        }
                        break;
                    }
                    case 7: {
                        int left = MenuScreen.buttonSpacing + 4;
                        if (x > left && x < left + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            gamePaused = false;
                            GameState.state = 6;
                            switch (currentWorld) {
                                case 0:
                                    SoundManager.getInstance().play(world1Track, -1);
                                    return;
                                case 1:
                                    SoundManager.getInstance().play(world2Track, -1);
                                    return;
                                case 2:
                                    SoundManager.getInstance().play(world3Track, -1);
                                    return;
                                case 3:
                                    SoundManager.getInstance().play(world4Track, -1);
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        if (x > 2 * left + GameImages.menuButtons[0].getWidth()
                                && x < 2 * left + GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.menuState = 10;
                            MenuScreen.loadText(strings[14].toCharArray());
                            gamePaused = false;
                            return;
                        }
                        if (x > 3 * left + 2 * GameImages.menuButtons[0].getWidth()
                                && x < 3 * left + 2 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            SoundManager.getInstance().stop();
                            if (muted) {
                                muted = false;
                                return;
                            }
                            muted = true;
                            return;
                        }
                        if (x > 4 * left + 3 * GameImages.menuButtons[0].getWidth()
                                && x < 4 * left + 3 * GameImages.menuButtons[0].getWidth() + GameImages.menuIcons[0].getHeight()
                                && y > 640 - 5 * GameImages.select.getHeight()
                                && y < 640 - 5 * GameImages.select.getHeight() + GameImages.menuIcons[0].getHeight()) {
                            MenuScreen.menuState = 11;
                            MenuScreen.loadText(strings[34].toCharArray());
                        }
                        break;
                    }
                    case 8:
                        if (x > 360 - 3 * GameImages.select.getHeight() && x < 360
                                && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.handleKeyPress('\u0001');
                            return;
                        }
                        if (x > 0 && x < 5 * GameImages.select.getHeight() && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                            System.out.println("HERTE IN GMG SELECT");
                            SoundManager.getInstance().stop();
                            Mid.instance.openExtra();
                            running = false;
                            return;
                        }
                        break;
                    case 10:
                        if (x > 0 && x < 2 * GameImages.select.getWidth() && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            gamePaused = false;
                            MenuScreen.skipWorldReload = true;
                            GameState.state = 5;
                            cycleTipText();
                            return;
                        }
                        if (x > 360 - 2 * GameImages.select.getWidth() && x < 360
                                && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.pauseSelection = 1;
                            MenuScreen.menuState = 7;
                            return;
                        }
                        break;
                    case 11:
                        if (x > 0 && x < 2 * GameImages.select.getWidth() && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            gamePaused = false;
                            MenuScreen.cursorIndex = 0;
                            selectedLevel = 0;
                            MenuScreen.slideOffset = 360;
                            SoundManager.getInstance().stop();
                            SoundManager.getInstance().play(mainMenuTrack, -1);
                            GameImages.releaseObstacleImages();
                            GameState.state = 2;
                            MenuScreen.menuState = 0;
                            return;
                        }
                        if (x > 360 - 2 * GameImages.select.getWidth() && x < 360
                                && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.pauseSelection = 3;
                            MenuScreen.menuState = 7;
                            return;
                        }
                        break;
                    case 14:
                        if (x > 0 && x < 5 * GameImages.select.getHeight() && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                            Mid.instance.exitApp();
                            return;
                        }
                        if (x > 0 && x < 360 && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                            MenuScreen.handleKeyPress('\u0001');
                            return;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                if (!introDone) {
                    if (x > 0 && x < 2 * GameImages.select.getWidth() && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                        if (introStage == 0) {
                            introStage = 1;
                            slideX = 360;
                        } else {
                            introDone = true;
                            cutsceneSeen[0] = 1;
                        }
                    }
                } else if (x > GameImages.worldPositions[0][0] && x < GameImages.worldPositions[0][0] + GameImages.worldSprites[0].getWidth()
                        && y > GameImages.worldPositions[0][1] && y < GameImages.worldPositions[0][1] + GameImages.worldSprites[0].getHeight()) {
                    selectWorld(0);
                } else if (x > GameImages.worldPositions[1][0] && x < GameImages.worldPositions[1][0] + GameImages.worldSprites[1].getWidth()
                        && y > GameImages.worldPositions[1][1] && y < GameImages.worldPositions[1][1] + GameImages.worldSprites[1].getHeight()) {
                    System.out.println("introcutscene==" + introDone);
                    System.out.println(" WorldLU [1]==" + worldUnlocked[1]);
                    selectWorld(1);
                } else if (x > GameImages.worldPositions[2][0] && x < GameImages.worldPositions[2][0] + GameImages.worldSprites[2].getWidth()
                        && y > GameImages.worldPositions[2][1] && y < GameImages.worldPositions[2][1] + GameImages.worldSprites[2].getHeight()) {
                    selectWorld(2);
                } else if (x > GameImages.worldPositions[3][0] && x < GameImages.worldPositions[3][0] + GameImages.worldSprites[3].getWidth()
                        && y > GameImages.worldPositions[3][1] && y < GameImages.worldPositions[3][1] + GameImages.worldSprites[3].getHeight()) {
                    selectWorld(3);
                }
                if (x > 360 - 5 * GameImages.select.getHeight() && x < 360 && y > 640 - GameImages.select.getHeight() && y < 640) {
                    GameState.state = 3;
                    GameImages.loadUiImages();
                    return;
                }
                break;
            case 4:
                if (!inCutscene) {
                    for (int level = 0; level < levelCount; level++) {
                        if (x > GameImages.levelPositions[level][0]
                                && x < GameImages.levelPositions[level][0] + GameImages.levelSelectOff[0].getWidth()
                                && y > GameImages.levelPositions[level][1]
                                && y < GameImages.levelPositions[level][1] + GameImages.levelSelectOff[0].getHeight()) {
                            selectLevel(level);
                            break;
                        }
                    }
                }
                if (inCutscene) {
                    System.out.println("here in pointerpress 11111");
                    if (x > 0 && x < 5 * GameImages.select.getHeight() && y > 640 - 5 * GameImages.select.getHeight() && y < 640) {
                        System.out.println("here in pointerpress 22222");
                        SoundManager.getInstance().stop();
                        inCutscene = false;
                        slideX = 360;
                        GameImages.loadLevelSelectImages();
                        return;
                    }
                }
                break;
            case 5:
                SoundManager.getInstance().stop();
                loadImages();
                resetLevel(levelIndex(selectedLevel));
                GameState.state = 6;
                GameState.subState = 1;
                switch (currentWorld) {
                    case 0:
                        SoundManager.getInstance().play(world1Track, -1);
                        return;
                    case 1:
                        SoundManager.getInstance().play(world2Track, -1);
                        return;
                    case 2:
                        SoundManager.getInstance().play(world3Track, -1);
                        return;
                    case 3:
                        SoundManager.getInstance().play(world4Track, -1);
                        break;
                    default:
                        break;
                }
                return;
            case 6:
                switch (GameState.subState) {
                    case 2:
                        if (x > pillX && x < pillX + pillImage.getWidth() && y > pillY && y < pillY + pillImage.getHeight()) {
                            moveRight = false;
                            moveUp = false;
                            moveLeft = false;
                            return;
                        }
                        if (x > 0 && x < 3 * GameImages.select.getHeight() && y > 0 && y < 640 - 3 * GameImages.select.getHeight()) {
                            moveRight = false;
                            moveUp = false;
                            moveLeft = false;
                            return;
                        }
                        if (x > 360 - 3 * GameImages.select.getHeight() && x < 360 && y > 0
                                && y < 640 - 3 * GameImages.select.getHeight()) {
                            moveRight = false;
                            moveUp = false;
                            moveLeft = false;
                            return;
                        }
                        break;
                    case 3:
                    case 4:
                        if (x > 0 && x < 2 * GameImages.select.getWidth() && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            if (GameState.subState == 4) {
                                if (currentWorld == 3 && selectedLevel >= 5) {
                                    GameImages.loadCutscene(4);
                                    GameState.state = 7;
                                    slideX = 360;
                                    SoundManager.getInstance().play(mainMenuTrack, -1);
                                    try {
                                        Thread.sleep(100L);
                                        return;
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
                                if (selectedLevel >= 5) {
                                    currentWorld++;
                                    if (highestWorld < currentWorld) {
                                        highestWorld++;
                                    }
                                    markWorldUnlocked(currentWorld);
                                    System.out.println("WorldLU ===" + worldUnlocked[currentWorld]);
                                    try {
                                        Thread.sleep(30L);
                                    } catch (Exception e) {
                                    }
                                }
                                if (selectedLevel < 5) {
                                    selectedLevel++;
                                } else {
                                    selectedLevel = 0;
                                }
                                if (cutsceneSeen[currentWorld] == 0) {
                                    GameImages.loadCutscene(currentWorld);
                                    inCutscene = true;
                                    cutsceneSeen[currentWorld] = 1;
                                    Mid.saveSettings();
                                    blinkTicks = 0L;
                                    slideX = 360;
                                    selectedLevel = 0;
                                    SoundManager.getInstance().play(mainMenuTrack, -1);
                                    GameState.state = 4;
                                    return;
                                }
                                GameState.state = 5;
                                cycleTipText();
                                resetLevel(levelIndex(selectedLevel));
                                try {
                                    Thread.sleep(30L);
                                    return;
                                } catch (Exception e) {
                                    return;
                                }
                            }
                            if (GameState.subState == 3) {
                                GameState.state = 5;
                                cycleTipText();
                                resetLevel(levelIndex(selectedLevel));
                                try {
                                    Thread.sleep(30L);
                                    return;
                                } catch (Exception e) {
                                    return;
                                }
                            }
                            break;
                        }
                        if (x > 360 - 2 * GameImages.select.getWidth() && x < 360
                                && y > 640 - 2 * GameImages.select.getHeight() && y < 640) {
                            SoundManager.getInstance().play(mainMenuTrack, -1);
                            selectedLevel = 0;
                            GameState.state = 4;
                        }
                        break;
                    default:
                        break;
                }
                return;
            default:
                break;
        }
    }

    private void selectWorld(int world) {
        if (world <= worldCount - 1 && introDone && worldUnlocked[world] == 1) {
            currentWorld = world;
            if (cutsceneSeen[currentWorld] == 0) {
                GameState.state = 4;
                GameImages.loadCutscene(currentWorld);
                inCutscene = true;
                cutsceneSeen[currentWorld] = 1;
                Mid.saveSettings();
                blinkTicks = 0L;
                slideX = 360;
                selectedLevel = 0;
                SoundManager.getInstance().play(mainMenuTrack, -1);
                return;
            }
            GameState.state = 4;
            inCutscene = false;
            new StringBuffer("iN KEY PRESS lEVEL == ").append(inCutscene).toString();
            slideX = 360;
            GameImages.loadLevelSelectImages();
        }
    }

    private void selectLevel(int level) {
        if (level <= levelCount - 1 && levelIndex(level) <= unlockedLevels && !inCutscene) {
            selectedLevel = level;
            System.out.println("TotallEVEL = " + levelCount);
            GameState.state = 5;
            cycleTipText();
            currentLevel = levelIndex(selectedLevel);
            inCutscene = false;
            slideX = 360;
            GameImages.loadLevelSelectImages();
        }
    }

    private static String replaceAll(String text, String target, String replacement) {
        if (text.length() == 0) {
            return text;
        }
        int length;
        if ((length = target.length()) == 0) {
            return text;
        }
        StringBuffer buffer = new StringBuffer();
        for (int index = text.indexOf(target); index != -1; index = (text = text.substring(index + length)).indexOf(target)) {
            if (index != 0) {
                buffer.append(text.substring(0, index - length + target.length()) + replacement);
            } else {
                buffer.append(replacement);
            }
        }
        buffer.append(text);
        return buffer.toString();
    }

    public static final void loadLanguage(int language, boolean save) {
        Mid.languageIndex = language;
        Mid.saveSettings();
        try {
            strings = loadStrings("lang" + Mid.languageCodes[Mid.languageIndex] + ".dat");
            return;
        } catch (Exception e) {
            System.out.println("Exception ==" + e);
            return;
        }
    }

    // Reads a UTF-8 file with one entry per line; '^' inside an entry stands for a line break.
    private static String[] loadStrings(String name) {
        try {
            byte[] data = ImageLoader.getInstance().loadBytes(name);
            Vector lines = new Vector();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int read;
            while ((read = in.read()) != -1) {
                if (read != 10) {
                    line.write(read);
                }
                if (read == 10) {
                    lines.addElement(new String(line.toByteArray(), "UTF-8"));
                    line.reset();
                }
            }
            if (line.size() > 0) {
                lines.addElement(new String(line.toByteArray(), "UTF-8"));
            }
            String[] result = new String[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                result[i] = (String) lines.elementAt(i);
                result[i] = replaceAll(result[i], "^", "\n");
                if (result[i].endsWith("\r")) {
                    result[i] = result[i].substring(0, result[i].length() - 1);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public final void showNotify() {
        if (!muted && GameState.state <= 4 && GameState.state > 0 && MenuScreen.menuState != 7) {
            SoundManager.getInstance().stop();
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
            }
            SoundManager.getInstance().play(mainMenuTrack, -1);
        }
    }

    public final void hideNotify() {
        MenuScreen.pressedKey = -1;
        if (GameState.state == 6 && GameState.subState != 3 && GameState.subState != 4) {
            gamePaused = true;
            moveUp = false;
            moveLeft = false;
            moveRight = false;
            GameState.state = 2;
            MenuScreen.menuState = 7;
        }
        SoundManager.getInstance().stop();
        try {
            Thread.sleep(100L);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void keyPressed(int keyCode) {
        keys.press(keyCode);
    }

    public final void keyReleased(int keyCode) {
        keys.release(keyCode);
    }

    public final void run() {
        while (running) {
            try {
                frameStart = System.currentTimeMillis();
                frameIndex = 0;
                gameClock += 40L;
                frameElapsed = System.currentTimeMillis() - frameStart;
                if (lastPointerTime - lastReleaseTime < 0L) {
                    MenuScreen.pressedKey = -1;
                    // A release ends a touch scroll once, not a key held later.
                    lastPointerTime = lastReleaseTime;
                }
                frameSlack = (int) (frameDelayMs - frameElapsed);

                if (keys != null) {
                    while (keys.pending) {
                        char keyChar = keys.nextKey();
                        switch (keys.eventType) {
                            case 0:
                                switch (GameState.state) {
                                    case 1:
                                        showMenu();
                                        break;
                                    case 2:
                                        MenuScreen.handleKeyPress(keyChar);
                                        break;
                                    case 3:
                                        handleWorldMapKey(keyChar);
                                        break;
                                    case 4:
                                        switch (keyChar) {
                                            case '\0':
                                            case '\u0002':
                                            case '5':
                                                if (!inCutscene && levelIndex(selectedLevel) <= unlockedLevels) {
                                                    GameState.state = 5;
                                                    if ((textIndex = randomInt(3)) < 0) {
                                                        textIndex = 0;
                                                    } else if (textIndex > 3) {
                                                        textIndex = 3;
                                                    }
                                                    MenuScreen.textX = 10;
                                                    MenuScreen.textY = 90;
                                                    MenuScreen.textWidth = 340;
                                                    MenuScreen.textHeight = 427;
                                                    MenuScreen.linesPerPage = MenuScreen.textHeight / (font.lineHeight() + font.lineGap);
                                                    MenuScreen.textLines = font.wrapText(strings[35 + textIndex].toCharArray(), MenuScreen.textWidth);
                                                    currentLevel = levelIndex(selectedLevel);
                                                    try {
                                                        Thread.sleep(30L);
                                                    } catch (Exception e) {
                                                    }
                                                } else if (slideX == 0) {
                                                    inCutscene = false;
                                                    slideX = 360;
                                                    GameImages.loadLevelSelectImages();
                                                }
                                                SoundManager.getInstance().stop();
                                                break;
                                            case '\u0001':
                                                if (!inCutscene) {
                                                    GameState.state = 3;
                                                    GameImages.loadUiImages();
                                                }
                                                break;
                                            case '\u0005':
                                            case '2':
                                                if (selectedLevel > 0 && !inCutscene) {
                                                    selectedLevel--;
                                                }
                                                break;
                                            case '\u0006':
                                            case '8':
                                                if (selectedLevel < levelCount - 1 && levelIndex(selectedLevel) < unlockedLevels && !inCutscene) {
                                                    selectedLevel++;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 5:
                                        GameState.state = 6;
                                        GameState.subState = 1;
                                        bgNumber = randomInt(2);
                                        loadImages();
                                        resetLevel(levelIndex(selectedLevel));
                                        switch (currentWorld) {
                                            case 0:
                                                SoundManager.getInstance().play(world1Track, -1);
                                                break;
                                            case 1:
                                                SoundManager.getInstance().play(world2Track, -1);
                                                break;
                                            case 2:
                                                SoundManager.getInstance().play(world3Track, -1);
                                                break;
                                            case 3:
                                                SoundManager.getInstance().play(world4Track, -1);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 6:
                                        switch (keyChar) {
                                            case '\0':
                                            case '\u0002':
                                            case '5':
                                                if (GameState.subState == 4) {
                                                    if (currentWorld == 3 && selectedLevel >= 5) {
                                                        GameImages.loadCutscene(4);
                                                        GameState.state = 7;
                                                        slideX = 360;
                                                        try {
                                                            Thread.sleep(100L);
                                                        } catch (Exception e) {
                                                        }
                                                        break;
                                                    }
                                                    if (selectedLevel >= 5) {
                                                        markWorldUnlocked(currentWorld + 1);
                                                        currentWorld++;
                                                        if (highestWorld < currentWorld) {
                                                            highestWorld++;
                                                        }
                                                        try {
                                                            Thread.sleep(30L);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    if (selectedLevel < 5) {
                                                        selectedLevel++;
                                                    } else {
                                                        selectedLevel = 0;
                                                    }
                                                    if (cutsceneSeen[currentWorld] == 0) {
                                                        GameImages.loadCutscene(currentWorld);
                                                        inCutscene = true;
                                                        cutsceneSeen[currentWorld] = 1;
                                                        Mid.saveSettings();
                                                        blinkTicks = 0L;
                                                        slideX = 360;
                                                        selectedLevel = 0;
                                                        SoundManager.getInstance().play(mainMenuTrack, -1);
                                                        GameState.state = 4;
                                                        break;
                                                    }
                                                    GameState.state = 5;
                                                    cycleTipText();
                                                    try {
                                                        Thread.sleep(50L);
                                                    } catch (Exception e) {
                                                    }
                                                    break;
                                                }
                                                if (GameState.subState == 3) {
                                                    GameState.state = 5;
                                                    cycleTipText();
                                                    try {
                                                        Thread.sleep(50L);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                break;
                                            case '\u0001':
                                                if (GameState.subState == 3) {
                                                    MenuScreen.slideOffset = 360;
                                                    GameState.state = 2;
                                                    MenuScreen.menuState = 0;
                                                } else if (GameState.subState == 4) {
                                                    if (selectedLevel >= 5 && currentWorld != 3) {
                                                        markWorldUnlocked(currentWorld + 1);
                                                        currentWorld++;
                                                        if (highestWorld < currentWorld) {
                                                            highestWorld++;
                                                        }
                                                        System.out.println("WorldLU ===" + worldUnlocked[currentWorld]);
                                                        try {
                                                            Thread.sleep(30L);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    if (currentWorld != 3) {
                                                        selectedLevel = 0;
                                                        GameState.state = 3;
                                                    }
                                                }
                                                if (GameState.state == 6 && !inCutscene) {
                                                    SoundManager.getInstance().stop();
                                                    gamePaused = true;
                                                    MenuScreen.slideOffset = 360;
                                                    GameState.state = 2;
                                                    MenuScreen.menuState = 7;
                                                    MenuScreen.cursorIndex = 0;
                                                }
                                                break;
                                            case '\u0003':
                                            case '4':
                                                moveLeft = true;
                                                break;
                                            case '\u0004':
                                            case '6':
                                                moveRight = true;
                                                break;
                                            case '\u0005':
                                            case '2':
                                                moveUp = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 7:
                                        if (keyChar != '\0' && keyChar != '\u0002') {
                                            break;
                                        }
                                        currentWorld = 0;
                                        selectedLevel = 0;
                                        slideX = 0;
                                        GameState.state = 2;
                                        MenuScreen.menuState = 0;
                                        break;
                                    default:
                                        break;
                                }
                                keys.eventType = -100;
                                continue;
                            case 1:
                                switch (GameState.state) {
                                    case 2:
                                        MenuScreen.handleKeyRelease(keyChar);
                                        break;
                                    case 6:
                                        switch (keyChar) {
                                            case '\u0003':
                                            case '4':
                                                moveLeft = false;
                                                break;
                                            case '\u0004':
                                            case '6':
                                                moveRight = false;
                                                break;
                                            case '\u0005':
                                            case '2':
                                                moveUp = false;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                keys.eventType = -100;
                                continue;
                            default:
                                continue;
                        }
                    }
                }

                if (!gamePaused && GameState.state == 6) {
                    if (readyToShoot && !checkBubblesCleared()) {
                        if (moveUp) {
                            if (shooter.y > -bubbleSize()) {
                                shooter.y -= 8;
                            } else {
                                moveLeft = false;
                                moveUp = false;
                            }
                        }
                        if (moveLeft && shooter.y < pillY - bubbleSize() + 2) {
                            if (shooter.x <= -bubbleSize() / 2) {
                                moveLeft = false;
                                moveUp = false;
                                moveRight = false;
                                reattachShooterPosition();
                                stepFinished = false;
                                System.out.println("here in moveLeft == " + shooter.x);
                                System.out.println("MoveLeft == " + moveLeft);
                            } else {
                                shooter.x -= 8;
                            }
                        }
                        if (moveRight && shooter.y < pillY - bubbleSize() + 2) {
                            if (shooter.x + bubbleSize() / 2 >= 360) {
                                moveLeft = false;
                                moveUp = false;
                                moveRight = false;
                                reattachShooterPosition();
                                stepFinished = false;
                                System.out.println("here in moveright== " + shooter.x);
                                System.out.println("MoveRight == " + moveRight);
                            } else {
                                shooter.x += 8;
                            }
                        }
                    }
                }

                // Scrolling of the help and about texts.
                if (GameState.state == 2 && (MenuScreen.menuState == 3 || MenuScreen.menuState == 4) && MenuScreen.scrollable) {
                    if (MenuScreen.pressedKey == 1) {
                        MenuScreen.scrollUp();
                    } else if (MenuScreen.pressedKey == 2) {
                        MenuScreen.scrollDown();
                    }
                }

                updateState(frameStart);
                repaint();
                serviceRepaints();
                frameSlack += frameDelayMs;
                frameIndex++;
                if (frameSlack > 0) {
                    try {
                        Thread.sleep(frameSlack);
                    } catch (InterruptedException e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
