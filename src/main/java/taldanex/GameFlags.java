package taldanex;

import javax.microedition.lcdui.Canvas;

/**
 * Key and pointer state. Keys are kept by their keypad digit: 2 up, 8 down, 4 left, 6 right,
 * 5 fire, 10 star, 11 pound, 12 and 13 the left and right soft keys. flags[n] is set when the key
 * goes down and stays set until a reader clears it; held[n] is true while the key is down.
 */
public final class GameFlags {
    public static boolean[] flags = new boolean[16];
    public static boolean[] held = new boolean[16];
    /**
     * 1 when the screen takes pointer input.
     */
    public static int mode;
    public static int pointerX;
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean dragging;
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

    public static void press(int keyCode, int gameAction) {
        int n = indexOf(keyCode, gameAction);
        if (n >= 0) {
            flags[n] = true;
            held[n] = true;
        }
    }

    public static void release(int keyCode, int gameAction) {
        int n = indexOf(keyCode, gameAction);
        if (n >= 0) {
            held[n] = false;
        }
    }

    public static void pointer(int x, int y, boolean down, boolean drag) {
        pointerX = x;
        pointerY = y;
        pointerDown = down;
        dragging = drag;
    }

    /**
     * True once for a pointer release inside the item.
     */
    public static boolean tapped(ListItem item) {
        return !pointerDown && pointerX >= 0 && item != null && item.contains(pointerX, pointerY);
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
        pointerX = -1;
        pointerY = -1;
    }
}
