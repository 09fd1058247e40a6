package app.worker;

import taldanex.GameHost;
import taldanex.Texts;

/**
 * The game's start-up settings and the screens it builds once at start.
 */
public final class BoundsThread {
    /**
     * Milliseconds per frame of the game loop.
     */
    public static final long FRAME_TIME = 50L;

    public static void initialize() {
        GameHost.firstScreen = new SplashCanvas(Texts.splash);
    }
}
