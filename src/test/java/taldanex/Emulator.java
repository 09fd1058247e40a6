package taldanex;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the emulator with the game once per test JVM, as the emulator's headless start does, and
 * sends keys through the device's display.
 */
final class Emulator {
    static synchronized void start() {
        if (GameMidlet.instance == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "taldanex.GameMidlet" });
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Draws the screen on an image of the game's size and returns its pixels, row by row.
     */
    static int[] paint(Screen screen) {
        Image image = Image.createImage(GameHost.width, GameHost.height);
        screen.draw(new Canvas2(image.getGraphics()));
        int[] rgb = new int[GameHost.width * GameHost.height];
        image.getRGB(rgb, 0, GameHost.width, 0, 0, GameHost.width, GameHost.height);
        return rgb;
    }

    static int pixel(int[] rgb, int x, int y) {
        return rgb[y * GameHost.width + x] & 0xFFFFFF;
    }
}
