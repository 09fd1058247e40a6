package app.worker;

/**
 * Shared values of the helper package: the login screen's panel timer.
 */
public final class ConstantTable {
    public static boolean timerRunning;
    public static int frameCounter;
}
