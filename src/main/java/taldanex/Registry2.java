package taldanex;

/**
 * A character on the map; the player's own is getInstance(). Item kinds are kept as entries of
 * their own, found by id; the default one stands for an empty slot.
 */
public class Registry2 {
    private static Registry2 instance = new Registry2();
    private static Registry2 empty = new Registry2();
    private static SyncHashtable items = new SyncHashtable();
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
    public int charId;
    public int emptyId = -1;
    public int x;
    public int y;
    public int lastY;
    public int targetX;
    public int targetY;
    /**
     * 0 standing, 2 placed, 4 targeting, 5 moving.
     */
    public int state;
    public int mode;
    public int action;
    public int busyTime;
    /**
     * What the character's state is kept on: the character itself.
     */
    public Registry2 model = this;
    public Registry2[][] slots = new Registry2[11][];
    public int[][] slotValues = new int[11][];
    public byte[] slotFlags = new byte[11];

    /**
     * Puts the character back in the state, on its own place.
     */
    public final void reset(int state) {
        this.state = state;
        targetX = x;
        targetY = y;
    }

    public static Registry2 getDefault() {
        return empty;
    }

    public static Registry2 findItem(int id) {
        Registry2 item = (Registry2) items.get(Boxer.valueOf(id));
        if (item == null) {
            item = new Registry2();
            item.charId = id;
            items.put(Boxer.valueOf(id), item);
        }
        return item;
    }

    /**
     * Puts the items of one slot: their kinds, their values and the slot's flag.
     */
    public final void applyItems(Registry2[] kinds, int[] values, byte slot, byte flag) {
        slots[slot] = kinds;
        slotValues[slot] = values;
        slotFlags[slot] = flag;
    }

    public static Registry2 getInstance() {
        return instance;
    }

    /**
     * Puts the player back on its own place, in its state, before a popup holds it.
     */
    public static void resetPlayer() {
        instance.reset(instance.state);
    }
}
