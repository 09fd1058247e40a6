/*
 * Checks TokenStream's prompt for a name. add wraps the prompt into lines that fit within the
 * screen width less 20 and makes the stream current. Key 5 opens a TextBox. OK through
 * TextBoxListener copies the text into the buffer and returns to the canvas. An empty OK sets
 * Texts.nameMissing as the message.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class TokenStreamTest {
    @Test
    public void promptTextBoxOkStoresTheTextAndEmptyOkValidates() throws Exception {
        Emulator.loginScreen();
        TokenStream input = new TokenStream();
        input.add("Enter the name you want to use in the game", null, 0);
        assertSame(input, GameHost.current);
        String[] prompt = (String[]) Emulator.field(input, "lines");
        assertTrue(prompt.length > 1);
        assertTrue(BitmapFont.DEFAULT.measure(prompt[0]) <= GameHost.width - 20);

        Emulator.tick(5);
        Emulator.waitFor(() -> Emulator.display().getCurrent() instanceof TextBox);
        TextBox box = (TextBox) Emulator.display().getCurrent();
        box.setString("Ann");
        // A listener is built for the box and OK sent to it directly, not through the display.
        new TextBoxListener(input.buffer, box).commandAction(new Command(Texts.ok, Command.OK, 1), box);
        assertEquals("Ann", input.buffer.getText());
        Emulator.waitFor(() -> Emulator.display().getCurrent() == GameHost.canvas);
        assertTrue(input.buffer.fullScreen);
        assertNull(GameHost.messageItem);

        // The same box, emptied, gives the empty-name case.
        box.setString("");
        new TextBoxListener(input.buffer, box).commandAction(new Command(Texts.ok, Command.OK, 1), box);
        assertEquals(Texts.nameMissing, GameHost.message);
    }
}
