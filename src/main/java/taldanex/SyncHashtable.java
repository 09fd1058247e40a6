/*
 * Hashtable whose put, remove and clear are final synchronized overrides that pass straight to the
 * superclass; ObjectRegistry stores its objects in one.
 */
package taldanex;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {
    @Override
    public final synchronized Object remove(Object key) {
        return super.remove(key);
    }

    @Override
    public final synchronized Object put(Object typedKey, Object typedValue) {
        return super.put(typedKey, typedValue);
    }

    @Override
    public final synchronized void clear() {
        super.clear();
    }
}
