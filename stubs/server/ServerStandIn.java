/*
 * Stand-in for the game's server, for runs and tests: it is not the server. It plays the server's
 * part over a pair of piped streams in the client's own wire format (a tag, a length of two bytes,
 * or three for the long tags, and the bytes, all masked with the chained key once the key message
 * has gone out). It sends the key message, answers a login by putting the player on a map with a
 * bean tree, a monster and a pet and a popup of three steps with its buttons, answers the bean
 * tree's requests (with a chat line that uses a bean once the tree has two, and a popup with an
 * info panel after a harvest), and keeps every message the client sends.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Vector;

public final class ServerStandIn implements Runnable {
    public static final byte KEY = -27;
    private static final byte[] LONG_TAGS = { -32, -66, 11, -67, -74, -87, 66 };
    private final byte[] key;
    private int readIndex;
    private int writeIndex;
    private boolean keyed;
    private final DataInputStream fromClient;
    private final DataOutputStream toClient;
    /**
     * The streams to hand to the client's session.
     */
    public final DataInputStream clientIn;
    public final DataOutputStream clientOut;
    /**
     * Every message the client sent: tag, then its bytes.
     */
    public final Vector received = new Vector();
    public int beans;
    public int capacity = 5;
    public int cooldown = 30;
    /**
     * The link the popups' buttons open.
     */
    public static final String LINK = "http://localhost/beans";

    public ServerStandIn(byte[] key) throws IOException {
        this.key = key;
        for (int i = 0; i < key.length - 1; i++) {
            key[i + 1] = (byte) (key[i + 1] ^ key[i]);
        }
        PipedOutputStream clientSide = new PipedOutputStream();
        fromClient = new DataInputStream(new PipedInputStream(clientSide, 1 << 16));
        clientOut = new DataOutputStream(clientSide);
        PipedOutputStream serverSide = new PipedOutputStream();
        clientIn = new DataInputStream(new PipedInputStream(serverSide, 1 << 16));
        toClient = new DataOutputStream(serverSide);
    }

    /**
     * Sends the key message, then reads and answers the client until the streams close.
     */
    public void start() {
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        try {
            byte[] raw = new byte[key.length];
            raw[0] = key[0];
            for (int i = 1; i < key.length; i++) {
                raw[i] = (byte) (key[i] ^ key[i - 1]);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeByte(key.length);
            out.write(raw);
            out.writeUTF("stand-in");
            out.writeInt(1);
            out.writeByte(1);
            send(KEY, body.toByteArray());
            keyed = true;
            while (true) {
                byte tag = unmask(fromClient.readByte());
                int length;
                if (isLong(tag)) {
                    length = (unmask(fromClient.readByte()) + 128) + ((unmask(fromClient.readByte()) + 128) << 8)
                            + ((unmask(fromClient.readByte()) + 128) << 16);
                } else {
                    length = (unmask(fromClient.readByte()) & 255) << 8 | unmask(fromClient.readByte()) & 255;
                }
                byte[] data = new byte[length];
                fromClient.readFully(data);
                for (int i = 0; i < length; i++) {
                    data[i] = unmask(data[i]);
                }
                synchronized (received) {
                    received.addElement(new Object[] { new Byte(tag), data });
                    received.notifyAll();
                }
                answer(tag, new DataInputStream(new java.io.ByteArrayInputStream(data)));
            }
        } catch (IOException e) {
            close();
        }
    }

    private void answer(byte tag, DataInputStream in) throws IOException {
        if (tag == 1) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeInt(7);
            out.writeShort(60);
            out.writeShort(150);
            out.writeByte(1);
            out.writeByte(0);
            send((byte) 1, body.toByteArray());
            body.reset();
            out.writeInt(100);
            out.writeByte(3);
            out.writeShort(88);
            out.writeShort(110);
            out.writeUTF("tree");
            out.writeShort(1);
            out.writeByte(capacity);
            for (int i = 0; i < capacity; i++) {
                out.writeByte(i * 6);
                out.writeByte(i % 2 * 4);
            }
            beanState(out, beans);
            send((byte) 6, body.toByteArray());
            body.reset();
            out.writeByte(1);
            out.writeInt(40);
            out.writeByte(2);
            out.writeShort(50);
            out.writeShort(100);
            out.writeShort(120);
            out.writeByte(0);
            send((byte) 66, body.toByteArray());
            body.reset();
            out.writeInt(-7);
            out.writeShort(70);
            out.writeShort(150);
            out.writeShort(0);
            send((byte) 9, body.toByteArray());
            send((byte) 12, popup(100, new String[] {
                    "The tree grows a bean now and then, one at a time, while it has room for more. "
                            + "Each bean it grows waits on a branch until it is harvested or eaten, "
                            + "and a tree that is full grows no more until some are taken."
                            + "\n4558\n14114214now and then\n54561056 s left\n"
                            + "Keep an eye on the label over the tree: it shows how many beans hang "
                            + "on it and how long until the next one.",
                    "Tap the label over the tree to harvest its beans.",
                    "Harvested beans heal you when you eat them." },
                    new String[] { "Next", "Close", "Open" }, new int[] { 8000, 1001, 1000 }, null, null));
        }
        if (tag == -34) {
            int command = in.readByte();
            int target = beans;
            if (command == 2 && beans < capacity) {
                beans++;
                target = beans;
            }
            if (command == 1) {
                target = 0;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            out.writeInt(100);
            out.writeByte(beans);
            out.writeByte(capacity);
            out.writeShort(command == 1 ? cooldown : cooldown / 2);
            out.writeByte(command == 1 ? 1 : 0);
            out.writeByte(target);
            beans = target;
            send((byte) -34, body.toByteArray());
            if (command == 1) {
                send((byte) 12, popup(100, new String[] { "Harvested", "Eaten", "Grown", "Full", "Waiting" },
                        new String[] { "Next", "", "" }, new int[] { 8000, 0, 0 }, "Harvest", new String[] {
                                "14214The tree is bare", "4558", "Beans grow back", "one at a time", "while it has room.",
                                "5456" + cooldown + "56 s to the next", "Each harvest takes", "every bean it holds.",
                                "Eat a bean to heal.", "A full tree waits", "for its beans", "to be taken."}));
            }
            if (command == 2 && beans == 2) {
                // A chat line with the bean phrase: the client uses a bean and harvests.
                body.reset();
                out.writeUTF("eat 015500025550");
                send((byte) 8, body.toByteArray());
            }
        }
    }

    /**
     * A popup message about the object: its steps, the link, no hold, three buttons (a caption and
     * an event each, "" for none) and, with a title, an info panel of the lines whose page dots
     * turn active from the fourth.
     */
    public static byte[] popup(int id, String[] steps, String[] captions, int[] events, String title, String[] lines)
            throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeInt(id);
        out.writeByte(steps.length);
        for (int i = 0; i < steps.length; i++) {
            out.writeUTF(steps[i]);
        }
        out.writeUTF(LINK);
        out.writeBoolean(false);
        out.writeByte(0);
        for (int i = 0; i < 3; i++) {
            out.writeUTF(captions[i]);
            out.writeShort(events[i]);
        }
        out.writeBoolean(title != null);
        if (title != null) {
            out.writeUTF(title);
            out.writeByte(lines.length);
            for (int i = 0; i < lines.length; i++) {
                out.writeUTF(lines[i]);
            }
            out.writeByte(3);
        }
        return body.toByteArray();
    }

    private void beanState(DataOutputStream out, int count) throws IOException {
        out.writeByte(count);
        out.writeByte(capacity);
        out.writeShort(cooldown);
        out.writeByte(0);
        out.writeByte(count);
    }

    /**
     * Frames, masks and sends one message to the client.
     */
    public synchronized void send(byte tag, byte[] data) throws IOException {
        toClient.writeByte(mask(tag));
        if (isLong(tag)) {
            toClient.writeByte(mask((data.length & 255) - 128));
            toClient.writeByte(mask((data.length >> 8 & 255) - 128));
            toClient.writeByte(mask((data.length >> 16 & 255) - 128));
        } else if (keyed) {
            toClient.writeByte(mask(data.length >> 8 & 255));
            toClient.writeByte(mask(data.length & 255));
        } else {
            toClient.writeShort(data.length);
        }
        for (int i = 0; i < data.length; i++) {
            toClient.writeByte(mask(data[i]));
        }
        toClient.flush();
    }

    /**
     * The next message with the tag the client sends, waiting up to five seconds; its bytes.
     */
    public byte[] await(byte tag) throws InterruptedException {
        return await(tag, 5000);
    }

    public byte[] await(byte tag, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (received) {
            while (System.currentTimeMillis() < end) {
                for (int i = 0; i < received.size(); i++) {
                    Object[] message = (Object[]) received.elementAt(i);
                    if (((Byte) message[0]).byteValue() == tag) {
                        received.removeElementAt(i);
                        return (byte[]) message[1];
                    }
                }
                received.wait(100);
            }
        }
        return null;
    }

    public void close() {
        try {
            toClient.close();
        } catch (IOException e) {
        }
    }

    private static boolean isLong(byte tag) {
        for (int i = 0; i < LONG_TAGS.length; i++) {
            if (LONG_TAGS[i] == tag) {
                return true;
            }
        }
        return false;
    }

    private byte mask(int b) {
        if (!keyed) {
            return (byte) b;
        }
        byte k = key[writeIndex];
        writeIndex = (writeIndex + 1) % key.length;
        return (byte) (b ^ k);
    }

    private byte unmask(byte b) {
        byte k = key[readIndex];
        readIndex = (readIndex + 1) % key.length;
        return (byte) (b ^ k);
    }
}
