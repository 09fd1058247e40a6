package taldanex;

public final class TitleScreen extends Screen implements Constants
{
    /**
     * Loading shows while isReady is set and the menu is not; progress runs from 0 to 100.
     */
    public boolean isReady = true;
    public boolean isEnabled;
    public boolean isBusy;
    public float progress;
    public String footer = Texts.footer;
    public String clip;
    public KeyTable overlay;
    /**
     * The title lines and the menu entries; the entries start at index 2 and slot is the chosen
     * one. indexed is the marker row to show, or -1 for the blinking marker.
     */
    public ListItem[] frames;
    public ListItem bar;
    public int slot;
    public int indexed = -1;

    /**
     * Loads in steps of 4 each tick, then shows the title and its menu; up and down move the
     * marker, and fire or a tap chooses: the first entry hands over to the login screen, the last
     * leaves the game.
     */
    public final void update() {
        if (!this.isEnabled) {
            this.progress += 4.0f;
            if (this.progress >= 100.0f) {
                this.progress = 100.0f;
                this.isReady = false;
                this.isEnabled = true;
                this.frames = new ListItem[] { new ListItem(Texts.title, null, 0, null), new ListItem("", null, 0, null),
                        new ListItem(Texts.start, null, 0, null), new ListItem(Texts.exit, null, 1, null) };
                for (int i = 0; i < this.frames.length; ++i) {
                    this.frames[i].x = GameHost.offsetX - this.frames[i].width / 2;
                    this.frames[i].y = GameHost.offsetY - 10 + (i - 2) * 22;
                }
                this.frames[0].y = 35;
                this.frames[1].y = 50;
                this.bar = new ListItem(Texts.ok, null, 0, null);
                this.bar.x = GameHost.offsetX - this.bar.width / 2;
                this.bar.y = GameHost.height - this.bar.height - 2;
            }
            return;
        }
        int entries = this.frames.length - 2;
        if (GameFlags.flags[8]) {
            this.slot = (this.slot + 1) % entries;
        }
        if (GameFlags.flags[2]) {
            this.slot = (this.slot + entries - 1) % entries;
        }
        this.indexed = GameFlags.held[5] ? 1 : -1;
        for (int i = 2; i < this.frames.length; ++i) {
            if (GameFlags.tapped(this.frames[i])) {
                this.slot = i - 2;
                choose();
            }
        }
        if (GameFlags.flags[5] || GameFlags.flags[12] || GameFlags.tapped(this.bar)) {
            choose();
        }
    }

    private void choose() {
        if (this.frames[2 + this.slot].id == 1) {
            GameMidlet.instance.exitApp();
            return;
        }
        this.isBusy = true;
        if (GameScreen3.instance == null) {
            GameScreen3.instance = new GameScreen3();
        }
        GameScreen3.instance.showStart();
        GameHost.current = GameScreen3.instance;
    }

    public final void draw(final Canvas2 g) {
        if (!this.isEnabled) {
            g.setColor(0);
            g.fillRect(0, 0, GameHost.width, GameHost.height);
        }
        else {
            GameHost.drawFrame(g);
        }
        BitmapFont.DEFAULT.drawString(g, new StringBuffer().append(StringDecoder.decode("1E4740541E0519")).append(Canvas2.version).append(StringDecoder.decode("41")).toString(), GameHost.width - 2, 17, 1, BitmapFont.textStyle);
        if (this.isReady && !this.isEnabled || GameFlags.mode != 1 || GameHost.debug) {
            BitmapFont.DEFAULT.drawString(g, this.footer, GameHost.width - 2, 2, 1, BitmapFont.textStyle);
        }
        else {
            BitmapFont.DEFAULT.drawString(g, this.footer, GameHost.width - 2, GameHost.height - 15, 1, BitmapFont.textStyle);
        }
        if (this.clip != null) {
            BitmapFont.DEFAULT.drawString(g, StringDecoder.decode("30B6DD061050D08BC755020ED18FB645"), GameHost.width - 2, GameHost.height - 15, 1, BitmapFont.textStyle);
        }
        // While something is pending, only the background, the top-right text and the footer are
        // drawn; the menu, logo and progress are skipped.
        if (GameHost.pending != null) {
            return;
        }
        if (this.isEnabled) {
            // Lifts the logo 15 px per frame plus 15, but never above y 25. For example, an
            // offsetY of 100 with 4 frames gives 100 - 60 - 15 = 25.
            int offsetY = GameHost.offsetY - 15 * this.frames.length - 15;
            if (offsetY < 25) {
                offsetY = 25;
            }
            if (Cache.logo != null) {
                g.drawImage(Cache.logo, GameHost.offsetX, offsetY, 3);
            }
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i].render(g);
            }
            this.bar.render(g);
            // Restores the full-screen clip after the frames and bar render, so the marker can
            // draw anywhere.
            g.setClip(0, 0, GameHost.width, GameHost.height);
            if (this.indexed == -1) {
                // Blinks the marker, showing it for 9 of every 20 ticks (remainders 11 to 19).
                if (GameHost.frameCount % 20 > 10) {
                    g.drawRegion(Panel.blink, 0, 14, 7, 7, 0, (GameHost.width - BitmapFont.DEFAULT.measure(this.frames[2 + this.slot].text) >> 1) - 10, this.frames[2 + this.slot].y + 10, 0);
                }
            }
            else {
                // Each marker row in Panel.blink is 7 px tall, selected by indexed.
                g.drawRegion(Panel.blink, 0, this.indexed * 7, 7, 7, 0, (GameHost.width - BitmapFont.DEFAULT.measure(this.frames[2 + this.slot].text) >> 1) - 10, this.frames[2 + this.slot].y + 9, 0);
            }
        }
        else if (!this.isBusy) {
            g.drawImage(Cache.logo, GameHost.offsetX, GameHost.offsetY - 32, 3);
            if (this.isReady) {
                if (this.overlay != null) {
                    this.overlay.draw(g);
                }
                g.setClip(0, 0, GameHost.width, GameHost.height);
                BitmapFont.HEADING.drawString(g, new StringBuffer().append(Texts.loading).append(this.progress).append(StringDecoder.decode("4D")).toString(), GameHost.width / 2, GameHost.offsetY + 24, 2);
                // The full 100 box is drawn first so the progress box covers it.
                Panel.drawBox(Panel.labelX, Panel.labelY, Panel.labelZ, GameHost.width / 2 - 50, GameHost.offsetY + 45, 100.0f, g);
                Panel.drawBox(Panel.caption, Panel.subCaption, Panel.hint, GameHost.width / 2 - 50, GameHost.offsetY + 45, this.progress, g);
                return;
            }
            BitmapFont.HEADING.drawString(g, Texts.title, GameHost.offsetX, GameHost.offsetY + 24, 2);
            if (this.overlay != null) {
                this.overlay.draw(g);
            }
        }
    }
}
