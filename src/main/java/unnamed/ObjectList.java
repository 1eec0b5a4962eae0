/*
 * Wraps a Vector so callers can read the element at an index already cast to the type they expect.
 */
package unnamed;

import java.util.Vector;

/** A Vector of game objects with typed getters. */
public final class ObjectList {
    private Vector items = new Vector();

    public void add(Object o) {
        items.addElement(o);
    }

    /**
     * Removes only the first element equal to o.
     */
    public void remove(Object o) {
        items.removeElement(o);
    }

    public void clear() {
        items.removeAllElements();
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    /**
     * Getters cast without checking, so the wrong type throws ClassCastException and a bad index
     * throws ArrayIndexOutOfBoundsException.
     */
    public Sprite2 spriteAt(int i) {
        return (Sprite2) items.elementAt(i);
    }

    public PopEffect effectAt(int i) {
        return (PopEffect) items.elementAt(i);
    }

    public RowDef rowAt(int i) {
        return (RowDef) items.elementAt(i);
    }

    public AnimationScene sceneAt(int i) {
        return (AnimationScene) items.elementAt(i);
    }

    public Integer integerAt(int i) {
        return (Integer) items.elementAt(i);
    }
}
