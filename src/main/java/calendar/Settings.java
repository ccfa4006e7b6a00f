/*
 * Persists the font choice and every color in one record of an RMS record store. The format is one
 * byte for the font index, then red, green and blue bytes for each slot in ColorName.all order, so
 * 8 slots give 25 bytes. load applies what it finds and stops at the first incomplete triple,
 * while save deletes the store and writes one fresh record. Exceptions are printed and otherwise
 * ignored, and the store is closed after each call.
 */
package calendar;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

class Settings {

  private static String RECORD_STORE_NAME = "calendar";
  private static RecordStore recordStore;

  static void load() {
    try { 
      recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
      RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
      if (records.hasNextElement()) {
        byte[] bytes = records.nextRecord();
        int i = 0; // pointer
        // Font
        int fontIndex = bytes[i++] & 0xff;
        Fonts.setFont(FontSize.get(fontIndex));
        // Colors
        for (int j = 0; j < ColorName.all.length && i + 2 < bytes.length; j++) {
          ColorName.all[j].color.r = bytes[i++] & 0xff;
          ColorName.all[j].color.g = bytes[i++] & 0xff;
          ColorName.all[j].color.b = bytes[i++] & 0xff;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      close();
    }
  }

  static void save() {
    try { 
      // Deleting the store leaves only the new record, which load reads first. Deletion needs the
      // store closed, and load's finally block closes it.
      recordStore.deleteRecordStore(RECORD_STORE_NAME);
      recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
      byte[] bytes = new byte[ColorName.all.length * 3 + 1];
      int i = 0;
      // Font
      bytes[i++] = (byte)FontSize.get(Fonts.getFont()).index;
      // Colors
      for (int j = 0; j < ColorName.all.length; j++) {
        bytes[i++] = (byte)ColorName.all[j].color.r;
        bytes[i++] = (byte)ColorName.all[j].color.g;
        bytes[i++] = (byte)ColorName.all[j].color.b;
      }
      // When space is short, nothing is written, and the next load keeps the built-in defaults.
      if (recordStore.getSizeAvailable() >= bytes.length)
        recordStore.addRecord(bytes, 0, bytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      close();
    }
  }

  private static void close() {
    try { 
      recordStore.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
