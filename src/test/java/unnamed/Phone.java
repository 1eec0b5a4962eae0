package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.microedition.lcdui.Displayable;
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
 */
public class Phone {
    static final File HOME = new File("target/phone-home").getAbsoluteFile();
    public static MIDlet midlet;
    /** Throwables the host logged: uncaught in MIDlet threads; with start("--enhanceCatchBlock") also those the MIDlet caught. */
    public static final List<Throwable> errors = new Vector<>();
    /** Every message the host logged, e.g. the URL of a platformRequest. */
    public static final List<String> log = new Vector<>();
    static String[] args;

    static {
        System.setProperty("user.home", HOME.getPath()); // the host keeps its config and record stores there
        Logger.removeAllAppenders();
        Logger.addAppender(e -> {
            Throwable t = e.getThrowable();
            StackTraceElement at = e.getLocation();
            log.add(e.getMessage());
            if (t instanceof ThreadDeath || t == null && at != null && at.getClassName().startsWith("org.microemu")) return;
            System.out.println(e.getMessage() + (t == null ? "" : " at " + t.getStackTrace()[0]));
            if (t != null) errors.add(t);
        });
    }

    /** Starts the MIDlet with empty record stores; extra host options (e.g. "--enhanceCatchBlock") go before the class. */
    public static void start(String... extra) throws Exception {
        stop();
        wipe(new File(HOME, ".microemulator"));
        List<String> a = new ArrayList<>(Arrays.asList(
                "--resizableDevice", "360", "640", "--propertiesjad", "game.jad", "--rms", "file"));
        a.addAll(Arrays.asList(extra));
        a.add("z.playw.bbc3.core.Mid");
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
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != old && current() != null, 10000);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    /** Ends the MIDlet as the host does, then stops the threads it left running. */
    @SuppressWarnings("deprecation")
    public static void stop() throws Exception {
        if (midlet == null) return;
        MIDletContext c = MIDletBridge.getMIDletContext(midlet);
        if (c != null) {
            c.getMIDletAccess().destroyApp(true);
            MIDletBridge.destroyMIDletContext(c);
        }
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t instanceof MIDletThread) t.stop(); // works up to Java 19
        midlet = null;
    }

    /** True once the MIDlet has called notifyDestroyed (the host then runs its launcher). */
    public static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    static void wipe(File f) {
        File[] k = f.listFiles();
        if (k != null) for (File c : k) wipe(c);
        f.delete();
    }

    static Field field(String cls, String name) throws Exception {
        Field f = Class.forName(cls, true, midlet.getClass().getClassLoader()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A static field of a MIDlet class, e.g. get("unnamed.GameState", "state"). */
    public static Object get(String cls, String name) throws Exception {
        return field(cls, name).get(null);
    }

    /** A static number field (int, byte, ...) of a MIDlet class as an int. */
    public static int num(String cls, String name) throws Exception {
        return ((Number) get(cls, name)).intValue();
    }

    public static void set(String cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    /** Press and release through the host's event thread: -1 up, -2 down, -3 left, -4 right, -5 fire, -6/-7 soft keys, 48-57 digits. */
    public static void key(int code) throws Exception {
        display().keyPressed(code);
        Thread.sleep(100);
        display().keyReleased(code);
        Thread.sleep(100);
    }

    public static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        Thread.sleep(100);
        display().pointerReleased(x, y);
        Thread.sleep(100);
    }

    public static void waitUntil(Callable<Boolean> c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
