package unnamed;

/** Rows of a level as resetLevel builds them. */
public final class LevelLayout {
    public ObjectList rows = new ObjectList();
    public int rowCount;
    public int colorCount;
    public boolean loadHurdles;

    /**
     * Only the counts and the flag are set; rows keeps what addRow added earlier.
     */
    public void configure(int level, int rowCount, int colorCount, boolean loadHurdles) {
        this.rowCount = rowCount;
        this.colorCount = colorCount;
        this.loadHurdles = loadHurdles;
    }

    // sizeDigits lists the group sizes to choose from, one per digit: 23 = groups of 2 or 3.
    public void addRow(int kind, int groupCount, int sizeDigits, boolean fromRight, int y) {
        RowDef def = new RowDef();
        def.fromRight = fromRight;
        def.groupCount = groupCount;
        def.y = y;
        // Digits come out lowest first and are inserted at the front, so 23 gives [2, 3]; 203
        // gives [2, 0, 3]; 0 or less gives none.
        for (int d = sizeDigits; d > 0; d /= 10) {
            def.groupSizes.insertElementAt(new Integer(d % 10), 0);
        }
        rows.add(def);
    }
}
