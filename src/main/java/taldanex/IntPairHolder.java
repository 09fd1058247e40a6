/*
 * Plain mutable holder of five public int fields; constructors set only x and y.
 */
package taldanex;

public final class IntPairHolder {
    public int x;
    public int y;
    public int third;
    public int fourth;
    public int fifth;

    private static int[] zeros;

    static { zeros = new int[1]; zeros[0] = 0; }

    /**
     * Both start from zeros[0], which the static initializer sets to 0.
     */
    public IntPairHolder() { x = zeros[0]; y = zeros[0]; }
    public IntPairHolder(int ix, int iy) { x = ix; y = iy; }
}
