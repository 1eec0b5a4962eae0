package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.After;
import org.junit.Test;

/** Issue 3: first run, language, splash, main menu, exit, by keys and by touch (menu buttons at y 490-550). */
public class FirstRunTest {
    static final String MC = "unnamed.MainCanvas", GS = "unnamed.GameState", MS = "unnamed.MenuScreen";
    static final String MID = "z.playw.bbc3.core.Mid";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static int num(String cls, String f) throws Exception {
        return Phone.num(cls, f);
    }

    static String world0() throws Exception {
        return ((String[]) Phone.get(MC, "strings"))[24];
    }

    static void settle() throws Exception {
        Phone.waitUntil(() -> num(MS, "slideOffset") == 0, 5000);
    }

    /** English, the sound question, a tap leaves the splash. */
    static void toMainMenu(boolean soundOn) throws Exception {
        Phone.start();
        Phone.waitUntil(() -> num(GS, "state") == 2, 10000);
        settle();
        Phone.key(-5);
        settle();
        if (soundOn) Phone.key(-4);
        Phone.key(-5);
        Phone.tap(180, 300);
        assertEquals(0, num(MS, "menuState"));
        settle();
    }

    /** The screen as the canvas paints it now. */
    static int pixel(int x, int y) {
        Image im = Image.createImage(360, 640);
        Phone.display().paint(im.getGraphics());
        int[] rgb = new int[1];
        im.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static int playerState() throws Exception {
        Object sm = Phone.get("unnamed.SoundManager", "instance");
        java.lang.reflect.Field f = sm.getClass().getDeclaredField("current");
        f.setAccessible(true);
        return ((Player) f.get(sm)).getState();
    }

    @Test
    public void firstRunByKeys() throws Exception {
        Phone.start();
        assertEquals("logo", 0, num(GS, "state"));
        Phone.waitUntil(() -> num(GS, "state") == 2, 10000);
        assertEquals("language menu", 5, num(MS, "menuState"));
        assertTrue(num(MS, "slideOffset") > 0);
        Phone.key('6');
        Phone.key(-5);
        assertEquals("keys refused while sliding in", 5, num(MS, "menuState"));
        assertEquals(0, num(MS, "cursorIndex"));
        settle();
        Phone.key(-7);
        assertEquals("no back on the first run", 5, num(MS, "menuState"));
        Phone.key('6');
        Phone.key('5');
        assertEquals("sound question", 1, num(MS, "menuState"));
        assertEquals(1, num(MID, "languageIndex"));
        assertEquals("Espace", world0());
        settle();
        Phone.key(-7);
        assertEquals(1, num(MS, "menuState"));
        Phone.key(-4);
        Phone.key(-5);
        assertEquals("splash", 1, num(GS, "state"));
        assertFalse("sound on", (Boolean) Phone.get(MC, "musicOn"));
        Phone.key('2');
        assertEquals(2, num(GS, "state"));
        assertEquals("main menu", 0, num(MS, "menuState"));
    }

    /** Flags, sound, the held button and Options by touch; the splash leaves by itself; exit by the soft-key corner. */
    @Test
    public void firstRunByTouch() throws Exception {
        Phone.start();
        Phone.waitUntil(() -> num(GS, "state") == 2, 10000);
        settle();
        Phone.tap(176, 520); // third flag
        assertEquals(1, num(MS, "menuState"));
        assertEquals("Weltraum", world0());
        Phone.tap(130, 520); // sound off
        assertEquals(1, num(GS, "state"));
        assertTrue("muted", (Boolean) Phone.get(MC, "musicOn"));
        Thread.sleep(500);
        assertEquals("splash still up", 1, num(GS, "state"));
        Phone.waitUntil(() -> num(GS, "state") == 2, 5000);
        settle();
        Phone.display().pointerPressed(170, 520); // right part of Options (x 120-180)
        Thread.sleep(100);
        assertEquals("Options drawn highlighted", 0xb4b4b4, pixel(170, 520));
        Phone.display().pointerReleased(170, 520);
        Thread.sleep(100);
        assertEquals("Options", 2, num(MS, "menuState"));
        settle();
        Phone.tap(282, 520); // language button
        assertEquals(5, num(MS, "menuState"));
        settle();
        Phone.tap(322, 520); // fifth flag
        assertEquals("back in Options", 2, num(MS, "menuState"));
        assertEquals(2, num(MS, "cursorIndex"));
        assertEquals("Espacio", world0());
        settle();
        Phone.tap(330, 625); // back
        assertEquals(0, num(MS, "menuState"));
        settle();
        Phone.tap(330, 625); // exit
        assertEquals("exit confirmation", 14, num(MS, "menuState"));
        Phone.tap(30, 625); // OK
        Phone.waitUntil(Phone::ended, 3000);
    }

    @Test
    public void languageChangeFromOptions() throws Exception {
        toMainMenu(false);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals("Options", 2, num(MS, "menuState"));
        settle();
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5);
        assertEquals(5, num(MS, "menuState"));
        settle();
        for (int i = 0; i < 3; i++) Phone.key('6');
        Phone.key('5');
        assertEquals(2, num(MS, "menuState"));
        assertEquals("cursor on the language button", 2, num(MS, "cursorIndex"));
        assertEquals(3, num(MID, "languageIndex"));
        assertEquals("Spazio", world0());
    }

    /** Right soft key: the exit confirmation; back returns to the main menu, OK ends the MIDlet. */
    @Test
    public void exitBackThenOk() throws Exception {
        toMainMenu(false);
        Phone.key(-7);
        assertEquals(14, num(MS, "menuState"));
        Phone.key(-7);
        assertEquals(0, num(MS, "menuState"));
        assertFalse(Phone.ended());
        settle();
        Phone.key(-7);
        Phone.key(-5);
        Phone.waitUntil(Phone::ended, 3000);
    }

    /** Hiding stops the music and pauses play; showing restarts the menu music but not in pause. */
    @Test
    public void hideAndShow() throws Exception {
        toMainMenu(true);
        Displayable canvas = Phone.current();
        Phone.display().setCurrent(new Form(""));
        Phone.waitUntil(() -> playerState() == Player.PREFETCHED, 2000);
        Phone.display().setCurrent(canvas);
        Phone.waitUntil(() -> playerState() == Player.STARTED, 2000);
        for (int i = 0; i < 6; i++) Phone.key(-5); // Play, intro, world, level, start
        assertEquals(6, num(GS, "state"));
        Phone.display().setCurrent(new Form(""));
        Phone.waitUntil(() -> num(MS, "menuState") == 7, 2000); // pause menu
        assertTrue((Boolean) Phone.get(MC, "gamePaused"));
        Phone.display().setCurrent(canvas);
        Thread.sleep(300);
        assertEquals(Player.PREFETCHED, playerState());
    }
}
