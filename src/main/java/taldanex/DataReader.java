package taldanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message: its tag and its bytes, read from stream() when received, or written to
 * getStream() when it is to be sent.
 */
public final class DataReader {
    public byte tag;
    private byte[] data;
    private DataInputStream in;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    public DataReader(byte tag, byte[] data) {
        this.tag = tag;
        this.data = data;
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataReader(byte tag) {
        this.tag = tag;
        this.bytes = new ByteArrayOutputStream();
        this.out = new DataOutputStream(bytes);
    }

    public final DataInputStream stream() {
        return in;
    }

    public final DataOutputStream getStream() {
        return out;
    }

    /**
     * The message's bytes: those received, or those written so far.
     */
    public final byte[] getData() {
        return bytes != null ? bytes.toByteArray() : data;
    }

    public final void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
