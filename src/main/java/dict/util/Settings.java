/*
 * Keeps the user's settings in one shared instance, backed by a single four-byte record in the
 * "settings" record store. The constructor loads that record on the first getInstance call, and
 * each setter changes fields and then calls save to write all four bytes back. Storage errors are
 * printed and otherwise ignored.
 */
package dict.util;

import javax.microedition.rms.RecordStore;

/**
 * Class storing various configuration settings
 */

public final class Settings {

  private static Settings instance;

  private byte resultCount;

  private byte languageIndex;

  private byte searchMode;

  private boolean umlautsEnabled;

  public static Settings getInstance() {
    if (instance == null) {
      instance = new Settings();
    }
    return instance;
  }


  public final int getResultCount() {
    return resultCount;
  }

  /**
   * searchMode is not changed here but is still written back with its current value.
   */
  public final void setSettings(byte resultCount, byte languageIndex, boolean umlautsEnabled) {
    this.resultCount = resultCount;
    this.languageIndex = languageIndex;
    this.umlautsEnabled = umlautsEnabled;
    save();
  }


  private void save() {
    // The byte order is resultCount, languageIndex, searchMode, then umlauts as 1 or 0, and it
    // must match the order the constructor reads.
    byte[] saved = new byte[4];
    saved[0] = resultCount;
    saved[1] = languageIndex;
    saved[2] = searchMode;
    saved[3] = (byte) (umlautsEnabled ? 1 : 0);
    try {
      RecordStore recordStore = RecordStore.openRecordStore("settings", true);
      try {
        // Only record 1 is ever used: it is overwritten if present, otherwise it is created.
        if (recordStore.getNumRecords() > 0) {
          recordStore.setRecord(1, saved, 0, saved.length);
        } else {
          recordStore.addRecord(saved, 0, saved.length);
        }
      } finally {
        recordStore.closeRecordStore();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the saved settings. Use <pre>getInstance()</pre> to obtain
   * the shared instance.
   */
  private Settings() {
    try {
      RecordStore recordStore = RecordStore.openRecordStore("settings", true);
      if (recordStore.getNumRecords() > 0) {
        byte[] data = recordStore.getRecord(1);
        // For a short record, the bytes that are present are still applied; for example, a
        // two-byte record sets resultCount and languageIndex, while searchMode stays 0 and umlauts
        // stay false.
        try {
          resultCount = data[0];
          languageIndex = data[1];
          searchMode = data[2];
          umlautsEnabled = data[3] >= 1;
        } catch (ArrayIndexOutOfBoundsException e) {
          //DO NOTHING
        }
      } else {
        //default
        resultCount = 5;
      }
      recordStore.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public final int getLanguageIndex() {
    return languageIndex;
  }

  public final byte getSearchMode() {
    return searchMode;
  }

  public final boolean isUmlautsEnabled() {
    return umlautsEnabled;
  }

  public final void setSearchMode(byte searchMode) {
    this.searchMode = searchMode;
    save();
  }

}
