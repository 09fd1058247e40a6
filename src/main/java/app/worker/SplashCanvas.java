/*
 * Shows a full-screen splash with a message centred on a plain gray background, and leaves it on
 * the first key press. That press resets the host's start time and the clock's elapsed counter
 * before the display switches to the game host canvas. Sizes come from the GameHost dimensions
 * scaled by Canvas2.unit.
 */
package app.worker;

import taldanex.Canvas2;
import taldanex.Clock;
import taldanex.GameHost;
import taldanex.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {
// full-screen flag, background color, text color, center divisor, text anchor (HCENTER | BASELINE)
private static int[] consts;
private String message;

protected final void keyPressed(final int code) {
    // Both timing values are reset before the switch, so whatever reads them starts counting from
    // this key press.
    GameHost.startTime = System.currentTimeMillis();
    Clock.elapsed = 0L;
    Display.getDisplay(GameMidlet.instance).setCurrent(GameHost.canvas);
}

protected final void keyReleased(final int n) {
}

public SplashCanvas(final String message) {
    this.message = message;
    // consts[0] is set to 1, so full-screen mode is on.
    this.setFullScreenMode(SplashCanvas.consts[0] != 0);
}

protected final void keyRepeated(final int n) {
}

protected final void paint(final Graphics graphics) {
    graphics.setColor(SplashCanvas.consts[1], SplashCanvas.consts[1], SplashCanvas.consts[1]);
    // Index 1 also serves as the rectangle origin.
    graphics.fillRect(SplashCanvas.consts[1], SplashCanvas.consts[1], GameHost.width * Canvas2.unit, GameHost.height * Canvas2.unit);
    graphics.setColor(SplashCanvas.consts[2], SplashCanvas.consts[2], SplashCanvas.consts[2]);
    // Dividing by consts[3] gives the centre: with width 120 and unit 2, x = 240 / 2 = 120.
    graphics.drawString(this.message, GameHost.width * Canvas2.unit / SplashCanvas.consts[3], GameHost.height * Canvas2.unit / SplashCanvas.consts[3], SplashCanvas.consts[4]);
}

static {
    (SplashCanvas.consts = new int[5])[0] = 1;
    SplashCanvas.consts[1] = (33 ^ -1) & ' ' & (33 ^ -1);
    SplashCanvas.consts[2] = 255;
    SplashCanvas.consts[3] = 2;
    SplashCanvas.consts[4] = 65;
}
}
