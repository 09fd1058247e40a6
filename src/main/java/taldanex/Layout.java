package taldanex;

import javax.microedition.lcdui.Graphics;

/**
 * Fields start at zero. Nothing keeps width equal to right minus left, or height equal to bottom
 * minus top.
 */
public final class Layout {
   /**
    * The box popups line up with while it is visible.
    */
   public static Layout display = new Layout();
   /**
    * Units on the map are drawn from their bottom centre.
    */
   public static int unitAnchor = Graphics.HCENTER | Graphics.BOTTOM;
   public boolean visible;
   public int left;
   public int top;
   public int right;
   public int bottom;
   public int width;
   public int height;
   public int marginLeft;
   public int marginTop;
   public int marginRight;
   public int marginBottom;
   public int paddingLeft;
   public int paddingTop;
   public int gap;
}
