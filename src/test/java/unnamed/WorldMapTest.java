package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.Test;

/** Intro cutscene, world map, world cutscenes, level select and level intro, by keys and by touch. */
public class WorldMapTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** Touch Play loads the map; the intro's pages turn by key and tap; back leaves; Play again skips the intro. */
    @Test
    public void playOpensIntroOnceThenWorldMap() throws Exception {
        toMainMenu(false);
        tap(70, 520); // Play
        assertEquals(3, state());
        assertNotNull(get(GI, "worldMapBg"));
        key(-5);
        assertEquals(1, num(MC, "introStage"));
        assertEquals(false, get(MC, "introDone"));
        tap(30, 620); // select
        assertEquals(true, get(MC, "introDone"));
        key(-7);
        assertEquals(2, state());
        assertEquals(0, num(MS, "menuState"));
        slid();
        key(-5);
        assertEquals(3, state());
        key(-5);
        assertEquals(4, state()); // the level select, no intro page
        assertEquals(0, num(MC, "selectedLevel"));
    }

    /** Keys move among reached worlds; a tap on a locked world or a down key towards it is refused; so is a locked level. */
    @Test
    public void lockedWorldAndLevelRefused() throws Exception {
        toWorldMap(false);
        ((int[]) get(MC, "worldUnlocked"))[1] = 1;
        key(-2);
        assertEquals(1, num(MC, "currentWorld"));
        // World index 2 is locked, so the second down is refused.
        key(-2);
        assertEquals(1, num(MC, "currentWorld"));
        tap(75, 380); // world 3
        tap(285, 480); // world 4
        // Both taps are refused: still the map, still world 1.
        assertEquals(3, state());
        assertEquals(1, num(MC, "currentWorld"));
        key(-1);
        assertEquals(0, num(MC, "currentWorld"));
        key(-5);
        assertEquals(4, state());
        key(-2);
        // unlockedLevels is 0 after a fresh start, so only the first level can be chosen.
        assertEquals(0, num(MC, "selectedLevel"));
        tap(180, 190); // level 2
        assertEquals(4, state());
        tap(60, 155); // level 1
        assertEquals(5, state());
        assertEquals(0, num(MC, "currentLevel"));
    }

    /** The key cursor left on level 6 of world 1 must not start locked level 6 of world 2. */
    @Test
    public void lockedLevelRefusedInOtherWorld() throws Exception {
        toWorldMap(false);
        set(MC, "unlockedLevels", 6);
        ((int[]) get(MC, "worldUnlocked"))[1] = 1;
        ((int[]) get(MC, "cutsceneSeen"))[1] = 1;
        key(-5);
        // unlockedLevels 6 opens slots 0 to 5 of world 0.
        for (int i = 0; i < 5; i++) key(-2);
        assertEquals(5, num(MC, "selectedLevel"));
        key(-7);
        key(-2);
        key(-5);
        assertEquals(4, state());
        // The cursor is still on slot 5, which is level 11 here, with only 6 unlocked, so fire is
        // refused.
        key(-5);
        assertEquals(4, state());
    }

    /** A new world's cutscene shows once, select leads to its level select; back returns to the map. */
    @Test
    public void newWorldCutsceneOnce() throws Exception {
        toWorldMap(false);
        ((int[]) get(MC, "worldUnlocked"))[1] = 1;
        // cutsceneSeen[1] is still 0, so entering world 2 starts its cutscene and marks it seen at
        // once.
        tap(275, 260); // world 2
        assertEquals(4, state());
        assertEquals(true, get(current(), "inCutscene"));
        assertEquals(1, ((int[]) get(MC, "cutsceneSeen"))[1]);
        // Waits until the cutscene has slid to slideX 0 before sending fire.
        waitUntil(() -> (Integer) get(current(), "slideX") == 0, 3000);
        key(-5);
        assertEquals(false, get(current(), "inCutscene"));
        key(-7);
        assertEquals(3, state());
        key(-5);
        // Second visit: the seen flag skips the cutscene.
        assertEquals(4, state());
        assertEquals(false, get(current(), "inCutscene"));
    }

    /** Level intro of world 2 level 1 (index 6); a tap starts it with world 2's music. */
    @Test
    public void introStartsLevelWithWorldMusic() throws Exception {
        toWorldMap(false);
        set(MC, "unlockedLevels", 6);
        ((int[]) get(MC, "worldUnlocked"))[1] = 1;
        ((int[]) get(MC, "cutsceneSeen"))[1] = 1;
        set(MC, "muted", false); // sound on
        // Down to world index 1, fire opens its level select, and fire again opens the intro of
        // level 6 (1*6 + 0).
        key(-2);
        key(-5);
        key(-5);
        assertEquals(5, state());
        assertEquals(6, num(MC, "currentLevel"));
        tap(180, 320);
        assertEquals(6, state());
        assertEquals(6, num(MC, "state")); // the level built
        assertNotNull(get(GI, "background"));
        // The current player is the one in the slot world2Track names.
        assertSame(((Object[]) sound("players"))[num(MC, "world2Track")], sound("current"));
    }
}
