/*
 * Holds integer coordinates; the constructor takes y before x, and z starts at zero.
 */
package taldanex;

public final class IntPair {
    public IntPair(int y, int x) {
        this.y = y;
        this.x = x;
    }

    public int x;
    public int y;
    public int z;
}
