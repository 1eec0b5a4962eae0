package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Playing a level: one JVM, the MIDlet started once and taken to the world map by keys. */
public class PlayTest {
    @BeforeClass
    public static void begin() throws Exception {
        // --enhanceCatchBlock also puts exceptions the MIDlet catches into errors, so the tests'
        // error counts include those.
        toWorldMap(false, "--enhanceCatchBlock");
        set(MC, "cutsceneSeen", new int[] {1, 1, 1, 1});
        set(MC, "unlockedLevels", 23);
        key(-5); // world 0: level select
    }

    @AfterClass
    public static void end() throws Exception {
        Phone.stop();
    }

    static int i(Object o, String name) throws Exception {
        // int fields only, since the cast needs an Integer.
        return (Integer) get(o, name);
    }

    /** The bubbles on the board (MainCanvas.sprites). */
    static Vector<?> board() throws Exception {
        return (Vector<?>) get(get(current(), "sprites"), "items");
    }

    /** Level select of the level's world, on the level, then play, by fire. */
    static void jump(int level) throws Exception {
        set(GS, "state", 4);
        // Lets the game loop take up the level select before world and level are set.
        Thread.sleep(100);
        set(MC, "currentWorld", level / 6);
        set(MC, "selectedLevel", level % 6);
        startLevel();
    }

    static int boardBefore, errorsBefore;

    /**
     * Level 0 until its row is in and the shooter sits ready; then gives a run of row neighbours w (w[1] well on
     * screen, the bubble the shot will meet; w[0] its left neighbour) the colours and group ids given, and puts the
     * shooter just below w[1], offset by dx from its left edge. Up shoots. Returns w.
     */
    static Object[] shoot(int dx, int[] colors, int[] groups) throws Exception {
        // Counted before the level starts, so errors raised while it loads count too.
        errorsBefore = errors.size();
        jump(0);
        Object canvas = current();
        // Waits for a still board: all rows revealed, rowPhase 0 and the shooter ready.
        waitUntil(() -> (Boolean) get(canvas, "readyToShoot") && (Boolean) get(MC, "allRowsRevealed") && num(MC, "rowPhase") == 0, 20000);
        Object[] w = new Object[colors.length];
        waitUntil(() -> {
            for (Object s : board()) {
                // Keeping x strictly between 90 and 240 keeps w[1] away from the screen edges.
                if (i(s, "x") <= 90 || i(s, "x") >= 240) continue;
                int k = 0;
                // The run starts at s's predecessor, so w[1] is s itself. A bubble without a
                // predecessor or with too few successors is passed over.
                for (Object o = get(s, "prev"); o != null && k < w.length; o = get(o, "next")) w[k++] = o;
                if (k == w.length) return true;
            }
            return false;
        }, 10000);
        for (int k = 0; k < w.length; k++) {
            put(w[k], "color", colors[k]);
            put(w[k], "group", groups[k]);
        }
        Object shooter = get(canvas, "shooter");
        // Colour 1 matches w[1] in every test.
        put(shooter, "color", 1);
        put(shooter, "x", i(w[1], "x") + dx);
        put(shooter, "y", i(w[1], "y") + 36);
        put(canvas, "bonus", 0); // the waiting shooter drifts up by itself and may have scored already
        put(canvas, "comboCount", 0);
        // Counted after the changes and before the shot. The shot itself adds one bubble.
        boardBefore = board().size();
        key(-1);
        // The shot has been handled once the rows are still and the next shooter is ready.
        waitUntil(() -> num(MC, "rowPhase") == 0 && (Boolean) get(canvas, "readyToShoot"), 5000);
        return w;
    }

    /** The job: a shot of colour 1 right of a bubble of colour 1 with one more on its right pops three; score 3*20. */
    @Test
    public void shotIntoRunOfTwoPopsThreeAndScores() throws Exception {
        Object[] w = shoot(6, new int[] {2, 1, 1, 3, 1}, new int[] {9, 9, 9, 9, 9}); // 1 left: no new next colour
        // One shot in and three popped leaves 2 fewer.
        assertEquals(boardBefore - 2, board().size());
        assertEquals("" + errors, errorsBefore, errors.size());
        assertTrue(!board().contains(w[1]) && !board().contains(w[2]));
        assertSame(w[3], get(w[0], "next")); // the chain closes over the gap
        assertSame(w[0], get(w[3], "prev"));
        Thread.sleep(100);
        // 3 popped * 20 = 60. w[4], also colour 1, stays because w[3]'s colour 3 separates it.
        assertEquals(60, i(current(), "score"));
    }

    /** Shot left of the centre goes in before the bubble; a colour run stops at the group's end. */
    @Test
    public void insertSideAndGroupBoundary() throws Exception {
        // Groups 8 8 9 9: the inserted bubble and w[1] make a run of two in group 8. w[2] and w[3]
        // are colour 1 but in group 9, so nothing pops.
        Object[] w = shoot(-6, new int[] {2, 1, 1, 1}, new int[] {8, 8, 9, 9});
        assertTrue(board().contains(w[1]) && board().contains(w[2]));
        Object ins = get(w[1], "prev");
        assertTrue(ins != w[0] && i(ins, "color") == 1 && get(ins, "prev") == w[0]);
        // The inserted bubble takes its neighbour's group.
        assertEquals(i(w[1], "group"), i(ins, "group"));
    }

    /** Chain: the gap closes and the run it forms (2 2 2) pops too; score 50 for the chain + 6*20. */
    @Test
    public void closingGapPopsChain() throws Exception {
        Object[] w = shoot(6, new int[] {2, 1, 1, 2, 2}, new int[] {7, 7, 7, 7, 7});
        // The shot, w[1] and w[2] pop, then w[0], w[3] and w[4]: six out and one in leaves 5
        // fewer.
        assertEquals(boardBefore - 5, board().size());
        for (Object o : w) assertFalse(board().contains(o));
        Thread.sleep(100);
        // 50 for the chain + 6*20 = 170.
        assertEquals(170, i(current(), "score"));
    }

    /** Every level starts; levels 3-23 draw their obstacles, 13, 14, 15, 18, 19 the large strips, no exception. */
    @Test
    public void everyLevelStartsAndDrawsItsObstacles() throws Exception {
        ClassLoader cl = midlet.getClass().getClassLoader();
        for (int level = 0; level < 24; level++) {
            int e0 = errors.size();
            set(GS, "state", 4);
            Thread.sleep(100);
            // Clearing these makes each level load its obstacle images anew, so a check cannot
            // pass on the previous level's sprites.
            for (Field f : Class.forName(GI, true, cl).getDeclaredFields()) // as quitting a level does
                if (f.getName().matches("obstacle.*|ice.*|wood.*|rock.*|.*Frames.*")) {
                    f.setAccessible(true);
                    if (f.getType().isArray()) Arrays.fill((Object[]) f.get(null), null);
                    else f.set(null, null);
                }
            jump(level);
            // Time for the level to draw its obstacles.
            Thread.sleep(800);
            boolean small = false, large = false;
            for (Object o : (Object[]) get("unnamed.AnimationScene", "sprites")) small |= o != null;
            for (String a : new String[] {"largeSpritesA", "largeSpritesB", "largeSpritesC"})
                for (Object o : (Object[]) get("unnamed.AnimationScene", a)) large |= o != null;
            assertEquals("level " + level, level >= 3, small || large);
            // Only these five levels use the large strips.
            assertEquals("level " + level, level == 13 || level == 14 || level == 15 || level == 18 || level == 19, large);
            assertEquals("level " + level, e0, errors.size());
        }
    }
}
