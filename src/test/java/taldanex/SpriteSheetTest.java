package taldanex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteSheetTest {
    private static final int PLAYER = 0xFFFFFF;
    private static final int OTHER = 0x80C0FF;

    @Test
    public void theMapDrawsEachCharactersFrameFromTheSheet() throws Exception {
        Emulator.map();
        Registry2 player = Registry2.getInstance();
        Registry2 pet = ArrayBlockOps.findById(-7);
        int[] rgb = Emulator.paint(GameHost.mainScreen);
        // The player's frame is the first, 16 by 24 above its place; the pet, drawn after it, the
        // second.
        assertEquals(PLAYER, Emulator.pixel(rgb, player.x - 7, player.y - 1));
        assertEquals(PLAYER, Emulator.pixel(rgb, player.x - 7, player.y - 24));
        assertEquals(OTHER, Emulator.pixel(rgb, pet.x + 6, pet.y - 12));
        assertEquals(0x204020, Emulator.pixel(rgb, pet.x + 9, pet.y - 12));
    }

    @Test
    public void aFramePastTheLastDrawsTheLast() throws Exception {
        Emulator.quiet();
        // From the sprite table, and from the image itself with its frames' size.
        for (SpriteSheet sheet : new SpriteSheet[] { new SpriteSheet(0), new SpriteSheet(SpriteBank.imageAt(0), 16, 24) }) {
            int[] rgb = Emulator.paint(c -> sheet.draw(5, 10, 10, 0, 0, c));
            assertEquals(OTHER, Emulator.pixel(rgb, 15, 20));
        }
    }
}
