package taldanex;

/**
 * The cells that still wait for their image.
 */
public final class Updater {
    private static Updater instance = new Updater();
    public final ElementList cells = new ElementList("");

    public static Updater get() {
        return instance;
    }

    public final void markDirty(int n) {
        cells.addElement(Boxer.valueOf(n));
    }
}
