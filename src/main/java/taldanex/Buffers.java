/*
 * Holds one byte array and two short arrays, each initially null.
 */
package taldanex;

public final class Buffers {
    public byte[] bytes;
    public short[] shorts;
    public short[] altShorts;
}
