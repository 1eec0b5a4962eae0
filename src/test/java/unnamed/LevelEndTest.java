package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;

/** Issue 7: winning and losing a level. The level is ended by setting shots and emptying the board; the game does the rest. */
public class LevelEndTest {
    static final String C = "unnamed.MainCanvas", S = "unnamed.GameState";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static int st() throws Exception {
        return Phone.num(S, "state");
    }

    static int n(String name) throws Exception {
        return Phone.num(C, name);
    }

    static void waitSub(int s) throws Exception {
        Phone.waitUntil(() -> Phone.num(S, "subState") == s, 5000);
    }

    /** A private field of the running MainCanvas. */
    static Field inst(String name) throws Exception {
        Field f = Phone.current().getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static String stars(int world, int level) throws Exception {
        boolean[] s = ((boolean[][][]) Phone.get("unnamed.GameImages", "cellFlags"))[world][level];
        return "" + s[0] + s[1] + s[2];
    }

    /** The world map of a fresh game: language, sound (muted), splash, Play, both intro pages. */
    static void toWorldMap() throws Exception {
        Phone.start();
        for (int s : new int[] {2, 2, 1, 2, 3, 3}) {
            Phone.waitUntil(() -> st() == s && Phone.num("unnamed.MenuScreen", "slideOffset") <= 0, 5000);
            Phone.key(-5);
        }
    }

    /** Level select, down to the level, intro, play; waits until the shooter is ready. */
    static void play(int downs) throws Exception {
        Phone.key(-5);
        for (int i = 0; i < downs; i++) Phone.key(-2);
        Phone.key(-5);
        assertEquals(5, st());
        Phone.key(-5);
        Phone.waitUntil(() -> Phone.num(S, "subState") == 2 && inst("readyToShoot").getBoolean(Phone.current()), 5000);
    }

    /** Shots used so far; the board emptied or not; the pops over. */
    static void finish(int shots, boolean empty) throws Exception {
        Object c = Phone.current();
        inst("shotsFired").setInt(c, shots);
        if (empty) {
            Object sprites = inst("sprites").get(c);
            sprites.getClass().getMethod("clear").invoke(sprites);
        }
        inst("effectsDone").setBoolean(c, true);
    }

    /** 51 shots left: two stars, level 2 unlocked; back to the map; a replay with 141 left: three stars, nothing more unlocked; all kept. */
    @Test
    public void winAwardsStarsAndUnlocksNextLevelOnce() throws Exception {
        toWorldMap();
        play(0);
        finish(100, true);
        waitSub(4);
        assertEquals(1, n("unlockedLevels"));
        assertEquals("truetruefalse", stars(0, 0));
        Phone.key(-7);
        assertEquals(3, st());
        play(0);
        finish(10, true);
        waitSub(4);
        assertEquals(1, n("unlockedLevels"));
        assertEquals("truetruetrue", stars(0, 0));
        Phone.key(-5);
        assertEquals(5, st());
        assertEquals(1, n("selectedLevel"));
        Phone.restart();
        assertEquals(1, n("unlockedLevels"));
        assertEquals("truetruetrue", stars(0, 0));
    }

    /** All shots used: game over; a tap on select retries the level from its intro; back leaves to the main menu. */
    @Test
    public void lossByShotsThenRetry() throws Exception {
        toWorldMap();
        play(0);
        finish(151, false);
        waitSub(3);
        Phone.tap(30, 620);
        assertEquals(5, st());
        assertEquals(0, n("selectedLevel"));
        Phone.key(-5);
        waitSub(2);
        assertEquals(0, n("state"));
        assertTrue(inst("shotsFired").getInt(Phone.current()) < 5);
        finish(151, false);
        waitSub(3);
        Phone.key(-7);
        assertEquals(2, st());
        assertEquals(0, Phone.num("unnamed.MenuScreen", "menuState"));
    }

    /** Level 6 won: world 2 unlocked and reached, its cutscene, then its level select on level 1. */
    @Test
    public void sixthLevelOpensNextWorld() throws Exception {
        toWorldMap();
        Phone.set(C, "unlockedLevels", 5);
        play(5);
        finish(10, true);
        waitSub(4);
        Phone.key(-5);
        assertEquals(4, st());
        assertEquals(1, n("currentWorld"));
        assertEquals(1, n("highestWorld"));
        assertEquals(1, ((int[]) Phone.get(C, "worldUnlocked"))[1]);
        assertEquals(true, inst("inCutscene").get(Phone.current()));
        Phone.waitUntil(() -> inst("slideX").getInt(Phone.current()) == 0, 3000);
        Phone.key(-5);
        assertEquals(false, inst("inCutscene").get(Phone.current()));
        assertEquals(0, n("selectedLevel"));
    }

    /** The last level of world 4 won: the game-end screen; select returns to the main menu. */
    @Test
    public void lastLevelEndsGame() throws Exception {
        toWorldMap();
        Phone.set(C, "unlockedLevels", 23);
        Phone.set(C, "worldUnlocked", new int[] {1, 1, 1, 1});
        Phone.set(C, "worldCleared", new int[] {1, 1, 1, 1});
        for (int i = 0; i < 3; i++) Phone.key(-2);
        play(5);
        assertEquals(23, n("state"));
        finish(10, true);
        waitSub(4);
        Phone.key(-5);
        assertEquals(7, st());
        Phone.key(-5);
        assertEquals(2, st());
        assertEquals(0, Phone.num("unnamed.MenuScreen", "menuState"));
    }
}
