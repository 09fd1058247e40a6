package taldanex;

import javax.microedition.lcdui.Image;

/**
 * What the game keeps between screens: the title logo and the popup data.
 */
public final class Cache {
    public static Image logo;
    /**
     * The data of the popup sequence being shown, and whether the game's data has loaded (set while a popup shown by render waits to be closed).
     */
    public static Object data;
    public static boolean loaded;

    public static void clear() {
        data = null;
        System.gc();
    }
}
