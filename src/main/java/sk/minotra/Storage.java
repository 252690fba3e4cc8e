/*
 * Writes each slot as three ints, title index, stage and score, in slot order into one record, and
 * reads them back in the same order. The store is opened and closed on each call. write creates
 * the store when it is absent, but load opens it without creating it, so exists lets callers check
 * first.
 */
package sk.minotra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// Keeps the three GameScreen.slots in one record of a record store.
public final class Storage {
    public static boolean exists(String name) {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public final void write(String name) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < GameScreen.slots.length; i++) {
                out.writeInt(GameScreen.slots[i].titleIndex);
                out.writeInt(GameScreen.slots[i].stage);
                out.writeInt(GameScreen.slots[i].score);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(name, true);
            // A new store has no records, so the first write adds record 1 and later writes
            // overwrite that record.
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

    // takes the saved slots out of the store and back into GameScreen.slots
    public final void load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            // getRecord returns the bytes before the store closes, so reading them afterwards
            // works.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            store.closeRecordStore();
            // A record too short for all slots throws partway through. Slots read before that
            // point keep their new values and the rest keep their old ones.
            for (int i = 0; i < GameScreen.slots.length; i++) {
                GameScreen.slots[i].titleIndex = in.readInt();
                GameScreen.slots[i].stage = in.readInt();
                GameScreen.slots[i].score = in.readInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
