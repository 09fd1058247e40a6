/*
 * Checks that the record editor shows the saved account name. It also checks that saving writes
 * the name and token records and updates the login screen's first slot. The test saves a name,
 * then opens the menu with event 999 and runs its second item to show the editor form. It edits
 * fields 0 and 1 and fires the private save command.
 */
package ui.records;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import app.worker.BoundsThread;
import taldanex.Emulator;
import taldanex.GameHost;
import taldanex.GameMidlet;
import taldanex.GameScreen3;
import taldanex.ListItem;
import taldanex.Menus;
import taldanex.StringDecoder;
import taldanex.Text;
import taldanex.Texts;

public class RecordEditorScreenTest {
    @Test
    public void showsEditsAndSavesTheAccountTheLoginScreenReads() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        Text.saveString(StringDecoder.decode("09160D"), "Ann");
        // Event 999 opens the menu whose item 1 shows the editor form.
        screen.handle(999, null);
        ((ListItem) Menus.menuView.list.elementAt(1)).run();
        RecordEditorScreen editor = BoundsThread.recordEditorScreen;
        Display display = Display.getDisplay(GameMidlet.instance);
        Emulator.waitFor(() -> display.getCurrent() == editor.form);
        TextField name = (TextField) editor.form.get(0);
        assertEquals("Ann", name.getString());

        name.setString("Zed");
        ((TextField) editor.form.get(1)).setString("token");
        // saveCommand is private, so it is read with Emulator.field and the action is called
        // directly.
        editor.commandAction((Command) Emulator.field(editor, "saveCommand"), editor.form);
        Emulator.waitFor(() -> display.getCurrent() == GameHost.canvas);
        assertEquals("Zed", Text.loadString(StringDecoder.decode("09160D")));
        // The token record's name is the decoded base with 0 appended.
        assertEquals("token", Text.loadString(StringDecoder.decode("1D060B15715B") + 0));
        assertEquals(Texts.playAs + "5255Zed", Emulator.slotText(0));
    }
}
