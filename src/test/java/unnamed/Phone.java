package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletThread;
import org.microemu.log.Logger;

/**
 * Runs the MIDlet in MicroEmulator's Headless host inside the test JVM (the pom forks one JVM per test class).
 * The MIDlet's classes live in the host's own class loader: reach them only through get/set.
 * Tests import its members statically.
 */
public class Phone {
    static final String MC = "unnamed.MainCanvas", GS = "unnamed.GameState", MS = "unnamed.MenuScreen";
    static final String GI = "unnamed.GameImages", MID = "z.playw.bbc3.core.Mid";
    static final File HOME = new File("target/phone-home").getAbsoluteFile();
    public static MIDlet midlet;
    /** Throwables the host logged: uncaught in MIDlet threads; with start("--enhanceCatchBlock") also those the MIDlet caught. */
    public static final List<Throwable> errors = new Vector<>();
    /** Every message the host logged, e.g. the URL of a platformRequest. */
    public static final List<String> log = new Vector<>();
    static String[] args;

    static {
        // The host keeps its config and record stores under user.home, so it is set before any
        // host class reads it.
        System.setProperty("user.home", HOME.getPath()); // the host keeps its config and record stores there
        Logger.removeAllAppenders();
        // Replaces the host's appenders. Every message goes to log, but only messages that carry a
        // throwable are added to errors.
        Logger.addAppender(e -> {
            Throwable t = e.getThrowable();
            StackTraceElement at = e.getLocation();
            log.add(e.getMessage());
            // stop() raises ThreadDeath in the MIDlet threads it kills, so that is not an error.
            // Host-internal messages without a throwable stay in log but are not printed.
            if (t instanceof ThreadDeath || t == null && at != null && at.getClassName().startsWith("org.microemu")) return;
            System.out.println(e.getMessage() + (t == null ? "" : " at " + t.getStackTrace()[0]));
            if (t != null) errors.add(t);
        });
    }

    /** Starts the MIDlet with empty record stores; extra host options (e.g. "--enhanceCatchBlock") go before the class. */
    public static void start(String... extra) throws Exception {
        // Stop first so the old MIDlet is gone before its record stores are deleted.
        stop();
        // With "--rms file" the record stores are files below HOME/.microemulator, so deleting
        // that directory leaves every store empty.
        wipe(new File(HOME, ".microemulator"));
        // A resizable 360x640 device, properties from game.jad, and record stores kept in files.
        List<String> a = new ArrayList<>(Arrays.asList(
                "--resizableDevice", "360", "640", "--propertiesjad", "game.jad", "--rms", "file"));
        a.addAll(Arrays.asList(extra));
        // The MIDlet class goes last, after any extra options.
        a.add(MID);
        // Kept so restart launches with the same options.
        args = a.toArray(new String[0]);
        launch();
    }

    /** Stops the MIDlet and starts it again in a new class loader (fresh statics); the record stores are kept. */
    public static void restart() throws Exception {
        stop();
        launch();
    }

    static void launch() throws Exception {
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        Headless.main(args);
        // Started means a MIDlet other than the one before, so a restart cannot match the stopped
        // one, and a current Displayable, which current() and key() use.
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != old && current() != null, 10000);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Ends the MIDlet as the host does, then stops the threads it left running. */
    @SuppressWarnings("deprecation")
    public static void stop() throws Exception {
        // Nothing started, or already stopped: calling stop twice does nothing more.
        if (midlet == null) return;
        MIDletContext c = MIDletBridge.getMIDletContext(midlet);
        // A null context means the MIDlet ended itself, and destroyApp is then skipped.
        if (c != null) {
            c.getMIDletAccess().destroyApp(true);
            MIDletBridge.destroyMIDletContext(c);
        }
        // Kills every MIDletThread in the JVM, including any left by an earlier MIDlet. The
        // appender ignores the ThreadDeath this raises.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof MIDletThread) t.stop(); // works up to Java 19
        midlet = null;
    }

    /** True once the MIDlet has called notifyDestroyed (the host then runs its launcher). */
    public static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /**
     * Children go first, since File.delete fails on a non-empty directory. A missing path lists
     * null and its delete just returns false. Failures are not reported.
     */
    static void wipe(File f) {
        File[] k = f.listFiles();
        if (k != null) for (File c : k) wipe(c);
        f.delete();
    }

