package taldanex;

import javax.microedition.lcdui.Image;

/**
 * A cached cell image and its number; tick ages it by offset against origin.
 */
public final class Cell2 {
    public Image image;
    public int index;
    public int offset;
    public int origin;

    public Cell2(Image image, int index) {
        this.image = image;
        this.index = index;
    }

    /**
     * Frame frame of a strip of width-high frames.
     */
    public final void draw(Canvas2 canvas, int transform, int frame, int x, int y, int width, int height, int anchor) {
        canvas.drawRegion(image, 0, frame * width, width, height, transform, x, y, anchor);
    }

    public final void drawTile(Canvas2 canvas, int transform, int x, int y, int anchor) {
        canvas.drawRegion(image, 0, 0, Canvas2.widthOf(image), Canvas2.heightOf(image), transform, x, y, anchor);
    }
}
