/*
 * Shows a screen with a block of word-wrapped text near the bottom and a Buffer2 panel laid out
 * under the header. add fills both, records the parent item and makes this screen
 * GameHost.current; draw then paints the frame, the wrapped lines, the buffer and the base content
 * in that order.
 */
package taldanex;

public final class TokenStream extends BaseStream {
  /**
   * Starts at 40 and drops to 10 on screens at most 176 wide; the static block runs before any
   * instance exists, so CODES is filled by then.
   */
  private int margin = CODES[0];
  private static int[] CODES = null;
  public Buffer2 buffer;
  private String[] lines;

  public final void flush()
  {
    buffer.refresh();
    super.flush();
  }

  public final void draw(Canvas2 canvas)
  {
    GameHost.drawFrame(canvas);
    // The text sits 77 plus the footer height above the bottom edge, and shifting by 1 doubles the
    // margin, so it spans the width between both margins.
    BitmapFont.DEFAULT.drawLines(canvas, this.margin, GameHost.height - CODES[7] - GameHost.footerHeight,
                                                     GameHost.width - (this.margin << CODES[5]),
                                                     this.lines);
    this.buffer.paint(canvas);
    super.draw(canvas);
  }

  public TokenStream()
  {
    super();
    // smaller margin on narrow screens
    if (GameHost.width <= CODES[1])
    {
      this.margin = CODES[2];
    }
    this.buffer = new Buffer2();
    this.buffer.x = this.margin + CODES[2];
    this.buffer.height = GameHost.height
                                              - GameHost.headerHeight
                                              - CODES[3];
    // With margin 40 each side is inset by 50, making the buffer 100 narrower than the screen.
    this.buffer.width = GameHost.width - CODES[4] * (this.margin + CODES[2]);
    this.buffer.y = GameHost.headerHeight + CODES[4];
    this.buffer.visible = CODES[5] != 0;
    // Input goes to the buffer's handler rather than the base screen's.
    this.activeHandler = this.buffer.handler;
  }

  public final void add(String text, ListItem parentItem, int index)
  {
    this.buffer.setText("");
    this.buffer.seek(index);
    // wrap the text to the width left between both margins
    this.lines = BitmapFont.DEFAULT.wrap(text, GameHost.width - (this.margin << CODES[5]));
    this.item = new ListItem(Texts.title, GameScreen3.instance, CODES[6], null);
    this.parent = parentItem;
    GameHost.current = this;
  }

  public final void seek(int index)
  {
    this.buffer.seek(index);
    super.seek(index);
  }

  static
  {
    CODES = new int[8];
    CODES[0] = 40;
    CODES[1] = 176;
    CODES[2] = 10;
    CODES[3] = 43;
    CODES[4] = 2;
    CODES[5] = 1;
    CODES[6] = 8882;
    CODES[7] = 77;
  }
}
