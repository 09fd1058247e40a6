/*
 * A text field drawn on the canvas. handle opens a TextBox of up to 64 characters with OK and
 * cancel commands, and hands it to a TextBoxListener along with this field. paint draws the text
 * with a bar at the caret position index.
 */
package taldanex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text field on the canvas. Choosing it opens the phone's text box; its OK stores the text.
 */
public final class Buffer2 implements Handler2 {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public boolean fullScreen = true;
    public Handler2 handler = this;
    private String text = "";
    /**
     * Caret position, not checked against the text length; paint clamps it.
     */
    private int index;

    public final void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void seek(int index) {
        this.index = index;
    }

    /**
     * Opens the text box with the current text.
     */
    public final void handle(int id, Object o) {
        TextBox box = new TextBox("", text, 64, TextField.ANY);
        box.addCommand(new Command(Texts.ok, Command.OK, 1));
        box.addCommand(new Command(Texts.cancel, Command.BACK, 1));
        box.setCommandListener(new TextBoxListener(this, box));
        // Cleared because the phone's text box now covers the canvas.
        fullScreen = false;
        GameHost.show(box);
    }

    public final void refresh() {
        // Puts the caret after the last character.
        index = text.length();
    }

    public final void paint(Canvas2 g) {
        if (visible) {
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, width, 18);
            g.setColor(0x406080);
            g.drawRect(x, y, width - 1, 17);
            g.setColor(0);
            // With text "abc", index 1 draws "a|bc"; an index of 10 is clamped to 3 and draws
            // "abc|".
            g.drawText(text.substring(0, Math.min(index, text.length())) + "|" + text.substring(Math.min(index, text.length())), x + 3, y + 2, 0);
        }
    }
}
