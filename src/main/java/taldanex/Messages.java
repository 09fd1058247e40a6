package taldanex;

/**
 * The message log: every text posted to it, in order.
 */
public final class Messages {
    public static final Messages log = new Messages();
    public final ElementList lines = new ElementList("");

    public final void post(String text, int kind) {
        lines.addElement(text);
    }
}
