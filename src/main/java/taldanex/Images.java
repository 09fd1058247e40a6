package taldanex;

import javax.microedition.lcdui.Image;

/**
 * Images by resource path.
 */
public final class Images {
    /**
     * The image at the path, or null when there is none.
     */
    public static Image getImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }
}
