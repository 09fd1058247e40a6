package taldanex;

/**
 * The seed new tiles take when they are made.
 */
public final class Seeds {
    public static long seed = System.currentTimeMillis();
}
