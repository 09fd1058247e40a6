/*
 * Runs the client's session against a server built by Emulator.standIn with a fixed key and checks
 * the wire format end to end. Each test connects afresh. The server sends the key message first;
 * after that, messages in both directions are masked with the chained key. The tests cover sent
 * messages, parsing of monster and character messages, a message split over many reads, and a
 * closed stream reaching the handler.
 */
package taldanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import server.ServerStandIn;

public class SessionTest {
    /**
     * Cloned on each connect because the server chains the array it is given in place.
     */
    private static final byte[] KEY = { 5, 9, 3, 7 };

    private static ServerStandIn connect() throws Exception {
        return Emulator.standIn(KEY.clone());
    }

    @Test
    public void keyMessageSetsTheChainedMaskAndMessagesGoBothWays() throws Exception {
        ServerStandIn server = connect();
        // Each mask byte is the XOR of all key bytes up to it: 5, 5^9 = 12, 12^3 = 15, 15^7 = 8.
        assertArrayEquals(new byte[] { 5, 5 ^ 9, 5 ^ 9 ^ 3, 5 ^ 9 ^ 3 ^ 7 }, Session.primary().maskKey);
        Renderer.getInstance().render(3);
        Renderer.getInstance().render(4);
        // Two render calls arrive as two separate messages, in order, each holding its one byte.
        assertArrayEquals(new byte[] { 3 }, server.await(Renderer.RENDER));
        assertArrayEquals(new byte[] { 4 }, server.await(Renderer.RENDER));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        // Two monster records of an int id, a byte, three shorts and a byte; the second, whose
        // last byte is 1, comes out hidden.
        out.writeByte(2);
        for (int i = 0; i < 2; i++) {
            out.writeInt(i + 1);
            out.writeByte(2);
            out.writeShort(10);
            out.writeShort(20 * i);
            out.writeShort(30);
            out.writeByte(i);
        }
        server.send(PacketHandler.MONSTERS, body.toByteArray());
        body.reset();
        out.writeInt(-3);
        out.writeShort(11);
        out.writeShort(12);
        out.writeShort(0);
        server.send(PacketHandler.CHARACTER, body.toByteArray());
        // Messages are parsed off the test thread, so the test polls for the character before
        // checking it.
        Emulator.waitFor(() -> ArrayBlockOps.findById(-3) != null);
        assertEquals(2, ArrayBlockOps.entries.size());
        assertTrue(((ColumnSpec) ArrayBlockOps.entries.elementAt(1)).hidden);
        assertEquals(12, ArrayBlockOps.findById(-3).y);
    }

    @Test
    public void aMessageArrivingOverSeveralReadsIsReadWhole() throws Exception {
        ServerStandIn server = connect();
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(whole);
        out.writeInt(-4);
        out.writeShort(33);
        out.writeShort(44);
        out.writeShort(0);
        byte[] data = whole.toByteArray();
        // The stand-in writes the message byte by byte, so the reader sees it in pieces.
        Thread writer = new Thread(() -> {
            try {
                server.send(PacketHandler.CHARACTER, data);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        Emulator.waitFor(() -> ArrayBlockOps.findById(-4) != null);
        assertEquals(44, ArrayBlockOps.findById(-4).y);
    }

    @Test
    public void aLostConnectionReachesTheHandlerAndIsShown() throws Exception {
        ServerStandIn server = connect();
        Thread.sleep(600);
        // Closing the server's output ends the client's reads, and the handler then sets
        // Texts.connectionLost as GameHost.message.
        server.close();
        Emulator.waitFor(() -> Texts.connectionLost.equals(GameHost.message));
    }
}
