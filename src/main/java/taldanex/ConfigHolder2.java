/*
 * Holds configuration values in public, mutable fields, including a link to another holder; only
 * the string constructor assigns any, setting name and limit.
 */
package taldanex;

public final class ConfigHolder2 {
    public Registry2 registry;
    public String name;
    public int size, limit;
    public long timestamp, duration;
    public boolean enabled, flag;
    private static int[] CODES = new int[]{
            0x2 ^ 0x44, // 0x46
            0x14 // 20
    };
    public int index;
    public int code;
    public ConfigHolder2 current;
    public ElementList items;

    public ConfigHolder2(String string) {
        limit = CODES[0];
        name = string;
        // Limit ends as CODES[1], since this assignment replaces the value taken from CODES[0].
        limit = CODES[1];
    }

    public ConfigHolder2() {}
}
