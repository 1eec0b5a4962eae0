package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.Test;

public class SoundTest {
    @After
    public void stop() throws Exception {
        Phone.stop();
    }

    /** Muted (sound question off), the level starts no music; unmuted in pause, restart's level start plays World1. */
    @Test
    public void muteStopsLevelMusic() throws Exception {
        // Sound was answered off, so the game starts muted.
        toWorldMap(false);
        assertEquals(true, get(MC, "muted"));
        enterLevel(0);
        assertEquals(-1, playing());
        key(-7); // pause
        slid();
        key(-4);
        key(-4);
        key(-5); // sound: unmute
        assertEquals(false, get(MC, "muted"));
        key(-3);
        // Restart goes back through the level intro at state 5, where fire starts the level and
        // its music.
        key(-5); // restart
        key(-5); // OK
        waitState(5);
        key(-5);
        // Slot 1 is World1's track.
        music(1);
    }

    /** In world 2, resume from pause plays World2's track, by keys and by touch. */
    @Test
    public void resumePlaysWorldTrack() throws Exception {
        toMainMenu(true);
        // With sound on, the menu plays slot 0.
        music(0);
        set(MC, "introDone", true);
        set(MC, "currentWorld", 1);
        set(MC, "unlockedLevels", 6);
        set(MC, "worldUnlocked", new int[] {1, 1, 0, 0});
        set(MC, "cutsceneSeen", new int[] {1, 1, 0, 0});
        key(-5);
        enterLevel(0);
        // World index 1 plays slot 2.
        assertEquals(2, playing());
        key(-7);
        // Pause stops every player.
        music(-1);
        slid();
        key(-5); // resume
        music(2);
        assertEquals(6, state());
        tap(340, 625); // the bottom-right corner pauses
        assertEquals(7, num(MS, "menuState"));
        music(-1);
        slid();
        tap(50, 520); // resume button
        music(2);
        assertEquals(6, state());
    }
}
