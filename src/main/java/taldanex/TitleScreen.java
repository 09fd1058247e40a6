package taldanex;

import javax.microedition.lcdui.Graphics;

public final class TitleScreen extends Screen implements Constants
{
    /**
     * Loading shows while isReady is set and the menu is not; progress runs from 0 to 100.
     */
    public boolean isReady = true;
    public boolean menuShown;
    public boolean isBusy;
    public float progress;
    public String footer = Texts.footer;
    public String clip;
    public KeyTable overlay;
    /**
     * The title lines and the menu entries; the entries start at index 2 and selected is the chosen
     * one. markerRow is the marker row to show, or -1 for the blinking marker.
     */
    public ListItem[] items;
    public ListItem okButton;
    public int selected;
    public int markerRow = -1;

    /**
     * Loads in steps of 4 each tick, then shows the title and its menu; up and down move the
     * marker, and fire or a tap chooses: the first entry hands over to the login screen, the last
     * leaves the game.
     */
    public final void update() {
        if (!this.menuShown) {
            this.progress += 4.0f;
            if (this.progress >= 100.0f) {
                this.progress = 100.0f;
                this.isReady = false;
                this.menuShown = true;
                this.items = new ListItem[] { new ListItem(Texts.title, null, 0, null), new ListItem("", null, 0, null),
                        new ListItem(Texts.start, null, 0, null), new ListItem(Texts.exit, null, 1, null) };
                for (int i = 0; i < this.items.length; ++i) {
                    this.items[i].x = GameHost.offsetX - this.items[i].width / 2;
                    this.items[i].y = GameHost.offsetY - 10 + (i - 2) * 22;
                }
                this.items[0].y = 35;
                this.items[1].y = 50;
                this.okButton = new ListItem(Texts.ok, null, 0, null);
                this.okButton.x = GameHost.offsetX - this.okButton.width / 2;
                this.okButton.y = GameHost.height - this.okButton.height - 2;
            }
            return;
        }
        int entries = this.items.length - 2;
        if (GameFlags.flags[8]) {
            this.selected = (this.selected + 1) % entries;
        }
        if (GameFlags.flags[2]) {
            this.selected = (this.selected + entries - 1) % entries;
        }
        this.markerRow = GameFlags.held[5] ? 1 : -1;
        for (int i = 2; i < this.items.length; ++i) {
            if (GameFlags.tapped(this.items[i])) {
                this.selected = i - 2;
                choose();
            }
        }
        if (GameFlags.flags[5] || GameFlags.flags[12] || GameFlags.tapped(this.okButton)) {
            choose();
        }
    }

    private void choose() {
        if (this.items[2 + this.selected].id == 1) {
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
        if (!this.menuShown) {
            g.setColor(0);
            g.fillRect(0, 0, GameHost.width, GameHost.height);
        }
        else {
            GameHost.drawFrame(g);
        }
        BitmapFont.DEFAULT.drawString(g, new StringBuffer().append(StringDecoder.decode("1E4740541E0519")).append(Canvas2.version).append(StringDecoder.decode("41")).toString(), GameHost.width - 2, 17, 1, BitmapFont.textStyle);
        if (this.isReady && !this.menuShown || GameFlags.mode != 1 || GameHost.debug) {
            BitmapFont.DEFAULT.drawString(g, this.footer, GameHost.width - 2, 2, 1, BitmapFont.textStyle);
        }
        else {
            BitmapFont.DEFAULT.drawString(g, this.footer, GameHost.width - 2, GameHost.height - 15, 1, BitmapFont.textStyle);
        }
        if (this.clip != null) {
            BitmapFont.DEFAULT.drawString(g, StringDecoder.decode("30B6DD061050D08BC755020ED18FB645"), GameHost.width - 2, GameHost.height - 15, 1, BitmapFont.textStyle);
        }
        // While a message is shown, only the background, the top-right text and the footer are
        // drawn; the menu, logo and progress are skipped.
        if (GameHost.messageItem != null) {
            return;
        }
        if (this.menuShown) {
            // Lifts the logo 15 px per item plus 15, but never above y 25. For example, an
            // offsetY of 100 with 4 items gives 100 - 60 - 15 = 25.
            int offsetY = GameHost.offsetY - 15 * this.items.length - 15;
            if (offsetY < 25) {
                offsetY = 25;
            }
            if (Cache.logo != null) {
                g.drawImage(Cache.logo, GameHost.offsetX, offsetY, Graphics.HCENTER | Graphics.VCENTER);
            }
            for (int i = 0; i < this.items.length; ++i) {
                this.items[i].render(g);
            }
            this.okButton.render(g);
            // Restores the full-screen clip after the items and the OK button render, so the marker
            // can draw anywhere.
            g.setClip(0, 0, GameHost.width, GameHost.height);
            if (this.markerRow == -1) {
                // Blinks the marker, showing it for 9 of every 20 ticks (remainders 11 to 19).
                if (GameHost.frameCount % 20 > 10) {
                    g.drawRegion(Panel.blink, 0, 14, 7, 7, 0, (GameHost.width - BitmapFont.DEFAULT.measure(this.items[2 + this.selected].text) >> 1) - 10, this.items[2 + this.selected].y + 10, 0);
                }
            }
            else {
                // Each marker row in Panel.blink is 7 px tall, selected by markerRow.
                g.drawRegion(Panel.blink, 0, this.markerRow * 7, 7, 7, 0, (GameHost.width - BitmapFont.DEFAULT.measure(this.items[2 + this.selected].text) >> 1) - 10, this.items[2 + this.selected].y + 9, 0);
            }
        }
        else if (!this.isBusy) {
            g.drawImage(Cache.logo, GameHost.offsetX, GameHost.offsetY - 32, Graphics.HCENTER | Graphics.VCENTER);
            if (this.isReady) {
                if (this.overlay != null) {
                    this.overlay.draw(g);
                }
                g.setClip(0, 0, GameHost.width, GameHost.height);
                BitmapFont.HEADING.drawString(g, new StringBuffer().append(Texts.loading).append(this.progress).append(StringDecoder.decode("4D")).toString(), GameHost.width / 2, GameHost.offsetY + 24, 2);
                // The full 100 box is drawn first so the progress box covers it.
                Panel.drawBox(Panel.boxBorder, Panel.boxFill, Panel.boxShade, GameHost.width / 2 - 50, GameHost.offsetY + 45, 100.0f, g);
                Panel.drawBox(Panel.barBorder, Panel.barFill, Panel.barShade, GameHost.width / 2 - 50, GameHost.offsetY + 45, this.progress, g);
                return;
            }
            BitmapFont.HEADING.drawString(g, Texts.title, GameHost.offsetX, GameHost.offsetY + 24, 2);
            if (this.overlay != null) {
                this.overlay.draw(g);
            }
        }
    }
}
