package taldanex;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawn by style over an lcdui font, measured and wrapped. Anchor 0 is left, 1 right and 2
 * centre; the style picks the colour, and style 1 adds a dark shadow.
 */
public final class BitmapFont {
    private static final int[] COLORS = { 0xFFFFFF, 0xFFE060, 0x80FF80, 0xFF6060 };
    public static int textStyle = 0;
    public static final BitmapFont DEFAULT = new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    public static final BitmapFont NORMAL = DEFAULT;
    public static final BitmapFont EMPHASIS = new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
    public static final BitmapFont HEADING = new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
    public static final BitmapFont SMALL = DEFAULT;
    public static final BitmapFont TITLE = new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    public static final BitmapFont HINT = EMPHASIS;
    public static final BitmapFont ALERT = HEADING;
    public static final BitmapFont SPECIAL = TITLE;

    public final Font font;

    public BitmapFont(Font font) {
        this.font = font;
    }

    public final int measure(String text) {
        return font.stringWidth(text) / Canvas2.unit;
    }

    public final void drawString(Canvas2 g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor, textStyle);
    }

    public final void drawString(Canvas2 g, String text, int x, int y, int anchor, int style) {
        int flags = Graphics.TOP | (anchor == 1 ? Graphics.RIGHT : anchor == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.graphics.setFont(font);
        if (style == 1) {
            g.setColor(0);
            g.drawText(text, x + 1, y + 1, flags);
        }
        g.setColor(COLORS[style >= 0 && style < COLORS.length ? style : 0]);
        g.drawText(text, x, y, flags);
    }

    /**
     * Draws the lines from x, y down, one font height apart; the width is the room they were
     * wrapped to.
     */
    public final void drawLines(Canvas2 g, int x, int y, int width, String[] lines) {
        for (int i = 0; lines != null && i < lines.length; i++) {
            drawString(g, lines[i], x, y + i * (font.getHeight() / Canvas2.unit), 0);
        }
    }

    /**
     * Breaks the text at spaces and new lines into lines no wider than width; a single word wider
     * than width keeps a line of its own.
     */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            String[] words = TextUtil.split(text.substring(start, end), " ", 0);
            for (int i = 0; i < words.length; i++) {
                String next = line.length() == 0 ? words[i] : line + " " + words[i];
                if (line.length() > 0 && measure(next) > width) {
                    lines.addElement(line);
                    next = words[i];
                }
                line = next;
            }
            lines.addElement(line);
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
