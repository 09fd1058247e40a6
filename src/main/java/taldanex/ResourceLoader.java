/*
 * Runs as a reader loop that pulls tagged, length-prefixed messages from a session's input stream
 * and hands each one to the session's handler until the stream fails or the session closes. Once
 * the session is marked ready, tags, lengths and bodies pass through Session.unmask before use.
 * Messages tagged -27 are kept out of the handler: they carry the mask key, which turns on
 * unmasking for every later message, plus optional settings written into GameMidlet. When the loop
 * ends while the session is still open, the handler is told whether the connection was lost or
 * failed, and the socket is closed.
 */
package taldanex;

import java.io.EOFException;
import java.io.IOException;

final class ResourceLoader implements Runnable {
    private Session session;
    private static int[] TABLE;

    static {
        int[] values = new int[17];
        TABLE = values;
        values[0] = -32;
        TABLE[1] = -66;
        TABLE[2] = 11;
        TABLE[3] = -67;
        TABLE[4] = -74;
        TABLE[5] = -87;
        TABLE[6] = 66;
        TABLE[7] = 255;
        TABLE[8] = 8;
        TABLE[9] = 0;
        TABLE[10] = -1;
        TABLE[11] = 5;
        TABLE[12] = 1024;
        TABLE[13] = 102;
        TABLE[14] = 128;
        TABLE[15] = -27;
        TABLE[16] = 1;
    }

    ResourceLoader(Session session) {
        this.session = session;
    }

    public final void run() {
        try {
            while (this.session.open) {
                int total;
                DataReader message;

                byte tag = this.session.input.readByte();
                if (this.session.ready) {
                    tag = Session.unmask(this.session, tag);
                }

                // These seven tags use a three-byte length. Every other tag uses a two-byte
                // length.
                if (tag == -32 || tag == -66 || tag == 11 || tag == -67 || tag == -74 || tag == -87 || tag == 66) {
                    // three-byte length, each byte offset by 128, lowest byte first
                    int low = Session.unmask(this.session, this.session.input.readByte()) + 128;
                    int middle = Session.unmask(this.session, this.session.input.readByte()) + 128;
                    // Shifts bind looser than addition, so this gives low + (high << 16) + (middle
                    // << 8). For example, unmasked bytes -127, -128, -128 give low 1, middle 0,
                    // high 0, so the length is 1.
                    int length = low
                            + ((Session.unmask(this.session, this.session.input.readByte()) + 128 << 8) + middle << 8);
                    byte[] data = new byte[length];
                    int count = 0;
                    int offset = 0;
                    // A read may return fewer bytes than asked, so the loop repeats until the
                    // buffer is full. If read returns -1 at end of stream, the loop stops and the
                    // unread tail stays zero.
                    while (count != -1 && offset < length) {
                        count = this.session.input.read(data, offset, length - offset);
                        if (count <= 0) continue;
                        offset += count;
                        this.session.bytesReceived += offset + 5;
                        total = Session.stats().bytesReceived + Session.stats().bytesSent;
                        new StringBuffer().append(total / 1024).append(StringDecoder.decode("46")).append(total % 1024 / 102).append(StringDecoder.decode("2317"));
                    }
                    if (this.session.ready) {
                        for (int i = 0; i < data.length; ++i) {
                            data[i] = Session.unmask(this.session, data[i]);
                        }
                    }
                    message = new DataReader(tag, data);
                } else {
                    int length;
                    if (this.session.ready) {
                        int high = Session.unmask(this.session, this.session.input.readByte());
                        int low = Session.unmask(this.session, this.session.input.readByte());
                        // The two bytes are combined high byte first, the same order
                        // readUnsignedShort uses. For example, 0x01 then 0x02 gives 258.
                        length = (255 & high) << 8 | low & 255;
                    } else {
                        length = this.session.input.readUnsignedShort();
                    }
                    byte[] data = new byte[length];
                    int count = 0;
                    int offset = 0;
                    while (count != -1 && offset < length) {
                        count = this.session.input.read(data, offset, length - offset);
                        if (count <= 0) continue;
                        offset += count;
                        this.session.bytesReceived += offset + 5;
                        total = Session.stats().bytesReceived + Session.stats().bytesSent;
                        new StringBuffer().append(total / 1024).append(StringDecoder.decode("46")).append(total % 1024 / 102).append(StringDecoder.decode("2317"));
                    }
                    if (this.session.ready) {
                        for (int i = 0; i < data.length; ++i) {
                            data[i] = Session.unmask(this.session, data[i]);
                        }
                    }
                    message = new DataReader(tag, data);
                }

                try {
                    if (message.tag == -27) {
                        this.handleSpecial(message);
                        continue;
                    }
                    this.session.handler.handle(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        // open is still set here only when the loop ended because reading threw. The 500 ms test
        // picks the callback: if lastTime was 300 ms ago, connectionFailed is called.
        if (this.session.open) {
            if (this.session.handler != null) {
                if (System.currentTimeMillis() - this.session.lastTime > 500L) {
                    this.session.handler.connectionLost(this.session.isPrimary);
                } else {
                    this.session.handler.connectionFailed(this.session.isPrimary);
                }
            }
            if (Session.socketOf(this.session) != null) {
                Session.disconnect(this.session);
            }
        }
    }

    private void handleSpecial(DataReader message) throws IOException {
        // The message body starts with a key length, followed by that many key bytes.
        byte keyLength = message.stream().readByte();
        this.session.maskKey = new byte[keyLength];
        for (int i = 0; i < keyLength; ++i) {
            this.session.maskKey[i] = message.stream().readByte();
        }
        // each byte is chained with the one before it
        for (int i = 0; i < this.session.maskKey.length - 1; ++i) {
            int next = i + 1;
            this.session.maskKey[next] = (byte) (this.session.maskKey[next] ^ this.session.maskKey[i]);
        }
        // From here on, run unmasks the tag, length and body of every incoming message.
        this.session.ready = true;
        try {
            GameMidlet.serverUrl = message.stream().readUTF();
            GameMidlet.counter = message.stream().readInt();
            GameMidlet.loginOpen = message.stream().readByte() != 0;
            System.out.println(new StringBuffer().append(StringDecoder.decode("01064E045F5A5F550B011A47020911")).append(GameMidlet.loginOpen).toString());
        } catch (EOFException e) {
        }
        // Only the primary session starts the launcher, and only when the login flag read above is
        // true.
        if (this.session.isPrimary && GameMidlet.loginOpen) {
            Launcher.start();
        }
    }
}
