package taldanex;

import javax.microedition.lcdui.Image;

/**
 * Static fields such as instance, builder and slotTable are shared by every BoardRenderer; all
 * other fields belong to each renderer.
 */
public final class BoardRenderer extends KeyTable implements Handler2 {
    private int columnCount;
    public static BoardRenderer defaultRenderer;
    private static long lastUpdateTime;
    public int rowCount;
    private int scrollPos;
    public int cellSize;
    public static Builder builder;
    public int offsetX;
    private static long seed;
    private static String title;
    private static boolean debugMode;
    public Entity selectedItem;
    public static BoardRenderer instance;
    private int rowOffset;
    public Entity cursorItem;
    public static int maxSlots;
    private Image backgroundImage;
    public Layer layer;
    private int pendingCount;
    public String[] labels;
    private int itemWidth;
    public Entity headerItem;
    private int tileIndex;
    /**
     * Starts at 100, unlike the other int fields, which begin at zero.
     */
    public int lineHeight = 100;
    public byte mode = 0;
    public int gridWidth;
    private int frameCounter;
    public static int levelCount;
    public boolean visible;
    public byte state = 0;
    public int gridHeight;
    private int columnWidth;
    private static int tableSize;
    private static int[] slotTable;
    public int selectedIndex;
    public int scale;
    private String[] names;
}
