/*
 * A label over the map. register adds it to KeyTable.labels. On each tick, update places the
 * item's hit box over the drawn lines before it checks for a tap, and draw stacks the lines upward
 * so the last line ends at y.
 */
package taldanex;

/**
 * A label floating over the map: its lines centred above x, y. A tap on it presses its item.
 */
public final class Drawer extends KeyTable {
    public ListItem item;
    public boolean visible = true;
    public String[] lines;
    public int x;
    public int y;

    public Drawer(String text, int x, int y) {
        this.lines = new String[] { text };
        this.x = x;
        this.y = y;
    }

    public static void register(Drawer label) {
        KeyTable.labels.addElement(label);
    }

    public final void setText(String[] lines, int x, int y) {
        this.lines = lines;
        this.x = x;
        this.y = y;
    }

    public final void update() {
        if (visible && item != null) {
            // The box is centred on x and covers the same rows as draw. With two lines at 100, 80
            // it spans x 70 to 130 and y 56 to 80.
            item.x = x - 30;
            item.y = y - lines.length * 12;
            item.width = 60;
            item.height = lines.length * 12;
            if (GameFlags.tapped(item)) {
                item.run();
            }
        }
    }

    public final void draw(Canvas2 g) {
        if (visible) {
            for (int i = 0; i < lines.length; i++) {
                // Line i sits (n - i) * 12 above y. With n = 2 the lines sit at y - 24 and y - 12,
                // centred and drawn in style 1 with a shadow.
                BitmapFont.DEFAULT.drawString(g, lines[i], x, y - (lines.length - i) * 12, 2, 1);
            }
        }
    }
}
