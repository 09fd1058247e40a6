/*
 * Holds a pair of bounds, a depth and an int array, which the constructor fills with defaults and
 * setUp replaces only for a positive depth, plus fields read when compute calls Screen.repaint.
 * Every constant comes from SLOTS, filled by the static block before any instance exists.
 */
package taldanex;

public final class LookupTable {
    private static int[] SLOTS;
    int base;
    public int size;
    public int count;
    public int position;
    public int mode;
    public int from;
    public int to;
    public int width;
    public int bits;
    public int index;
    public int mask;
    public int scale;
    public int total;
    int[] data;
    public short flags;
    public int depth;

    /**
     * A non-positive depth leaves all four fields unchanged; the array is kept by reference, so
     * later writes by the caller show here.
     */
    public final void setUp(final int depth, final int[] data, final int from, final int to) {
        if (depth > 0) {
            this.depth = depth;
            this.data = data;
            this.from = from;
            this.to = to;
        }
    }
    
    /**
     * The arguments are 60, width, bits + 3, plus 1 when ticks % 10 > 5, and 1; for example, bits
     * 4 at tick 17 gives 8.
     */
    public final void compute() {
        // the third argument gains one during the upper half of every 10-tick cycle
        Screen.repaint(LookupTable.SLOTS[6],
                this.width,
                this.bits + LookupTable.SLOTS[5]
                    + (Clock.ticks
                        % LookupTable.SLOTS[7] > LookupTable.SLOTS[8] ? LookupTable.SLOTS[3] : LookupTable.SLOTS[1]),
                LookupTable.SLOTS[3]);
    }
    
    public LookupTable() {
        new Registry();
        // The defaults are depth -1, from and to 0, and data {0, 1, 2, 1}.
        this.depth = LookupTable.SLOTS[0];
        this.from = LookupTable.SLOTS[1];
        this.to = LookupTable.SLOTS[1];
        final int[] data = new int[LookupTable.SLOTS[2]];
        data[LookupTable.SLOTS[1]] = LookupTable.SLOTS[1];
        data[LookupTable.SLOTS[3]] = LookupTable.SLOTS[3];
        data[LookupTable.SLOTS[4]] = LookupTable.SLOTS[4];
        data[LookupTable.SLOTS[5]] = LookupTable.SLOTS[3];
        this.data = data;
        this.index = Numbers.between(LookupTable.SLOTS[1], LookupTable.SLOTS[5]);
    }
    
    static {
        (LookupTable.SLOTS = new int[9])[0] = -1;
        LookupTable.SLOTS[1] = 0;
        LookupTable.SLOTS[2] = 4;
        LookupTable.SLOTS[3] = 1;
        LookupTable.SLOTS[4] = 2;
        LookupTable.SLOTS[5] = 3;
        LookupTable.SLOTS[6] = 60;
        LookupTable.SLOTS[7] = 10;
        LookupTable.SLOTS[8] = 5;
    }
}
