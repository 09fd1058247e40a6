/*
 * Tests how Renderer3 loads, draws and ages image cells, using resource files written into the
 * directory of AppStarter.class. Before each test the shipped layout resource is saved. After each
 * test the layout file and every variant file are deleted and the saved layout is written back, so
 * no test sees another's files. Renderer3 keeps static state (layout, images, cells, keys) that
 * each test sets up and partly clears. A cell is drawn from a layout row's region of a shared
 * image, or from its own resource. When loading fails or a key does not match, the cell gets a
 * 1-pixel placeholder and its index is recorded in Updater.get().cells.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Renderer3Test {
    private static final String LAYOUT = "2627310E5D555655";
    private File dir;
    private byte[] shipped;

    @Before
    public void quiet() throws Exception {
        Emulator.quiet();
        // Resources are read from the directory holding AppStarter.class, so files written there
        // replace or add the ones Renderer3 reads.
        dir = new File(AppStarter.class.getResource("AppStarter.class").toURI()).getParentFile();
        Canvas2.variant = 2;
        shipped = AppStarter.readResource(LAYOUT);
    }

    @After
    public void removeResources() throws Exception {
        for (File file : dir.listFiles()) {
            // Names with this prefix are the variant cell resources the key test writes.
            if (file.getName().equals(LAYOUT) || file.getName().startsWith("23B180F0B5C")) {
                file.delete();
            }
        }
        // Writing the saved bytes back undoes the layout the first test writes.
        write(LAYOUT, shipped);
    }

    @Test
    public void layoutRowsWithAValueOf256OrMoreAreDroppedOutsideTheReservedRanges() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 86 rows, each a byte and four shorts; rows 1 and 85 carry 300 in their second field and
        // row 2 carries 256 in its last, while every other value stays at 255 or below.
        out.writeShort(86);
        for (int row = 0; row < 86; row++) {
            out.writeByte(0);
            out.writeShort(row == 1 || row == 85 ? 300 : 1);
            out.writeShort(2);
            out.writeShort(3);
            out.writeShort(row == 2 ? 256 : 255);
        }
        write(LAYOUT, bytes.toByteArray());
        Renderer3.start();
        // Row 0 is kept with 255, while rows 1 and 2 are dropped and row 85 keeps its 300, so
        // whether a value of 256 or more drops its row depends on the row's range.
        assertEquals(2, Renderer3.layout[0][2]);
        assertEquals(255, Renderer3.layout[0][4]);
        assertNull(Renderer3.layout[1]);
        assertNull(Renderer3.layout[2]);
        assertEquals(300, Renderer3.layout[85][1]);
    }

    @Test
    public void aVariantResourceLoadsOnlyWhenItsLengthModulo127MatchesItsKey() throws Exception {
        // Both variants hold the same PNG and differ only in their key: key 5 equals the length
        // mod 127 and loads the 4-pixel image, key 6 is one more, so cell 6 gets the placeholder
        // and is listed in Updater's cells.
        byte[] png = png(4, 0x00FF00);
        write("23B180F0B5C5", png);
        write("23B180F0B5C6", png);
        Renderer3.keys = new byte[10];
        Renderer3.keys[5] = (byte) (png.length % 127);
        Renderer3.keys[6] = (byte) (png.length % 127 + 1);
        Renderer3.loadCell(5);
        Renderer3.loadCell(6);
        assertEquals(4, Renderer3.cells[5].image.getWidth());
        assertEquals(1, Renderer3.cells[6].image.getWidth());
        assertTrue(Updater.get().cells.contains(Boxer.valueOf(6)));
        // keys is static; clearing it keeps later tests from being checked against these keys.
        Renderer3.keys = null;
    }

    @Test
    public void cellsAreLoadedOrPlaceholdersAndDrawnByTheRightPath() throws Exception {
        // With no shared images, paintCell draws cell 3's own green image at 20,20, so pixel 21,21
        // is green.
        Renderer3.images = null;
        Renderer3.cells[3] = new Cell2(image(4, 0x00FF00), 3);
        int[] rgb = Emulator.paint(g -> Renderer3.paintCell(g, 3, 0, 20, 20, 4, 4, 0, 0));
        assertEquals(0x00FF00, Emulator.pixel(rgb, 21, 21));
        // A missing cell draws nothing now; it is loaded, here as the placeholder, and marked.
        rgb = Emulator.paint(g -> Renderer3.paintTile(g, 4, 20, 20, 0));
        assertEquals(0, Emulator.pixel(rgb, 20, 20));
        assertEquals(1, Renderer3.cells[4].image.getWidth());
        assertTrue(Updater.get().cells.contains(Boxer.valueOf(4)));

        // With the shared images and a layout row, the row's region of the shared image is drawn.
        Image shared = image(8, 0xFF0000);
        // Only the 4-by-4 region the row names is drawn: 21,21 is red while 25,21 stays black,
        // though the shared image is 8 wide.
        Renderer3.images = new Image[] { shared, null, null, null };
        Renderer3.layout = new int[][] { null, null, null, { 0, 0, 0, 4, 4 } };
        rgb = Emulator.paint(g -> Renderer3.paintGrid(g, 3, 20, 20, 0, 0));
        assertEquals(0xFF0000, Emulator.pixel(rgb, 21, 21));
        assertEquals(0, Emulator.pixel(rgb, 25, 21));
        // Image index 4 names no shared image, so the cell is drawn.
        Renderer3.layout[3][0] = 4;
        rgb = Emulator.paint(g -> Renderer3.paintGrid(g, 3, 20, 20, 0, 0));
        assertEquals(0x00FF00, Emulator.pixel(rgb, 21, 21));
        // Without a layout, nothing is drawn in the option mode that Tables names.
        Renderer3.layout = null;
        Options.mode = Tables.modeOf();
        rgb = Emulator.paint(g -> Renderer3.paintTile(g, 3, 20, 20, 0));
        assertEquals(0, Emulator.pixel(rgb, 21, 21));
        // Back in mode 0 the same call draws cell 3, so the blank result came from the mode alone.
        Options.mode = 0;
        rgb = Emulator.paint(g -> Renderer3.paintTile(g, 3, 20, 20, 0));
        assertEquals(0x00FF00, Emulator.pixel(rgb, 21, 21));
        // images is static and is cleared so later tests draw cells from their own images.
        Renderer3.images = null;
    }

    @Test
    public void tickAgesCellsEvery1000FramesAndDropsStaleOnesNoTableRefersTo() throws Exception {
        // Cell 9 is the index of the one ImageSlot in cellTypes[0], and Registry2.table holds only
        // zeros; with these, tick keeps cell 9 while it drops cell 8.
        Cell2 stale = new Cell2(null, 8);
        Cell2 used = new Cell2(null, 9);
        Renderer3.cells[8] = stale;
        Renderer3.cells[9] = used;
        AppStarter types = new AppStarter();
        types.entries = new ImageSlot[] { new ImageSlot() };
        types.entries[0].index = 9;
        Tables.cellTypes[0] = types;
        Registry2.table = new int[][][] { { { 0 }, { 0 }, { 0 } } };

        // At frame 999 tick does not age cells; at frame 1000 the stale cell's offset becomes 1
        // and it stays, and a second tick on the same frame removes it.
        GameHost.frameCount = 999;
        Renderer3.tick();
        assertEquals(0, stale.offset);
        GameHost.frameCount = 1000;
        Renderer3.tick();
        assertEquals(1, stale.offset);
        assertSame(stale, Renderer3.cells[8]);
        Renderer3.tick();
        assertNull(Renderer3.cells[8]);
        assertSame(used, Renderer3.cells[9]);
    }

    /**
     * Writes a resource file beside AppStarter.class, replacing any file of that name.
     */
    private void write(String name, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        out.write(data);
        out.close();
    }

    private static Image image(int size, int rgb) throws Exception {
        byte[] png = png(size, rgb);
        return Image.createImage(png, 0, png.length);
    }

    /**
     * Builds a square PNG of one colour; its byte length is what the key test takes mod 127.
     */
    private static byte[] png(int size, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
