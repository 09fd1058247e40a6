package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PanelTest {
    @Test
    public void aHarvestBringsThePanelItsKeysScrollAndPageItAndItPaints() throws Exception {
        Emulator.map();
        // A tap on the label over the tree harvests it; the server answers with the panel.
        GameHost.canvas.tick();
        ListItem label = ((Drawer) KeyTable.labels.lastElement()).item;
        Emulator.tap(label.x + 1, label.y + 1);
        Emulator.waitFor(() -> BoardRenderer.instance != null && BoardRenderer.instance.panel != null);
        Panel panel = BoardRenderer.instance.panel;
        assertEquals(5, panel.dotCount);
        assertEquals(1, panel.filledDots);

        // Held 8 scrolls its text down to its end, 2 back up.
        assertTrue(panel.scrollMax > 0);
        GameFlags.press(javax.microedition.lcdui.Canvas.KEY_NUM8, 0);
        for (int i = 0; i < 20; i++) {
            GameHost.canvas.tick();
        }
        GameFlags.release(javax.microedition.lcdui.Canvas.KEY_NUM8, 0);
        assertEquals(panel.scrollMax, panel.scrollOffset);

        // Fire pages it: the next step, with one more filled dot, then three more.
        Emulator.tick(5);
        assertEquals(2, panel.filledDots);
        Emulator.tick(5);
        Emulator.tick(5);
        assertEquals(4, panel.filledDots);
        assertEquals(panel, BoardRenderer.instance.panel);

        // Frame, title, lines, countdown, the dots in two rows, the fourth active, the soft key.
        int[] rgb = Emulator.paint(BoardRenderer.instance::draw);
        int left = panel.x;
        int top = panel.y;
        int bottom = top + panel.height;
        assertEquals(0xFFFFFF, Emulator.pixel(rgb, left, top + 20));
        assertTrue(Emulator.count(rgb, left + 14, top - 2, left + 70, top + 14, 0xFFFFFF) > 0);
        assertTrue(Emulator.count(rgb, left + 2, top + 16, left + panel.width, bottom - 22, 0xFFFFFF) > 0);
        assertTrue(panel.countdown > 0);
        int center = left + (panel.width + 2) / 2;
        assertEquals(0xA0C0FF, Emulator.pixel(rgb, center - 30 + 4, bottom - 17));
        assertEquals(0xFFE060, Emulator.pixel(rgb, center - 20 + 4, bottom - 8));
        assertEquals(0x406080, Emulator.pixel(rgb, center + 4, bottom - 8));
        int keys = GameHost.height - BitmapFont.DEFAULT.font.getHeight() - 2;
        assertTrue(Emulator.count(rgb, center - 20, keys, center + 20, GameHost.height, 0xFFE060) > 0);
    }
}
