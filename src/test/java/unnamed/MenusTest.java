/*
 * Exercises the in-game pause menu and the main-menu screens: pausing by hiding the app or by the
 * corner button, restart and quit, scrolling of Help and About, the Options sound toggle and
 * progress reset, and the entry that appears when Extra-Menu is on. Each test reads and sets game
 * fields by name through helpers statically imported from Phone, and the @After hook stops the
 * MIDlet between tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.File;
import java.nio.file.Files;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.junit.After;
import org.junit.Test;

public class MenusTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** Pause by hideNotify; restart (back, then OK) keeps the world images; pause by the corner, quit by touch. */
    @Test
    public void pauseRestartQuit() throws Exception {
        toWorldMap(true);
        enterLevel(0);
        music(1);
        // The background image is kept so the test can check later that a restart reuses the same
        // object instead of reloading it.
        Object bg = get(GI, "background");
        Displayable canvas = current();
        display().setCurrent(new Form("")); // the app is hidden
        waitUntil(() -> num(MS, "menuState") == 7, 3000); // the host calls hideNotify after it changes current()
        assertEquals(true, get(MC, "gamePaused"));
        display().setCurrent(canvas);
        waitUntil(() -> current() == canvas, 3000);
        music(-1);
        // From the pause menu (7), right and fire open the restart question (10), and the right
        // soft key backs out to the pause menu.
        key(-4);
        key(-5);
        assertEquals(10, num(MS, "menuState"));
        key(-7);
        assertEquals(7, num(MS, "menuState"));
        // Two fires confirm the restart, which goes through the level intro (state 5) again.
        key(-5);
        key(-5);
        waitState(5);
        key(-5);
        music(1);
        // assertSame shows the world images survive the restart, and obstacle1 is still loaded.
        assertSame(bg, get(GI, "background"));
        assertNotNull(get(GI, "obstacle1"));
        // During play, the top-right corner opens the pause menu.
        tap(340, 625);
        assertEquals(7, num(MS, "menuState"));
        tap(300, 520); // quit
        assertEquals(11, num(MS, "menuState"));
        tap(340, 625); // back
        assertEquals(7, num(MS, "menuState"));
        tap(300, 520);
        tap(30, 620); // OK
        assertEquals(0, num(MS, "menuState"));
        assertEquals(2, state());
        music(0);
        // After quitting to the main menu, the world's obstacle image is expected to be released.
        assertNull(get(GI, "obstacle1"));
    }

    /** Help scrolls while a band is touched or down held (also after a touch); back puts the cursor on Help; short About does not scroll. */
    @Test
    public void helpScrollsAndBack() throws Exception {
        toMainMenu(false);
        key(-4);
        key(-4);
        key(-5);
        assertEquals(4, num(MS, "menuState"));
        assertEquals(true, get(MS, "scrollable"));
        tap(180, 600); // the bottom band
        assertTrue(num(MS, "scrollOffset") > 0);
        // keyPressed with no keyReleased stands for a held key, so scrolling goes on until it
        // reaches the end.
        display().keyPressed(-2); // held to the end, where it stops
        // Each line scrolls 20 pixels, so the end is (lines - lines per page) * 20: 30 lines with
        // 22 per page end at 160.
        int end = (((short[][]) get(MS, "textLines")).length - num(MS, "linesPerPage")) * 20;
        waitUntil(() -> num(MS, "scrollOffset") == end, 10000);
        display().keyReleased(-2);
        Thread.sleep(100);
        display().pointerPressed(180, 50); // the top band
        waitUntil(() -> num(MS, "scrollOffset") < end - 40, 3000);
        display().pointerReleased(180, 50);
        Thread.sleep(100);
        // After release the offset must not change, which shows scrolling lasts only while the
        // band is touched.
        int at = num(MS, "scrollOffset");
        Thread.sleep(200);
        assertEquals(at, num(MS, "scrollOffset"));
        key(-7);
        assertEquals(0, num(MS, "menuState"));
        // Back from Help puts the cursor on Help, index 2; back from About puts it on index 3.
        assertEquals(2, num(MS, "cursorIndex"));
        slid();
        key(-4);
        key(-5);
        assertEquals(3, num(MS, "menuState"));
        // About fits on one page, so down leaves the offset at 0.
        key(-2);
        assertEquals(0, num(MS, "scrollOffset"));
        key(-7);
        assertEquals(3, num(MS, "cursorIndex"));
    }

    /** Options: sound toggles the menu music; reset asks, back returns, OK wipes and saves the progress. */
    @Test
    public void optionsReset() throws Exception {
        toMainMenu(false);
        key(-4);
        key(-5);
        assertEquals(2, num(MS, "menuState"));
        slid();
        key(-4);
        key(-5);
        // Each fire on the sound button flips muted, and the menu music follows it.
        assertEquals(false, get(MC, "muted"));
        music(0);
        key(-5);
        assertEquals(true, get(MC, "muted"));
        music(-1);
        set(MC, "introDone", true);
        set(MC, "introStage", 1);
        set(MC, "unlockedLevels", 8);
        set(MC, "highestWorld", 1);
        set(MC, "currentWorld", 1);
        set(MC, "selectedLevel", 2);
        set(MC, "cutsceneSeen", new int[] {1, 1, 0, 0});
        set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        ((boolean[][][]) get(GI, "cellFlags"))[0][0][0] = true;
        // Progress is set to values away from the defaults and saved first, so the reset has to
        // overwrite the stored record and not only the fields in memory. saveSettings is reached
        // by reflection through the type of the instance field.
        field(MID, "instance").getType().getMethod("saveSettings").invoke(null);
        // Left, then fire, opens the reset question (9), and the right soft key returns to
        // Options.
        key(-3);
        key(-5);
        assertEquals(9, num(MS, "menuState"));
        key(-7);
        assertEquals(2, num(MS, "menuState"));
        slid();
        // Two fires confirm the reset. The test expects currentWorld, selectedLevel and introStage
        // at 0 straight away.
        key(-5);
        key(-5);
        assertEquals(0, num(MS, "menuState"));
        assertEquals(0, num(MC, "currentWorld"));
        assertEquals(0, num(MC, "selectedLevel"));
        assertEquals(0, num(MC, "introStage"));
        // A restart loads from the record store, showing the wiped progress was saved: only world
        // 0 stays unlocked and the flags are cleared.
        restart();
        waitState(2);
        assertEquals(false, get(MC, "introDone"));
        assertEquals(0, num(MC, "unlockedLevels"));
        assertEquals(0, num(MC, "highestWorld"));
        assertArrayEquals(new int[4], (int[]) get(MC, "cutsceneSeen"));
        assertArrayEquals(new int[] {1, 0, 0, 0}, (int[]) get(MC, "worldUnlocked"));
        assertEquals(false, ((boolean[][][]) get(GI, "cellFlags"))[0][0][0]);
    }

    /** Extra-Menu on: five buttons, the third opens the extra text; OK hands Extra-URL to the host and the MIDlet ends. */
    @Test
    public void extraEntry() throws Exception {
        // A copy of the descriptor with Extra-Menu switched on is written under target and handed
        // to toMainMenu as the properties file.
        File jad = new File("target/extra.jad");
        Files.write(jad.toPath(), new String(Files.readAllBytes(new File("game.jad").toPath()))
                .replace("Extra-Menu: off", "Extra-Menu: on").getBytes());
        toMainMenu(false, "--propertiesjad", jad.getPath());
        // With five buttons, right twice and fire reach the third one, the extra text (8).
        key(-4);
        key(-4);
        key(-5);
        assertEquals(8, num(MS, "menuState"));
        key(-7);
        assertEquals(0, num(MS, "menuState"));
        slid();
        key(-4);
        key(-5);
        assertEquals(4, num(MS, "menuState")); // help is fourth
        key(-7);
        slid();
        // By touch, the third of the five buttons sits at x 165.
        tap(165, 520);
        assertEquals(8, num(MS, "menuState"));
        tap(30, 620);
        waitUntil(Phone::ended, 3000);
        // The log must show the Extra-URL value that was handed to the host before the MIDlet
        // ended.
        assertTrue(log.toString(), log.toString().contains("http://localhost/"));
    }
}
