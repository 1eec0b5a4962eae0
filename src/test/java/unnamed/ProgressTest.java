package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Issue 9: Mid.saveSettings/loadSettings keep progress in a RecordStore across restarts. */
public class ProgressTest {
    static final String MC = "unnamed.MainCanvas", GS = "unnamed.GameState", MS = "unnamed.MenuScreen";

    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    static int num(String cls, String f) throws Exception {
        return Phone.num(cls, f);
    }

    static void settle() throws Exception {
        Phone.waitUntil(() -> num(MS, "slideOffset") == 0, 5000);
    }

    /** Progress set up, saved by choosing a language in Options, found again after a restart and used by the world map. */
    @Test
    public void progressSurvivesRestart() throws Exception {
        Phone.start();
        Phone.waitUntil(() -> num(GS, "state") == 2, 10000);
        assertEquals("no record: language question", 5, num(MS, "menuState"));
        assertFalse((Boolean) Phone.get(MC, "introDone"));
        assertEquals(0, num(MC, "unlockedLevels"));
        settle();
        Phone.key(-5); // English
        settle();
        Phone.key(-4); // sound on
        Phone.key(-5);
        Phone.key(-5); // leave the splash
        settle();
        Phone.set(MC, "currentLevel", 7);
        Phone.set(MC, "unlockedLevels", 8);
        Phone.set(MC, "highestWorld", 1);
        Phone.set(MC, "introDone", true);
        Phone.set(MC, "worldCleared", new int[] {1, 1, 0, 0});
        Phone.set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        boolean[][][] stars = (boolean[][][]) Phone.get("unnamed.GameImages", "cellFlags");
        stars[1][0][2] = true;
        stars[1][1][0] = true;
        Phone.key(-4); // Options
        Phone.key(-5);
        settle();
        Phone.key(-4);
        Phone.key(-4);
        Phone.key(-5); // language menu
        settle();
        Phone.key('6');
        Phone.key('5'); // French: saves
        Phone.restart();
        Phone.waitUntil(() -> num(GS, "state") == 2, 10000);
        assertEquals("no language question, the sound question", 1, num(MS, "menuState"));
        assertEquals(1, num("z.playw.bbc3.core.Mid", "languageIndex"));
        assertEquals("Espace", ((String[]) Phone.get(MC, "strings"))[24]);
        assertFalse("sound on kept", (Boolean) Phone.get(MC, "musicOn"));
        assertEquals(7, num(MC, "currentLevel"));
        assertEquals(1, num(MC, "highestWorld"));
        assertArrayEquals(new int[] {1, 1, 0, 0}, (int[]) Phone.get(MC, "worldCleared"));
        assertArrayEquals(new int[] {1, 1, 0, 0}, (int[]) Phone.get(MC, "worldUnlocked"));
        stars = (boolean[][][]) Phone.get("unnamed.GameImages", "cellFlags");
        assertTrue(stars[1][0][2] && stars[1][1][0] && !stars[1][0][0]);
        settle();
        Phone.key(-5);
        Phone.key(-5);
        settle();
        Phone.key(-5); // Play: the world map, no intro
        Phone.key(-2); // world 2 is open
        Phone.key(-5);
        assertEquals("level select, no cutscene", 4, num(GS, "state"));
        for (int i = 0; i < 4; i++) Phone.key(-2);
        assertEquals("levels 7 to 9 open", 2, num(MC, "selectedLevel"));
        Phone.key(-5);
        assertEquals(5, num(GS, "state"));
        assertEquals(8, num(MC, "currentLevel"));
    }
}
