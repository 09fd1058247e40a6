package taldanex;

/**
 * The code's own texts are written in an encoded form; this returns the text it is given, as it
 * is, so labels, record store names and resource paths keep their encoded form.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
