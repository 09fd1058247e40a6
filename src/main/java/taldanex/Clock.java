package taldanex;

/**
 * The game clock: milliseconds since the game started and the ticks of the game loop.
 */
public final class Clock {
    public static long elapsed;
    public static int ticks;

    public static long now() {
        return System.currentTimeMillis();
    }
}
