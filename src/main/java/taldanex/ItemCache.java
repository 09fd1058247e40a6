/*
 * Builds cache keys from the base name NRitem2: index 0 gives the bare name, and any other index i
 * gives NRitem2_i, so 3 yields NRitem2_3.
 */
package taldanex;

public final class ItemCache {
    private ItemCache() {
    }

    public static int chunk2 = 0;

    public static String key2(int i) {
        if (i == 0) {
            return "NRitem2";
        }
        StringBuffer sb = new StringBuffer("NRitem2");
        sb.append('_');
        sb.append(i);
        return sb.toString();
    }
}
