package taldanex;

/**
 * The timings of the login screen's timed dialog, and whether its assets are locked in place.
 */
public final class Assets {
    public static boolean locked;
    public static int defaultTimer = 100;
    public static int delayTicks = 40;

    public static void refresh() {
        Progress.refresh();
    }
}
