/*
 * Returns the count of the holder's item at the current position, which must be a valid index into
 * items.
 */
package taldanex;

public final class Lookup {
   public Registry2 registry;
   public Holder holder;
   public int position;
   public boolean active;
   public ColumnSpec column;

   public final int current() {
      return this.holder.items[this.position].count;
   }
}
