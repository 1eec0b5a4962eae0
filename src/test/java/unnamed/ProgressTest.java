/*
 * Checks that progress survives a restart. The test writes progress straight into MIDlet statics
 * and saves it by choosing French in the Options language menu. It then restarts in a new class
 * loader with the record stores kept, reads the statics back, and walks the world map and level
 * select by keys.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.Test;

/** Mid.saveSettings/loadSettings keep progress in a RecordStore across restarts. */
public class ProgressTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** Progress set up, saved by choosing a language in Options, found again after a restart and used by the world map. */
    @Test
    public void progressSurvivesRestart() throws Exception {
        toMainMenu(true);
        // Fresh-start baselines, so the later checks can only pass on restored values.
        assertFalse((Boolean) get(MC, "introDone"));
        assertEquals(0, num(MC, "unlockedLevels"));
        set(MC, "currentLevel", 7);
        set(MC, "unlockedLevels", 8);
        set(MC, "highestWorld", 1);
        set(MC, "introDone", true);
        set(MC, "cutsceneSeen", new int[] {1, 1, 0, 0});
        set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        // The live array is changed in place, so no set call is needed.
        boolean[][][] stars = (boolean[][][]) get(GI, "cellFlags");
        stars[1][0][2] = true;
        stars[1][1][0] = true;
        key(-4); // Options
        key(-5);
        slid();
        key(-4);
        key(-4);
        key(-5); // language menu
        slid();
        key('6');
        key('5'); // French: saves
        // Statics reset here, so every later value must come from the record store.
        restart();
        waitState(2);
        assertEquals("no language question, the sound question", 1, num(MS, "menuState"));
        assertEquals(1, num(MID, "languageIndex"));
        assertEquals("Espace", ((String[]) get(MC, "strings"))[24]);
        assertFalse("sound on kept", (Boolean) get(MC, "muted"));
        assertEquals(7, num(MC, "currentLevel"));
        assertEquals(1, num(MC, "highestWorld"));
        assertArrayEquals(new int[] {1, 1, 0, 0}, (int[]) get(MC, "cutsceneSeen"));
        assertArrayEquals(new int[] {1, 1, 0, 0}, (int[]) get(MC, "worldUnlocked"));
        // Fetched again: the old reference belongs to the discarded class loader.
        stars = (boolean[][][]) get(GI, "cellFlags");
        assertTrue(stars[1][0][2] && stars[1][1][0] && !stars[1][0][0]);
        slid();
        key(-5);
        key(-5);
        slid();
        key(-5); // Play: the world map, no intro
        key(-2); // world 2 is open
        key(-5);
        assertEquals("level select, no cutscene", 4, state());
        for (int i = 0; i < 4; i++) key(-2);
        // Four downs stop at 2, the last open level, so currentLevel becomes world 1 × 6 + 2 = 8.
        assertEquals("levels 7 to 9 open", 2, num(MC, "selectedLevel"));
        key(-5);
        assertEquals(5, state());
        assertEquals(8, num(MC, "currentLevel"));
    }
}
