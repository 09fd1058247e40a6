package taldanex;

/**
 * One server connection. The game keeps two: the primary and the secondary.
 */
public final class Session {
    private static Session primary = new Session();
    private static Session secondary = new Session();
    public PacketHandler handler;
    public boolean active = true;
    public boolean ready;

    /**
     * Moves a ready session on to the login.
     */
    public void advanceState() {
        active = true;
    }

    public static Session primary() {
        return primary;
    }

    public static Session secondary() {
        return secondary;
    }
}
