/*
 * Keeps a shared static list of entries with an id, name, weight and values. Lookups scan it
 * linearly by id; registering sends the entry's id over the renderer's session, then appends the
 * entry.
 */
package taldanex;

public final class Registry {
    public int id;
    public int offset;
    public String name;
    public int weight;
    public short[] values;
    private static int[] constants;
    public static LookupTable lookup = new LookupTable();
    public static ElementList elements = new ElementList(StringDecoder.decode("1E3602065E7D5C510F10"));
    
    static {
        // Slot 0 is the message code, cast to byte; slot 1 (zero) starts loops and means false;
        // slot 2 (one) means true.
        constants = new int[3];
        Registry.constants[0] = -62;
        Registry.constants[1] = 0;
        Registry.constants[2] = 1;
    }
    
    /**
     * Returns the first matching entry, so later duplicates are unreachable; null for no match or
     * an empty list.
     */
    public static Registry find(final short id) {
        for (int i = Registry.constants[1]; i < Registry.elements.size(); ++i) {
            final Registry registry;
            if ((registry = (Registry)Registry.elements.elementAt(i)).id == id) {
                return registry;
            }
        }
        return null;
    }
    
    /**
     * True when any entry has the id.
     */
    public static boolean isRegistered(final int id) {
        for (int i = Registry.constants[1]; i < Registry.elements.size(); ++i) {
            if (((Registry)Registry.elements.elementAt(i)).id == id) {
                return Registry.constants[2] != 0;
            }
        }
        return Registry.constants[1] != 0;
    }
    
    public static void register(final Registry registry) {
        DataReader reader = null;
        try {
            (reader = new DataReader((byte)Registry.constants[0])).getStream().writeByte(registry.id);
            Renderer.getInstance().session.send(reader);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            reader.close();
        }
        // Appended even when sending failed, because the exception is only printed.
        Registry.elements.addElement(registry);
    }
}
