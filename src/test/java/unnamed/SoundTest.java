package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import javax.microedition.media.Player;
import org.junit.After;
import org.junit.Test;

public class SoundTest {
    static final String MC = "unnamed.MainCanvas", GS = "unnamed.GameState", MS = "unnamed.MenuScreen";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static Object sound(String name) throws Exception {
        Object sm = Phone.get("unnamed.SoundManager", "instance");
        Field f = sm.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(sm);
    }

    /** The slot of the one STARTED player (-1 none); fails if two play at once. */
    static int playing() throws Exception {
        Player[] p = (Player[]) sound("players");
        int at = -1;
        for (int i = 0; i < p.length; i++)
            if (p[i].getState() == Player.STARTED) {
                assertEquals(-1, at);
                at = i;
            }
        return at;
    }

    static void waitState(int s) throws Exception {
        Phone.waitUntil(() -> Phone.num(GS, "state") == s, 10000);
    }

    static void slid() throws Exception {
        Phone.waitUntil(() -> Phone.num(MS, "slideOffset") <= 0, 5000);
    }

    /** First run up to the main menu: language, the sound question (off or on), the splash (left to end by itself). */
    static void toMainMenu(boolean soundOn, String... extra) throws Exception {
        Phone.start(extra);
        waitState(2);
        slid();
        Phone.key(-5);
        slid();
        if (soundOn) Phone.key(-4);
        Phone.key(-5);
        Phone.waitUntil(() -> Phone.num(GS, "state") == 2 && Phone.num(MS, "menuState") == 0, 10000); // the splash ends
        slid();
    }

    /** Play from the main menu by keys: the world map (and its intro), level select, the level intro, play. */
    static void enterLevel() throws Exception {
        Phone.key(-5);
        waitState(3);
        if (!(Boolean) Phone.get(MC, "introDone")) {
            Phone.key(-5);
            Phone.key(-5);
        }
        Phone.key(-5);
        waitState(4);
        Phone.key(-5);
        waitState(5);
        Phone.key(-5);
        Phone.waitUntil(() -> Phone.num(GS, "state") == 6 && Phone.num(GS, "subState") == 2, 5000); // music call done
    }

    /** Waits until the player in slot (-1: none) is the one STARTED. */
    static void music(int slot) throws Exception {
        Phone.waitUntil(() -> playing() == slot, 3000);
    }

    /** Muted (sound question off), the level starts no music; unmuted in pause, restart's level start plays World1. */
    @Test
    public void muteStopsLevelMusic() throws Exception {
        toMainMenu(false);
        assertEquals(true, Phone.get(MC, "musicOn"));
        enterLevel();
        assertEquals(-1, playing());
        Phone.key(-7); // pause
        slid();
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5); // sound: unmute
        assertEquals(false, Phone.get(MC, "musicOn"));
        Phone.key(-3);
        Phone.key(-5); // restart
        Phone.key(-5); // OK
        waitState(5);
        Phone.key(-5);
        music(1);
    }

    /** In world 2, resume from pause plays World2's track, by keys and by touch. */
    @Test
    public void resumePlaysWorldTrack() throws Exception {
        toMainMenu(true);
        music(0);
        Phone.set(MC, "introDone", true);
        Phone.set(MC, "currentWorld", 1);
        Phone.set(MC, "unlockedLevels", 6);
        Phone.set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        Phone.set(MC, "worldCleared", new int[] {1, 1, 0, 0});
        enterLevel();
        assertEquals(2, playing());
        Phone.key(-7);
        music(-1);
        slid();
        Phone.key(-5); // resume
        music(2);
        assertEquals(6, Phone.num(GS, "state"));
        Phone.tap(340, 625); // the bottom-right corner pauses
        assertEquals(7, Phone.num(MS, "menuState"));
        music(-1);
        slid();
        Phone.tap(50, 520); // resume button
        music(2);
        assertEquals(6, Phone.num(GS, "state"));
    }
}
