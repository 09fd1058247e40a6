package taldanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.ServerStandIn;

public class BeanTreeTest {
    private static GameScene tree(int count, int capacity, int cooldown) {
        GameScene tree = new GameScene(100, 3, 80, 100, 0, 0);
        tree.imageId = 1;
        tree.count = count;
        tree.capacity = capacity;
        tree.cooldown = cooldown;
        tree.tokenOffsetX = new int[capacity];
        tree.tokenOffsetY = new int[capacity];
        // Starting lastSecond at now means no full second has passed at the first update, so the
        // cooldown is not stepped.
        tree.lastSecond = System.currentTimeMillis();
        return tree;
    }

    @Test
    public void countsDownAsksEvery20UpdatesAndHarvestsThroughTheServer() throws Exception {
        ServerStandIn server = Emulator.standIn(new byte[] { 3, 1 });
        GameScene tree = tree(0, 5, 0);
        ArrayBlockOps.objects.addElement(tree);
        for (int i = 0; i < 19; i++) {
            tree.update();
        }
        // Nineteen updates send nothing: the await gives null after waiting 300 ms.
        assertNull(server.await(Renderer.BEANS, 300));
        tree.update();
        // The twentieth update sends the request, here with body 2.
        assertArrayEquals(new byte[] { 2 }, server.await(Renderer.BEANS));
        Emulator.waitFor(() -> tree.count == 1);
        assertEquals(15, tree.cooldown);

        tree.handle(1, null);
        assertArrayEquals(new byte[] { 1 }, server.await(Renderer.BEANS));
        Emulator.waitFor(() -> tree.consuming);
        int effects = KeyTable.walkers.size();
        tree.update();
        assertEquals(0, tree.count);
        assertEquals(effects + 1, KeyTable.walkers.size());
    }

    @Test
    public void cooldownClampsAtZeroAndTheLabelShowsCountWaitingOrFull() throws Exception {
        Emulator.quiet();
        GameScene tree = tree(2, 5, 0);
        // Setting lastSecond to 0 makes the elapsed time huge, but a cooldown of 0 stays at 0
        // instead of going negative.
        tree.lastSecond = 0;
        tree.labelDirty = true;
        tree.update();
        assertEquals(0, tree.cooldown);
        Drawer label = (Drawer) KeyTable.labels.lastElement();
        // With two beans and no cooldown, the first line holds the count text and the second shows
        // the cooldown as 0:00.
        assertEquals("2475", label.lines[0]);
        assertEquals("0:00", label.lines[1]);

        tree.waiting = true;
        tree.cooldown = 5;
        tree.labelDirty = true;
        tree.update();
        assertEquals(Texts.waitingText, label.lines[0]);

        tree.waiting = false;
        tree.count = 5;
        tree.labelDirty = true;
        tree.update();
        assertEquals(Texts.fullText, label.lines[0]);
        // With count equal to capacity, the first line shows fullText and the count text moves to
        // the second line.
        assertEquals("5475", label.lines[1]);

        GameScene eating = tree(5, 5, 0);
        eating.consuming = true;
        eating.targetCount = 2;
        // Going from 5 down to the target of 2 takes exactly three updates, one bean each, with
        // consuming still true before each of them and cleared after the third.
        for (int i = 0; i < 3; i++) {
            assertTrue(eating.consuming);
            eating.update();
        }
        assertEquals(2, eating.count);
        assertFalse(eating.consuming);
    }
}