    static Field field(String cls, String name) throws Exception {
        // Uses the MIDlet's class loader, since the test's own loader would give a separate class
        // with separate statics. The class is initialized if needed. Needs a started MIDlet.
        Field f = Class.forName(cls, true, midlet.getClass().getClassLoader()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A static field of a MIDlet class, e.g. get("unnamed.GameState", "state"). */
    public static Object get(String cls, String name) throws Exception {
        // Static fields only, because the instance argument is null.
        return field(cls, name).get(null);
    }

    /** A static number field (int, byte, ...) of a MIDlet class as an int. */
    public static int num(String cls, String name) throws Exception {
        // Boolean and char fields are not Numbers and fail the cast.
        return ((Number) get(cls, name)).intValue();
    }

    /**
     * Field.set only widens: an Integer fits an int or long field, but a byte field needs a Byte.
     */
    public static void set(String cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    static DisplayAccess display() {
        // Follows the bridge's current MIDlet rather than midlet, so it works during launch before
        // midlet is set.
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    /** Press and release through the host's event thread, then settle: -1 up, -2 down, -3 left, -4 right, -5 fire, -6/-7 soft keys, 48-57 digits. */
    public static void key(int code) throws Exception {
        DisplayAccess d = display(); // the game's, also once a key has ended it
        d.keyPressed(code);
        Thread.sleep(100);
        d.keyReleased(code);
        Thread.sleep(100);
        settle(d);
    }

    public static void tap(int x, int y) throws Exception {
        DisplayAccess d = display();
        d.pointerPressed(x, y);
        Thread.sleep(100);
        d.pointerReleased(x, y);
        Thread.sleep(100);
        settle(d);
    }

    /** Waits until the host's event thread has handled all sent so far and the game loop every queued key. */
    static void settle(DisplayAccess d) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // callSerially runs after the events already queued, so done marks that press and release
        // were handled. A key that ends the MIDlet may leave it never run, hence ended().
        d.getDisplay().callSerially(() -> done.set(true));
        waitUntil(() -> done.get() || ended(), 5000);
        // Then the game loop: its keys object must have nothing pending and eventType back at
        // -100.
        Object keys = get(MC, "keys");
        // && binds tighter than ||, so an ended MIDlet alone ends the wait.
        waitUntil(() -> ended() || !(Boolean) get(keys, "pending") && (Integer) get(keys, "eventType") == -100, 5000);
    }

    public static void waitUntil(Callable<Boolean> c, long ms) throws Exception {
        // Polls every 20 ms and checks before the deadline, so a condition true at the last poll
        // still passes. An exception from the condition ends the wait at once. A timeout is an
        // AssertionError, so JUnit reports a failure.
        long end = System.currentTimeMillis() + ms;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** A field of a running object (its class or a superclass), e.g. get(current(), "score"). */
    public static Object get(Object o, String name) throws Exception {
        return inst(o, name).get(o);
    }

    public static void put(Object o, String name, Object v) throws Exception {
        inst(o, name).set(o, v);
    }

    static Field inst(Object o, String name) {
        Field f = null;
        // The first declaration from the object's class upward wins, so a subclass field hides one
        // of the same name above it. A name found nowhere in the chain ends in a
        // NullPointerException once the walk passes Object.
        for (Class<?> c = o.getClass(); f == null; c = c.getSuperclass())
            try { f = c.getDeclaredField(name); } catch (NoSuchFieldException e) { }
        f.setAccessible(true);
        return f;
    }

    static int state() throws Exception {
        return num(GS, "state");
    }

    static void waitState(int s) throws Exception {
        waitUntil(() -> state() == s, 10000);
    }

    /** Waits until the menu has slid in (keys are refused before). */
    static void slid() throws Exception {
        // A slideOffset at or below 0 counts as slid in.
        waitUntil(() -> num(MS, "slideOffset") <= 0, 5000);
    }

    /** A fresh start by keys: English, the sound question (off or on), the splash, the main menu. */
    static void toMainMenu(boolean soundOn, String... extra) throws Exception {
        start(extra);
        waitState(2);
        // menuState 5 is expected on an empty record store.
        assertEquals("no record: language question", 5, num(MS, "menuState"));
        slid();
        key(-5);
        slid();
        // Right moves the sound answer to on before fire confirms it.
        if (soundOn) key(-4);
        key(-5);
        // The splash.
        key(-5);
        assertEquals(0, num(MS, "menuState"));
        slid();
    }

    /** Then Play and both intro pages. */
    static void toWorldMap(boolean soundOn, String... extra) throws Exception {
        toMainMenu(soundOn, extra);
        // Play and the two intro pages.
        for (int i = 0; i < 3; i++) key(-5);
        assertEquals(true, get(MC, "introDone"));
    }

    /** From the world map by keys: level select, downs levels down, the level; waits until the shooter is ready. */
    static void enterLevel(int downs) throws Exception {
        key(-5);
        for (int i = 0; i < downs; i++) key(-2);
        startLevel();
        waitUntil(() -> (Boolean) get(current(), "readyToShoot"), 5000);
    }

    /** From the level select: the level intro, then play. */
    static void startLevel() throws Exception {
        key(-5);
        assertEquals(5, state());
        key(-5);
        waitUntil(() -> state() == 6 && num(GS, "subState") == 2, 5000);
    }

    /** A field of the running SoundManager. */
    static Object sound(String name) throws Exception {
        return get(get("unnamed.SoundManager", "instance"), name);
    }

    /** The slot of the one STARTED player (-1 none); fails if two play at once. */
    static int playing() throws Exception {
        // Every slot must hold a player, or the loop fails with a NullPointerException.
        Player[] p = (Player[]) sound("players");
        int at = -1;
        for (int i = 0; i < p.length; i++)
            if (p[i].getState() == Player.STARTED) {
                assertEquals(-1, at);
                at = i;
            }
        return at;
    }

    /** Waits until the player in slot (-1: none) is the one STARTED. */
    static void music(int slot) throws Exception {
        // If playing() finds two started players, its AssertionError ends the wait at once instead
        // of timing out.
        waitUntil(() -> playing() == slot, 3000);
    }
}
