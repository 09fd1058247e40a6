package taldanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class LinkTest {
    @Test
    public void linkEventsReachPlatformRequestThenTheGameLeaves() throws Exception {
        Emulator.start();
        Emulator.waitFor(() -> GameScreen2.running);
        Vector<String> requests = new Vector<String>();
        Message.addListener((level, title, text, error) -> requests.addElement(text));
        // The marker property is looked up by its encoded name; without the marker the link goes
        // to platformRequest.
        System.setProperty("07064009515954", "none");
        app.worker.ConstantTable.linkUrl = "http://example.org/link";
        BoardRenderer popup = BoardRenderer.create("a popup with a link", 100, null);

        popup.handle(10000, null);
        Emulator.waitFor(() -> requests.toString().indexOf("http://example.org/link") >= 0);
        assertFalse(GameScreen2.running);
        assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());

        popup.handle(1000, "http://example.org/other");
        Emulator.waitFor(() -> requests.toString().indexOf("http://example.org/other") >= 0);
    }
}
