package taldanex;

public final class Holder {
   /**
    * Starts null; Lookup.current() reads it by position without checking.
    */
   public Counters[] items;
   /**
    * The frames of the animation it holds.
    */
   public Frame[] frames;
}
