package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PopupActionTest {
    @Test
    public void nextStepsThroughTheSequenceAndEndsItAndCloseClearsThePendingPopup() throws Exception {
        Emulator.quiet();
        ConstantTable owner = new ConstantTable(0, 0, 0, 0, 0, 0);
        Registry2.getInstance().enabled = true;
        BoardRenderer.render("first step", owner);
        BoardRenderer first = BoardRenderer.defaultRenderer;
        first.steps = new String[] { "first step", "second step" };
        first.stepContext = 100;
        first.stepData = owner;

        // Fire presses the popup's first command, which sends 8000.
        first.rowA = new ListItem(Texts.ok, first, 8000, null);
        GameFlags.flags[5] = true;
        first.refreshOverlays();
        BoardRenderer second = BoardRenderer.defaultRenderer;
        assertNotSame(first, second);
        assertSame(second, BoardRenderer.instance);
        assertEquals(1, second.stepIndex);
        assertEquals("second step", second.lines[0]);
        assertSame(owner, second.owner);
        first.update();
        assertFalse(KeyTable.activeList.contains(first));

        // Text built while the sequence runs waits for its end.
        BoardRenderer.buildText("posted later", owner);
        assertFalse(Messages.log.lines.contains("posted later"));
        BoardRenderer.pendingFlag2 = 1;
        second.handle(8000, null);
        assertSame(second, BoardRenderer.defaultRenderer);
        BoardRenderer.pendingFlag2 = 0;
        second.handle(8000, null);
        assertNull(BoardRenderer.defaultRenderer);
        assertNull(BoardRenderer.instance);
        assertTrue(Registry2.getInstance().ready);
        assertTrue(Messages.log.lines.contains("posted later"));
        second.update();
        assertFalse(KeyTable.activeList.contains(second));

        BoardRenderer pending = BoardRenderer.create("a pending popup", 100, owner);
        Registry2.getInstance().ready = false;
        pending.handle(1001, null);
        assertNull(BoardRenderer.instance);
        assertTrue(Registry2.getInstance().ready);
        pending.update();
        assertFalse(KeyTable.activeList.contains(pending));
    }
}
