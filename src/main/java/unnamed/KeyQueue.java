package unnamed;

import java.util.Vector;

/**
 * Key events from the UI thread, read by the game loop. Keys come out as chars:
 * fire '\0', right soft '\u0001', left soft '\u0002', left '\u0003', right '\u0004',
 * up '\u0005', down '\u0006'; keypad keys as the last char of their table entry ('0'..'9').
 */
public final class KeyQueue {
    public boolean pending;
    public int eventType = -100;
    private Vector events = new Vector();
    private String[] table;

    public KeyQueue(String keypad) {
        table = MainCanvas.splitByCaret(keypad, '^');
    }

    public synchronized void press(int keyCode) {
        events.addElement(new int[] {0, keyCode});
        pending = true;
    }

    public synchronized void release(int keyCode) {
        events.addElement(new int[] {1, keyCode});
        pending = true;
    }

    public synchronized char nextKey() {
        int[] event = (int[]) events.elementAt(0);
        events.removeElementAt(0);
        pending = !events.isEmpty();
        eventType = event[0];
        return toChar(event[1]);
    }

    private char toChar(int keyCode) {
        switch (keyCode) {
            case -5: return '\0';
            case -7: return '\u0001';
            case -6: return '\u0002';
            case -3: return '\u0003';
            case -4: return '\u0004';
            case -1: return '\u0005';
            case -2: return '\u0006';
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    return last(table[keyCode - '0']);
                }
                return (char) keyCode;
        }
    }

    private static char last(String s) {
        return s.charAt(s.length() - 1);
    }
}
