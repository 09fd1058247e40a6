package taldanex;

/**
 * The base of every screen the game canvas shows: the canvas updates the current screen once a
 * tick and draws it once a frame.
 */
public abstract class Screen {
    /**
     * A modal, opaque screen hides the panels that would be drawn with it.
     */
    public boolean modal;
    public boolean opaque;
    /**
     * Button sizes shared by the screens.
     */
    public static int buttonWidth = 60;
    public static int gapWide = 80;
    public static int gapNarrow = 26;

    /**
     * Repaints the part of the canvas at x, y, w wide and h high.
     */
    public static void repaint(int x, int y, int w, int h) {
        if (GameHost.canvas != null) {
            GameHost.canvas.repaint(x, y, w, h);
        }
    }

    public abstract void draw(Canvas2 g);

    public void update() {
    }

    public void reset() {
    }
}
