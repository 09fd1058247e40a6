/*
 * Wraps a byte as a mutable int field, sign-extended on construction.
 */
package taldanex;

public final class ByteHolder
{
    public int value;
    
    public ByteHolder(final byte value) {
        this.value = value;
    }
}
