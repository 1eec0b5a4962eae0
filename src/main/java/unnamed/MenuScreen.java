/*
 * Draws and drives the game's menu screens on a 360x640 canvas, keeping all of its state in static
 * fields. paintMenu runs once per frame: it shrinks slideOffset so the buttons slide in from the
 * right, calls the painter for the current menuState, then draws soft keys on top. handleKeyPress
 * and handleKeyRelease move cursorIndex, switch menuState and GameState.state, and start or stop
 * music; select and back do nothing until the slide-in has finished. Long texts go through
 * loadText, which wraps them and decides whether they scroll; drawText, scrollUp and scrollDown
 * then page through them using scrollOffset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import z.playw.bbc3.core.Mid;

public final class MenuScreen {
	/**
	 * Key handling moves this index, while the painters highlight from the separate per-screen
	 * selection fields below, so the two can differ.
	 */
	public static int cursorIndex = 0;

	/**
	 * Picks the screen: 0 main, 1 first-run sound choice, 2 settings, 3 and 4 scrolling texts, 5
	 * language, 7 pause, and 8 to 11 and 14 text or confirm screens.
	 */
	public static byte menuState = 0;

	private static int fontHeight = 10;

	public static int buttonSpacing = 20;

	/**
	 * With fontHeight 10 this is 9 + 20 = 29.
	 */
	private static int rowHeight = 9 + (2 * fontHeight);

	/**
	 * paintPauseMenu draws the game through this, so it must be set before menuState 7 is painted.
	 */
	static MainCanvas canvas;

	/**
	 * Pixels the buttons are still pushed to the right; 360 is a multiple of 8, so 45 paints bring
	 * it to exactly 0.
	 */
	public static int slideOffset = 360;

	public static int soundSelection = 0;

	public static int mainMenuSelection = 0;

	public static int pauseSelection = 0;

	public static int optionsSelection = 0;

	public static int languageSelection = 0;

	private static int maxCursor = 0;

	static boolean skipWorldReload;

	public static boolean scrollable = false;
	/**
	 * One entry per wrapped line, as returned by wrapText in loadText; the scroll limits use its
	 * length.
	 */
	public static short[][] textLines;
	public static int textX = 0;
	public static int textY = 0;
	public static int textWidth = 0;
	public static int textHeight = 0;

	/**
	 * Pixel offset into the wrapped text, kept between 0 and (textLines.length - linesPerPage)
	 * times the line step.
	 */
	public static int scrollOffset = 0;
	/**
	 * Whole lines that fit in textHeight; set by loadText.
	 */
	public static int linesPerPage = 0;

	// For key hold scrolling
	public static int pressedKey = -1; // -1=none, 1=up, 2=down

	static {
		short[] menuItems = { 0, 1, 2, 3, 4 };
	}

	public static void paintMenu(javax.microedition.lcdui.Graphics g) {
		try {
			// Slide-in step of 8 px per frame; key handlers gate on this reaching 0.
			if (slideOffset > 0) {
				slideOffset -= 8;
			}

			switch (menuState) {
			case 0:
				paintMainMenu(g);
				break;
			case 1:
				paintSoundMenu(g);
				break;
			case 2:
				paintSettingsMenu(g);
				break;
			case 3:
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[15].toCharArray());
				// Up arrow only once scrolled; the down arrow hides at the same maximum that
				// scrollDown clamps to, so both arrows agree with the real limits.
				if (scrollOffset > 0)
					g.drawImage(GameImages.scrollArrows[0],
							180 - GameImages.scrollArrows[0].getWidth() + 10, 2, 0);
				if (scrollOffset < (textLines.length - linesPerPage)
						* (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap))
					g.drawImage(GameImages.scrollArrows[1],
							180 - GameImages.scrollArrows[1].getWidth() + 10, 640
									- (GameImages.scrollArrows[1].getWidth() * 2), 0);

				drawSoftKeys(g, 1);
				break;
			case 4:
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[16].toCharArray());
				if (scrollOffset > 0)
					g.drawImage(GameImages.scrollArrows[0],
							180 - GameImages.scrollArrows[0].getWidth() + 10, 2, 0);
				if (scrollOffset < (textLines.length - linesPerPage)
						* (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap))
					g.drawImage(GameImages.scrollArrows[1],
							180 - GameImages.scrollArrows[1].getWidth() + 10, 640
									- (GameImages.scrollArrows[1].getWidth() * 2), 0);

				drawSoftKeys(g, 1);
				break;
			case 5:
				paintLanguageMenu(g);
				break;
			case 7:
				paintPauseMenu(g);
				break;
			case 8:
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[13].toCharArray());
				drawSoftKeys(g, 2);
				break;
			case 9:
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[33].toCharArray());
				drawSoftKeys(g, 2);
				break;
			case 10:
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[14].toCharArray());
				drawSoftKeys(g, 2);
				break;
			case 11:
				g.drawImage(GameImages.splash, 0, 0, 0);
				// A single centred string instead of a wrapped text box, so loadText's box is not
				// used here.
				MainCanvas.font.drawString(g, MainCanvas.strings[34], 180,
						160 + 2 * MainCanvas.font.lineHeight(), 3);
				drawSoftKeys(g, 2);
				break;
			case 14:
				// This screen is never scrolled, so the flag is cleared every frame.
				scrollable = false;
				g.drawImage(GameImages.splash, 0, 0, 0);
				drawText(g, MainCanvas.strings[17].toCharArray());
				drawSoftKeys(g, 2);
				break;
			}
			// Soft keys drawn on top of the current screen
			switch (menuState) {
			case 0:
				drawSoftKeys(g, 4);
				return;
			case 1:
			case 5:
			case 6:
			case 7:
				return;
			case 2:
				drawSoftKeys(g, 1);
				return;
			case 3:
			case 4:
				drawSoftKeys(g, 1);
				break;
			}

			return;
		} catch (Exception ex) {
		}

	}

	/**
	 * Keys come in pairs: 0, 2 and '5' select, 1 goes back, 3 and '4' move left, 4 and '6' move
	 * right, 5 and '2' hold scroll up, and 6 and '8' hold scroll down.
	 */
	public static void handleKeyPress(char key) {

		switch (key) {
		case 0:
		case 2:
		case '5': {
			// Select is ignored while buttons are still sliding in.
			if (slideOffset != 0) {
				return;
			}

			// Restart confirmation: leaves the pause menu and restarts the level straight away.
			// GameState.state 5 is set before cycleTipText runs.
			if (menuState == 10) {
				MainCanvas.gamePaused = false;
				skipWorldReload = true;
				GameState.state = 5;
				cursorIndex = 0;
				MainCanvas.cycleTipText();
				System.out.println("MainCanvas.TextNumber==" + MainCanvas.textIndex);
				try {
					Thread.sleep(50L);
				} catch (Exception ex) {
				}
				return;
			}
			// Confirmed return to the main menu: stops game music, loops the menu track (-1),
			// frees level images before loading the UI ones, and restarts the slide-in.
			if (menuState == 11) {
				MainCanvas.gamePaused = false;
				cursorIndex = 0;
				MainCanvas.selectedLevel = 0;
				slideOffset = 360;
				SoundManager.getInstance().stop();
				SoundManager.getInstance().play(MainCanvas.mainMenuTrack, -1);
				GameImages.releaseObstacleImages();
				GameState.state = 2;
				menuState = 0;
				GameImages.loadUiImages();
				MainCanvas.playingAnim = false;
				return;
			}

			switch (menuState) {
			case 0:

				// When the extra entry is on there are five items, and item 2 opens screen 8;
				// otherwise there are four and the later items shift down by one.
				if (Mid.extraMenu.equals("on") || Mid.extraMenu.equals("ON")) {
					switch (cursorIndex) {
					case 0:
						GameState.state = 3;
						slideOffset = 360;
						GameImages.loadWorldMap();
						break;
					case 1:
						cursorIndex = 0;
						slideOffset = 360;
						menuState = 2;
						break;
					case 2:
						loadText(MainCanvas.strings[13].toCharArray());
						menuState = 8;
						break;
					case 3:
						loadText(MainCanvas.strings[16].toCharArray());
						menuState = 4;
						break;
					case 4:
						loadText(MainCanvas.strings[15].toCharArray());
						menuState = 3;
						break;
					}

				} else {
					switch (cursorIndex) {
					case 0: {
						GameState.state = 3;
						// This branch leaves slideOffset unchanged, unlike the five-item branch.
						GameImages.loadWorldMap();
						break;
					}
					case 1:
						cursorIndex = 0;
						slideOffset = 360;
						menuState = 2;
						break;
					case 2:
						loadText(MainCanvas.strings[16].toCharArray());
						menuState = 4;
						break;
					case 3:
						loadText(MainCanvas.strings[15].toCharArray());
						menuState = 3;
						break;
					}

				}
				break;

			case 1:
				// First choice: 0 mutes, 1 enables sound and starts the menu music
				if (cursorIndex == 0) {
					MainCanvas.muted = true;
					cursorIndex = 0;
				} else {
					MainCanvas.muted = false;
					cursorIndex = 0;
					SoundManager.getInstance().play(MainCanvas.mainMenuTrack, -1);
				}
				// After the first-run sound choice, control passes to GameState 1.
				GameState.state = 1;
				break;

			case 2:
				switch (cursorIndex) {
				case 0:
					loadText(MainCanvas.strings[33].toCharArray());
					menuState = 9;
					break;
				case 1:
					// Toggles mute; unmuting also restarts the looping menu track right away.
					if (MainCanvas.muted) {
						MainCanvas.muted = false;
						SoundManager.getInstance().play(MainCanvas.mainMenuTrack, -1);
					} else {
						SoundManager.getInstance().stop();
						MainCanvas.muted = true;
					}
					break;
				case 2:
					// Language screen starts on the first flag with a fresh slide-in.
					cursorIndex = 0;
					slideOffset = 360;
					menuState = 5;
					break;
				}
				break;

			case 5:
				System.out.println("SelectedIndex===" + cursorIndex);
				// loadLanguage runs before the first-run check, so the chosen language already
				// applies when the sound screen comes up.
				MainCanvas.loadLanguage(cursorIndex, true);
				if (!MainCanvas.languageChosen) {
					// First run: continue with the sound question
					MainCanvas.languageChosen = false;
					cursorIndex = 0;
					slideOffset = 360;
					menuState = 1;
					MainCanvas.languageChosen = true;
					Mid.saveSettings();
					break;
				}
				// Later visits return to settings with the cursor on the language button (index
				// 2).
				cursorIndex = 2;
				slideOffset = 360;
				menuState = 2;
				break;

			case 6:
				break;

			// Pause menu: 0 resume, 1 restart confirm, 2 sound, 3 main menu confirm.
			case 7:
				switch (cursorIndex) {
				case 0:
					MainCanvas.gamePaused = false;
					// Movement flags are cleared so no direction stays held after resuming.
					MainCanvas.moveUp = false;
					MainCanvas.moveLeft = false;
					MainCanvas.moveRight = false;
					GameState.state = 6;

					// Resume restarts the music for the current world.
					switch (MainCanvas.currentWorld) {
					case 0:
						SoundManager.getInstance().play(MainCanvas.world1Track, -1);
						break;
					case 1:
						SoundManager.getInstance().play(MainCanvas.world2Track, -1);
						break;
					case 2:
						SoundManager.getInstance().play(MainCanvas.world3Track, -1);
						break;
					case 3:
						SoundManager.getInstance().play(MainCanvas.world4Track, -1);
						break;
					}

					break;
				case 1:
					menuState = 10;
					loadText(MainCanvas.strings[14].toCharArray());
					break;
				case 2:
					// Music stops whichever way the flag flips; after unmuting, the world track
					// plays again on Resume.
					SoundManager.getInstance().stop();
					if (MainCanvas.muted) {
						MainCanvas.muted = false;
					} else {
						MainCanvas.muted = true;
					}
					break;
				case 3:
					menuState = 11;
					loadText(MainCanvas.strings[34].toCharArray());
					break;
				}
				break;

			case 8:
				// Screen 8 is reached only from the five-item main menu.
				Mid.instance.openExtra();
				break;

			case 9:
				// After a confirmed reset, the main menu comes back with the cursor on the
				// settings button.
				cursorIndex = 1;
				slideOffset = 360;
				resetProgress();
				menuState = 0;
				break;

			case 14:
				Mid.instance.exitApp();
				break;

			}
			break;
		}
		// Back is also ignored during the slide-in.
		case 1:
			if (slideOffset != 0) {
				return;
			}
			else
			System.out.println("menuState == "+menuState);
			System.out.println("MENU_EXIT == 13");
			// Cancelling a pause confirm returns to pause with the cursor on the button that
			// opened it; slideOffset is not reset, so there is no slide.
			if (menuState == 10 || menuState == 11) {
				switch (menuState) {
				case 10:
				{
					cursorIndex = 1;
					break;
				}
				case 11:
				{
					cursorIndex = 3;
					break;
				}
				}
				menuState = 7;
				break;
			}
			if (menuState == 13) {
				System.out.println("menuState 2222222222== "+menuState);
				cursorIndex = 0;
				GameState.state = 2;
				break;
			}

			// From the main menu, back opens the exit confirmation (screen 14) rather than leaving
			// at once.
			switch (menuState) {
			case 0:
				loadText(MainCanvas.strings[17].toCharArray());
				menuState = 14;
				break;
			case 2:
				cursorIndex = 1;
				slideOffset = 360;
				menuState = 0;
				break;
			case 3: {
				// Restores the cursor to whichever item opened this text: 4 with the extra entry,
				// 3 without. Case 4 below does the same with 3 or 2.
				if (Mid.extraMenu.equals("on") || Mid.extraMenu.equals("ON")) {
					cursorIndex = 4;
				} else {
					cursorIndex = 3;
				}
				slideOffset = 360;
				scrollOffset = 0;
				// Clears any held scroll key so the next text does not start scrolling.
				pressedKey = -1;
				menuState = 0;
				break;
			}
			case 4: {
				if (Mid.extraMenu.equals("on") || Mid.extraMenu.equals("ON")) {
					cursorIndex = 3;
				} else {
					cursorIndex = 2;
				}
				slideOffset = 360;
				pressedKey = -1;
				scrollOffset = 0;
				menuState = 0;
				break;
			}
			case 8:
				cursorIndex = 2;
				slideOffset = 360;
				menuState = 0;
				break;
			case 9:
				cursorIndex = 0;
				slideOffset = 360;
				menuState = 2;
				break;
			case 14:
				cursorIndex = 0;
				slideOffset = 360;
				pressedKey = -1;
				menuState = 0;
				break;
			}
			break;
		case 3:
		case '4':
			// Left stops at 0 and is ignored mid-slide.
			if (cursorIndex > 0 && slideOffset == 0) {
				cursorIndex--;
			}
			break;
		case 4:
		case '6':

			// Sets the last index for the current screen; screens without a case keep the previous
			// maxCursor, because the field persists between calls.
			switch (menuState) {
			case 0:
				if (Mid.extraMenu.equals("on") || Mid.extraMenu.equals("ON")) {
					maxCursor = 4;
				} else {
					maxCursor = 3;
				}
				break;
			case 1:
				maxCursor = 1;
				break;
			case 2:
				maxCursor = 2;
				break;
			case 5:
				maxCursor = 4;
				break;
			case 7:
				maxCursor = 3;
				break;

			}
			if (cursorIndex < maxCursor && slideOffset == 0) {

				cursorIndex++;

			}
			break;
		case 5:
		case '2': {
			switch (menuState) {
			case 3:
			case 4: {
				// Records a held scroll direction only on the two scrolling text screens, and only
				// when the text overflows.
				if(scrollable == true)
					pressedKey = 1;
				else
					return;
				break;
			}
			}
			break;
		}
		case 6:
		case '8': {
			switch (menuState) {
			case 3:
			case 4: {
				if(scrollable == true)
				pressedKey = 2;
				else
				return;
				break;
			}
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Clears all progress back to MainCanvas's first values: world, levels, intro, cutscenes seen, and
	 * the star flags for 4 worlds by 6 levels by 3 stars. Then it saves. The loop over unlocked worlds
	 * starts at 1, so world 0 stays open.
	 */
	public static void resetProgress() {
		MainCanvas.currentWorld = 0;
		MainCanvas.currentLevel = 1;
		MainCanvas.selectedLevel = 0;
		MainCanvas.unlockedLevels = 0;
		MainCanvas.introDone = false;
		MainCanvas.highestWorld = 0;

		MainCanvas.introStage = 0;
		for (int i = 0; i < MainCanvas.cutsceneSeen.length; i++)
			MainCanvas.cutsceneSeen[i] = 0;
		for (int i = 1; i < MainCanvas.worldCount; i++) {
			MainCanvas.worldUnlocked[i] = 0;
		}
		for (int i = 0; i < MainCanvas.worldCount; i++) {

			// Six levels per world, each with three star flags.
			for (int j = 0; j < 6; j++) {
				GameImages.cellFlags[i][j][0] = false;
				GameImages.cellFlags[i][j][1] = false;
				GameImages.cellFlags[i][j][2] = false;
			}
		}

		Mid.saveSettings();
	}

	/**
	 * Clears the held scroll direction when either scroll key is released on screens 3 and 4.
	 */
	public static void handleKeyRelease(char key) {
		switch (key) {
		case 5:
		case '2':{
			switch (menuState) {
			case 3:
			case 4: {
				if(scrollable == true)
					pressedKey = -1;
				else
					return;
				break;
			}

			}
			break;
		}
		case 6:
		case '8': {
			switch (menuState) {
			case 3:
			case 4: {
				if(scrollable == true)
					pressedKey = -1;
				break;
			}
				}
			break;
		}
		}
	}
	/**
	 * Soft key layouts: 0 is OK on the left, 1 is back on the right, 2 is OK and back, 3 is pause,
	 * 4 is exit, and 5 is OK and exit. The right-hand keys are placed using select's size, so
	 * all soft key images need the same dimensions.
	 */
	static void drawSoftKeys(javax.microedition.lcdui.Graphics g,
			int softKeyType) {
		switch (softKeyType) {
		case 0:
			// Anchor 0 is treated as TOP|LEFT, so subtracting the height puts keys flush with the
			// 640 px bottom edge, and right-side keys sit at 360 minus the width.
			g.drawImage(GameImages.select, 0, 640
					- GameImages.select.getHeight(), 0);
			break;
		case 1:
			g.drawImage(GameImages.back, 360
					- GameImages.select.getWidth(), 640
					- GameImages.select.getHeight(), 0);

			break;
		case 2:
			g.drawImage(GameImages.select, 0, 640
					- GameImages.select.getHeight(), 0);
			g.drawImage(GameImages.back, 360
					- GameImages.select.getWidth(), 640
					- GameImages.select.getHeight(), 0);
			break;
		case 3:

			g.drawImage(GameImages.pause, 360
					- GameImages.select.getWidth(), 640
					- GameImages.select.getHeight(), 0);

			break;
		case 4:

			g.drawImage(GameImages.cancel, 360
					- GameImages.select.getWidth(), 640
					- GameImages.select.getHeight(), 0);

			break;
		case 5:
			g.drawImage(GameImages.select, 0, 640
					- GameImages.select.getHeight(), 0);
			g.drawImage(GameImages.cancel, 360
					- GameImages.select.getWidth(), 640
					- GameImages.select.getHeight(), 0);
			break;


		}
	}
	/**
	 * Scrollable texts draw pre-wrapped lines from the line under scrollOffset; other texts are
	 * wrapped again each frame inside the box.
	 */
	private static void drawText(javax.microedition.lcdui.Graphics g, char[] text) {
		if (scrollable) {
			MainCanvas.font.drawLines(g, text, textLines, textX, textY
					- (scrollOffset % (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap)),
					textWidth, 1, scrollOffset
							/ (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap),
					linesPerPage + 1);
		} else {
			MainCanvas.font.drawWrapped(g, text, textX, textY, textWidth, textHeight, 3);

		}
	}
	 /**
	  * Sets the fixed text box to 340x427 at (10,100) and wraps the text to fit it. The box is
	  * marked scrollable only when the wrapped height, which counts no gap after the last line, is
	  * more than 427.
	  */
	 public static void loadText(char[] textToScroll) {
			textX = 10;
			textY = 100;
			textWidth = 340;
			textHeight = 427;


			// For example, with a line step of 20 this gives 427 / 20 = 21 lines per page.
			linesPerPage = textHeight / (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap);

			textLines = MainCanvas.font.wrapText(textToScroll, textWidth);
			// With lineHeight 18 and gap 2, 22 lines give 22*20-2 = 438, which is more than 427
			// and so scrollable; 21 lines give 418, which is not.
			int totalTextHeight = ((textLines.length * (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap)) - MainCanvas.font.lineGap);

			// Every new text starts at the top.
			scrollOffset = 0;
			scrollable = false;
			if (totalTextHeight > textHeight)
				scrollable = true;
		}
	 public static void scrollDown() {
			scrollOffset += 8;
			// Clamps to the last full page. With 25 lines, 21 per page and a step of 20, the
			// maximum is 80, reached after 10 steps of 8 px.
			if (scrollOffset >= ((textLines.length - linesPerPage) * (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap))) {
				scrollOffset = ((textLines.length - linesPerPage) * (MainCanvas.font.lineHeight() + MainCanvas.font.lineGap));
			}
		}

		public static void scrollUp() {
			// Scrolls by the same 8 px step and stops at the top.
			scrollOffset -= 8;
			if (scrollOffset < 0)
				scrollOffset = 0;
		}

	public static void leaveWorldMap() {
	}

	/**
	 * The two sound choices slide in from the right. The button highlight is drawn only once the
	 * slide is done.
	 */
	private static void paintSoundMenu(javax.microedition.lcdui.Graphics g) {

		// With buttonSpacing 20, x is 40; the buttons sit at x+w and 2x+2w, where w is the menu
		// button width, and at y = 640 - 5 soft-key heights.
		int x = buttonSpacing * 2;

		g.drawImage(GameImages.splash, 0, 0, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(GameImages.menuPanel, 0, MainCanvas.panelY,
				0);
		g.drawImage(GameImages.soundOffButton[0], x
				+ GameImages.menuButtons[0].getWidth() + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);

		g.drawImage(GameImages.soundOnButton[0], x * 2
				+ (GameImages.menuButtons[0].getWidth() * 2) + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);

		// The pressed image replaces the button only after the slide ends and while the pointer is
		// held; soundSelection decides which button.
		if (slideOffset == 0 ) {
			if (MainCanvas.pointerHeld) {
				switch (soundSelection) {
				case 0:
					g.drawImage(GameImages.soundOffButton[1], x
							+ GameImages.menuButtons[0].getWidth(),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;

				case 1:
					g.drawImage(GameImages.soundOnButton[1], x * 2
							+ (GameImages.menuButtons[0].getWidth() * 2),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;

				}
			}
		}
	}

	/**
	 * Reset, sound and language buttons. The sound button image follows the muted state, and
	 * optionsSelection picks which button is highlighted.
	 */
	private static void paintSettingsMenu(javax.microedition.lcdui.Graphics g) {
		// Draws no background of its own. x is 44, so buttons sit at x, 2x+w and 3x+2w.
		int x = buttonSpacing * 2 + 4;

		g.drawImage(GameImages.backButtons[0], x + slideOffset,
				640 - (GameImages.select.getHeight() * 5), 0);

		// The sound button shows the current muted state, both normally and when pressed.
		if (MainCanvas.muted)
			g.drawImage(GameImages.soundOffButton[0], x * 2
					+ (GameImages.menuButtons[0].getWidth()) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
		else
			g.drawImage(GameImages.soundOnButton[0], x * 2
					+ (GameImages.menuButtons[0].getWidth()) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);

		g.drawImage(GameImages.languageButtons[0], x * 3
				+ (GameImages.menuButtons[0].getWidth() * 2) + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);

		if(slideOffset == 0  )
		{
		if(MainCanvas.pointerHeld)
		switch (optionsSelection) {

		case 0:
			g.drawImage(GameImages.backButtons[1], x,
					640 - (GameImages.select.getHeight() * 5), 0);

			break;
		case 1:

			if (MainCanvas.muted)
				g.drawImage(GameImages.soundOffButton[1], x * 2
						+ (GameImages.menuButtons[0].getWidth()), 640
						- (GameImages.select.getHeight() * 5), 0);
			else
				g.drawImage(GameImages.soundOnButton[1], x * 2
						+ (GameImages.menuButtons[0].getWidth()), 640
						- (GameImages.select.getHeight() * 5), 0);

			break;
		case 2:
			g.drawImage(GameImages.languageButtons[1], x * 3
					+ (GameImages.menuButtons[0].getWidth() * 2), 640
					- (GameImages.select.getHeight() * 5), 0);

			break;
		}
		}

	}

	private static void paintPauseMenu(javax.microedition.lcdui.Graphics g) {
		// The paused game is drawn first so the panel and buttons overlay it.
		canvas.drawGame(g);
		// x is 24; button k (from 0) sits at (k+1)x + k*w.
		int x = buttonSpacing + 4;

		g.drawImage(GameImages.menuPanel, 0, MainCanvas.panelY, 0);
		g.drawImage(GameImages.menuButtons[0], x + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.restartButtons[0], x * 2
				+ GameImages.menuButtons[0].getWidth() + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);
		if (MainCanvas.muted)
			g.drawImage(GameImages.soundOffButton[0], x * 3
					+ (GameImages.menuButtons[0].getWidth() * 2) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
		else
			g.drawImage(GameImages.soundOnButton[0], x * 3
					+ (GameImages.menuButtons[0].getWidth() * 2) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.mainMenuButtons[0], x * 4
				+ (GameImages.menuButtons[0].getWidth() * 3) + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);

		if (slideOffset == 0 && MainCanvas.pointerHeld) {
			switch (pauseSelection) {
			case 0:
				g.drawImage(GameImages.menuButtons[1], x, 640
						- (GameImages.select.getHeight() * 5), 0);
				break;
			case 1:
				g.drawImage(GameImages.restartButtons[1], x * 2
						+ GameImages.menuButtons[0].getWidth(), 640
						- (GameImages.select.getHeight() * 5), 0);
				break;
			case 2:
				if (MainCanvas.muted)
					g.drawImage(GameImages.soundOffButton[1], x * 3
							+ (GameImages.menuButtons[0].getWidth() * 2), 640
							- (GameImages.select.getHeight() * 5), 0);
				else
					g.drawImage(GameImages.soundOnButton[1], x * 3
							+ (GameImages.menuButtons[0].getWidth() * 2), 640
							- (GameImages.select.getHeight() * 5), 0);
				break;
			case 3:
				g.drawImage(GameImages.mainMenuButtons[1], x * 4
						+ (GameImages.menuButtons[0].getWidth() * 3), 640
						- (GameImages.select.getHeight() * 5), 0);
				break;
			}
		}
	}

	/**
	 * Two layouts: five buttons overlapping by 2 px when the extra entry is shown, otherwise four.
	 * In the four-button layout items 2 and 3 drop the -2 overlap; item 1 keeps it, in its button
	 * and in its highlight.
	 */
	static void paintMainMenu(javax.microedition.lcdui.Graphics g) {
		int screenX;
		int xSpacing = buttonSpacing;
		int index = mainMenuSelection;
		if (Mid.extraMenu.equals("on") || Mid.extraMenu.equals("ON")) {
			// Five-button layout: screenX is 32, and button k sits at screenX + k*(w-2), so
			// neighbours overlap by 2 px.
			screenX = (xSpacing * 2) - 8;
			g.drawImage(GameImages.menuButtons[0], screenX + slideOffset , 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.menuIcons[0], screenX + GameImages.menuButtons[0].getWidth()
					-2 + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.cartButtons[0], screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 2) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.helpButtons[0], screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 3) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.infoButtons[0], screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 4) + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);

			// In this layout the highlight needs only a finished slide; the four-button layout
			// below also needs pointerHeld.
			if (slideOffset == 0) {
				switch (index) {
				case 0:
					g.drawImage(GameImages.menuButtons[1], screenX, 640
							- (GameImages.select.getHeight() * 5), 0);

					break;
				case 1:
					g.drawImage(GameImages.menuIcons[1],
							screenX + GameImages.menuButtons[0].getWidth() -2,
							640 - (GameImages.select.getHeight() * 5), 0);

					break;
				case 2:
					g.drawImage(GameImages.cartButtons[1], screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 2), 640
							- (GameImages.select.getHeight() * 5), 0);

					break;

				case 3:

					g.drawImage(GameImages.helpButtons[1],
							screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 3),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;

				case 4:

					g.drawImage(GameImages.infoButtons[1],
							screenX + ((GameImages.menuButtons[0].getWidth() - 2) * 4),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;
				}
			}
		} else {
			// Four-button layout: screenX is 62.
			screenX = (xSpacing * 3) + 2;
			g.drawImage(GameImages.menuButtons[0], screenX + slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.menuIcons[0], screenX + GameImages.menuButtons[0].getWidth()
					 -2+ slideOffset, 640
					- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.helpButtons[0],
					screenX + (GameImages.menuButtons[0].getWidth() * 2) + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);
			g.drawImage(GameImages.infoButtons[0],
					screenX + (GameImages.menuButtons[0].getWidth() * 3) + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);

			if (slideOffset == 0 && MainCanvas.pointerHeld) {
				switch (index) {
				case 0:
					g.drawImage(GameImages.menuButtons[1], screenX, 640
							- (GameImages.select.getHeight() * 5), 0);

					break;
				case 1:
					g.drawImage(GameImages.menuIcons[1], screenX
							+ GameImages.menuButtons[0].getWidth() - 2, 640
							- (GameImages.select.getHeight() * 5), 0);

					break;
				case 2:

					g.drawImage(GameImages.helpButtons[1],
							screenX + (GameImages.menuButtons[0].getWidth() * 2),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;
				case 3:

					g.drawImage(GameImages.infoButtons[1],
							screenX + (GameImages.menuButtons[0].getWidth() * 3),
							640 - (GameImages.select.getHeight() * 5), 0);

					break;
				}
			}
		}

	}

	static void paintLanguageMenu(javax.microedition.lcdui.Graphics g) {
		// With buttonSpacing 20, the gap between language options is 13 px.
		int xSpacing = buttonSpacing / 2 + 3;
		// The background is drawn only on first run; from settings the flags are drawn over
		// whatever is already on screen.
		if (!MainCanvas.languageChosen) {
			g.drawImage(GameImages.splash, 0, 0, Graphics.TOP |Graphics.LEFT);
			g.drawImage(GameImages.menuPanel, 0, MainCanvas.panelY,
					0);
		}

		// Flag k sits at k*(w+13) plus the slide offset.
		g.drawImage(GameImages.languageFlagsOff[0], 0 + slideOffset, 640
				- (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.languageFlagsOff[1],
				GameImages.menuButtons[0].getWidth() + xSpacing + slideOffset, 640
						- (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.languageFlagsOff[2],
				(GameImages.menuButtons[0].getWidth() * 2) + (xSpacing * 2) + slideOffset,
				640 - (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.languageFlagsOff[3],
				(GameImages.menuButtons[0].getWidth() * 3) + (xSpacing * 3) + slideOffset,
				640 - (GameImages.select.getHeight() * 5), 0);
		g.drawImage(GameImages.languageFlagsOff[4],
				(GameImages.menuButtons[0].getWidth() * 4) + (xSpacing * 4) + slideOffset,
				640 - (GameImages.select.getHeight() * 5), 0);

		if (slideOffset == 0) {
			if (MainCanvas.pointerHeld) {
				switch (languageSelection) {
				case 0:

					// The slideOffset added here is always 0, because this block runs only after
					// the slide.
					g.drawImage(GameImages.languageFlagsOn[0], 0 + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);
					break;
				case 1:
					g.drawImage(GameImages.languageFlagsOn[1],
							GameImages.menuButtons[0].getWidth() + xSpacing + slideOffset, 640
									- (GameImages.select.getHeight() * 5), 0);
					break;
				case 2:
					g.drawImage(GameImages.languageFlagsOn[2], (GameImages.menuButtons[0].getWidth() * 2)
							+ (xSpacing * 2) + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);
					break;
				case 3:
					g.drawImage(GameImages.languageFlagsOn[3], (GameImages.menuButtons[0].getWidth() * 3)
							+ (xSpacing * 3) + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);
					break;
				case 4:
					g.drawImage(GameImages.languageFlagsOn[4], (GameImages.menuButtons[0].getWidth() * 4)
							+ (xSpacing * 4) + slideOffset, 640
							- (GameImages.select.getHeight() * 5), 0);
					break;
				}
			}
		}
	}
}
