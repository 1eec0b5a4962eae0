package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Playing a level: one JVM, the MIDlet started once and taken to the world map by keys. */
public class PlayTest {
    @BeforeClass
    public static void toWorldMap() throws Exception {
        Phone.start("--enhanceCatchBlock");
        Phone.waitUntil(() -> n("GameState", "state") == 2, 10000);
        while (n("GameState", "state") != 3) { // language, sound, splash, Play
            Phone.waitUntil(() -> n("MenuScreen", "slideOffset") <= 0, 5000);
            Thread.sleep(300);
            Phone.key(-5);
        }
        Phone.set("unnamed.MainCanvas", "introDone", true);
        Phone.set("unnamed.MainCanvas", "worldCleared", new int[] {1, 1, 1, 1});
        Phone.set("unnamed.MainCanvas", "unlockedLevels", 23);
        Phone.key(-5); // world 0: level select
    }

    @AfterClass
    public static void stop() throws Exception {
        Phone.stop();
    }

    static int n(String cls, String f) throws Exception {
        return Phone.num("unnamed." + cls, f);
    }

    /** A field of the canvas or of one of its objects. */
    static Object get(Object o, String name) throws Exception {
        Field f = null;
        for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass())
            try { f = c.getDeclaredField(name); } catch (NoSuchFieldException e) { }
        f.setAccessible(true);
        return f.get(o);
    }

    static void put(Object o, String name, Object v) throws Exception {
        Field f = null;
        for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass())
            try { f = c.getDeclaredField(name); } catch (NoSuchFieldException e) { }
        f.setAccessible(true);
        f.set(o, v);
    }

    static int i(Object o, String name) throws Exception {
        return (Integer) get(o, name);
    }

    /** The bubbles on the board (MainCanvas.sprites). */
    static Vector<?> board() throws Exception {
        return (Vector<?>) get(get(Phone.current(), "sprites"), "items");
    }

    /** Level select -> level intro -> play, by fire, as the keypad does. */
    static void startLevel(int level) throws Exception {
        Phone.set("unnamed.GameState", "state", 4);
        Thread.sleep(100);
        Phone.set("unnamed.MainCanvas", "currentWorld", level / 6);
        Phone.set("unnamed.MainCanvas", "selectedLevel", level % 6);
        Phone.key(-5);
        Phone.key(-5);
        Phone.waitUntil(() -> n("GameState", "state") == 6 && n("GameState", "subState") == 2, 5000);
    }

    /**
     * Level 0 until its row is in and the shooter sits ready; then colours the bubble the shot will meet
     * and its row neighbours (a = its left neighbour, b = itself, c, d = the two on its right), and puts the
     * shooter just below it, offset by dx from its left edge. Up shoots. Returns the bubbles a..d.
     */
    static int boardBefore, errorsBefore;

    static Object[] shoot(int dx, boolean sameGroup, int[] colors) throws Exception {
        errorsBefore = Phone.errors.size();
        startLevel(0);
        Object canvas = Phone.current();
        Phone.waitUntil(() -> (Boolean) get(canvas, "readyToShoot") && (Boolean) Phone.get("unnamed.MainCanvas", "allRowsRevealed"), 20000);
        Object b = null;
        for (Object s : board()) {
            Object c = get(s, "next");
            if (i(s, "x") > 90 && i(s, "x") < 240 && get(s, "prev") != null && c != null && get(c, "next") != null
                    && (i(s, "group") == i(c, "group")) == sameGroup && i(c, "group") == i(get(c, "next"), "group")) {
                b = s;
                break;
            }
        }
        assertNotNull(b);
        Object[] abcd = {get(b, "prev"), b, get(b, "next"), get(get(b, "next"), "next")};
        for (int k = 0; k < 4; k++) put(abcd[k], "color", colors[k]);
        Object shooter = get(canvas, "shooter");
        put(shooter, "color", 1);
        put(shooter, "x", i(b, "x") + dx);
        put(shooter, "y", i(b, "y") + 36);
        boardBefore = board().size();
        Phone.key(-1);
        Phone.waitUntil(() -> Phone.num("unnamed.MainCanvas", "phase2") == 0 && (Boolean) get(canvas, "readyToShoot"), 5000);
        return abcd;
    }

    /** The job: a shot of colour 1 right of a bubble of colour 1 with one more on its right pops three; score 3*20. */
    @Test
    public void shotIntoRunOfTwoPopsThreeAndScores() throws Exception {
        Object[] abcd = shoot(6, true, new int[] {2, 1, 1, 3});
        assertEquals(boardBefore - 2, board().size());
        assertEquals("" + Phone.errors, errorsBefore, Phone.errors.size());
        assertTrue(!board().contains(abcd[1]) && !board().contains(abcd[2]));
        assertSame(abcd[3], get(abcd[0], "next")); // the chain closes over the gap
        assertSame(abcd[0], get(abcd[3], "prev"));
        Thread.sleep(100);
        assertEquals(60, i(Phone.current(), "score"));
    }

    /** Shot left of the centre goes in before the bubble; a colour run stops at the group's end. */
    @Test
    public void insertSideAndGroupBoundary() throws Exception {
        Object[] abcd = shoot(-6, false, new int[] {2, 1, 1, 1});
        assertTrue(board().contains(abcd[1]) && board().contains(abcd[2]));
        Object ins = get(abcd[1], "prev");
        assertTrue(ins != abcd[0] && i(ins, "color") == 1 && get(ins, "prev") == abcd[0]);
        assertEquals(i(abcd[1], "group"), i(ins, "group"));
    }

    /** Every level starts; levels 3-23 draw their obstacles, 13, 14, 15, 18, 19 the large strips, no exception. */
    @Test
    public void everyLevelStartsAndDrawsItsObstacles() throws Exception {
        ClassLoader cl = Phone.midlet.getClass().getClassLoader();
        for (int level = 0; level < 24; level++) {
            int e0 = Phone.errors.size();
            Phone.set("unnamed.GameState", "state", 4);
            Thread.sleep(100);
            for (Field f : Class.forName("unnamed.GameImages", true, cl).getDeclaredFields()) // as quitting a level does
                if (f.getName().matches("obstacle.*|ice.*|wood.*|rock.*|.*Frames.*")) {
                    f.setAccessible(true);
                    if (f.getType().isArray()) Arrays.fill((Object[]) f.get(null), null);
                    else f.set(null, null);
                }
            startLevel(level);
            Thread.sleep(800);
            boolean small = false, large = false;
            for (Object o : (Object[]) Phone.get("unnamed.AnimationScene", "sprites")) small |= o != null;
            for (String a : new String[] {"largeSpritesA", "largeSpritesB", "largeSpritesC"})
                for (Object o : (Object[]) Phone.get("unnamed.AnimationScene", a)) large |= o != null;
            assertEquals("level " + level, level >= 3, small || large);
            assertEquals("level " + level, level == 13 || level == 14 || level == 15 || level == 18 || level == 19, large);
            assertEquals("level " + level, e0, Phone.errors.size());
        }
    }
}
