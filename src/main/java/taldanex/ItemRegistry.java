/*
 * Static registry storing AttributeInfo objects in a shared table under their boxed short id.
 */
package taldanex;

public final class ItemRegistry {
	public static SyncHashtable items = new SyncHashtable();

	public static AttributeInfo getAttributeInfo(short key) {
		return ((AttributeInfo) items.get(Boxer.valueOf(key)));
	}

	public static void register(AttributeInfo item) {
		// Keyed by item.id, matching the boxed key getAttributeInfo uses for lookup.
		items.put(Boxer.valueOf(item.id), item);
	}
}
