package taldanex;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One server connection. The game keeps two, the primary and the secondary. A ResourceLoader
 * thread reads its messages and hands each to its handler; send writes them the same way: the
 * tag, the length (three bytes for the long tags, two otherwise) and the bytes, all masked once
 * the key message has set the key.
 */
public final class Session {
    private static Session primary = new Session(true);
    private static Session secondary = new Session(false);
    /**
     * The tags whose length comes in three bytes.
     */
    private static final byte[] LONG_TAGS = { -32, -66, 11, -67, -74, -87, 66 };
    public PacketHandler handler;
    public boolean active = true;
    /**
     * Set once the key message has set the key; from then on every byte is masked.
     */
    public boolean ready;
    public boolean open;
    public final boolean isPrimary;
    public DataInputStream input;
    private DataOutputStream output;
    public SocketClient socket;
    /**
     * The mask key, and the places in it that reading and writing have reached.
     */
    public byte[] maskKey;
    private int readIndex;
    private int writeIndex;
    /**
     * Bytes received and bytes sent.
     */
    public int bytesReceived;
    public int bytesSent;
    public long lastTime;
    /**
     * The login to send once the connection is ready.
     */
    public DataReader pending;

    private Session(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public static Session primary() {
        return primary;
    }

    public static Session secondary() {
        return secondary;
    }

    public static Session stats() {
        return primary;
    }

    /**
     * Moves a ready session on to the login: the pending login goes out.
     */
    public void advanceState() {
        Launcher.start();
    }

    /**
     * Connects to the server; a failure reaches the handler.
     */
    public final void connect(String host, int port) {
        lastTime = System.currentTimeMillis();
        try {
            socket = new SocketClient(host, port);
            connect(socket.getInputStream(), socket.getOutputStream());
        } catch (Exception e) {
            open = false;
            socket = null;
            handler.connectionFailed(isPrimary);
        }
    }

    /**
     * Starts reading and writing over the given streams.
     */
    public final void connect(DataInputStream in, DataOutputStream out) {
        input = in;
        output = out;
        maskKey = null;
        ready = false;
        readIndex = 0;
        writeIndex = 0;
        open = true;
        lastTime = System.currentTimeMillis();
        new Thread(new ResourceLoader(this)).start();
    }

    public final void close() {
        open = false;
        ready = false;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public static byte unmask(Session session, byte b) {
        if (session.maskKey == null) {
            return b;
        }
        byte key = session.maskKey[session.readIndex];
        session.readIndex = (session.readIndex + 1) % session.maskKey.length;
        return (byte) (b ^ key);
    }

    private byte mask(int b) {
        if (!ready) {
            return (byte) b;
        }
        byte key = maskKey[writeIndex];
        writeIndex = (writeIndex + 1) % maskKey.length;
        return (byte) (b ^ key);
    }

    public static SocketClient socketOf(Session session) {
        return session.socket;
    }

    public static void disconnect(Session session) {
        session.close();
    }

    public static boolean isLong(byte tag) {
        for (int i = 0; i < LONG_TAGS.length; i++) {
            if (LONG_TAGS[i] == tag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Frames and masks the message and writes it; a failure reaches the handler.
     */
    public final synchronized void send(DataReader message) {
        if (!open) {
            return;
        }
        byte[] data = message.getData();
        try {
            output.writeByte(mask(message.tag));
            if (isLong(message.tag)) {
                output.writeByte(mask((data.length & 255) - 128));
                output.writeByte(mask((data.length >> 8 & 255) - 128));
                output.writeByte(mask((data.length >> 16 & 255) - 128));
            } else {
                output.writeByte(mask(data.length >> 8 & 255));
                output.writeByte(mask(data.length & 255));
            }
            for (int i = 0; i < data.length; i++) {
                output.writeByte(mask(data[i]));
            }
            output.flush();
            bytesSent += data.length + 5;
        } catch (Exception e) {
            close();
            handler.connectionLost(isPrimary);
        }
    }
}
