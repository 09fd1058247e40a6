package taldanex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The effects the map plays, one animation per effect number from 1, and the effect timer that
 * drawing advances.
 */
public final class Stage {
    public static int timer;
    public static Holder[] holders = new Holder[100];

    static {
        for (int i = 0; i < holders.length; i++) {
            holders[i] = new Holder();
            holders[i].frames = new Frame[4];
            for (int f = 0; f < 4; f++) {
                holders[i].frames[f] = new Frame();
                holders[i].frames[f].image = ring(4 + f * 3, 0xFFE060);
                holders[i].frames[f].offsetX = -(2 + f * 3 / 2);
                holders[i].frames[f].offsetY = -(2 + f * 3 / 2);
            }
        }
    }

    /**
     * A ring of the given size, growing frame by frame.
     */
    private static Image ring(int size, int color) {
        Image image = Image.createImage(size, size);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, size, size);
        g.setColor(color);
        g.drawArc(0, 0, size - 1, size - 1, 0, 360);
        return image;
    }
}
