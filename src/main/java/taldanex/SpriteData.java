/*
 * Plain holder pairing a sprite index with a byte of flags.
 */
package taldanex;

public final class SpriteData {
    public int index;
    public byte flags;
}
