package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PanelTest {
    @Test
    public void paintsFrameTitleLinesCountdownPageDotsInTwoRowsAndSoftKeys() throws Exception {
        Emulator.quiet();
        Panel panel = new Panel();
        panel.x = 10;
        panel.y = 10;
        panel.width = 150;
        panel.height = 150;
        panel.titleLabel = new ListItem("Title", null, 0, null);
        panel.lines = new String[] { "4558", "14214MMMM", "5456556s" };
        panel.dotCount = 5;
        panel.filledDots = 4;
        panel.highlightFrom = 3;
        panel.leftCommand = new ListItem("Back", null, 0, null);
        panel.rightCommand = new ListItem("Next", null, 0, null);
        int[] rgb = Emulator.paint(panel);

        assertEquals(0xFFFFFF, Emulator.pixel(rgb, 10, 80));
        assertEquals(0x102040, Emulator.pixel(rgb, 12, 80));
        assertTrue(Emulator.count(rgb, 24, 10, 60, 24, 0xFFFFFF) > 0);
        assertEquals(0, Emulator.pixel(rgb, 30, 31));
        assertTrue(Emulator.count(rgb, 60, 49, 110, 60, 0xFFFFFF) > 0);
        assertEquals(5, panel.countdown);
        // Five dots: three in the upper row, two below; four filled, the fourth from highlightFrom.
        assertEquals(3, panel.firstRowDots);
        assertEquals(2, panel.secondRowDots);
        for (int dot = 0; dot < 3; dot++) {
            assertEquals(0xA0C0FF, Emulator.pixel(rgb, 60 + dot * 20, 143));
        }
        assertEquals(0xFFE060, Emulator.pixel(rgb, 70, 152));
        assertEquals(0x406080, Emulator.pixel(rgb, 90, 152));
        int keys = GameHost.height - BitmapFont.DEFAULT.font.getHeight() - 2;
        assertTrue(Emulator.count(rgb, 0, keys, 40, GameHost.height, 0xFFE060) > 0);
        assertTrue(Emulator.count(rgb, GameHost.width - 40, keys, GameHost.width, GameHost.height, 0xFFE060) > 0);

        Emulator.paint(panel);
        assertEquals(4, panel.countdown);
    }
}
