package taldanex;

/**
 * The player's saved progress as the login screen shows it.
 */
public final class Progress {
    public static Object cache;
    public static int index = -1;

    public static void clear() {
        cache = null;
        index = -1;
    }

    public static void setIndex(int value) {
        index = value;
    }

    public static void refresh() {
        if (GameHost.canvas != null) {
            GameHost.canvas.repaint();
        }
    }
}
