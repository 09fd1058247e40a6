package taldanex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing surface over lcdui Graphics. Coordinates are logical: unit screen pixels make one.
 * Images that could not be loaded are null and are skipped.
 */
public final class Canvas2 {
    public static int unit = 1;
    /**
     * 1 while the effects' timer runs with drawing.
     */
    public static int mode = 1;
    public static String version = "1.0";
    /**
     * The image set cells are read from: 1 uses the named images only.
     */
    public static int variant;
    public Graphics graphics;
    /**
     * The sprite sheet drawFrame draws from, frames stacked one under the other, and the frame
     * setFrame chose.
     */
    public Image sheet;
    private int frame;

    public Canvas2(Graphics graphics) {
        this.graphics = graphics;
    }

    public static int halfWidth(Image image) {
        return image == null ? 0 : image.getWidth() / 2 / unit;
    }

    public static int widthOf(Image image) {
        return image.getWidth();
    }

    public static int heightOf(Image image) {
        return image.getHeight();
    }

    /**
     * The whole image with the given transform.
     */
    public static void drawMirror(Canvas2 g, Image image, int x, int y, int transform, int anchor) {
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
        }
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final void drawFrame(int x, int y, int w, int h) {
        drawRegion(sheet, 0, frame * h, w, h, 0, x, y, 0);
    }

    public final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public final void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x * unit, y * unit, w * unit, h * unit);
    }

    public final void drawRect(int x, int y, int w, int h) {
        graphics.drawRect(x * unit, y * unit, w * unit, h * unit);
    }

    public final void setClip(int x, int y, int w, int h) {
        graphics.setClip(x * unit, y * unit, w * unit, h * unit);
    }

    public final void translate(int x, int y) {
        graphics.translate(x * unit, y * unit);
    }

    public final int getTranslateX() {
        return graphics.getTranslateX() / unit;
    }

    public final int getTranslateY() {
        return graphics.getTranslateY() / unit;
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        if (image != null) {
            graphics.drawImage(image, x * unit, y * unit, anchor);
        }
    }

    public final void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (image != null) {
            graphics.drawRegion(image, sx, sy, w, h, transform, x * unit, y * unit, anchor);
        }
    }

    public final void drawText(String text, int x, int y, int anchor) {
        graphics.drawString(text, x * unit, y * unit, anchor);
    }
}
