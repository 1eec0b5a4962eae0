/*
 * Drives the first run by keys and by touch: logo, language choice, sound question, splash, main
 * menu, Options, the language screen and the exit confirmation. Each test starts the MIDlet with
 * helpers statically imported from Phone and reads game state by field name. The @After hook stops
 * the MIDlet, so no test depends on another. Negative key codes are the soft, fire and arrow keys,
 * and digit chars are keypad keys.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.After;
import org.junit.Test;

/** First run, language, splash, main menu, exit, by keys and by touch (menu buttons at y 490-550). */
public class FirstRunTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static String world0() throws Exception {
        // Entry 24 of the strings array is the name of world 0. It changes with the language, so
        // the tests use it to show which language is loaded.
        return ((String[]) get(MC, "strings"))[24];
    }

    /** The screen as the canvas paints it now. */
    static int pixel(int x, int y) {
        // Paints the current screen into a 360x640 off-screen image and reads one pixel with alpha
        // masked off, so the result compares as 0xRRGGBB.
        Image im = Image.createImage(360, 640);
        display().paint(im.getGraphics());
        int[] rgb = new int[1];
        im.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static int playerState() throws Exception {
        // State of the player started last: PREFETCHED once stopped, STARTED while playing.
        return ((Player) sound("current")).getState();
    }

    @Test
    public void firstRunByKeys() throws Exception {
        start();
        assertEquals("logo", 0, state());
        waitState(2);
        assertEquals("language menu", 5, num(MS, "menuState"));
        assertTrue(num(MS, "slideOffset") > 0);
        // These keys arrive while the menu is still sliding in. The test expects them to be
        // ignored, which the unchanged state and cursor confirm.
        key('6');
        key(-5);
        assertEquals("keys refused while sliding in", 5, num(MS, "menuState"));
        assertEquals(0, num(MS, "cursorIndex"));
        slid();
        key(-7);
        assertEquals("no back on the first run", 5, num(MS, "menuState"));
        // One '6' moves the cursor one flag and '5' selects it, giving language index 1.
        key('6');
        key('5');
        assertEquals("sound question", 1, num(MS, "menuState"));
        assertEquals(1, num(MID, "languageIndex"));
        assertEquals("Espace", world0());
        slid();
        key(-7);
        assertEquals(1, num(MS, "menuState"));
        // Right, then fire, answers the sound question with sound on, which leads to the splash.
        key(-4);
        key(-5);
        assertEquals("splash", 1, state());
        assertFalse("sound on", (Boolean) get(MC, "muted"));
        // A key press, here '2', leaves the splash for the main menu.
        key('2');
        assertEquals(2, state());
        assertEquals("main menu", 0, num(MS, "menuState"));
    }

    /** Flags, sound, the held button and Options by touch; the splash leaves by itself; exit by the soft-key corner. */
    @Test
    public void firstRunByTouch() throws Exception {
        start();
        waitState(2);
        slid();
        tap(176, 520); // third flag
        assertEquals(1, num(MS, "menuState"));
        assertEquals("Weltraum", world0());
        tap(130, 520); // sound off
        assertEquals(1, state());
        assertTrue("muted", (Boolean) get(MC, "muted"));
        // Half a second in, the splash is still up. The test then expects it to leave on its own
        // within five seconds.
        Thread.sleep(500);
        assertEquals("splash still up", 1, state());
        waitUntil(() -> state() == 2, 5000);
        slid();
        // Press and release are sent separately so the highlighted button can be checked between
        // them. The sleeps give the game loop time to handle each event.
        display().pointerPressed(170, 520); // right part of Options (x 120-180)
        Thread.sleep(100);
        assertEquals("Options drawn highlighted", 0xb4b4b4, pixel(170, 520));
        display().pointerReleased(170, 520);
        Thread.sleep(100);
        assertEquals("Options", 2, num(MS, "menuState"));
        slid();
        tap(282, 520); // language button
        assertEquals(5, num(MS, "menuState"));
        slid();
        tap(322, 520); // fifth flag
        assertEquals("back in Options", 2, num(MS, "menuState"));
        // A language chosen from Options returns with the cursor on the language button, index 2.
        assertEquals(2, num(MS, "cursorIndex"));
        assertEquals("Espacio", world0());
        slid();
        // The same corner acts as back on a sub-menu and as exit on the main menu.
        tap(330, 625); // back
        assertEquals(0, num(MS, "menuState"));
        slid();
        tap(330, 625); // exit
        assertEquals("exit confirmation", 14, num(MS, "menuState"));
        tap(30, 625); // OK
        waitUntil(Phone::ended, 3000);
    }

    @Test
    public void languageChangeFromOptions() throws Exception {
        toMainMenu(false);
        key(-4);
        key(-5);
        assertEquals("Options", 2, num(MS, "menuState"));
        slid();
        key(-4);
        key(-4);
        key(-5);
        assertEquals(5, num(MS, "menuState"));
        slid();
        // Three '6' presses, then '5', pick language index 3.
        for (int i = 0; i < 3; i++) key('6');
        key('5');
        assertEquals(2, num(MS, "menuState"));
        assertEquals("cursor on the language button", 2, num(MS, "cursorIndex"));
        assertEquals(3, num(MID, "languageIndex"));
        assertEquals("Spazio", world0());
    }

    /** Right soft key: the exit confirmation; back returns to the main menu, OK ends the MIDlet. */
    @Test
    public void exitBackThenOk() throws Exception {
        toMainMenu(false);
        key(-7);
        assertEquals(14, num(MS, "menuState"));
        key(-7);
        assertEquals(0, num(MS, "menuState"));
        assertFalse(ended());
        slid();
        key(-7);
        key(-5);
        waitUntil(Phone::ended, 3000);
    }

    /** Hiding stops the music; showing restarts the menu music. */
    @Test
    public void hideAndShow() throws Exception {
        toMainMenu(true);
        Displayable canvas = current();
        // Showing another Displayable hides the canvas. The test expects the player to drop to
        // PREFETCHED, stopped but ready.
        display().setCurrent(new Form(""));
        waitUntil(() -> playerState() == Player.PREFETCHED, 2000);
        // Making the canvas current again is expected to start the menu music anew.
        display().setCurrent(canvas);
        waitUntil(() -> playerState() == Player.STARTED, 2000);
    }
}
