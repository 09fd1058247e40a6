package taldanex;

/**
 * Acts on each message a session receives, and on a failed or lost connection.
 */
public final class PacketHandler {
    public static PacketHandler create() {
        return new PacketHandler();
    }
}
