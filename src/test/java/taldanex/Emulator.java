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
public final class Emulator {
    public static synchronized void start() {
        if (GameMidlet.instance == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "taldanex.GameMidlet" });
        }
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
    }

    public static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
    public static int[] paint(Screen screen) {
        Image image = Image.createImage(GameHost.width, GameHost.height);
        screen.draw(new Canvas2(image.getGraphics()));
        int[] rgb = new int[GameHost.width * GameHost.height];
        image.getRGB(rgb, 0, GameHost.width, 0, 0, GameHost.width, GameHost.height);
        return rgb;
    }

    /**
     * A private field of the object, as the program's own forms hold their commands.
     */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Shows the login screen as the title screen's Start does, with the loop stopped so the test
     * drives it.
     */
    public static GameScreen3 loginScreen() throws InterruptedException {
        start();
        waitFor(() -> GameHost.frameCount > 0);
        GameScreen2.running = false;
        display().setCurrent(GameHost.canvas);
        waitFor(() -> GameHost.canvas.isShown());
        if (GameScreen3.instance == null) {
            GameScreen3.instance = new GameScreen3();
        }
        GameScreen3.instance.showStart();
        GameHost.current = GameScreen3.instance;
        return GameScreen3.instance;
    }

    public static String slotText(int i) {
        return GameScreen3.instance.slots[i].text;
    }

    /**
     * One tick of the game loop after the given key went down.
     */
    public static void tick(int keypadIndex) {
        int code = keypadIndex < 10 ? javax.microedition.lcdui.Canvas.KEY_NUM0 + keypadIndex : 6 - keypadIndex;
        GameFlags.press(code, 0);
        GameFlags.release(code, 0);
        GameHost.canvas.tick();
    }

    public static int pixel(int[] rgb, int x, int y) {
        return rgb[y * GameHost.width + x] & 0xFFFFFF;
    }
}
