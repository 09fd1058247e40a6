package taldanex;

// An enemy entry paired with a value, shown as a label.
public final class StringTable {
    public Settings2 enemy;
    public int value;
    public byte tag;

    private static int[] table = new int[] { 22, 6, 1000, 23, 7 };

    public StringTable() {
    }

    public StringTable(int id, int amount) {
        // Ids 22 and 23 map to entries 6 and 7, with the amount scaled by 1000.
        if (id == table[0]) { id = table[1]; amount = amount * table[2]; }
        if (id == table[3]) { id = table[4]; amount = amount * table[2]; }

        value = amount;
        // After remapping, id must name a registered object; e.g. id 22 with amount 3 gives
        // entry 6, value 3000.
        enemy = ObjectRegistry.find((short) id);
    }

    /**
     * Needs enemy set; the no-argument constructor leaves it null.
     */
    public String label() {
        return TextUtil.join(enemy.name, StringDecoder.decode("4B"), String.valueOf(value));
    }
}
