/*
 * Keeps Settings2 objects in one shared static table keyed by their boxed id, so registering a
 * repeated id replaces the earlier object.
 */
package taldanex;

public final class ObjectRegistry {

    public static SyncHashtable registry = new SyncHashtable();

    public static void register(Settings2 object) {
        registry.put(Boxer.valueOf(object.id), object);
    }

    public static Settings2 find(short id) {
        return (Settings2) registry.get(Boxer.valueOf(id));
    }
}
