/*
 * Entry point of the MIDlet: it keeps a static reference to itself, builds the canvas on the first
 * startApp only, and stores progress in one record of a record store. loadSettings and
 * saveSettings handle the same fields in the same order. A field added to one must go to the same
 * place in the other, or loading misreads every later value.
 */
package z.playw.bbc3.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.GameImages;
import unnamed.MainCanvas;

public class Mid extends MIDlet {

    /**
     * Set in the constructor so other code can reach the running MIDlet.
     */
    public static Mid instance;
    /**
     * Starts at -1; loadSettings replaces it when a record exists.
     */
    public static int languageIndex = -1;
    public static String[] languageCodes = {"EN", "FR", "DE", "IT", "ES"};
    public static String extraMenu = "off";
    private static final String STORE = "settings";
    private MainCanvas canvas;

    public Mid() {
        instance = this;
    }

    protected void startApp() {
        // startApp runs again after a pause, so the null check keeps the canvas and its state from
        // being rebuilt.
        if (canvas == null) {
            String value = getAppProperty("Extra-Menu");
            if (value != null) {
                extraMenu = value;
            }
            canvas = new MainCanvas();
            Display.getDisplay(this).setCurrent(canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void exitApp() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Any failure of the host request is ignored, and the MIDlet ends either way.
     */
    public void openExtra() {
        try {
            platformRequest(getAppProperty("Extra-URL"));
        } catch (Exception e) {
        }
        exitApp();
    }

    public static void loadSettings() {
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            // With no record the defaults stay. An exception partway through stops reading: fields
            // read before it keep their loaded values and the rest keep their old ones.
            if (rs.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                languageIndex = in.readInt();
                MainCanvas.languageChosen = in.readBoolean();
                MainCanvas.muted = in.readBoolean();
                MainCanvas.currentLevel = in.readInt();
                MainCanvas.unlockedLevels = in.readInt();
                MainCanvas.highestWorld = in.readInt();
                MainCanvas.introDone = in.readBoolean();
                for (int i = 0; i < 4; i++) {
                    MainCanvas.cutsceneSeen[i] = in.readInt();
                    MainCanvas.worldUnlocked[i] = in.readInt();
                }
                // Flags are read as 4 worlds by 6 levels by 3, which is 72 booleans in that
                // nesting order.
                for (int w = 0; w < 4; w++)
                    for (int l = 0; l < 6; l++)
                        for (int s = 0; s < 3; s++)
                            GameImages.cellFlags[w][l][s] = in.readBoolean();
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void saveSettings() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(languageIndex);
            out.writeBoolean(MainCanvas.languageChosen);
            out.writeBoolean(MainCanvas.muted);
            out.writeInt(MainCanvas.currentLevel);
            out.writeInt(MainCanvas.unlockedLevels);
            out.writeInt(MainCanvas.highestWorld);
            out.writeBoolean(MainCanvas.introDone);
            for (int i = 0; i < 4; i++) {
                out.writeInt(MainCanvas.cutsceneSeen[i]);
                out.writeInt(MainCanvas.worldUnlocked[i]);
            }
            for (int w = 0; w < 4; w++)
                for (int l = 0; l < 6; l++)
                    for (int s = 0; s < 3; s++)
                        out.writeBoolean(GameImages.cellFlags[w][l][s]);
            byte[] data = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            // The first addRecord gets record ID 1, the ID that getRecord and setRecord use later,
            // so the store holds a single record.
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
