/*
 * Each new instance copies its defaultSlot from a shared static one-entry table, which is set to
 * -1 when the class loads.
 */
package taldanex;

public final class Offsets {
   private static int[] table = new int[1];
   public int defaultSlot;
   public short base;
   public short scale;
   public int rows;
   public int cols;
   public String label;
   public String title;
   public String note;
   public int index;

   static {
      table[0] = -1;
   }

   public Offsets() {
      this.defaultSlot = table[0];
   }
}
