package app.worker;

/**
 * The lines of the popup laid out last.
 */
public final class FrameCache {
    public static String[] frames;

    public static void refresh(String[] frames) {
        FrameCache.frames = frames;
    }
}
