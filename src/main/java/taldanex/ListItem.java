package taldanex;

import javax.microedition.lcdui.Image;

/**
 * A command on the screen: a caption or an image, the handler it reports to, its action id and a
 * parameter. Pressing it calls handler.handle(id, param).
 */
public final class ListItem {
    public String text;
    public Image image;
    public Handler2 handler;
    public int id;
    public Object param;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean active;
    public boolean selected;
    public int timer;
    public int mode;

    public ListItem(String text, Handler2 handler, int id, Object param) {
        this.text = text;
        this.handler = handler;
        this.id = id;
        this.param = param;
        layout();
    }

    public ListItem(Image image, Handler2 handler, int id, Object param) {
        this("", handler, id, param);
        this.image = image;
        layout();
    }

    /**
     * Sizes the item to its image, or to its caption with a margin.
     */
    public final void layout() {
        if (image != null) {
            width = image.getWidth() / Canvas2.unit;
            height = image.getHeight() / Canvas2.unit;
        } else {
            width = BitmapFont.DEFAULT.measure(text == null ? "" : text) + 16;
            height = BitmapFont.DEFAULT.font.getHeight() / Canvas2.unit + 6;
        }
    }

    public final boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /**
     * True when the item is chosen this tick: tapped, or fire while it is selected.
     */
    public final boolean isDone() {
        return GameFlags.tapped(this) || selected && GameFlags.flags[5];
    }

    public final void run() {
        if (handler != null) {
            handler.handle(id, param);
        }
    }

    /**
     * Draws the item at x, y: an image as it is, a caption centred in a frame that is lit while
     * the item is selected.
     */
    public final void render(Canvas2 g) {
        if (image != null) {
            g.drawImage(image, x, y, 0);
            return;
        }
        String caption = text == null ? "" : text;
        int frame = BitmapFont.DEFAULT.measure(caption) + 16;
        if (selected || active) {
            g.setColor(selected ? 0x3060A0 : 0x203050);
            g.fillRect(x + width / 2 - frame / 2, y, frame, height);
            g.setColor(0xA0C0FF);
            g.drawRect(x + width / 2 - frame / 2, y, frame - 1, height - 1);
        }
        BitmapFont.DEFAULT.drawString(g, caption, x + width / 2, y + 3, 2, selected ? 1 : BitmapFont.textStyle);
    }
}
