package taldanex;

/**
 * An object on the map: its id, kind, place and size, and the animation it plays while no lock
 * holds it.
 */
public class ConstantTable {
    public int id;
    /**
     * A popup for an object of kind 5 plays the notice and leaves the player ready.
     */
    public int kind;
    public int x;
    public int y;
    public int width;
    public int height;
    public Holder animation;
    public int frameIndex = -1;
    public int animationLock;

    public ConstantTable(int id, int kind, int x, int y, int width, int height) {
        this.id = id;
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Lets the animation run again.
     */
    public void refresh() {
        animationLock = 0;
    }

    public void update() {
        if (animationLock > 0) {
            animationLock--;
        }
    }
}
