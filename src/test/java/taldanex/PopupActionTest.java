/*
 * Checks how a popup's buttons walk it through its steps. Key 5 presses the first button, event
 * 8000. Each press replaces the BoardRenderer with the next step under the same owner. At the last
 * step the popup is removed from KeyTable.activeList and both static references are cleared. The
 * second test calls handle directly and shows two things: stepHold keeps the popup in place, and
 * text built with buildText during the sequence reaches Messages.log only when the sequence ends.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import server.ServerStandIn;

public class PopupActionTest {
    @Test
    public void fireStepsThroughTheSequenceToItsEndAndTheLeftSoftKeyClosesAPopup() throws Exception {
        // Emulator.map puts the player on a map and brings the server's three-step popup, so
        // BoardRenderer.instance starts at step 0.
        ServerStandIn server = Emulator.map();
        BoardRenderer first = BoardRenderer.instance;
        ConstantTable tree = first.owner;

        // Fire presses its first button, 8000: the next step takes its place with the buttons.
        Emulator.tick(5);
        BoardRenderer second = BoardRenderer.instance;
        assertEquals(1, second.stepIndex);
        assertSame(tree, second.owner);
        // The replaced step leaves the key list, so keys reach only the current step.
        assertFalse(KeyTable.activeList.contains(first));
        Emulator.tick(5);
        BoardRenderer third = BoardRenderer.instance;
        assertEquals(2, third.stepIndex);
        assertTrue(KeyTable.activeList.contains(third));
        Emulator.tick(5);
        assertNull(BoardRenderer.instance);
        assertNull(BoardRenderer.defaultRenderer);
        assertFalse(KeyTable.activeList.contains(third));

        // A new popup from the server; the left soft key presses its Close, 1001.
        server.send(PacketHandler.POPUP, ServerStandIn.popup(100, new String[] { "closing" },
                new String[] { "", "Close", "" }, new int[] { 0, 1001, 0 }, null, null));
        // The popup is built off the test thread, so the test polls until its left command exists
        // before tick 12 presses it.
        Emulator.waitFor(() -> BoardRenderer.instance != null && BoardRenderer.instance.leftCommand != null);
        BoardRenderer closing = BoardRenderer.instance;
        Emulator.tick(12);
        assertNull(BoardRenderer.instance);
        assertFalse(KeyTable.activeList.contains(closing));
    }

    @Test
    public void nextWaitsWhileHeldAndTextBuiltDuringTheSequenceWaitsForItsEnd() throws Exception {
        Emulator.quiet();
        ConstantTable owner = new ConstantTable(0, 0, 0, 0, 0, 0);
        BoardRenderer.render("only step", owner);
        BoardRenderer popup = BoardRenderer.defaultRenderer;
        popup.steps = new String[] { "only step" };
        BoardRenderer.buildText("posted later", owner);
        assertFalse(Messages.log.lines.contains("posted later"));
        // While stepHold is nonzero, event 8000 leaves the popup as the default renderer; once it
        // is 0 the same event ends the one-step sequence and sets Registry2's ready flag.
        BoardRenderer.stepHold = 1;
        popup.handle(8000, null);
        assertSame(popup, BoardRenderer.defaultRenderer);
        BoardRenderer.stepHold = 0;
        popup.handle(8000, null);
        assertNull(BoardRenderer.defaultRenderer);
        assertTrue(Registry2.getInstance().ready);
        assertTrue(Messages.log.lines.contains("posted later"));
    }
}
