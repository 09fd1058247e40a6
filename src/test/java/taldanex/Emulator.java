package taldanex;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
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

    /**
     * Starts the emulator and stops the game loop, so a test can tick and paint by itself.
     */
    public static void quiet() throws InterruptedException {
        start();
        waitFor(() -> GameHost.frameCount > 0);
        GameScreen2.running = false;
        Thread.sleep(150);
    }

    /**
     * The server stand-in, started, with the primary session connected to it and keyed.
     */
    public static server.ServerStandIn standIn(byte... key) throws Exception {
        quiet();
        server.ServerStandIn server = new server.ServerStandIn(key);
        server.start();
        Session.primary().connect(server.clientIn, server.clientOut);
        waitFor(() -> Session.primary().ready);
        return server;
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
        return paint(screen::draw);
    }

    /**
     * The same for any drawing, on a black image.
     */
    public static int[] paint(Consumer<Canvas2> drawing) {
        Image image = Image.createImage(GameHost.width, GameHost.height);
        image.getGraphics().fillRect(0, 0, GameHost.width, GameHost.height);
        drawing.accept(new Canvas2(image.getGraphics()));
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
     * drives it, and without the menus and popups an earlier test left open.
     */
    public static GameScreen3 loginScreen() throws InterruptedException {
        quiet();
        Menus.resetMenu();
        KeyTable.activeList.removeAllElements();
        BoardRenderer.instance = null;
        display().setCurrent(GameHost.canvas);
        waitFor(() -> GameHost.canvas.isShown());
        if (GameScreen3.instance == null) {
            GameScreen3.instance = new GameScreen3();
        }
        GameScreen3.instance.showStart();
        GameHost.current = GameScreen3.instance;
        return GameScreen3.instance;
    }

    /**
     * Logs in as a new player over the stand-in, as the login screen's first button does, and
     * waits for the map and the stand-in's popup with its buttons.
     */
    public static server.ServerStandIn map() throws Exception {
        loginScreen();
        server.ServerStandIn server = standIn(new byte[] { 1, 2, 3 });
        tick(5);
        waitFor(() -> GameHost.current instanceof GameScreen && BoardRenderer.instance != null
                && BoardRenderer.instance.rightCommand != null);
        return server;
    }

    /**
     * A tap at x, y, taken in by one tick of the game loop.
     */
    public static void tap(int x, int y) {
        GameFlags.pointer(x, y, true, false);
        GameFlags.pointer(x, y, false, false);
        GameHost.canvas.tick();
    }

    public static String slotText(int i) {
        return GameScreen3.instance.buttons[i].text;
    }

    /**
     * One tick of the game loop after the given key went down.
     */
    public static void tick(int keypadIndex) {
        int code = keypadIndex < 10 ? Canvas.KEY_NUM0 + keypadIndex : 6 - keypadIndex;
        GameFlags.press(code, 0);
        GameFlags.release(code, 0);
        GameHost.canvas.tick();
    }

    /**
     * How many pixels of the colour lie in the box from x0, y0 up to but not including x1, y1.
     */
    public static int count(int[] rgb, int x0, int y0, int x1, int y1, int color) {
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

    public static int pixel(int[] rgb, int x, int y) {
        return rgb[y * GameHost.width + x] & 0xFFFFFF;
    }
}
