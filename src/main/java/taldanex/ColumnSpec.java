package taldanex;

/**
 * A monster on the map.
 */
public final class ColumnSpec {
    public int id;
    public int type;
    public int hp;
    public boolean hidden;
    public int x;
    public int y;
}
