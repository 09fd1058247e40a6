package app.worker;

/**
 * Statics of the helper package: the login screen's panel timer and the link a popup opens.
 */
public final class ConstantTable {
    public static boolean timerRunning;
    public static int frameCounter;
    /**
     * The link a popup opens on event 10000.
     */
    public static String linkUrl;
}
