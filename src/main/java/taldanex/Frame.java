package taldanex;

/**
 * Plain pair of offsets with no behaviour of its own.
 */
public final class Frame {
    public int offsetX;
    public int offsetY;
}
