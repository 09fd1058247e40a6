/*
 * Caches and draws numbered picture cells on a Canvas2. readLayout, run from the constructor that
 * start() creates, loads a table that maps each cell number to one of four shared images from
 * loadImages plus four region values. paintCell and paintGrid draw from that shared image when the
 * table allows, and otherwise from the cached Cell2. A missing cell is filled by loadCell, which
 * uses the placeholder from makePlaceholder when nothing loads. tick ages the cache and clears
 * cells that no table entry still refers to.
 */
package taldanex;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class Renderer3
{
    /**
     * Every other member of the class reads its constants through config, so changing a value here
     * changes all of them.
     */
    public static ElementList elements = new ElementList(StringDecoder.decode("1E3E0B1E43"));
    /**
     * One row of five ints per cell number: slot 0 holds an image index from loadImages and slots
     * 1 to 4 hold the four short values that paintGrid passes as the drawing region; a dropped row
     * is null.
     */
    public static int[][] layout;
    /**
     * Cache indexed by cell number, filled by loadCell; tick nulls stale slots and may replace the
     * whole array with slotCount empty slots.
     */
    public static Cell2[] cells;
    /**
     * The first five entries 4, 0, 1, 2, 3 serve as the literal numbers 4, 0, 1, 2 and 3, so
     * config[2] means 1 and config[0] means 4.
     */
    private static int[] config = { 4, 0, 1, 2, 3, 0x88000000, 5, 84, 90, 372, 384, 371, 377, 256, 127, 1000, 200 };
    /**
     * Only tick changes this: it adds one for each live cell it sees in a sweep.
     */
    private static int cellCount;
    public static Image[] images;
    /**
     * Stays null until makePlaceholder runs, so a cell that loadCell falls back on before that
     * holds a null image.
     */
    private static Image placeholder;
    /**
     * When present, keys[n] must equal the resource length of cell n modulo 127, or loadCell
     * treats the data as bad.
     */
    public static byte[] keys;
    public static short slotCount;
    
    /**
     * Reads the layout, makes the placeholder and opens a cache slot for every cell number.
     */
    public static void start()
    {
        new Renderer3();
        makePlaceholder();
        slotCount = Short.MAX_VALUE;
        cells = new Cell2[slotCount];
    }
    
    /**
     * Picks a drawing path by state: with no shared images it draws the cached cell image
     * directly, with a layout it prefers the shared image, and without a layout it does nothing
     * when Options.mode equals Tables.modeOf(). Any missing cell is loaded for a later call rather
     * than drawn now.
     */
    public static void paintCell(final Canvas2 canvas, final int n, final int frame, final int x, final int y, final int width, final int height, final int transform, final int anchor) {
        try {
            if (Renderer3.images == null) {
                final Cell2 cell = Renderer3.cells[n];
                if (cell != null) {
                    // Passes frame * width together with width and height to the canvas; for example
                    // frame 3 and width 16 give 48.
                    canvas.drawRegion(cell.image, Renderer3.config[1], frame * width, width, height, transform, x, y, anchor);
                    return;
                }
                loadCell(n);
                return;
            }
            else if (Renderer3.layout != null) {
                // A row is used only if all four region values are below 256; a reserved row that
                // readLayout kept with a larger value fails here and falls back to the cell.
                if (n < Renderer3.layout.length && Renderer3.layout[n] != null && Renderer3.layout[n][Renderer3.config[2]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[4]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[3]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[0]] < Renderer3.config[13]) {
                    // An image index of 4 means the row names no shared image, since loadImages
                    // fills only slots 0 to 3.
                    if (Renderer3.layout[n][Renderer3.config[1]] != Renderer3.config[0] && Renderer3.images[Renderer3.layout[n][Renderer3.config[1]]] != null) {
                        canvas.drawRegion(Renderer3.images[Renderer3.layout[n][Renderer3.config[1]]], Renderer3.config[1], frame * width, width, height, transform, x, y, anchor);
                        return;
                    }
                    final Cell2 cell = Renderer3.cells[n];
                    if (cell != null) {
                        cell.draw(canvas, transform, frame, x, y, width, height, anchor);
                        return;
                    }
                    // The cell is only requested here, so it first appears on a later paint.
                    loadCell(n);
                    return;
                }
                else {
                    final Cell2 cell = Renderer3.cells[n];
                    if (cell != null) {
                        cell.draw(canvas, transform, frame, x, y, width, height, anchor);
                        return;
                    }
                    loadCell(n);
                    return;
                }
            }
            else {
                if (Options.mode == Tables.modeOf()) {
                    return;
                }
                final Cell2 cell = Renderer3.cells[n];
                if (cell != null) {
                    cell.draw(canvas, transform, frame, x, y, width, height, anchor);
                    return;
                }
                loadCell(n);
            }
        }
        catch (final Exception ex) {
            // Any exception from drawing or loading is logged with the cell number instead of
            // being passed to the caller.
            System.out.println(new StringBuffer().append(StringDecoder.decode("2D071C5D105043511F2603065C58785D09120B4701050001484F4E")).append(n).toString());
        }
    }
    
    public static void makePlaceholder() {
        System.gc();
        // Makes a one-pixel image holding the single ARGB value 0x88000000, with alpha processing
        // on because config[2] is 1.
        final int[] rgb = new int[Renderer3.config[2]];
        rgb[Renderer3.config[1]] = Renderer3.config[5];
        Renderer3.placeholder = Image.createRGBImage(rgb, Renderer3.config[2], Renderer3.config[2], Renderer3.config[2] != 0x0);
    }
    
    private static void readLayout() {
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(AppStarter.readResource(StringDecoder.decode("2627310E5D555655"))));
            // The resource begins with a signed short row count; a negative count makes the
            // allocation throw, and the catch then leaves layout null.
            final short rows = in.readShort();
            Renderer3.layout = new int[rows][Renderer3.config[6]];
            for (int i = Renderer3.config[1]; i < rows; ++i) {
                Renderer3.layout[i][Renderer3.config[1]] = in.readUnsignedByte();
                Renderer3.layout[i][Renderer3.config[2]] = in.readShort();
                Renderer3.layout[i][Renderer3.config[3]] = in.readShort();
                Renderer3.layout[i][Renderer3.config[4]] = in.readShort();
                Renderer3.layout[i][Renderer3.config[0]] = in.readShort();
                // outside the reserved ranges, entries with any value of 256 or more are dropped
                if ((i < Renderer3.config[7] || i > Renderer3.config[8]) && (i < Renderer3.config[9] || i > Renderer3.config[10]) && (i < Renderer3.config[11] || i > Renderer3.config[12]) && (Renderer3.layout[i][Renderer3.config[2]] >= Renderer3.config[13] || Renderer3.layout[i][Renderer3.config[4]] >= Renderer3.config[13] || Renderer3.layout[i][Renderer3.config[3]] >= Renderer3.config[13] || Renderer3.layout[i][Renderer3.config[0]] >= Renderer3.config[13])) {
                    Renderer3.layout[i] = null;
                }
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Looks for the cell as a named image first. When Canvas2.variant is 1 it tries nothing else;
     * otherwise it reads a variant-specific resource. In both cases a failure stores the
     * placeholder and marks n dirty through Updater.
     */
    public static void loadCell(final int n) {
        if (Canvas2.variant == Renderer3.config[2]) {
            final Image image = Images.getImage(new StringBuffer().append(StringDecoder.decode("472603065C58785D09120B486359505C04")).append(n).append(StringDecoder.decode("46050000")).toString());
            if (image != null) {
                Renderer3.cells[n] = new Cell2(image, n);
                return;
            }
            Renderer3.cells[n] = new Cell2(Renderer3.placeholder, n);
            Updater.get().markDirty(n);
        }
        else {
            final Image image = Images.getImage(new StringBuffer().append(StringDecoder.decode("472603065C58785D09120B486359505C04")).append(n).append(StringDecoder.decode("46050000")).toString());
            if (image != null) {
                Renderer3.cells[n] = new Cell2(image, n);
                return;
            }
            // failed is 0 while the cell loads and 1 when the placeholder is needed.
            int failed = Renderer3.config[1];
            final byte[] resource = AppStarter.readResource(new StringBuffer().append(Canvas2.variant).append(StringDecoder.decode("3B180F0B5C")).append(n).toString());
            if (resource != null) {
                // For example, a 1000-byte resource gives 1000 % 127 = 111, so keys[n] must be 111
                // or the bytes are rejected.
                if (Renderer3.keys != null && resource.length % Renderer3.config[14] != Renderer3.keys[n]) {
                    failed = Renderer3.config[2];
                }
                if (failed == 0) {
                    // Exceptions from creating the image are not caught in this method; they reach
                    // the catch in the paint method that called it.
                    final Image decoded = Image.createImage(resource, Renderer3.config[1], resource.length);
                    if (decoded != null) {
                        Renderer3.cells[n] = new Cell2(decoded, n);
                    }
                    else {
                        failed = Renderer3.config[2];
                    }
                }
            }
            else {
                failed = Renderer3.config[2];
            }
            if (failed != 0) {
                Renderer3.cells[n] = new Cell2(Renderer3.placeholder, n);
                Updater.get().markDirty(n);
            }
        }
    }
    
    /**
     * Works only on calls where GameHost.frameCount is a multiple of 1000, such as 0, 1000 and 2000.
     */
    public static void tick() {
        int live = Renderer3.config[1];
        if (GameHost.frameCount % Renderer3.config[15] == 0) {
            for (int i = Renderer3.config[1]; i < Renderer3.cells.length; ++i) {
                if (Renderer3.cells[i] != null) {
                    ++live;
                    final Cell2 cell = Renderer3.cells[i];
                    cell.offset += Renderer3.config[2];
                    // A cell becomes a removal candidate once its offset exceeds its origin by
                    // more than 1.
                    if (cell.offset - cell.origin > Renderer3.config[2]) {
                        final Registry2 player = Registry2.getInstance();
                        final int kind = cell.index;
                        final AppStarter indexTypes = Tables.cellTypes[player.index];
                        final AppStarter nextTypes = Tables.cellTypes[player.next];
                        final AppStarter lastTypes = Tables.cellTypes[player.last];
                        // a stale cell is kept only while some table entry still refers to it
                        boolean inUse = Renderer3.config[1] != 0;
                        for (int j = Renderer3.config[1]; j < Registry2.table.length; ++j) {
                            // Each table row gives one entry in each of the three cellTypes tables
                            // chosen by Registry2, and a match in any of them keeps the cell.
                            if (kind == indexTypes.entries[Registry2.table[j][Renderer3.config[1]][Renderer3.config[1]]].index) {
                                inUse = (Renderer3.config[2] != 0);
                                break;
                            }
                            if (kind == nextTypes.entries[Registry2.table[j][Renderer3.config[2]][Renderer3.config[1]]].index) {
                                inUse = (Renderer3.config[2] != 0);
                                break;
                            }
                            if (kind == lastTypes.entries[Registry2.table[j][Renderer3.config[3]][Renderer3.config[1]]].index) {
                                inUse = (Renderer3.config[2] != 0);
                                break;
                            }
                        }
                        if (!inUse) {
                            // loadCell builds each Cell2 with its own slot number, so this clears
                            // slot i.
                            Renderer3.cells[cell.index] = null;
                        }
                    }
                    Renderer3.cellCount += Renderer3.config[2];
                }
            }
            // When more than 200 cells were live in this sweep and Options.lowMemory is set, the
            // whole cache is dropped at once, and cells then reload on later paints.
            if (live > Renderer3.config[16] && Options.lowMemory) {
                Renderer3.cells = new Cell2[Renderer3.slotCount];
            }
        }
    }
    
    /**
     * Runs once: after images is set, later calls do nothing, and the paint methods switch to
     * their image-based paths.
     */
    public static void loadImages() {
        if (Renderer3.images == null) {
            final Image[] images = new Image[Renderer3.config[0]];
            images[Renderer3.config[1]] = Images.getImage(StringDecoder.decode("471C03001F765857585B1E0957"));
            images[Renderer3.config[2]] = Images.getImage(StringDecoder.decode("471C03001F765857595B1E0957"));
            images[Renderer3.config[3]] = Images.getImage(StringDecoder.decode("471C03001F7658575A5B1E0957"));
            images[Renderer3.config[4]] = Images.getImage(StringDecoder.decode("471C03001F7658575B5B1E0957"));
            Renderer3.images = images;
            System.gc();
        }
    }
    
    /**
     * Follows the same branches as paintCell, but draws the whole cell image, or the row's four
     * region values from the shared image, or the cell's drawTile.
     */
    public static void paintGrid(final Canvas2 canvas, final int n, final int x, final int y, final int transform, final int anchor) {
        try {
            if (Renderer3.images == null) {
                final Cell2 cell = Renderer3.cells[n];
                if (cell != null) {
                    canvas.drawRegion(cell.image, Renderer3.config[1], Renderer3.config[1], Canvas2.widthOf(cell.image), Canvas2.heightOf(cell.image), transform, x, y, anchor);
                    return;
                }
                loadCell(n);
            }
            else if (Renderer3.layout != null) {
                if (n < Renderer3.layout.length && Renderer3.layout[n] != null && Renderer3.layout[n][Renderer3.config[2]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[4]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[3]] < Renderer3.config[13] && Renderer3.layout[n][Renderer3.config[0]] < Renderer3.config[13]) {
                    if (Renderer3.layout[n][Renderer3.config[1]] != Renderer3.config[0] && Renderer3.images[Renderer3.layout[n][Renderer3.config[1]]] != null) {
                        canvas.drawRegion(Renderer3.images[Renderer3.layout[n][Renderer3.config[1]]], Renderer3.layout[n][Renderer3.config[2]], Renderer3.layout[n][Renderer3.config[3]], Renderer3.layout[n][Renderer3.config[4]], Renderer3.layout[n][Renderer3.config[0]], transform, x, y, anchor);
                        return;
                    }
                    final Cell2 cell = Renderer3.cells[n];
                    if (cell != null) {
                        cell.drawTile(canvas, transform, x, y, anchor);
                        return;
                    }
                    loadCell(n);
                }
                else {
                    final Cell2 cell = Renderer3.cells[n];
                    if (cell != null) {
                        cell.drawTile(canvas, transform, x, y, anchor);
                        return;
                    }
                    loadCell(n);
                }
            }
            else {
                if (Options.mode == Tables.modeOf()) {
                    return;
                }
                final Cell2 cell = Renderer3.cells[n];
                if (cell != null) {
                    cell.drawTile(canvas, transform, x, y, anchor);
                    return;
                }
                loadCell(n);
            }
        }
        catch (final Exception ex) {
            System.out.println(new StringBuffer().append(StringDecoder.decode("2D071C5D105043511F2603065C58785D09120B4700040100484F4E")).append(n).toString());
        }
    }
    
    /**
     * Same as paintGrid with 0 as the fourth argument, which paintGrid passes on to the canvas and
     * to drawTile.
     */
    public static void paintTile(final Canvas2 canvas, final int n, final int x, final int y, final int anchor) {
        paintGrid(canvas, n, x, y, Renderer3.config[1], anchor);
    }
    
    /**
     * Reading the layout is the only work done here, so start() exists to trigger it.
     */
    public Renderer3() {
        readLayout();
    }
    
    static {
        Renderer3.placeholder = null;
    }
}
