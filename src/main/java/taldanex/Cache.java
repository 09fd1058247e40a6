package taldanex;

import javax.microedition.lcdui.Image;

/**
 * Images kept for the whole game: the title logo.
 */
public final class Cache {
    public static Image sprite;
    /**
     * Set while a popup shown by render waits to be closed.
     */
    public static boolean loaded;
}
