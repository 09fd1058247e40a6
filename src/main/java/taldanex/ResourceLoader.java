package taldanex;

import java.io.EOFException;
import java.io.IOException;

final class ResourceLoader implements Runnable {
    private Session source;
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

    ResourceLoader(Session source) {
        this.source = source;
    }

    public final void run() {
        try {
            while (this.source.open) {
                int total;
                DataReader message;

                byte b1 = this.source.input.readByte();
                if (this.source.ready) {
                    b1 = Session.unmask(this.source, b1);
                }
                byte tag = b1;

                if (tag == -32 || tag == -66 || tag == 11 || tag == -67 || tag == -74 || tag == -87 || tag == 66) {
                    // three-byte length, each byte offset by 128, lowest byte first
                    int low = Session.unmask(this.source, this.source.input.readByte()) + 128;
                    int middle = Session.unmask(this.source, this.source.input.readByte()) + 128;
                    int length = low
                            + ((Session.unmask(this.source, this.source.input.readByte()) + 128 << 8) + middle << 8);
                    byte[] data = new byte[length];
                    int count = 0;
                    int offset = 0;
                    while (count != -1 && offset < length) {
                        count = this.source.input.read(data, offset, length - offset);
                        if (count <= 0) continue;
                        offset += count;
                        this.source.position += offset + 5;
                        total = Session.stats().position + Session.stats().limit;
                        new StringBuffer().append(total / 1024).append(StringDecoder.decode("46")).append(total % 1024 / 102).append(StringDecoder.decode("2317"));
                    }
                    if (this.source.ready) {
                        for (int i = 0; i < data.length; ++i) {
                            data[i] = Session.unmask(this.source, data[i]);
                        }
                    }
                    message = new DataReader(tag, data);
                } else {
                    int length;
                    if (this.source.ready) {
                        int high = Session.unmask(this.source, this.source.input.readByte());
                        int low = Session.unmask(this.source, this.source.input.readByte());
                        length = (255 & high) << 8 | low & 255;
                    } else {
                        length = this.source.input.readUnsignedShort();
                    }
                    byte[] data = new byte[length];
                    int count = 0;
                    int offset = 0;
                    while (count != -1 && offset < length) {
                        count = this.source.input.read(data, offset, length - offset);
                        if (count <= 0) continue;
                        offset += count;
                        this.source.position += offset + 5;
                        total = Session.stats().position + Session.stats().limit;
                        new StringBuffer().append(total / 1024).append(StringDecoder.decode("46")).append(total % 1024 / 102).append(StringDecoder.decode("2317"));
                    }
                    if (this.source.ready) {
                        for (int i = 0; i < data.length; ++i) {
                            data[i] = Session.unmask(this.source, data[i]);
                        }
                    }
                    message = new DataReader(tag, data);
                }

                DataReader received = message;
                try {
                    if (received.tag == -27) {
                        this.handleSpecial(received);
                        continue;
                    }
                    this.source.handler.handle(received);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        if (this.source.open) {
            if (this.source.handler != null) {
                if (System.currentTimeMillis() - this.source.lastTime > 500L) {
                    this.source.handler.reset(this.source.flag);
                } else {
                    this.source.handler.send(this.source.flag);
                }
            }
            if (Session.hasStatus(this.source) != null) {
                Session.notify(this.source);
            }
        }
    }

    private void handleSpecial(DataReader message) throws IOException {
        byte keyLength = message.stream().readByte();
        this.source.buffer = new byte[keyLength];
        for (int i = 0; i < keyLength; ++i) {
            this.source.buffer[i] = message.stream().readByte();
        }
        // each byte is chained with the one before it
        for (int i = 0; i < this.source.buffer.length - 1; ++i) {
            int next = i + 1;
            this.source.buffer[next] = (byte) (this.source.buffer[next] ^ this.source.buffer[i]);
        }
        this.source.ready = true;
        try {
            GameMidlet.serverUrl = message.stream().readUTF();
            GameMidlet.counter = message.stream().readInt();
            GameMidlet.flag = message.stream().readByte() != 0;
            System.out.println(new StringBuffer().append(StringDecoder.decode("01064E045F5A5F550B011A47020911")).append(GameMidlet.flag).toString());
        } catch (EOFException e) {
        }
        if (this.source.flag && GameMidlet.flag) {
            Launcher.start();
        }
    }
}
