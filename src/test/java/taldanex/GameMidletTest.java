/*
 * Follows the game's start: the splash canvas comes first, and key 5 replaces it with the game
 * canvas, whose loop starts on the title screen and advances its progress. A second startApp, as
 * on resume, must keep the same canvas both in GameHost.canvas and on the display.
 */
package taldanex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.worker.SplashCanvas;

public class GameMidletTest {
    @Test
    public void startShowsSplashThenKeyStartsTheLoopAndResumeCreatesNothing() throws Exception {
        Emulator.start();
        Emulator.waitFor(() -> Emulator.display().getCurrent() instanceof SplashCanvas);
        GameHost host = GameHost.canvas;

        Emulator.key(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> Emulator.display().getCurrent() == host);
        // A frameCount above 3 shows the loop really ticks, not just that its flag is set.
        Emulator.waitFor(() -> GameScreen2.running && GameHost.frameCount > 3);
        assertTrue(GameHost.current instanceof TitleScreen);
        Emulator.waitFor(() -> ((TitleScreen) GameHost.current).progress > 0);

        GameMidlet.instance.startApp();
        assertSame(host, GameHost.canvas);
        assertSame(host, Emulator.display().getCurrent());
    }
}
