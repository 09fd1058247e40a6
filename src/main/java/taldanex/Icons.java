package taldanex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The small images the screens draw, made at start.
 */
public final class Icons {
    public static Image DOT_EMPTY = create(8, 8, 0x406080);
    public static Image DOT_FILLED = create(8, 8, 0xA0C0FF);
    public static Image DOT_ACTIVE = create(8, 8, 0xFFE060);
    public static Image buttonImage = create(60, 20, 0x3060A0);
    public static Image selectionArrow = create(9, 6, 0xFFFFFF);

    /**
     * A dot of the given colour, or with colour 0 a marker: rows of 7 by 7 pointing right, the
     * first white, the second yellow, the third white.
     */
    public static Image create(int width, int height, int color) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (color != 0) {
            g.setColor(color);
            g.fillArc(0, 0, width - 1, height - 1, 0, 360);
            return image;
        }
        for (int row = 0; row * 7 < height; row++) {
            g.setColor(row == 1 ? 0xFFE060 : 0xFFFFFF);
            g.fillTriangle(0, row * 7, 6, row * 7 + 3, 0, row * 7 + 6);
        }
        return image;
    }
}
