package taldanex;

/**
 * The states and modes of the background render loop.
 */
public final class ConfigValues {
    public static final int STATE_ACTIVE = 0;
    public static final int MODE_DEFAULT = 1;
}
