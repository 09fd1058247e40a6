/*
 * Declares a final class with no fields or methods.
 */
package taldanex;

public final class EmptyMarker {
}
