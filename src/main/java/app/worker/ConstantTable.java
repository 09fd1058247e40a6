package app.worker;

/**
 * Statics of the helper package.
 */
public final class ConstantTable {
    /**
     * The link a popup opens on event 10000.
     */
    public static String linkUrl;
}
