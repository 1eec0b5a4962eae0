package unnamed;

import java.util.Vector;

/** One bubble row: start side, number of groups, possible group sizes (Integers), y. */
public final class RowDef {
    public boolean fromRight;
    public int groupCount;
    /**
     * Integers, in the order of the digits given to LevelLayout.addRow.
     */
    public Vector groupSizes = new Vector();
    public int y;
}
