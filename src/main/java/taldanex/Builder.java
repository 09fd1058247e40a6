package taldanex;

/**
 * The text segment of the popup on show: its row count and height, and its box.
 */
public final class Builder {
    public int count;
    public int step;
    public int x;
    public int y;
    public int width;
    public int height;

    public final void addSegment(int count, int step, int x, int y, int width, int height) {
        this.count = count;
        this.step = step;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
