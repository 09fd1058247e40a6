package taldanex;

public final class BoardRenderer extends KeyTable implements Handler2 {
    static {
        table = new int[] { 100, 0, 1, 5, 100000, 2, 20, 12, 25, 10, 30, 320, 64, 128, 15, 80, 5820, 16777215, 14, 16, 17, -1, 6, 3, 4, 8, 13, 10000, 1000, 1001, 8000, 10000000, 7 };
        shift = 7;
    }
    /**
     * Moves offset 12 per step, clamped to 0..limit; from 10, delta -2 gives 0.
     */
    private void advance(int delta) {
        offset += delta * 12;
        if (offset < 0) offset = 0;
        if (offset > limit) offset = limit;
    }
}
