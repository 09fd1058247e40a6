/*
 * Draws a framed text panel with a title, a footer number, styled text lines, a live countdown
 * line, page-indicator dots and soft-key commands, all taken from public fields that draw reads
 * each time it is called. Text lines may start with decoded markers that set a separator, a style
 * and alignment, or a countdown. The countdown and the dot row counts are stored back into fields
 * while drawing, so the countdown keeps counting across calls. The static colours and the drawBox
 * and drawFrame helpers are shared drawing pieces that other code can call without an instance.
 */
package taldanex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Panel extends Screen implements ScreenController {
    /**
     * The menu marker: three rows of 7 by 7, the normal, the pressed and the blinking one.
     */
    public static Image blink = Icons.create(7, 21, 0);
    /**
     * Border, fill and shade colours of the progress box: the empty box and the filled part.
     */
    public static int boxBorder = 0xA0C0FF;
    public static int boxFill = 0x102040;
    public static int boxShade = 0x081828;
    public static int barBorder = 0xA0C0FF;
    public static int barFill = 0x40A0FF;
    public static int barShade = 0x2060C0;

    /**
     * Read by isVisible and cleared by hide.
     */
    public boolean visible;
    public int x;
    public int y;
    public int width;
    public int height;
    public ListItem titleLabel;
    /**
     * Zero means no footer number is drawn.
     */
    public int footerNumber;
    /**
     * When set, the text area is clipped and shifted up by its offsetY.
     */
    public Frame scroller;
    /**
     * When true, the text lines are clipped and shifted up by scrollOffset, and the previous
     * translation is restored afterwards.
     */
    public boolean clipped;
    public int scrollOffset;
    /**
     * Offset of the first text line below y; line i sits at y + textTop + i * 12.
     */
    public int textTop = 15;
    public int lineAscent;
    public String[] lines = new String[0];
    /**
     * Seconds left on a countdown line; zero makes the next draw reload it from the line's text.
     */
    public int countdown;
    public long now;
    /**
     * Clock time of the last countdown step, compared with the current clock time at each draw.
     */
    public long lastTick;
    /**
     * Total page dots; more than 4 splits them over two rows.
     */
    public int dotCount;
    public int firstRowDots;
    public int secondRowDots;
    public int filledDots;
    public int secondRowFilled;
    /**
     * Overall dot index from which filled second-row dots switch to the active image.
     */
    public int highlightFrom;
    public Image dotImage;
    public ListItem leftCommand;
    public ListItem middleCommand;
    public ListItem rightCommand;
    /**
     * How far the keys scroll the text: 0 up to scrollMax.
     */
    public int scrollMax;

    public final boolean isVisible() {
        return visible;
    }

    public final void hide() {
        visible = false;
    }

    /**
     * A box 100 wide and 6 high at x, y: the border, then value pixels of fill with a shade line
     * under them.
     */
    public static void drawBox(int border, int fill, int shade, int x, int y, float value, Canvas2 g) {
        // The value is truncated, so 37.8 fills 37 pixels; the border encloses a 100 by 6 inner
        // area, because drawRect covers one pixel more than its width and height.
        int filled = (int) value;
        g.setColor(border);
        g.drawRect(x - 1, y - 1, 101, 7);
        g.setColor(fill);
        g.fillRect(x, y, filled, 6);
        g.setColor(shade);
        // The shade covers the bottom two of the six filled rows.
        g.fillRect(x, y + 4, filled, 2);
    }

    /**
     * A dark box with a border of the given colour; a thick frame gets a second border inside.
     */
    public static void drawFrame(Canvas2 g, int x, int y, int width, int height, int color, boolean thick) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(color);
        // width - 1 and height - 1 keep the outline inside the filled area, since drawRect spans
        // one pixel more than its size.
        g.drawRect(x, y, width - 1, height - 1);
        if (thick) {
            // The second outline sits one pixel inside the first.
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        }
    }


    /**
     * Draws the panel frame, its title, the text lines, the footer number,
     * the page indicator dots and the soft keys.
     */
    public final void draw(Canvas2 g) {
        // Nothing is drawn when the current host screen is both modal and opaque.
        if (!GameHost.current.modal
                || !GameHost.current.opaque) {
            GameHost.resetGraphics(g);
            int left = x;
            int top = y;
            int boxWidth = width + 2;
            int boxHeight = height;
            // The panel is drawn only at a position with both coordinates above zero, unless
            // GameHost.showPanels forces it.
            if (left > 0 && top > 0 || GameHost.showPanels) {
                // 16777215 is 0xFFFFFF, a white border.
                Panel.drawFrame(g, left, top, boxWidth, boxHeight, 16777215, false);
                if (titleLabel != null) {
                    BitmapFont.TITLE.drawString(g, titleLabel.text, x + 14, y, 0);
                }
                if (footerNumber != 0) {
                    BitmapFont.NORMAL.drawString(g, String.valueOf(footerNumber), x + boxWidth / 2, y + height - 15, 0);
                }
                if (scroller != null) {
                    // The clip leaves out the bottom 16 pixels, where the footer and dots go.
                    g.setClip(left, top, boxWidth, boxHeight - 16);
                    g.translate(0, -scroller.offsetY);
                }
                int savedTranslateX = 0;
                int savedTranslateY = 0;
                if (clipped) {
                    // The translation in force is saved so it can be put back once the text has
                    // been drawn.
                    savedTranslateX = g.getTranslateX();
                    savedTranslateY = g.getTranslateY();
                    // The clip starts one pixel under the top edge and stops 17 pixels above the
                    // bottom.
                    g.setClip(left, top + 1, boxWidth, boxHeight - 17);
                    g.translate(0, -scrollOffset);
                }
                // Style of the last line that named one; following lines reuse it.
                int lastStyle = -1;
                for (int line = 0; line < lines.length; line++) {
                    if (lines[line].startsWith(StringDecoder.decode("4558"))) {
                        // Separator line
                        g.setColor(0);
                        g.fillRect(left + 10, y + textTop + line * 12 + 6, boxWidth - 20, 1);
                    } else {
                        BitmapFont font = BitmapFont.DEFAULT;
                        // Align 2 places text at the panel's middle and align 1 at 5 pixels in
                        // from the right edge; those are the only two positions drawn below.
                        int align = 2;
                        String text = lines[line];
                        int styleIndex;
                        // A styled line splits on its marker: parts[1] is the style index, and
                        // with four parts parts[2] is the alignment and parts[3] the text, with
                        // three parts parts[2] is the text; any other count leaves the whole line
                        // as text.
                        if (lines[line].startsWith(StringDecoder.decode("14"))) {
                            String[] parts = TextUtil.split(lines[line], StringDecoder.decode("14"), 0);
                            if (parts.length == 3) {
                                text = parts[2];
                            }
                            if (parts.length == 4) {
                                text = parts[3];
                                align = Integer.parseInt(parts[2]);
                            }
                            // The style is remembered for the unmarked lines that follow;
                            // lastStyle is local, so it starts again at -1 on every draw.
                            lastStyle = styleIndex = Integer.parseInt(parts[1]);
                        } else {
                            styleIndex = lastStyle;
                        }
                        // -1, meaning no style has been named yet, gives the default font, and any
                        // index without a case keeps the default set above.
                        switch (styleIndex) {
                            case -1:
                                font = BitmapFont.DEFAULT;
                                break;
                            case 0:
                                font = BitmapFont.NORMAL;
                                break;
                            case 1:
                                font = BitmapFont.EMPHASIS;
                                break;
                            case 2:
                                font = BitmapFont.HEADING;
                                break;
                            case 3:
                                font = BitmapFont.SMALL;
                                break;
                            case 4:
                                font = BitmapFont.TITLE;
                                break;
                            case 5:
                                font = BitmapFont.HINT;
                                break;
                            case 7:
                                font = BitmapFont.ALERT;
                                break;
                            case 8:
                                font = BitmapFont.SPECIAL;
                                break;
                            case 9:
                                font = BitmapFont.SPECIAL;
                                break;
                            default:
                                break;
                        }
                        // The text after the countdown marker is split again; parts[1] holds the
                        // starting number and parts[2] the words shown after it.
                        if (lines[line].startsWith(StringDecoder.decode("54"))) {
                            // Countdown line: the number drops by one each second
                            String[] parts = TextUtil.split(TextUtil.split(lines[line],
                                    StringDecoder.decode("54"), 0)[1],
                                    StringDecoder.decode("56"), 1);
                            // Because countdown is a field, it survives between draws and is
                            // reloaded from the text only when it is zero.
                            if (countdown == 0) {
                                countdown = Integer.parseInt(parts[1]);
                            } else {
                                now = Clock.now();
                                // At most one step is taken per draw, so a gap of several seconds
                                // between draws still lowers the count by one.
                                if (now - lastTick >= 1000L) {
                                    lastTick = now;
                                    countdown--;
                                }
                            }
                            // Shown as the current count, a space and the trailing words, for
                            // example 9 followed by the words.
                            font.drawString(g,
                                    new StringBuffer()
                                    .append(countdown)
                                    .append(" ").append(parts[2]).toString(),
                                    x + width / 2,
                                    y + textTop + line * 12 - lineAscent + 12, align);
                        } else {
                            if (align == 2) {
                                font.drawString(g, text, x + width / 2,
                                        y + textTop + line * 12 - lineAscent + 12, align);
                            }
                            if (align == 1) {
                                font.drawString(g, text, x + width - 5,
                                        y + textTop + line * 12 - lineAscent + 12, align);
                            }
                        }
                    }
                }
                // resetGraphics clears the text clip, then the saved translation is put back.
                if (clipped) {
                    GameHost.resetGraphics(g);
                    g.translate(savedTranslateX, savedTranslateY);
                }
                if (dotCount > 4) {
                    // Page dots are split over two rows
                    firstRowDots = (dotCount + 1) / 2;
                    secondRowDots = dotCount - firstRowDots;
                    for (int dot = 0; dot < firstRowDots; dot++) {
                        // Dots are 20 pixels apart and centred on the box; 3 dots in a box 120
                        // wide start at left + 30, plus half the image width.
                        g.drawImage(Icons.DOT_EMPTY,
                                left + boxWidth / 2 - firstRowDots * 20 / 2 + dot * 20
                                + Canvas2.halfWidth(Icons.DOT_EMPTY),
                                top + boxHeight - 17, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    for (int dot = 0; dot < secondRowDots; dot++) {
                        g.drawImage(Icons.DOT_EMPTY,
                                left + boxWidth / 2 - secondRowDots * 20 / 2 + dot * 20
                                + Canvas2.halfWidth(Icons.DOT_EMPTY),
                                top + boxHeight - 8, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    // Filled dots are drawn over the empty ones.
                    if (filledDots > 0) {
                        dotImage = Icons.DOT_FILLED;
                        if (filledDots >= firstRowDots) {
                            // With 7 dots and 5 filled, all 4 top dots fill and 1 dot fills below.
                            secondRowFilled = filledDots - firstRowDots;
                            for (int dot = 0; dot < firstRowDots; dot++) {
                                g.drawImage(dotImage,
                                        left + boxWidth / 2 - firstRowDots * 20 / 2 + dot * 20
                                        + Canvas2.halfWidth(dotImage),
                                        top + boxHeight - 17, Graphics.HCENTER | Graphics.VCENTER);
                            }
                            for (int dot = 0; dot < secondRowFilled; dot++) {
                                // highlightFrom is an index over both rows; dotImage is not reset,
                                // so every later dot in the row also uses the active image.
                                if (dot + firstRowDots >= highlightFrom) {
                                    dotImage = Icons.DOT_ACTIVE;
                                }
                                g.drawImage(dotImage,
                                        left + boxWidth / 2 - secondRowDots * 20 / 2 + dot * 20
                                        + Canvas2.halfWidth(dotImage),
                                        top + boxHeight - 8, Graphics.HCENTER | Graphics.VCENTER);
                            }
                        } else {
                            // Fewer filled dots than the first row holds fill only part of that
                            // row.
                            for (int dot = 0; dot < filledDots; dot++) {
                                g.drawImage(dotImage,
                                        left + boxWidth / 2 - firstRowDots * 20 / 2 + dot * 20
                                        + Canvas2.halfWidth(dotImage),
                                        top + boxHeight - 17, Graphics.HCENTER | Graphics.VCENTER);
                            }
                        }
                    }
                } else {
                    // Four or fewer dots sit on one row, 13 pixels above the bottom.
                    for (int dot = 0; dot < dotCount; dot++) {
                        g.drawImage(Icons.DOT_EMPTY,
                                left + boxWidth / 2 - dotCount * 20 / 2 + dot * 20
                                + Canvas2.halfWidth(Icons.DOT_EMPTY),
                                top + boxHeight - 13, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    if (filledDots > 0) {
                        for (int dot = 0; dot < filledDots; dot++) {
                            g.drawImage(Icons.DOT_FILLED,
                                    left + boxWidth / 2 - dotCount * 20 / 2 + dot * 20
                                    + Canvas2.halfWidth(Icons.DOT_FILLED),
                                    top + boxHeight - 13, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                }
                // Clears all translation and opens the clip to the whole screen, so the soft keys
                // are placed in screen coordinates.
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, GameHost.width, GameHost.height);
                // The middle command is drawn by itself.
                if (middleCommand != null) {
                    SoftKeyBar.draw(g, null, middleCommand, null);
                }
                if (leftCommand != null) {
                    // The right command is drawn only when a left command is set as well.
                    SoftKeyBar.draw(g, leftCommand, null, rightCommand);
                }
            }
        }
    }
}
