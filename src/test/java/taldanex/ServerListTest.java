/*
 * Checks how GameScreen3 turns the server list text in BoundsThread.serverAddress into a saved
 * record and into arrays of names, hosts, ports and counts, and how the login screen lists and
 * picks a server. writeEntries saves the text and loadProjectData reads the record back into the
 * arrays. A text that fails to parse leaves the record as it was.
 */
package taldanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.worker.BoundsThread;

public class ServerListTest {
    /**
     * The record name is decoded once and shared by all three tests.
     */
    private static final String RECORD = StringDecoder.decode("2627020E5E5F");
    // The list's separators are the code's own encoded ones: "44" between items, "52" between fields.
    private static final String TWO = "alpha52127.0.0.152600152044beta52127.0.0.2526002521440440";

    @Test
    public void parsedSavedReadBackListedAndChosen() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        BoundsThread.serverAddress = TWO;
        GameScreen3.writeEntries();
        GameScreen3.serverNames = null;
        GameScreen3.loadProjectData();
        assertArrayEquals(new String[] { "alpha", "beta" }, GameScreen3.serverNames);
        assertArrayEquals(new String[] { "127.0.0.1", "127.0.0.2" }, GameScreen3.serverHosts);
        assertEquals(6002, GameScreen3.serverPorts[1]);
        assertEquals(1, GameScreen3.typeCounts[1]);

        // Key 5 opens a menu of the two servers; 8 moves to the second and 5 picks it, setting
        // serverIndex to 1 and the third button's text.
        screen.handle(5, null);
        assertEquals(2, Menus.menuView.list.size());
        Emulator.tick(8);
        Emulator.tick(5);
        assertEquals(1, GameScreen3.serverIndex);
        assertEquals(Texts.server + "5255beta", screen.buttons[2].text);
    }

    @Test
    public void badTextLeavesTheSavedListAlone() throws Exception {
        Emulator.loginScreen();
        BoundsThread.serverAddress = TWO;
        GameScreen3.writeEntries();
        byte[] saved = Text.loadBytes(RECORD);
        // Each of these texts fails to parse, so the record keeps the bytes saved from the good
        // list.
        String[] bad = { "0", "alpha52127.0.0.1526001440440", "alpha52127.0.0.15260015294404400" };
        for (int i = 0; i < bad.length; i++) {
            BoundsThread.serverAddress = bad[i];
            GameScreen3.writeEntries();
            assertArrayEquals(bad[i], saved, Text.loadBytes(RECORD));
        }
    }

    @Test
    public void theMarkerRestoresTheDefaults() throws Exception {
        Emulator.loginScreen();
        // The record holding PROJ2 makes loadProjectData replace serverAddress with the built-in
        // list, whatever it held before.
        Text.saveBytes(RECORD, "PROJ2".getBytes());
        BoundsThread.serverAddress = TWO;
        GameScreen3.loadProjectData();
        assertEquals("PROJ1:203.0.113.10:14445:0,0,0", BoundsThread.serverAddress);
    }
}
