package taldanex;

public final class TitleScreen extends Screen implements Constants
{
    public final void draw(final Surface g) {
        if (!this.isEnabled) {
            g.setColor(0);
            g.fillRect(0, 0, Game.width, Game.height);
        }
        else {
            Game.drawFrame(g);
        }
        Fonts.painter.drawText(g, new StringBuffer().append(Strings.text("1E4740541E0519")).append(Surface.buffer).append(Strings.text("41")).toString(), Game.width - 2, 17, 1, Fonts.textPaint);
        if (this.isReady && !this.isEnabled || Settings.mode != 1 || Game.debug) {
            Fonts.painter.drawText(g, this.footer, Game.width - 2, 2, 1, Fonts.textPaint);
        }
        else {
            Fonts.painter.drawText(g, this.footer, Game.width - 2, Game.height - 15, 1, Fonts.textPaint);
        }
        if (this.clip != null) {
            Fonts.painter.drawText(g, Strings.text("30B6DD061050D08BC755020ED18FB645"), Game.width - 2, Game.height - 15, 1, Fonts.textPaint);
        }
        // While something is pending, only the background, the top-right text and the footer are
        // drawn; the menu, logo and progress are skipped.
        if (Game.pending != null) {
            return;
        }
        if (this.isEnabled) {
            // Lifts the logo 15 px per frame plus 15, but never above y 25. For example, an
            // offsetY of 100 with 4 frames gives 100 - 60 - 15 = 25.
            int offsetY = Game.offsetY - 15 * this.frames.length - 15;
            if (offsetY < 25) {
                offsetY = 25;
            }
            if (Cache.sprite != null) {
                g.drawImage(Cache.sprite, Game.offsetX, offsetY, 3);
            }
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i].render(g);
            }
            this.bar.render(g);
            // Restores the full-screen clip after the frames and bar render, so the marker can
            // draw anywhere.
            g.setClip(0, 0, Game.width, Game.height);
            if (this.indexed == -1) {
                // Blinks the marker, showing it for 9 of every 20 ticks (remainders 11 to 19).
                if (Game.tick % 20 > 10) {
                    g.drawRegion(Panel.blink, 0, 14, 7, 7, 0, (Game.width - Fonts.metrics.measure(this.frames[2 + this.slot].frame) >> 1) - 10, this.frames[2 + this.slot].offset + 10, 0);
                }
            }
            else {
                // Each marker row in Panel.blink is 7 px tall, selected by indexed.
                g.drawRegion(Panel.blink, 0, this.indexed * 7, 7, 7, 0, (Game.width - Fonts.metrics.measure(this.frames[2 + this.slot].frame) >> 1) - 10, this.frames[2 + this.slot].offset + 9, 0);
            }
        }
        else if (!this.isBusy) {
            g.drawImage(Cache.sprite, Game.offsetX, Game.offsetY - 32, 3);
            if (this.isReady) {
                if (this.overlay != null) {
                    this.overlay.draw(g);
                }
                g.setClip(0, 0, Game.width, Game.height);
                Fonts.shadow.drawString(g, new StringBuffer().append(Titles.label).append(this.progress).append(Strings.text("4D")).toString(), Game.width / 2, Game.offsetY + 24, 2);
                // The full 100 box is drawn first so the progress box covers it.
                Panel.drawBox(Panel.labelX, Panel.labelY, Panel.labelZ, Game.width / 2 - 50, Game.offsetY + 45, 100.0f, g);
                Panel.drawBox(Panel.caption, Panel.subCaption, Panel.hint, Game.width / 2 - 50, Game.offsetY + 45, this.progress, g);
                return;
            }
            Fonts.shadow.drawString(g, Titles.title, Game.offsetX, Game.offsetY + 24, 2);
            if (this.overlay != null) {
                this.overlay.draw(g);
            }
        }
    }
}
