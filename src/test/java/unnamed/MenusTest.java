package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.SoundTest.*;

import java.io.File;
import java.nio.file.Files;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.junit.After;
import org.junit.Test;

public class MenusTest {
    static final String GI = "unnamed.GameImages";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** Pause by hideNotify; restart (back, then OK) keeps the world images; pause by the corner, quit by touch. */
    @Test
    public void pauseRestartQuit() throws Exception {
        toMainMenu(true);
        enterLevel();
        music(1);
        Object bg = Phone.get(GI, "background");
        Displayable canvas = Phone.current();
        Phone.display().setCurrent(new Form("")); // the app is hidden
        Phone.waitUntil(() -> Phone.current() != canvas, 3000);
        assertEquals(7, Phone.num(MS, "menuState"));
        assertEquals(true, Phone.get(MC, "gamePaused"));
        Phone.display().setCurrent(canvas);
        Phone.waitUntil(() -> Phone.current() == canvas, 3000);
        music(-1);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(10, Phone.num(MS, "menuState"));
        Phone.key(-7);
        assertEquals(7, Phone.num(MS, "menuState"));
        Phone.key(-5);
        Phone.key(-5);
        waitState(5);
        Phone.key(-5);
        music(1);
        assertSame(bg, Phone.get(GI, "background"));
        assertNotNull(Phone.get(GI, "obstacle1"));
        Phone.tap(340, 625);
        assertEquals(7, Phone.num(MS, "menuState"));
        Phone.tap(300, 520); // quit
        assertEquals(11, Phone.num(MS, "menuState"));
        Phone.tap(340, 625); // back
        assertEquals(7, Phone.num(MS, "menuState"));
        Phone.tap(300, 520);
        Phone.tap(30, 620); // OK
        assertEquals(0, Phone.num(MS, "menuState"));
        assertEquals(2, Phone.num(GS, "state"));
        music(0);
        assertNull(Phone.get(GI, "obstacle1"));
    }

    /** Help scrolls while a band is touched or down held (also after a touch); back puts the cursor on Help; short About does not scroll. */
    @Test
    public void helpScrollsAndBack() throws Exception {
        toMainMenu(false);
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(4, Phone.num(MS, "menuState"));
        assertEquals(true, Phone.get(MS, "scrollable"));
        Phone.tap(180, 600); // the bottom band
        assertTrue(Phone.num(MS, "scrollOffset") > 0);
        Phone.display().keyPressed(-2); // held to the end, where it stops
        int end = (((short[][]) Phone.get(MS, "textLines")).length - Phone.num(MS, "linesPerPage")) * 20;
        Phone.waitUntil(() -> Phone.num(MS, "scrollOffset") == end, 10000);
        Phone.display().keyReleased(-2);
        Thread.sleep(100);
        Phone.display().pointerPressed(180, 50); // the top band
        Phone.waitUntil(() -> Phone.num(MS, "scrollOffset") < end - 40, 3000);
        Phone.display().pointerReleased(180, 50);
        Thread.sleep(100);
        int at = Phone.num(MS, "scrollOffset");
        Thread.sleep(200);
        assertEquals(at, Phone.num(MS, "scrollOffset"));
        Phone.key(-7);
        assertEquals(0, Phone.num(MS, "menuState"));
        assertEquals(2, Phone.num(MS, "cursorIndex"));
        slid();
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(3, Phone.num(MS, "menuState"));
        Phone.key(-2);
        assertEquals(0, Phone.num(MS, "scrollOffset"));
        Phone.key(-7);
        assertEquals(3, Phone.num(MS, "cursorIndex"));
    }

    /** Options: sound toggles the menu music; reset asks, back returns, OK wipes and saves the progress. */
    @Test
    public void optionsReset() throws Exception {
        toMainMenu(false);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(2, Phone.num(MS, "menuState"));
        slid();
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(false, Phone.get(MC, "musicOn"));
        music(0);
        Phone.key(-5);
        assertEquals(true, Phone.get(MC, "musicOn"));
        music(-1);
        Phone.set(MC, "introDone", true);
        Phone.set(MC, "introStage", 1);
        Phone.set(MC, "unlockedLevels", 8);
        Phone.set(MC, "highestWorld", 1);
        Phone.set(MC, "currentWorld", 1);
        Phone.set(MC, "selectedLevel", 2);
        Phone.set(MC, "worldCleared", new int[] {1, 1, 0, 0});
        Phone.set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        ((boolean[][][]) Phone.get(GI, "cellFlags"))[0][0][0] = true;
        Phone.field("z.playw.bbc3.core.Mid", "instance").getType().getMethod("saveSettings").invoke(null);
        Phone.key(-3);
        Phone.key(-5);
        assertEquals(9, Phone.num(MS, "menuState"));
        Phone.key(-7);
        assertEquals(2, Phone.num(MS, "menuState"));
        slid();
        Phone.key(-5);
        Phone.key(-5);
        assertEquals(0, Phone.num(MS, "menuState"));
        assertEquals(0, Phone.num(MC, "currentWorld"));
        assertEquals(0, Phone.num(MC, "selectedLevel"));
        assertEquals(0, Phone.num(MC, "introStage"));
        Phone.restart();
        waitState(2);
        assertEquals(false, Phone.get(MC, "introDone"));
        assertEquals(0, Phone.num(MC, "unlockedLevels"));
        assertEquals(0, Phone.num(MC, "highestWorld"));
        assertArrayEquals(new int[4], (int[]) Phone.get(MC, "worldCleared"));
        assertArrayEquals(new int[] {1, 0, 0, 0}, (int[]) Phone.get(MC, "worldUnlocked"));
        assertEquals(false, ((boolean[][][]) Phone.get(GI, "cellFlags"))[0][0][0]);
    }

    /** Extra-Menu on: five buttons, the third opens the extra text; OK hands Extra-URL to the host and the MIDlet ends. */
    @Test
    public void extraEntry() throws Exception {
        File jad = new File("target/extra.jad");
        Files.write(jad.toPath(), new String(Files.readAllBytes(new File("game.jad").toPath()))
                .replace("Extra-Menu: off", "Extra-Menu: on").getBytes());
        toMainMenu(false, "--propertiesjad", jad.getPath());
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(8, Phone.num(MS, "menuState"));
        Phone.key(-7);
        assertEquals(0, Phone.num(MS, "menuState"));
        slid();
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(4, Phone.num(MS, "menuState")); // help is fourth
        Phone.key(-7);
        slid();
        Phone.tap(165, 520);
        assertEquals(8, Phone.num(MS, "menuState"));
        Phone.tap(30, 620);
        Phone.waitUntil(Phone::ended, 3000);
        assertTrue(Phone.log.toString(), Phone.log.toString().contains("http://localhost/"));
    }
}
