package app.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import server.ServerStandIn;
import taldanex.ArrayBlockOps;
import taldanex.ColumnSpec;
import taldanex.Emulator;
import taldanex.GameScene;
import taldanex.Registry2;
import taldanex.Renderer;

public class SecurityMonitorTest {
    /**
     * Builds a monster and adds it to ArrayBlockOps.entries, where autoAttack looks for targets;
     * only the fields the cases vary are set.
     */
    private static ColumnSpec monster(int id, int type, int hp, boolean hidden, int x) {
        ColumnSpec monster = new ColumnSpec();
        monster.id = id;
        monster.type = type;
        monster.hp = hp;
        monster.hidden = hidden;
        monster.x = x;
        ArrayBlockOps.entries.addElement(monster);
        return monster;
    }

    /**
     * Reads an attack body as one byte and two ints, the layout the expected triples below are
     * compared against.
     */
    private static int[] ints(byte[] data) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return new int[] { in.readByte(), in.readInt(), in.readInt() };
    }

    @Test
    public void beanPhraseAttacksByStateAndTheIdleStep() throws Exception {
        ServerStandIn server = Emulator.standIn(new byte[] { 8, 6 });
        GameScene tree = new GameScene(100, 3, 0, 0, 0, 0);
        tree.count = 2;
        ArrayBlockOps.objects.addElement(tree);
        // A tree holding two beans is registered first, and the phrase then leads to a BEANS
        // request with body 1.
        SecurityMonitor.check("eat 015500025550 now");
        assertArrayEquals(new byte[] { 1 }, server.await(Renderer.BEANS));

        Registry2 player = Registry2.getInstance();
        player.charId = 7;
        // Each of the first four monsters differs from id 5 in one field: type 0, hp 0, hidden, or
        // x 90. The attack in state 0 names id 5 as 1, 5, 0.
        monster(1, 0, 5, false, 1);
        monster(2, 2, 0, false, 1);
        monster(3, 2, 5, true, 1);
        monster(4, 2, 5, false, 90);
        monster(5, 2, 5, false, 30);
        SecurityMonitor.attackArmed = true;
        SecurityMonitor.state = 0;
        SecurityMonitor.autoAttack();
        assertArrayEquals(new int[] { 1, 5, 0 }, ints(server.await(Renderer.ATTACK)));
        // A sent attack clears attackArmed, which is why it is set again before each later call.
        assertFalse(SecurityMonitor.attackArmed);

        Registry2 pet = new Registry2();
        // The added character has the negated player id. In state 2 a MODE message 1, 8 goes first
        // and the attack names -7; in state 1 it names the player's own 7.
        pet.charId = -7;
        ArrayBlockOps.characters.addElement(pet);
        SecurityMonitor.attackArmed = true;
        SecurityMonitor.state = 2;
        SecurityMonitor.autoAttack();
        assertArrayEquals(new byte[] { 1, 8 }, server.await(Renderer.MODE));
        assertArrayEquals(new int[] { 2, 0, -7 }, ints(server.await(Renderer.ATTACK)));
        SecurityMonitor.attackArmed = true;
        SecurityMonitor.state = 1;
        SecurityMonitor.autoAttack();
        assertArrayEquals(new int[] { 2, 0, 7 }, ints(server.await(Renderer.ATTACK)));

        // With y equal to lastY the player has not moved, and monitor steps it to 60 and reports
        // that in a MOVE body.
        player.y = player.lastY = 100;
        SecurityMonitor.monitor();
        assertEquals(60, player.y);
        assertArrayEquals(new byte[] { 0, 0, 0, 60 }, server.await(Renderer.MOVE));
    }
}
