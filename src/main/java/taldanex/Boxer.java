/*
 * Boxes int and short values, constructing a new wrapper object on every call.
 */
package taldanex;

public final class Boxer {

    private Boxer() {}

    public static Integer valueOf(int value) {
        return new Integer(value);
    }

    public static Short valueOf(short value) {
        return new Short(value);
    }
}
