package taldanex;

public final class TextTable {
    /**
     * Static slots is set before any instance exists, so this always starts at -1.
     */
    public short shortIndex = (short) slots[0];
    /**
     * describe reads slots[1] and slots[2], so changing them changes which kinds map to texts.
     */
    private static int[] slots = new int[] { -1, 1, 2 };
    public int lineCount;
    public int lineWidth;
    public String name;
    public String label;
    public int columnCount;
    public short lineHeight;
    public int rowSpacing;
    public String title;
    public short firstSlot;
    // Returns the shared text for the given kind, or an empty string for any other kind.
    public static String describe(int kind) {
        if (kind == 0)
            return Texts.kindZeroText;
        else if (kind == slots[1])
            return Texts.kindOneText;
        else if (kind == slots[2])
            return Texts.kindTwoText;
        return "";
    }
    public byte flags;
    public int maxWidth;
    public short padding;
}
