/*
 * Keeps up to five prefetched MIDI players in slots behind a lazily created shared instance. play
 * stops the player started last before starting another, so only one sounds at a time.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** MIDI tracks kept in slots; one plays at a time. */
public final class SoundManager {
    private static SoundManager instance;
    private Player[] players = new Player[5];
    private Player current;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Returns the slot as the handle for play. If creating or preparing the player fails, the slot
     * keeps its previous value.
     */
    public int loadTrack(String file, int slot) {
        try {
            Player p = Manager.createPlayer(getClass().getResourceAsStream("/" + file), "audio/midi");
            p.realize();
            p.prefetch();
            players[slot] = p;
        } catch (Exception e) {
        }
        return slot;
    }

    /** Nothing starts while MainCanvas.muted. */
    public void play(int handle, int loops) {
        // A mute check returns before stop, so a track already playing keeps playing.
        if (MainCanvas.muted) {
            return;
        }
        stop();
        try {
            current = players[handle];
            // A loops value of -1 makes the player repeat without end.
            current.setLoopCount(loops);
            current.start();
        } catch (Exception e) {
        }
    }

    public void stop() {
        try {
            if (current != null) {
                current.stop();
            }
        } catch (Exception e) {
        }
    }
}
