package unnamed;

/** Screen the game is on (0 logo .. 7 game end) and the step within it. */
public final class GameState {
    /**
     * Static, so every class reads and sets the same screen.
     */
    public static int state;
    public static int subState;
}
