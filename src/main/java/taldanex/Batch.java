/*
 * Pairs an int size with an array of StateChecker items.
 */
package taldanex;

public final class Batch {
   public int size;
   public StateChecker items[];
}
