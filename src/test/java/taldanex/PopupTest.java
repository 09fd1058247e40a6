package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class PopupTest {
    private static final int WHITE = 0xFFFFFF;

    @Before
    public void quiet() throws Exception {
        Emulator.quiet();
        KeyTable.activeList.removeAllElements();
        BoardRenderer.instance = null;
        BoardRenderer.defaultRenderer = null;
    }

    @Test
    public void renderShowsThePopupOverTheScreenKeysAndPointerScrollItAndItLeaves() throws Exception {
        Emulator.key(Canvas.KEY_NUM5);
        Emulator.waitFor(() -> GameHost.canvas.isShown());
        Registry2.getInstance().enabled = true;
        ConstantTable owner = new ConstantTable(0, 0, 0, 0, 0, 0);
        BoardRenderer.render("a text for the popup\n4558\nlast row", owner);
        BoardRenderer popup = BoardRenderer.instance;
        assertSame(popup, BoardRenderer.defaultRenderer);
        assertEquals(1, KeyTable.activeList.size());
        assertEquals(Math.min(GameHost.width - 30, 320), popup.boxWidth);
        assertEquals(15 + 3 * 12 + 10, popup.offsetY);
        assertEquals(GameHost.width / 2 - popup.boxWidth / 2 - 1, popup.boxLeft);
        assertEquals(GameHost.height - 20 - popup.offsetY, popup.boxTop);
        assertFalse(Registry2.getInstance().ready);

        // The canvas updates it, which places it 5 above the bottom, and paints it over the screen.
        GameHost.canvas.tick();
        assertEquals(GameHost.height - 5 - popup.offsetY, popup.boxTop);
        int[] shown = paintHost();
        assertEquals(WHITE, Emulator.pixel(shown, popup.boxLeft, popup.boxTop + 20));
        assertEquals(WHITE, Emulator.pixel(shown, popup.boxLeft + 20, popup.boxTop + 33));

        popup.dirty = true;
        popup.limit = 12;
        GameFlags.flags[8] = true;
        GameHost.canvas.tick();
        assertEquals(12, popup.cursor);
        assertEquals(WHITE, Emulator.pixel(paintHost(), popup.boxLeft + 20, popup.boxTop + 21));
        GameFlags.flags[2] = true;
        popup.refreshOverlays();
        assertEquals(0, popup.cursor);
        GameFlags.pointer(popup.boxLeft + 10, popup.boxTop + 30, true, true);
        GameFlags.latch();
        popup.refreshOverlays();
        GameFlags.pointer(popup.boxLeft + 10, popup.boxTop + 22, true, true);
        GameFlags.latch();
        popup.refreshOverlays();
        assertEquals(8, popup.cursor);

        // A newer popup takes the focus from it; one without owner leaves when its time runs out.
        BoardRenderer other = BoardRenderer.create("short", 2, null);
        popup.update();
        assertFalse(KeyTable.activeList.contains(popup));
        other.update();
        assertTrue(KeyTable.activeList.contains(other));
        other.update();
        assertFalse(KeyTable.activeList.contains(other));
    }

    @Test
    public void widthIsCappedAt320ShortTextGets64AndA128WideScreenKeeps128() {
        int width = GameHost.width;
        try {
            GameHost.width = 400;
            assertEquals(320, BoardRenderer.create("more than ten characters", 1, null).boxWidth);
            assertEquals(64, BoardRenderer.create("short", 1, null).boxWidth);
            GameHost.width = 128;
            assertEquals(128, BoardRenderer.create("short", 1, null).boxWidth);
        } finally {
            GameHost.width = width;
        }
    }

    @Test
    public void linePrefixesDrawSeparatorsStylesAlignmentAndACountdown() {
        BoardRenderer popup = BoardRenderer.create("placeholder", 100, null);
        popup.boxLeft = 10;
        popup.boxTop = 25;
        popup.boxWidth = 150;
        popup.lines = new String[] { "MMMM", "4558", "14214114MMMM", "14214MMMM", "14014014MMMM", "5456956sec" };
        int[] rgb = Emulator.paint(g -> popup.draw(g, 0));
        // Row r has its baseline at 52 + 12 r and its text in the 12 above it.
        // Separator: a white rule 10 in from each side, 6 above the row's baseline.
        assertEquals(WHITE, Emulator.pixel(rgb, 20, 58));
        assertEquals(WHITE, Emulator.pixel(rgb, 149, 58));
        assertEquals(0, Emulator.pixel(rgb, 18, 58));
        assertEquals(0, Emulator.pixel(rgb, 151, 58));
        // A plain row is centred; "14" parts: font, then 1 anchors right and 2 centres.
        assertTrue(Emulator.count(rgb, 70, 40, 100, 52, WHITE) > 0);
        assertTrue(Emulator.count(rgb, 125, 64, 156, 76, WHITE) > 0);
        assertEquals(0, Emulator.count(rgb, 70, 64, 100, 76, WHITE));
        assertTrue(Emulator.count(rgb, 70, 76, 100, 88, WHITE) > 0);
        assertEquals(0, Emulator.count(rgb, 125, 76, 156, 88, WHITE));
        // Any other anchor draws nothing.
        assertEquals(0, Emulator.count(rgb, 10, 89, 160, 99, WHITE));
        // Countdown: loaded from the row, then down by one a second, drawn centred.
        assertEquals(9, popup.countdown);
        assertTrue(Emulator.count(rgb, 70, 100, 100, 112, WHITE) > 0);
        Emulator.paint(g -> popup.draw(g, 0));
        assertEquals(8, popup.countdown);
        Emulator.paint(g -> popup.draw(g, 0));
        assertEquals(8, popup.countdown);
    }

    private static int[] paintHost() {
        Image image = Image.createImage(GameHost.width, GameHost.height);
        GameHost.canvas.paint(image.getGraphics());
        int[] rgb = new int[GameHost.width * GameHost.height];
        image.getRGB(rgb, 0, GameHost.width, 0, 0, GameHost.width, GameHost.height);
        return rgb;
    }
}
