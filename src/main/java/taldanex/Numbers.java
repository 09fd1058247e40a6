package taldanex;

import java.util.Random;

/**
 * Random numbers.
 */
public final class Numbers {
    private static Random random = new Random();

    /**
     * A number from low up to and including high.
     */
    public static int between(int low, int high) {
        return low + Math.abs(random.nextInt()) % (high - low + 1);
    }
}
