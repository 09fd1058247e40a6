/*
 * Pairs an image with an id, index and byte kind; both constructors set id -1, index 0 and kind 1
 * from the static defaults, then call Renderer3.loadImages.
 */
package taldanex;

import javax.microedition.lcdui.Image;

public final class ImageSlot {

    public Image image;
    public long id;
    public int index;
    public byte kind;
    private static int[] defaults;
    static {
        ImageSlot.defaults = new int[2];
        (ImageSlot.defaults)[0] = 0;
        (ImageSlot.defaults)[1] = 1;
    }
    public ImageSlot(Image image, byte kind) {
        super();
        this.id = -1L;
        // defaults give index 0 and kind 1; the image constructor then replaces it with the given kind.
        this.index = (ImageSlot.defaults)[0];
        this.kind = (byte)(ImageSlot.defaults)[1];
        Renderer3.loadImages();
        this.image = image;
        // A slot built with an image ends with id 0, while the no-argument constructor leaves id
        // at -1.
        this.id = 0L;
        this.kind = kind;
    }
    public ImageSlot() {
        super();
        this.id = -1L;
        this.index = (ImageSlot.defaults)[0];
        this.kind = (byte)(ImageSlot.defaults)[1];
        Renderer3.loadImages();
    }
}
