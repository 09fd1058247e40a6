/*
 * Drives a TitleScreen by calling update and painting it. It first checks the loading bar in a box
 * whose left edge is half the width minus 50, at offsetY + 45. Once menuShown is set, isReady is
 * false. The marker beside item 2 then blinks with GameHost.frameCount. GameFlags key flags move
 * the selection and finally make GameScreen3 the current screen.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleScreenTest {
    @Test
    public void paintsLoadingProgressThenTheMenuWithABlinkingMarker() throws Exception {
        Emulator.quiet();
        TitleScreen title = new TitleScreen();
        int boxX = GameHost.width / 2 - 50;
        int boxY = GameHost.offsetY + 45;

        // The first update already sets isReady and fills the bar's start; ten more updates fill
        // it past 40.
        title.update();
        assertTrue(title.isReady);
        int[] early = Emulator.paint(title);
        assertEquals(Panel.barFill, Emulator.pixel(early, boxX + 2, boxY + 1));
        assertEquals(Panel.boxFill, Emulator.pixel(early, boxX + 60, boxY + 1));
        for (int i = 0; i < 10; i++) {
            title.update();
        }
        assertEquals(Panel.barFill, Emulator.pixel(Emulator.paint(title), boxX + 40, boxY + 1));

        while (!title.menuShown) {
            title.update();
        }
        assertFalse(title.isReady);
        ListItem start = title.items[2];
        // The marker sits 10 left of item 2's centred text; it is lit at frame 15 and dark at
        // frame 5.
        int markerX = (GameHost.width - BitmapFont.DEFAULT.measure(start.text) >> 1) - 10;
        GameHost.frameCount = 15;
        int lit = Emulator.pixel(Emulator.paint(title), markerX + 1, start.y + 13);
        GameHost.frameCount = 5;
        int dark = Emulator.pixel(Emulator.paint(title), markerX + 1, start.y + 13);
        assertEquals(0xFFFFFF, lit);
        assertNotEquals(0xFFFFFF, dark);

        // Flag 8 moves the selection to 1; flags 2 and then 5, each set after clearing, lead to
        // the login screen.
        GameFlags.flags[8] = true;
        title.update();
        assertEquals(1, title.selected);
        GameFlags.clear();
        GameFlags.flags[2] = true;
        title.update();
        GameFlags.clear();
        GameFlags.flags[5] = true;
        title.update();
        assertTrue(GameHost.current instanceof GameScreen3);
    }
}
