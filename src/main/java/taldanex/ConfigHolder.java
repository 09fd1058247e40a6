/*
 * Holds public settings that configure assigns together, all except count.
 */
package taldanex;

public final class ConfigHolder {
  private static int[] HOLDER = new int[1];
  public int start;
  public int length;
  public int step;
  public int width;
  public int height;
  public int limit;
  /**
   * The static block has already set HOLDER[0] to 0 (x & ~x), so enabled starts false.
   */
  public boolean enabled = HOLDER[0] != 0x0;
  public int count;

  static {
    HOLDER[0] = (0x1b) & ~(0x1b);
  }

  public final void configure(int start, int length, int step, int width, int height, int limit, boolean enabled) {
    this.start = start;
    this.length = length;
    this.step = step;
    this.width = width;
    this.height = height;
    this.limit = limit;
    this.enabled = enabled;
  }
}
