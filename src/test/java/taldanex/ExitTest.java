/*
 * Checks that exitApp stops the game loop right away and destroys the midlet. running is false
 * when the call returns, at most one more frame is counted over the next 300 ms, and the
 * emulator's current midlet is no longer the game's.
 */
package taldanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitStopsTheLoopAndDestroysTheMidlet() throws Exception {
        Emulator.start();
        Emulator.waitFor(() -> GameScreen2.running);
        GameMidlet.instance.exitApp();
        assertFalse(GameScreen2.running);
        int frames = GameHost.frameCount;
        Thread.sleep(300);
        // One extra frame is allowed for a tick already in progress when exit ran.
        assertTrue(GameHost.frameCount <= frames + 1);
        assertNotSame(GameMidlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
