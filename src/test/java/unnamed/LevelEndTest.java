package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.Test;

/** Winning and losing a level. The level is ended by setting shots and emptying the board; the game does the rest. */
public class LevelEndTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static void waitSub(int s) throws Exception {
        waitUntil(() -> num(GS, "subState") == s, 5000);
    }

    static String stars(int world, int level) throws Exception {
        // Three star flags per world and level.
        boolean[] s = ((boolean[][][]) get(GI, "cellFlags"))[world][level];
        // "truetruefalse" means the first two stars.
        return "" + s[0] + s[1] + s[2];
    }

    /** Shots used so far; the board emptied or not; the pops over. */
    static void finish(int shots, boolean empty) throws Exception {
        Object c = current();
        // The shot count is set directly; 151 uses them all, so 100 leaves 51.
        put(c, "shotsFired", shots);
        if (empty) {
            Object sprites = get(c, "sprites");
            sprites.getClass().getMethod("clear").invoke(sprites);
        }
        // Set so the game does not wait for pop animations.
        put(c, "effectsDone", true);
    }

    /** 51 shots left: two stars, level 2 unlocked; back to the map; a replay with 141 left: three stars, nothing more unlocked; all kept. */
    @Test
    public void winAwardsStarsAndUnlocksNextLevelOnce() throws Exception {
        toWorldMap(false);
        enterLevel(0);
        finish(100, true);
        waitSub(4);
        // unlockedLevels 1 opens the second level.
        assertEquals(1, num(MC, "unlockedLevels"));
        assertEquals("truetruefalse", stars(0, 0));
        // Right soft goes back to the map, state 3.
        key(-7);
        assertEquals(3, state());
        enterLevel(0);
        // 10 shots leave 141: three stars, but no further unlock on a replay.
        finish(10, true);
        waitSub(4);
        assertEquals(1, num(MC, "unlockedLevels"));
        assertEquals("truetruetrue", stars(0, 0));
        // Fire goes on to the next level's intro.
        key(-5);
        assertEquals(5, state());
        assertEquals(1, num(MC, "selectedLevel"));
        // After a restart the same values come back from the store.
        restart();
        assertEquals(1, num(MC, "unlockedLevels"));
        assertEquals("truetruetrue", stars(0, 0));
    }

    /** All shots used: game over; a tap on select retries the level from its intro; back leaves to the main menu. */
    @Test
    public void lossByShotsThenRetry() throws Exception {
        toWorldMap(false);
        enterLevel(0);
        finish(151, false);
        waitSub(3);
        // The tap on the left corner retries the level.
        tap(30, 620);
        assertEquals(5, state());
        assertEquals(0, num(MC, "selectedLevel"));
        key(-5);
        waitSub(2);
        assertEquals(0, num(MC, "state"));
        // Fewer than 5 shots means the counter was reset for the retry.
        assertTrue((Integer) get(current(), "shotsFired") < 5);
        finish(151, false);
        waitSub(3);
        key(-7);
        assertEquals(2, state());
        assertEquals(0, num(MS, "menuState"));
    }

    /** Level 6 won: world 2 unlocked and reached, its cutscene, then its level select on level 1. */
    @Test
    public void sixthLevelOpensNextWorld() throws Exception {
        toWorldMap(false);
        set(MC, "unlockedLevels", 5);
        enterLevel(5);
        finish(10, true);
        waitSub(4);
        key(-5);
        assertEquals(4, state());
        assertEquals(1, num(MC, "currentWorld"));
        assertEquals(1, num(MC, "highestWorld"));
        assertEquals(1, ((int[]) get(MC, "worldUnlocked"))[1]);
        assertEquals(true, get(current(), "inCutscene"));
        // Fire is sent only after the cutscene has slid in.
        waitUntil(() -> (Integer) get(current(), "slideX") == 0, 3000);
        key(-5);
        assertEquals(false, get(current(), "inCutscene"));
        assertEquals(0, num(MC, "selectedLevel"));
    }

    /** The last level of world 4 won: the game-end screen; select returns to the main menu. */
    @Test
    public void lastLevelEndsGame() throws Exception {
        toWorldMap(false);
        set(MC, "unlockedLevels", 23);
        set(MC, "worldUnlocked", new int[] {1, 1, 1, 1});
        set(MC, "cutsceneSeen", new int[] {1, 1, 1, 1});
        // Three steps down move the map to world 4.
        for (int i = 0; i < 3; i++) key(-2);
        enterLevel(5);
        // 23 is 3 x 6 + 5: world index 3, level index 5.
        assertEquals(23, num(MC, "state"));
        finish(10, true);
        waitSub(4);
        key(-5);
        assertEquals(7, state());
        key(-5);
        assertEquals(2, state());
        assertEquals(0, num(MS, "menuState"));
    }
}
