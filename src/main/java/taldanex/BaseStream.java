package taldanex;

/**
 * A dialog screen over the screen it was opened from: fire goes to its active handler, the left
 * soft key or a tap runs its OK item and closes it, handing on to its parent item; the right soft
 * key closes it.
 */
public abstract class BaseStream extends Screen {
    public Handler2 activeHandler;
    public ListItem item;
    public ListItem parent;
    private final Screen previous = GameHost.current;

    public void update() {
        if (GameFlags.flags[5] && activeHandler != null) {
            activeHandler.handle(0, null);
        } else if (item != null && (GameFlags.flags[12] || GameFlags.tapped(item))) {
            item.run();
            flush();
        } else if (GameFlags.flags[13]) {
            GameHost.current = previous;
        }
    }

    public void flush() {
        GameHost.current = previous;
        if (parent != null) {
            parent.run();
        }
    }

    public void seek(int index) {
        if (index > 0) {
            activeHandler = null;
        }
    }

    public void draw(Canvas2 g) {
        if (item != null) {
            item.x = 2;
            item.y = GameHost.height - item.height - 2;
            item.selected = true;
            item.render(g);
        }
    }
}
