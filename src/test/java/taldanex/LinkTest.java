package taldanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import server.ServerStandIn;

public class LinkTest {
    @Test
    public void theLinkButtonsReachPlatformRequestThenTheGameLeaves() throws Exception {
        ServerStandIn server = Emulator.map();
        Vector<String> requests = new Vector<String>();
        Message.addListener((level, title, text, error) -> requests.addElement(text));

        // The right soft key presses Open, 1000, with the popup's link.
        Emulator.tick(13);
        Emulator.waitFor(() -> requests.toString().indexOf(ServerStandIn.LINK) >= 0);
        assertFalse(GameScreen2.running);
        assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());

        // 10000 opens the popup's link too. The marker property is looked up by its encoded name;
        // without the marker the link goes to platformRequest.
        System.setProperty("07064009515954", "none");
        server.send(PacketHandler.POPUP, ServerStandIn.popup(100, new String[] { "update" },
                new String[] { "Open", "", "" }, new int[] { 10000, 0, 0 }, null, null));
        Emulator.waitFor(() -> BoardRenderer.instance != null && BoardRenderer.instance.middleCommand != null
                && BoardRenderer.instance.middleCommand.id == 10000);
        Emulator.tick(5);
        Emulator.waitFor(() -> requests.size() == 2);
    }
}
