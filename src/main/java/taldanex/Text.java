/*
 * Keeps each saved value as the only record of a record store named after it. The bytes methods do
 * the storing, and the string and int methods wrap them through data streams. Reads give null, or
 * -1 for ints, when the store is missing or empty or its bytes can't be read, so callers never see
 * an exception.
 */
package taldanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved records: each name is a record store holding one record, read and written as a
 * string, an int or bytes.
 */
public final class Text {
    /**
     * The shared empty text that marks "no message".
     */
    public static final String EMPTY = new String("");
    private Text() {
    }

    public static byte[] loadBytes(String name) {
        try {
            // Opened without creating, so a missing store throws and comes back as null rather
            // than leaving an empty store behind.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // Record ids in a record store start at 1, so record 1 is the first and only one;
                // the finally closes the store on both outcomes.
                return store.getNumRecords() == 0 ? null : store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveBytes(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // The first save adds the record and later saves overwrite record 1 in place, so the
            // store never holds more than one.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String name) {
        byte[] data = loadBytes(name);
        try {
            // readUTF expects the two-byte length that writeUTF in saveString puts first.
            return data == null ? null : new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveString(String name, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(value);
            saveBytes(name, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved int, or -1 when there is none.
     */
    public static int loadInt(String name) {
        byte[] data = loadBytes(name);
        try {
            // A saved -1 reads back the same as no record.
            return data == null ? -1 : new DataInputStream(new ByteArrayInputStream(data)).readInt();
        } catch (Exception e) {
            return -1;
        }
    }

    public static void saveInt(String name, int value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeInt(value);
            saveBytes(name, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null when the suite owns no stores; each delete has its own try,
        // so one failure doesn't stop the rest.
        for (int i = 0; names != null && i < names.length; i++) {
            try {
                RecordStore.deleteRecordStore(names[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
