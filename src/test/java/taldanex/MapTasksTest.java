package taldanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

import app.worker.PollingThread;
import server.ServerStandIn;

public class MapTasksTest {
    private static ServerStandIn server() throws Exception {
        return Emulator.standIn(new byte[] { 4, 4, 2 });
    }

    @Test
    public void clanImagesAreAskedForOncePerIdAndKept() throws Exception {
        ServerStandIn server = server();
        // The CHARACTER body is an int -9 followed by shorts 1, 2 and 5; the last short is the id
        // that the -62 request carries as its body 5.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeInt(-9);
        out.writeShort(1);
        out.writeShort(2);
        out.writeShort(5);
        server.send(PacketHandler.CHARACTER, body.toByteArray());
        server.send(PacketHandler.CHARACTER, body.toByteArray());
        assertArrayEquals(new byte[] { 5 }, server.await((byte) -62));
        Emulator.waitFor(() -> Registry.isRegistered(5));
        // The same packet sent twice gives no second request within 300 ms, and id 6, never seen,
        // stays unregistered.
        assertNull(server.await((byte) -62, 300));
        assertNotNull(Registry.find((short) 5));
        assertFalse(Registry.isRegistered(6));
    }

    @Test
    public void anEffectPlaysItsFramesTwiceAndIsRemoved() {
        Walker.spawn(1, 10, 10);
        Walker effect = (Walker) KeyTable.walkers.lastElement();
        // The effect remains through frames times 2 minus 1 updates and is removed on the next
        // one, so it plays its frames twice.
        for (int i = 0; i < Stage.holders[0].frames.length * 2 - 1; i++) {
            effect.update();
            assertTrue(KeyTable.walkers.contains(effect));
        }
        effect.update();
        assertFalse(KeyTable.walkers.contains(effect));
    }

    @Test
    public void theRenderLoopAsksOnceASecondUntilActiveAndStops() throws Exception {
        ServerStandIn server = server();
        PollingThread.running = true;
        PollingThread loop = new PollingThread();
        loop.start();
        assertArrayEquals(new byte[] { 0 }, server.await(Renderer.RENDER));
        assertArrayEquals(new byte[] { 0 }, server.await(Renderer.RENDER));
        // resetMode returns true once and then false. One more RENDER may still come, after which
        // none arrives within 1200 ms.
        assertTrue(PollingThread.resetMode());
        assertFalse(PollingThread.resetMode());
        server.await(Renderer.RENDER);
        assertNull(server.await(Renderer.RENDER, 1200));
        PollingThread.running = false;
        // Clearing running ends the thread, which must be dead within 2 seconds.
        loop.join(2000);
        assertFalse(loop.isAlive());
    }

    @Test
    public void theDelayedRefreshResetsTheGameState() throws Exception {
        Emulator.quiet();
        GameScreen map = new GameScreen();
        map.game = Registry2.getInstance();
        map.game.ready = true;
        map.game.x = 3;
        map.pending = true;
        GameScene tree = new GameScene(1, 3, 0, 0, 0, 0);
        tree.animationLock = 9;
        ArrayBlockOps.objects.addElement(tree);
        GameScene.showLabel = false;
        Thread runner = new Thread(new DelayedRunner(map));
        runner.start();
        runner.interrupt();
        runner.join(2000);
        // Even though it was interrupted at once, the runner cleared the lock, turned labels on,
        // dropped ready and pending, and copied x 3 into targetX.
        assertEquals(0, tree.animationLock);
        assertTrue(GameScene.showLabel);
        assertFalse(map.game.ready);
        assertFalse(map.pending);
        assertEquals(3, map.game.targetX);
    }
}
