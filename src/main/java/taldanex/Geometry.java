/*
 * Computes the straight-line distance between two map points as a whole number.
 */
package taldanex;

/**
 * Distances on the map.
 */
public final class Geometry {
    public static int distance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        // The cast truncates: offsets 1 and 1 give 1, since the square root of 2 is about 1.41.
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
