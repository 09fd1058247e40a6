package taldanex;

import javax.microedition.lcdui.Image;

/**
 * One frame of an animation: its offsets, and its image or the number of its small image.
 */
public final class Frame {
    public int offsetX;
    public int offsetY;
    public Image image;
    public int imageId;
}
