/*
 * A full-screen game canvas runs a fixed-rate loop on its own thread. Each pass calls the
 * subclass's tick, repaints synchronously, then sleeps out the rest of BoundsThread.FRAME_TIME.
 * Pointer coordinates are divided by Canvas2.unit before being passed to the subclass handlers,
 * and columnCount and rowCount round up by the same unit. The static running flag is shared by all
 * instances and ends the loop when cleared.
 */
package taldanex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import app.worker.BoundsThread;

public abstract class GameScreen2
        extends Canvas
        implements Runnable {

    private static int[] sizes = { 1, 4147200 / 2, 1382400 / 2, 307200 / 2, 0 };

    public static boolean running;

    protected abstract void handleDrag(int x, int y);

    protected abstract void handleRelease(int x, int y);

    protected abstract void handlePress(int x, int y);

    protected abstract void tick();

    public void run() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        // Because running is set here, clearing it before this line does not stop the loop.
        running = true;
        while (running) {
            long start = System.currentTimeMillis();
            try {
                tick();
            } catch (Throwable e) {
                // A failing tick is printed and skipped, so the frame still repaints and the loop
                // keeps going.
                e.printStackTrace();
            }
            repaint();
            // This blocks until painting finishes, so elapsed includes drawing time.
            serviceRepaints();
            long elapsed = System.currentTimeMillis() - start;
            try {
                // Sleep out the rest of the frame time
                if (elapsed < BoundsThread.FRAME_TIME) {
                    long startSlept = 0;
                    // If a sleep returns early, the full remaining time is slept again; for
                    // example, with 30 ms left and a wake after 20 ms, it sleeps another 30 ms.
                    do {
                        startSlept = System.currentTimeMillis();
                        Thread.sleep(BoundsThread.FRAME_TIME - elapsed);
                    } while (System.currentTimeMillis() - startSlept < BoundsThread.FRAME_TIME
                            - elapsed);
                } else Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        handleRelease(x / Canvas2.unit, y / Canvas2.unit);
    }

    public static void start(GameMidlet midlet) {
        BoundsThread.initialize();
        Display.getDisplay(midlet).setCurrent(GameHost.firstScreen);
    }

    public int getWidth() {
        return super.getWidth();
    }

    public final int columnCount() {
        int w = super.getWidth();
        // This rounds up, so a width of 241 with a unit of 10 gives 24 + 1 = 25 columns.
        return w / Canvas2.unit + (w % Canvas2.unit == 0 ? 0 : 1);
    }

    public final int rowCount() {
        int h = super.getHeight();
        return h / Canvas2.unit + (h % Canvas2.unit == 0 ? 0 : 1);
    }

    protected final void pointerDragged(int x, int y) {
        handleDrag(x / Canvas2.unit, y / Canvas2.unit);
    }

    public GameScreen2() {
        setFullScreenMode(true);
        super.getHeight();
        // This resets the shared static unit for every screen, so pointer and grid values equal
        // pixels until it is changed.
        Canvas2.unit = 1;
    }

    public int getHeight() {
        return super.getHeight();
    }

    protected final void pointerPressed(int x, int y) {
        handlePress(x / Canvas2.unit, y / Canvas2.unit);
    }
}
