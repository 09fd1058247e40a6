package taldanex;

/**
 * Game options the small images read.
 */
public final class Options {
    public static int mode;
    /**
     * Set where memory is short: the image cache is then dropped whole when it grows large.
     */
    public static boolean lowMemory;
}
