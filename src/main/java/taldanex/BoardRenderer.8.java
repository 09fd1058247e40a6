package taldanex;

/**
 * Draws the visible text lines of a panel: separator lines, aligned text and
 * a countdown that ticks once per second.
 */
public final class BoardRenderer extends KeyTable implements Handler2 {

    /**
     * Draws each line 12 px below the previous one, after shifting the canvas up by offset.
     * Nothing is drawn unless the box has a positive left and top or the overlay is visible.
     */
    public final void draw(Canvas2 canvas, int offset) {
        int left = this.boxLeft;
        int top = this.boxTop;
        int width = this.boxWidth;
        int savedX = canvas.getOffsetX();
        int savedY = canvas.getOffsetY();
        canvas.translate(0, -offset);
        if (left > 0 && top > 0 || Overlay.state.visible) {
            // alignment carried over to following lines until a new one is set
            int alignment = -1;
            for (int row = 0; row < this.lines.length; ++row) {
                if (this.lines[row]
                    .startsWith(Tags.tag("4558"))) {
                    // separator line
                    canvas.setColor(16777215);
                    // The rule is inset 10 px on each side and sits 6 px above the row's baseline.
                    // For row 3 that is boxTop + scrollOffset + 30.
                    canvas.fillRect(left + 10,
                        this.boxTop + this.scrollOffset + row * 12 - 6, width - 20,
                        1);
                } else {
                    CellWriter writer = CellWriter.LEFT;
                    int style = 2;
                    String text = this.lines[row];
                    int align;
                    if (this.lines[row]
                        .startsWith(Tags.tag("14"))) {
                        // prefix carries the alignment, optionally a style, then the text
                        String[] parts = Strs.split(this.lines[row],
                            Tags.tag("14"), 0);
                        // With any other part count the whole line, prefix included, is drawn as
                        // text. A non-numeric style or alignment throws NumberFormatException.
                        if (parts.length == 3) {
                            text = parts[2];
                        }
                        if (parts.length == 4) {
                            text = parts[3];
                            style = Integer.parseInt(parts[2]);
                        }
                        align = alignment = Integer.parseInt(parts[1]);
                    } else {
                        align = alignment;
                    }
                    switch (align) {
                        case -1:
                            writer = CellWriter.LEFT;
                            break;
                        case 0:
                            writer = CellWriter.CENTER;
                            break;
                        case 1:
                            writer = CellWriter.RIGHT;
                            break;
                        case 2:
                            writer = CellWriter.WIDE;
                            break;
                        // Unknown alignment values keep the LEFT writer.
                        default:
                            break;
                    }
                    if (this.lines[row]
                        .startsWith(Tags.tag("54"))) {
                        // countdown line: start value and label follow the prefix
                        String[] parts = Strs
                            .split(Strs
                                .split(this.lines[row],
                                    Tags.tag("54"), 0)[1], Tags.tag("56"), 1);
                        // A countdown of 0 means it is not yet started, so it is reloaded from the
                        // line. This also happens once it has ticked back down to 0.
                        if (this.countdown == 0) {
                            this.countdown = Integer.parseInt(parts[1]);
                        } else {
                            this.countdownNow = Clock.now();
                            // The countdown drops by at most one per draw, so it falls behind when
                            // draws are more than a second apart.
                            if (this.countdownNow - this.countdownLastTick >= 1000L) {
                                this.countdownLastTick = this.countdownNow;
                                --this.countdown;
                            }
                        }
                        writer.draw(canvas, this.countdown + " " + parts[2],
                            this.boxLeft + this.boxWidth / 2, this.boxTop
                                + this.scrollOffset + row * 12 - this.lineShift,
                            style);
                    } else {
                        // Only styles 1 and 2 are drawn. Style 2 is centred on the box and style 1
                        // is anchored 5 px inside the right edge.
                        if (style == 2) {
                            writer.draw(canvas, text, this.boxLeft
                                + this.boxWidth / 2,
                                this.boxTop + this.scrollOffset + row * 12
                                    - this.lineShift, style);
                        }
                        if (style == 1) {
                            writer.draw(canvas, text, this.boxLeft + this.boxWidth - 5,
                                this.boxTop + this.scrollOffset + row * 12
                                    - this.lineShift, style);
                        }
                    }
                }
            }
            Overlay.drawOverlay(canvas);
            canvas.translate(savedX, savedY);
        }
    }

}
