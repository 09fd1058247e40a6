/*
 * Holds a byte mode and level plus a short volume, each defaulting to zero.
 */
package taldanex;

public final class Settings {
    public byte mode;
    public byte level;
    public short volume;
}
