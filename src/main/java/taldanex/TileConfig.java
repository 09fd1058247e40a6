/*
 * Holds one tile's settings in public mutable fields, filled from constructor arguments, the
 * current Seeds.seed and a shared static defaults table; configure can later overwrite id, size
 * and order.
 */
package taldanex;

public final class TileConfig {
    /**
     * Index 0 gives level and depth, 1 the minimum coordinates, 2 weight, 3 scale.
     */
    private static int[] DEFAULTS = {1, 0, 4, 6};

    public int minY;
    public int minX;
    public int weight;
    /**
     * Only id, size and order change; every other field keeps its value.
     */
    public final void configure(int id, int size, int order) {
        this.id = id;
        this.size = size;
        this.order = order;
    }

    public int id;
    public int size;
    public int level;
    public String label;
    public String name;
    public short flags;
    public int depth = DEFAULTS[0];
    public int scale;
    public short kind;
    public long seed;
    public int order;
    public TileConfig(int id, short kind, String name, String label, int level, short flags) {
        new ElementList(StringDecoder.decode("1E100D2E5E525E100B1D07025E404345071B09"));
        this.id = id;
        this.kind = kind;
        this.name = name;
        this.label = label;
        this.flags = flags;
        // Copies the seed's value at construction, so later changes to Seeds.seed leave this tile
        // unchanged.
        this.seed = Seeds.seed;
        this.level = level;
        // Non-positive levels fall back to the default level
        if (this.level <= 0) {
            // For example, level -3 becomes 1, while 5 stays 5.
            this.level = DEFAULTS[0];
        }

        this.minX = DEFAULTS[1];
        this.minY = DEFAULTS[1];
        this.weight = DEFAULTS[2];
        this.scale = DEFAULTS[3];
    }
}
