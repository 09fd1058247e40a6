package taldanex;

/**
 * Clears what a previous run left behind before the game starts.
 */
public final class Cleanup {
    public static void reset() {
        Clock.elapsed = 0L;
        Clock.ticks = 0;
        GameHost.frameCount = 0;
        System.gc();
    }
}
