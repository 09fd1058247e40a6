/*
 * Holds two arrays of Layout plus a row and a column count.
 */
package taldanex;

public final class ItemGroup {
    public Layout[] primary;
    public Layout[] secondary;
    public int rows;
    public int cols;
}
