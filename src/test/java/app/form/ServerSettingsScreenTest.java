/*
 * Drives the server settings form end to end in the emulator, starting from the login screen.
 * handle(999) opens a menu, and running its first list item brings up the form held in
 * BoundsThread.serverSettingsScreen. The test then clears the address field, fills it and confirms
 * it. After that it checks the saved record, the refreshed server list and the return to the game
 * canvas. Because the display changes are awaited with waitFor, each check runs only after the
 * form or the canvas is actually current.
 */
package app.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.worker.BoundsThread;
import taldanex.GameHost;
import taldanex.GameMidlet;
import taldanex.GameScreen3;
import taldanex.ListItem;
import taldanex.Menus;
import taldanex.StringDecoder;
import taldanex.Emulator;

public class ServerSettingsScreenTest {
    private static final String ADDRESS = "alpha52127.0.0.152600152044beta52127.0.0.2526002521440440";

    @Test
    public void saveStoresTheAddressReturnsAndRereadsTheList() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        screen.handle(999, null);
        ((ListItem) Menus.menuView.list.elementAt(0)).run();
        ServerSettingsScreen settings = BoundsThread.serverSettingsScreen;
        Display display = Display.getDisplay(GameMidlet.instance);
        Emulator.waitFor(() -> display.getCurrent() == settings.form);
        TextField field = (TextField) Emulator.field(settings, "addressField");

        settings.commandAction((Command) Emulator.field(settings, "clearCommand"), settings.form);
        assertEquals("", field.getString());
        // The spaces around ADDRESS check that OK trims the entry, since the record read back
        // below must equal ADDRESS without them.
        field.setString(" " + ADDRESS + " ");
        settings.commandAction((Command) Emulator.field(settings, "okCommand"), settings.form);

        RecordStore store = RecordStore.openRecordStore(StringDecoder.decode("241C1D136F6754421E101C"), false);
        // The store must hold exactly one record, and its bytes must read back as a single UTF
        // string.
        assertEquals(1, store.getNumRecords());
        assertEquals(ADDRESS, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF());
        store.closeRecordStore();
        Emulator.waitFor(() -> display.getCurrent() == GameHost.canvas);
        // The two expected names come out of ADDRESS itself, so this shows the list was reread
        // from the value just saved.
        assertArrayEquals(new String[] { "alpha", "beta" }, GameScreen3.serverNames);
        assertNotNull(GameHost.message);

        // The form is shown again because OK already left it, and Back is checked from there.
        display.setCurrent(settings.form);
        Emulator.waitFor(() -> display.getCurrent() == settings.form);
        settings.commandAction((Command) Emulator.field(settings, "backCommand"), settings.form);
        Emulator.waitFor(() -> display.getCurrent() == GameHost.canvas);
        assertSame(GameHost.canvas, display.getCurrent());
    }
}
