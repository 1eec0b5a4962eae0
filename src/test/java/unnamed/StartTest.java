package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** First run: the logo ends in the language menu (MainCanvas: state 2, menuState 5 while firstPlay is false). */
    @Test
    public void logoLeadsToLanguageMenu() throws Exception {
        Phone.start();
        assertEquals(0, Phone.num("unnamed.GameState", "state"));
        Phone.waitUntil(() -> Phone.num("unnamed.GameState", "state") == 2, 10000);
        assertEquals(5, Phone.num("unnamed.MenuScreen", "menuState"));
    }

    /** Fire picks the first language; the choice is saved, so the next start skips to the sound menu (1). */
    @Test
    public void languageChoiceSurvivesRestart() throws Exception {
        Phone.start();
        Phone.waitUntil(() -> Phone.num("unnamed.GameState", "state") == 2, 10000);
        Phone.waitUntil(() -> Phone.num("unnamed.MenuScreen", "slideOffset") <= 0, 5000); // keys wait for the slide
        Phone.key(-5);
        assertEquals(1, Phone.num("unnamed.MenuScreen", "menuState"));
        Phone.restart();
        Phone.waitUntil(() -> Phone.num("unnamed.GameState", "state") == 2, 10000);
        assertEquals(1, Phone.num("unnamed.MenuScreen", "menuState"));
        assertEquals(0, Phone.num("z.playw.bbc3.core.Mid", "languageIndex"));
    }
}
