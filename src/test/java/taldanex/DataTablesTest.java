/*
 * Unit checks on static registries and small value classes, needing no emulator. The registries
 * keep the last entry given per id, and StringTable labels draw on the object registered under id
 * 6. StateChecker, TextTable, TileConfig, LookupTable, Lookup and ItemCache each have one rule
 * pinned by one or two cases. LinkFix filters a comma list of colon-separated entries.
 */
package taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataTablesTest {
    @Test
    public void registriesKeepTheLastEntryPerId() {
        AttributeInfo first = new AttributeInfo();
        first.id = 4;
        AttributeInfo second = new AttributeInfo();
        second.id = 4;
        ItemRegistry.register(first);
        ItemRegistry.register(second);
        // The second register with the same id 4 replaces the first one in the lookup.
        assertSame(second, ItemRegistry.getAttributeInfo((short) 4));

        Settings2 gold = new Settings2((short) 6, (byte) 1, (byte) 2, "coins", "Gold", 1, (short) 8, (short) 8, true);
        ObjectRegistry.register(gold);
        assertSame(gold, ObjectRegistry.find((short) 6));
        // Both labels start with the name of the object registered under 6; the label for 22 gets
        // a longer ending than the one for 6.
        assertEquals("Gold4B3000", new StringTable(22, 3).label());
        assertEquals("Gold4B3", new StringTable(6, 3).label());
    }

    @Test
    public void rulesOfTheSmallTables() throws Exception {
        StateChecker checker = new StateChecker();
        // State 4 counts as full, 2 as empty and not busy, and 3 as busy.
        checker.state = 4;
        assertTrue(checker.isFull());
        checker.state = 2;
        assertTrue(checker.isEmpty());
        assertFalse(checker.isBusy());
        checker.state = 3;
        assertTrue(checker.isBusy());

        assertEquals(Texts.kindOneText, TextTable.describe(1));
        // Kind 3 has no text and gives the empty string rather than null.
        assertEquals("", TextTable.describe(3));

        TileConfig tile = new TileConfig(3, (short) 1, "a", "b", 0, (short) 0);
        // A tile built with these arguments reports level 1.
        assertEquals(1, tile.level);

        LookupTable table = new LookupTable();
        // A new table's index always starts between 0 and 3 inclusive.
        assertTrue(table.index >= 0 && table.index <= 3);
        table.setUp(0, new int[] { 7 }, 1, 2);
        // With a first argument of 0 the depth is -1, and with 2 it is that value.
        assertEquals(-1, table.depth);
        table.setUp(2, new int[] { 7 }, 1, 2);
        assertEquals(2, table.depth);

        Lookup lookup = new Lookup();
        lookup.holder = new Holder();
        lookup.holder.items = new Counters[] { new Counters(), new Counters() };
        lookup.holder.items[1].count = 12;
        lookup.position = 1;
        // current() reads the count of the item at position, which is 12 for position 1.
        assertEquals(12, lookup.current());

        assertEquals("NRitem2", ItemCache.key2(0));
        // Slot 0 gets the bare key, and other slots append an underscore and their number.
        assertEquals("NRitem2_3", ItemCache.key2(3));
    }

    @Test
    public void linkFixKeepsEntriesWithThreeColonsAfterRewritingTheDomain() {
        // Entries with three colons are kept and the rest are dropped, with ",0,0" appended to
        // what remains. The second case also shows the first entry's host part rewritten while
        // bad:1 is removed. Text with no such entry comes back unchanged.
        assertEquals("a:b:c:d,0,0", LinkFix.fix("a:b:c:d, x"));
        assertEquals("s:203.0.113.10:80:0,t:h:81:1,0,0", LinkFix.fix("s:game.example:80:0, bad:1, t:h:81:1"));
        assertEquals("no entry here", LinkFix.fix("no entry here"));
    }
}
