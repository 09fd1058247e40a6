package taldanex;

import javax.microedition.lcdui.Canvas;

/**
 * Key and pointer state. Keys are kept by their keypad digit: 2 up, 8 down, 4 left, 6 right,
 * 5 fire, 10 star, 11 pound, 12 and 13 the left and right soft keys. flags[n] is set when the key
 * goes down and stays set until a reader clears it; held[n] is true while the key is down.
 */
public final class GameFlags {
    public static boolean[] flags = new boolean[16];
    private static boolean[] arrived = new boolean[16];
    private static int arrivedX = -1;
    private static int arrivedY = -1;
    private static boolean released;
    private static boolean releasedNow;
    public static boolean[] held = new boolean[16];
    /**
     * 1 when the screen takes pointer input.
     */
    public static int mode;
    public static int pointerX = -1;
    public static int pointerY = -1;
    public static boolean pointerDown;
    public static boolean dragging;
    /**
     * Set for the tick in which fire or a pointer release chose something.
     */
    public static boolean active;
    /**
     * The index of the last key pressed, and how many keys are down.
     */
    public static int pressed;
    public static int heldKeys;
    /**
     * A tap on it counts as fire for the popup in focus.
     */
    public static ListItem backButton;

    public static int indexOf(int keyCode, int gameAction) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        if (keyCode == Canvas.KEY_STAR) {
            return 10;
        }
        if (keyCode == Canvas.KEY_POUND) {
            return 11;
        }
        if (keyCode == -6 || keyCode == -21) {
            return 12;
        }
        if (keyCode == -7 || keyCode == -22) {
            return 13;
        }
        switch (gameAction) {
            case Canvas.UP:
                return 2;
            case Canvas.DOWN:
                return 8;
            case Canvas.LEFT:
                return 4;
            case Canvas.RIGHT:
                return 6;
            case Canvas.FIRE:
                return 5;
            default:
                return -1;
        }
    }

    public static synchronized void press(int keyCode, int gameAction) {
        int n = indexOf(keyCode, gameAction);
        if (n >= 0) {
            arrived[n] = true;
            held[n] = true;
            pressed = n;
            heldKeys++;
        }
    }

    public static void release(int keyCode, int gameAction) {
        int n = indexOf(keyCode, gameAction);
        if (n >= 0 && held[n]) {
            held[n] = false;
            heldKeys--;
        }
    }

    public static synchronized void pointer(int x, int y, boolean down, boolean drag) {
        arrivedX = x;
        arrivedY = y;
        pointerDown = down;
        dragging = drag;
        released |= !down;
    }

    /**
     * True in the tick that takes in a pointer release inside the item.
     */
    public static boolean tapped(ListItem item) {
        return releasedNow && item != null && item.contains(pointerX, pointerY);
    }

    /**
     * Takes in the keys that went down since the last tick.
     */
    public static synchronized void latch() {
        for (int i = 0; i < flags.length; i++) {
            flags[i] |= arrived[i];
            arrived[i] = false;
        }
        pointerX = arrivedX;
        pointerY = arrivedY;
        releasedNow = released;
        released = false;
        active = flags[5] || releasedNow;
    }

    /**
     * True when the pointer is inside the box at x, y, w wide and h high.
     */
    public static boolean inBounds(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void clear() {
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
        releasedNow = false;
        active = false;
    }
}
