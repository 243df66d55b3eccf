package midaRex;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Text kept in the phone's record store, one store per name, holding one record.
 */
final class Settings {

	/**
	 * The stored text, or "" where nothing is stored yet.
	 */
	static String read(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
			store.closeRecordStore();
			return data == null ? "" : new String(data);
		} catch (RecordStoreException e) {
			System.out.println("Exception read--Settings " + e);
			return "";
		}
	}

	static void write(String name, String text) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = text.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			System.out.println("Exception write--Settings " + e);
		}
	}
}
