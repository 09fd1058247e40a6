/*
 * Groups three public int fields: count, total and index.
 */
package taldanex;

public final class Counters {
   public int count;
   public int total;
   public int index;
}
