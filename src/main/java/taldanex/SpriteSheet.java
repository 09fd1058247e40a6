/*
 * Wraps one image whose animation frames are stacked vertically, each cellWidth by cellHeight, and
 * draws a chosen frame by cutting out its region. The frame count comes from the image height in
 * one constructor and from a SpriteBank entry in the other.
 */
package taldanex;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    public Image image;
    public int cellWidth;
    public int cellHeight;
    public int columns;

    /**
     * Holds the constants 0, 1 and 2, which are read instead of literals as offsets and array
     * indices.
     */
    private static int[] indices = new int[3];

    static {
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;
    }

    public SpriteSheet(Image image, int cellWidth, int cellHeight) {

        if (image != null) {
            this.image = image;
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            // This is the frame count, not a column count: a 96-pixel-tall image with 32-pixel
            // cells gives 3 frames.
            this.columns = Canvas2.heightOf(image) / cellHeight;

            // At least one frame when the image is shorter than a cell.
            if (this.columns <= 0) {
                this.columns = indices[1];
            }
        }
    }

    public final void draw(int frame, int x, int y, int transform, int anchor, Canvas2 graphics) {
        try {
            if (image == null) return;
            
            // clamp the frame to the last frame
            if (frame > columns - 1) frame = columns - 1;

            // frames are stacked vertically, one cell high each
            graphics.drawRegion(image, indices[0], frame * cellHeight, cellWidth, cellHeight,
                    transform, x, y, anchor);
        } catch (Exception exc) {

        }
    }

    /**
     * Reads width, total height and frame count from spriteInfo row numIndex: a height of 64 with
     * 4 frames gives a cellHeight of 16. If no image is found, every field keeps its default and
     * draw does nothing.
     */
    public SpriteSheet(int numIndex) {
        Image image;
        if ((image = SpriteBank.imageAt(numIndex)) != null) {

            this.image = image;
            this.cellWidth = SpriteBank.spriteInfo[numIndex][indices[0]];
            this.cellHeight = SpriteBank.spriteInfo[numIndex][indices[1]] / SpriteBank.spriteInfo[numIndex][indices[2]];
            this.columns = SpriteBank.spriteInfo[numIndex][indices[2]];
        }
    }
}
