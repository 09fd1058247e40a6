package taldanex;

/**
 * Draws the soft key commands along the bottom of the screen: left, middle and right, and places
 * them there, so a tap on one presses it.
 */
public final class SoftKeyBar {
    public static void draw(Canvas2 g, ListItem left, ListItem middle, ListItem right) {
        int y = GameHost.height - BitmapFont.DEFAULT.font.getHeight() / Canvas2.unit - 2;
        if (left != null) {
            BitmapFont.DEFAULT.drawString(g, left.text, 2, y, 0, 1);
            left.x = 0;
            left.y = y;
        }
        if (middle != null) {
            BitmapFont.DEFAULT.drawString(g, middle.text, GameHost.width / 2, y, 2, 1);
            middle.x = GameHost.width / 2 - middle.width / 2;
            middle.y = y;
        }
        if (right != null) {
            BitmapFont.DEFAULT.drawString(g, right.text, GameHost.width - 2, y, 1, 1);
            right.x = GameHost.width - right.width;
            right.y = y;
        }
    }
}
