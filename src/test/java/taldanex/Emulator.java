package taldanex;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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

    /**
     * Starts the emulator and stops the game loop, so a test can tick and paint by itself.
     */
    static void quiet() throws InterruptedException {
        boolean first = GameMidlet.instance == null;
        start();
        if (first) {
            waitFor(() -> GameScreen2.running);
        }
        GameScreen2.running = false;
        Thread.sleep(150);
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
        return paint(screen::draw);
    }

    /**
     * The same for any drawing, on a black image.
     */
    static int[] paint(Consumer<Canvas2> drawing) {
        Image image = Image.createImage(GameHost.width, GameHost.height);
        image.getGraphics().fillRect(0, 0, GameHost.width, GameHost.height);
        drawing.accept(new Canvas2(image.getGraphics()));
        int[] rgb = new int[GameHost.width * GameHost.height];
        image.getRGB(rgb, 0, GameHost.width, 0, 0, GameHost.width, GameHost.height);
        return rgb;
    }

    /**
     * How many pixels of the colour lie in the box from x0, y0 up to but not including x1, y1.
     */
    static int count(int[] rgb, int x0, int y0, int x1, int y1, int color) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                if (pixel(rgb, x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    static int pixel(int[] rgb, int x, int y) {
        return rgb[y * GameHost.width + x] & 0xFFFFFF;
    }
}
