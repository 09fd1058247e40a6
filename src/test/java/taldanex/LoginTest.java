package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import app.worker.BoundsThread;
import server.ServerStandIn;

public class LoginTest {
    @Test
    public void fromTheNamePromptTheHiddenAddressFailsAndTheFailureStaysShown() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        // Not the stand-in's session of the other test.
        Session.primary().close();
        BoundsThread.serverAddress = "here52127.0.0.1526001520440440";
        GameScreen3.writeEntries();
        Text.saveString(StringDecoder.decode("09160D"), "Bob");
        screen.showStart();
        Emulator.tick(5);
        assertTrue(GameHost.current instanceof TokenStream);
        Emulator.tick(12);
        // After key 12 the failure text is what GameHost.message holds.
        assertEquals(Texts.connectionFailed, GameHost.message);
    }

    @Test
    public void overTheStandInTheLoginPutsThePlayerOnTheMap() throws Exception {
        GameScreen3 screen = Emulator.loginScreen();
        ServerStandIn server = Emulator.standIn(new byte[] { 1, 2, 3 });
        screen.handle(10100, null);
        DataInputStream login = new DataInputStream(new ByteArrayInputStream(server.await(Renderer.LOGIN)));
        // The LOGIN body begins with an empty UTF string.
        assertEquals("", login.readUTF());
        Emulator.waitFor(() -> GameHost.current instanceof GameScreen);
        assertEquals(7, Registry2.getInstance().charId);
        Emulator.waitFor(() -> ArrayBlockOps.objects.size() == 1);
        assertTrue(ArrayBlockOps.objects.elementAt(0) instanceof GameScene);
    }
}
