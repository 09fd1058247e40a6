package taldanex;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SpriteSheetTest {
    @Test
    public void drawsTheChosenFrameOfTheSheet() throws Exception {
        Emulator.quiet();
        // Three 8 by 8 frames stacked: red, green, blue.
        Image image = Image.createImage(8, 24);
        Graphics g = image.getGraphics();
        int[] colors = { 0xFF0000, 0x00FF00, 0x0000FF };
        for (int frame = 0; frame < 3; frame++) {
            g.setColor(colors[frame]);
            g.fillRect(0, frame * 8, 8, 8);
        }
        SpriteBank.images = new Image[] { image };
        SpriteBank.spriteInfo = new int[][] { { 8, 24, 3 } };
        SpriteSheet sheet = new SpriteSheet(0);
        assertEquals(3, sheet.columns);
        int[] rgb = Emulator.paint(c -> sheet.draw(2, 30, 30, 0, 0, c));
        assertEquals(0x0000FF, Emulator.pixel(rgb, 33, 33));
        assertEquals(0, Emulator.pixel(rgb, 33, 39));

        rgb = Emulator.paint(c -> new SpriteSheet(image, 8, 8).draw(1, 30, 30, 0, 0, c));
        assertEquals(0x00FF00, Emulator.pixel(rgb, 33, 33));

        HeroState.bounds = new int[] { 0, 0, 8, 8 };
        rgb = Emulator.paint(c -> {
            c.sheet = image;
            HeroState.draw(c, 50, 50, 2);
        });
        assertEquals(0x0000FF, Emulator.pixel(rgb, 53, 53));
    }
}
