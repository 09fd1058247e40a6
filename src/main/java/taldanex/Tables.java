package taldanex;

public final class Tables {
  private static int[] SIZE = new int[1];

  // The length must be set before the arrays below are created
  static {
    SIZE[0] = (0x3);
  }

  /**
   * Initializers run in textual order, so each array has length 3, indexes 0 to 2.
   */
  public static int[] COUNTS = new int[SIZE[0]];
  public static int[] OFFSETS = new int[SIZE[0]];
  public static int[] VALUES = new int[SIZE[0]];
  public static int[] CODES = new int[SIZE[0]];
  public static int[][] GROUPS = new int[SIZE[0]][];
  public static int[][] ROWS = new int[SIZE[0]][];
  public static ElementList[] ELEMENTS = new ElementList[SIZE[0]];
  public static AppStarter[] cellTypes = new AppStarter[SIZE[0]];

  /**
   * The option mode in which cells without a layout are not drawn; none by default.
   */
  public static int modeOf() {
    return -1;
  }
}
