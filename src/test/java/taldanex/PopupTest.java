package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import server.ServerStandIn;

public class PopupTest {
    private static final int WHITE = 0xFFFFFF;

    @Before
    public void start() throws Exception {
        Emulator.quiet();
    }

    @Test
    public void theServersPopupShowsOverTheMapKeysAndPointerScrollItToItsEndAndItLeavesWithItsOwner() throws Exception {
        ServerStandIn server = Emulator.map();
        BoardRenderer popup = BoardRenderer.instance;
        assertSame(popup, BoardRenderer.defaultRenderer);
        assertTrue(popup.lines.length > 10);

        // The canvas places it above its soft keys and paints it over the map.
        GameHost.canvas.tick();
        assertEquals(GameHost.height - 20 - popup.boxHeight, popup.boxTop);
        int[] shown = paintHost();
        assertEquals(WHITE, Emulator.pixel(shown, popup.boxLeft, popup.boxTop + 20));

        // Its rows run past its box: 8 scrolls a row at a time and stops at the last.
        assertTrue(popup.scrollMax > 0);
        Emulator.tick(8);
        assertEquals(12, popup.scrollOffset);
        for (int i = 0; i < 20; i++) {
            Emulator.tick(8);
        }
        assertEquals(popup.scrollMax, popup.scrollOffset);
        Emulator.tick(2);
        assertEquals(popup.scrollMax - 12, popup.scrollOffset);
        GameFlags.pointer(popup.boxLeft + 10, popup.boxTop + 30, true, true);
        GameHost.canvas.tick();
        GameFlags.pointer(popup.boxLeft + 10, popup.boxTop + 38, true, true);
        GameHost.canvas.tick();
        assertEquals(popup.scrollMax - 20, popup.scrollOffset);
        GameFlags.pointer(popup.boxLeft + 10, popup.boxTop + 38, false, false);

        // A newer popup about the tree takes the focus, and the first leaves.
        server.send(PacketHandler.POPUP, ServerStandIn.popup(100, new String[] { "newer" },
                new String[] { "", "", "" }, new int[3], null, null));
        Emulator.waitFor(() -> BoardRenderer.instance != popup);
        GameHost.canvas.tick();
        assertFalse(KeyTable.activeList.contains(popup));
        assertTrue(KeyTable.activeList.contains(BoardRenderer.instance));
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
