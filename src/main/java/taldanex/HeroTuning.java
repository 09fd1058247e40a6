package taldanex;

/**
 * How a hero's animation plays unless told otherwise: forward and back over three frames.
 */
public final class HeroTuning {
    public static int defaultPlaybackMode = 0;
    public static int[] defaultFrameTable = { 0, 1, 2, 1 };
}
