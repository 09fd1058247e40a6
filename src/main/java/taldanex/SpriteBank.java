package taldanex;

import javax.microedition.lcdui.Image;

/**
 * The sprite images by number, with a row per sprite: width, total height, frame count.
 */
public final class SpriteBank {
    public static Image[] images;
    public static int[][] spriteInfo;

    public static Image imageAt(int n) {
        return images[n];
    }
}
