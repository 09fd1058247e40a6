/*
 * Holds six shared static ElementList values, each built from a decoded string, alongside
 * per-instance selection, move and turn fields; concrete subclasses supply update and draw.
 */
package taldanex;

public abstract class KeyTable {
   /**
    * Has no initializer here; the static block below assigns it.
    */
   public static ElementList KEY_B;
   public static ElementList pendingList;
   /**
    * Static initializers run in source order, so activeList is set before the static block below runs.
    */
   public static ElementList activeList = new ElementList(StringDecoder.decode("1E30080155574503"));
   public static ElementList walkers;
   public static ElementList labels;
   public static ElementList KEY_F;

   static {
      pendingList = new ElementList(StringDecoder.decode("1E30080155574502"));
      KEY_B = new ElementList(StringDecoder.decode("1E270B0A5F4254750E135C"));
      KEY_F = new ElementList(StringDecoder.decode("1E3008015557450227001A"));
      walkers = new ElementList(StringDecoder.decode("1E34000E5D554555"));
      labels = new ElementList(StringDecoder.decode("1E300801555745760D101A"));
   }

   public int pieceCount;
   public int selectedRow;
   public int selectedColumn;
   public boolean dirty;
   public int moveCount;
   public int turnIndex;

   /**
    * Abstract, so each concrete subclass defines its own update and drawing.
    */
   public abstract void update();
   public abstract void draw(Canvas2 canvas);
}
