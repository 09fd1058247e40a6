package taldanex;

/**
 * A character; the player's own is getInstance(). Only what the popups and the small images use
 * is here: the map step fills in the rest.
 */
public class Registry2 {
    private static Registry2 instance = new Registry2();
    /**
     * Per row, the entries of the three cell tables that stay in use.
     */
    public static int[][][] table = new int[0][][];
    /**
     * The cell tables this character draws from.
     */
    public int index;
    public int next;
    public int last;
    public boolean enabled;
    /**
     * Cleared while a popup holds the player, set again when it is closed.
     */
    public boolean ready = true;
    public boolean partnerMoving;
    public ConfigHolder2 session;

    public static Registry2 getInstance() {
        return instance;
    }

    public static void load() {
    }
}
