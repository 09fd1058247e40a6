package taldanex;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas: its loop ticks the current screen and paints it, with the message dialog on
 * top while one is shown.
 */
public final class GameHost extends GameScreen2 {
    public static GameHost canvas;
    public static Displayable firstScreen;
    public static Cleanup cleanup;
    public static Screen current;
    /**
     * The screen of the map being played, and the one last made to show over it.
     */
    public static GameScreen mainScreen;
    public static GameScreen currentScreen;
    /**
     * The message dialog; while it is shown the screen below does not update.
     */
    public static ListItem messageItem;
    public static String message;
    public static int width;
    public static int height;
    public static int offsetX;
    public static int offsetY;
    public static int headerHeight = 20;
    public static int footerHeight = 20;
    public static int frameCount;
    public static long startTime;
    public static boolean debug;
    /**
     * Panels are drawn even where their box starts at the screen edge.
     */
    public static boolean showPanels;
    /**
     * The side panel: while enabled, popups are narrower by its width.
     */
    public static ConfigHolder sidePanel = new ConfigHolder();
    private final Canvas2 surface = new Canvas2(null);

    public GameHost() {
        canvas = this;
        width = columnCount();
        height = rowCount();
        offsetX = width / 2;
        offsetY = height / 2;
        GameFlags.mode = hasPointerEvents() ? 1 : 0;
        Renderer3.start();
        // The characters' sheet, a plain placeholder: two frames of 16 by 24, the player's first.
        SpriteBank.images = new Image[] { Images.getImage("/taldanex/sprites.png") };
        SpriteBank.spriteInfo = new int[][] { { 16, 48, 2 } };
        current = new TitleScreen();
    }

    protected final void tick() {
        frameCount++;
        Clock.elapsed = System.currentTimeMillis() - startTime;
        GameFlags.latch();
        Renderer3.tick();
        if (messageItem != null) {
            if (GameFlags.flags[5] || GameFlags.flags[12] || GameFlags.tapped(messageItem)) {
                messageItem = null;
            }
        } else if (Menus.isOpen()) {
            Menus.update();
        } else if (current != null && isShown()) {
            // The popup in focus takes the keys first; then every popup updates, and the screen.
            if (BoardRenderer.instance != null) {
                BoardRenderer.instance.refreshOverlays();
            }
            for (int i = KeyTable.activeList.size() - 1; i >= 0; i--) {
                ((KeyTable) KeyTable.activeList.elementAt(i)).update();
            }
            current.update();
        }
        GameFlags.clear();
    }

    protected final void paint(Graphics g) {
        surface.graphics = g;
        if (current != null) {
            current.draw(surface);
        }
        for (int i = 0; i < KeyTable.activeList.size(); i++) {
            ((KeyTable) KeyTable.activeList.elementAt(i)).draw(surface);
        }
        Menus.draw(surface);
        if (messageItem != null) {
            drawMessage(surface);
        }
    }

    private static void drawMessage(Canvas2 g) {
        String[] lines = BitmapFont.DEFAULT.wrap(message, width - 30);
        int lineHeight = BitmapFont.DEFAULT.font.getHeight() / Canvas2.unit;
        int boxHeight = lines.length * lineHeight + messageItem.height + 16;
        int top = offsetY - boxHeight / 2;
        g.setClip(0, 0, width, height);
        Panel.drawFrame(g, 10, top, width - 20, boxHeight, 0xA0C0FF, false);
        for (int i = 0; i < lines.length; i++) {
            BitmapFont.DEFAULT.drawString(g, lines[i], offsetX, top + 6 + i * lineHeight, 2);
        }
        messageItem.x = offsetX - messageItem.width / 2;
        messageItem.y = top + boxHeight - messageItem.height - 5;
        messageItem.selected = true;
        messageItem.render(g);
    }

    /**
     * Undoes any translation and opens the clip to the whole screen.
     */
    public static void resetGraphics(Canvas2 g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
    }

    public static void show(Displayable screen) {
        Display.getDisplay(GameMidlet.instance).setCurrent(screen);
    }

    /**
     * Shows a message with an OK button over the current screen.
     */
    public static void showMessage(String text) {
        message = text;
        messageItem = new ListItem(Texts.ok, null, 0, null);
    }

    /**
     * The frame behind the menus: a dark background with a light border.
     */
    public static void drawFrame(Canvas2 g) {
        g.setColor(0x081828);
        g.fillRect(0, 0, width, height);
        g.setColor(0x406080);
        g.drawRect(1, 1, width - 3, height - 3);
    }

    protected final void keyPressed(int keyCode) {
        GameFlags.press(keyCode, action(keyCode));
    }

    protected final void keyReleased(int keyCode) {
        GameFlags.release(keyCode, action(keyCode));
    }

    private int action(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (Exception e) {
            return 0;
        }
    }

    protected final void handlePress(int x, int y) {
        GameFlags.pointer(x, y, true, false);
    }

    protected final void handleDrag(int x, int y) {
        GameFlags.pointer(x, y, true, true);
    }

    protected final void handleRelease(int x, int y) {
        GameFlags.pointer(x, y, false, false);
    }
}
