package taldanex;

public final class TokenStream extends BaseStream {
  /**
   * Read when an instance is built, after the static block has filled CODES, so the default margin
   * is 40.
   */
  private int position = CODES[0];
  private static int[] CODES = null;
  public Buffer2 buffer;
  private String[] names;

  public final void flush()
  {
    buffer.refresh();
    super.flush();
  }

  public final void paint(Canvas2 canvas)
  {
    Sprite sprite = Engine.sprite;
    Sprite.drawLines(canvas, this.position, Engine.screenHeight - CODES[7] - Layout.footerHeight,
                                                     Engine.screenWidth - (this.position << CODES[5]),
                                                     this.names);
    this.buffer.paint(canvas);
    super.paint(canvas);
  }

  public TokenStream()
  {
    super();
    // smaller margin on narrow screens
    if (Engine.screenWidth <= CODES[1])
    {
      this.position = CODES[2];
    }
    this.buffer = new Buffer2();
    this.buffer.x = this.position + CODES[2];
    this.buffer.height = Engine.screenHeight
                                              - Layout.headerHeight
                                              - CODES[3];
    // Margin plus 10 is taken off both sides; a 240-wide screen with margin 40 leaves 140.
    this.buffer.width = Engine.screenWidth - CODES[4] * (this.position + CODES[2]);
    this.buffer.y = Layout.headerHeight + CODES[4];
    // Always true, since CODES[5] is 1.
    this.buffer.visible = CODES[5] != 0;
    this.activeHandler = this.buffer.handler;
  }

  public final void add(String text, ListItem parentItem, int index)
  {
    this.buffer.setText("");
    this.buffer.setIndex(index);
    // wrap the text to the width left between both margins
    this.names = TextUtil.font.wrap(text, Engine.screenWidth - (this.position << CODES[5]));
    this.item = new ListItem(Labels.title, Engine.current(), CODES[6], null);
    this.parent = parentItem;
    Engine.activeScreen = this;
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
