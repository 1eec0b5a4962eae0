package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;

/** Issue 5: intro cutscene, world map, world cutscenes, level select and level intro, by keys and by touch. */
public class WorldMapTest {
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

    static void waitState(int s) throws Exception {
        Phone.waitUntil(() -> st() == s, 5000);
    }

    static void slid() throws Exception {
        Phone.waitUntil(() -> Phone.num("unnamed.MenuScreen", "slideOffset") <= 0, 5000);
    }

    /** An instance field of the running object o (the canvas unless given). */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Fresh start through language, sound (muted) and splash to the main menu. */
    static void toMainMenu() throws Exception {
        Phone.start();
        waitState(2);
        slid();
        Phone.key(-5);
        slid();
        Phone.key(-5);
        waitState(1);
        Phone.key(-5);
        waitState(2);
        slid();
    }

    /** To the world map by keys, both intro pages turned. */
    static void toWorldMap() throws Exception {
        toMainMenu();
        Phone.key(-5);
        Phone.key(-5);
        Phone.key(-5);
        assertEquals(true, Phone.get(C, "introDone"));
    }

    /** Touch Play loads the map; the intro's pages turn by key and tap; back leaves; Play again skips the intro. */
    @Test
    public void playOpensIntroOnceThenWorldMap() throws Exception {
        toMainMenu();
        Phone.tap(70, 520); // Play
        assertEquals(3, st());
        assertNotNull(Phone.get("unnamed.GameImages", "worldMapBg"));
        Phone.key(-5);
        assertEquals(1, n("introStage"));
        assertEquals(false, Phone.get(C, "introDone"));
        Phone.tap(30, 620); // select
        assertEquals(true, Phone.get(C, "introDone"));
        Phone.key(-7);
        assertEquals(2, st());
        assertEquals(0, Phone.num("unnamed.MenuScreen", "menuState"));
        slid();
        Phone.key(-5);
        assertEquals(3, st());
        Phone.key(-5);
        assertEquals(4, st()); // the level select, no intro page
        assertEquals(0, n("selectedLevel"));
    }

    /** Keys move among reached worlds; a tap on a locked world or a down key towards it is refused; so is a locked level. */
    @Test
    public void lockedWorldAndLevelRefused() throws Exception {
        toWorldMap();
        ((int[]) Phone.get(C, "worldUnlocked"))[1] = 1;
        Phone.key(-2);
        assertEquals(1, n("currentWorld"));
        Phone.key(-2);
        assertEquals(1, n("currentWorld"));
        Phone.tap(75, 380); // world 3
        Phone.tap(285, 480); // world 4
        assertEquals(3, st());
        assertEquals(1, n("currentWorld"));
        Phone.key(-1);
        assertEquals(0, n("currentWorld"));
        Phone.key(-5);
        assertEquals(4, st());
        Phone.key(-2);
        assertEquals(0, n("selectedLevel"));
        Phone.tap(180, 190); // level 2
        assertEquals(4, st());
        Phone.tap(60, 155); // level 1
        assertEquals(5, st());
        assertEquals(0, n("currentLevel"));
    }

    /** The key cursor left on level 6 of world 1 must not start locked level 6 of world 2. */
    @Test
    public void lockedLevelRefusedInOtherWorld() throws Exception {
        toWorldMap();
        Phone.set(C, "unlockedLevels", 6);
        ((int[]) Phone.get(C, "worldUnlocked"))[1] = 1;
        ((int[]) Phone.get(C, "worldCleared"))[1] = 1;
        Phone.key(-5);
        for (int i = 0; i < 5; i++) Phone.key(-2);
        assertEquals(5, n("selectedLevel"));
        Phone.key(-7);
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(4, st());
        Phone.key(-5);
        assertEquals(4, st());
    }

    /** A new world's cutscene shows once, select leads to its level select; back returns to the map. */
    @Test
    public void newWorldCutsceneOnce() throws Exception {
        toWorldMap();
        ((int[]) Phone.get(C, "worldUnlocked"))[1] = 1;
        Phone.tap(275, 260); // world 2
        assertEquals(4, st());
        assertEquals(true, field(Phone.current(), "inCutscene"));
        assertEquals(1, ((int[]) Phone.get(C, "worldCleared"))[1]);
        Phone.waitUntil(() -> ((Integer) field(Phone.current(), "slideX")) == 0, 3000);
        Phone.key(-5);
        assertEquals(false, field(Phone.current(), "inCutscene"));
        Phone.key(-7);
        assertEquals(3, st());
        Phone.key(-5);
        assertEquals(4, st());
        assertEquals(false, field(Phone.current(), "inCutscene"));
    }

    /** Level intro of world 2 level 1 (index 6); a tap starts it with world 2's music. */
    @Test
    public void introStartsLevelWithWorldMusic() throws Exception {
        toWorldMap();
        Phone.set(C, "unlockedLevels", 6);
        ((int[]) Phone.get(C, "worldUnlocked"))[1] = 1;
        ((int[]) Phone.get(C, "worldCleared"))[1] = 1;
        Phone.set(C, "musicOn", false); // sound on
        Phone.key(-2);
        Phone.key(-5);
        Phone.key(-5);
        assertEquals(5, st());
        assertEquals(6, n("currentLevel"));
        Phone.tap(180, 320);
        assertEquals(6, st());
        assertEquals(6, n("state")); // the level built
        assertNotNull(Phone.get("unnamed.GameImages", "background"));
        Object sound = Phone.get("unnamed.SoundManager", "instance");
        assertSame(((Object[]) field(sound, "players"))[n("world2Track")], field(sound, "current"));
    }
}
