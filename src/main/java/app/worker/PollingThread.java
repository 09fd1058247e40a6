package app.worker;

import taldanex.ConfigValues;
import taldanex.Renderer;

public final class PollingThread extends Thread {
    private static int state;
    public static boolean running;
    private static int mode;
    private static int[] flags = new int[2];

    static {
        // Always 0, so resetMode returns false when state and mode already hold their values.
        flags[0] = 0xc & ~0xc;
        flags[1] = 1;
    }

    public final void run() {
        // An interrupt or any exception ends the thread silently.
        try {
            while (running) {
                // Renders only while active in a non-default mode, so resetMode stops further
                // rendering.
                if (state == ConfigValues.STATE_ACTIVE && mode != ConfigValues.MODE_DEFAULT) {
                    Renderer.getInstance().render(mode);
                }
                Thread.sleep(1000L);
            }
        } catch (final Exception e) {
        }
    }

    // Sets state and mode to their defaults; returns true unless both already held them.
    public static boolean resetMode() {
        if (state == ConfigValues.STATE_ACTIVE && mode == ConfigValues.MODE_DEFAULT) {
            return flags[0] != 0;
        }
        state = ConfigValues.STATE_ACTIVE;
        mode = ConfigValues.MODE_DEFAULT;
        return flags[1] != 0;
    }
}
