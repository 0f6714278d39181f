package dict.util;

import javax.microedition.rms.RecordStore;

/**
 * Class storing various configuration settings
 */

public final class Settings {

  private static Settings instance;

  private byte mode;

  private byte languageIndex;

  private byte level;

  private boolean enabled;

  public static Settings getInstance() {
    if (instance == null) {
      instance = new Settings();
    }
    return instance;
  }


  public final int getMode() {
    return mode;
  }

  public final void setSettings(byte mode, byte languageIndex, boolean enabled) {
    this.mode = mode;
    this.languageIndex = languageIndex;
    this.enabled = enabled;
    save();
  }


  private void save() {
    byte[] saved = new byte[4];
    saved[0] = mode;
    saved[1] = languageIndex;
    saved[2] = level;
    saved[3] = (byte) (enabled ? 1 : 0);
    try {
      RecordStore recordStore = RecordStore.openRecordStore("settings", true);
      try {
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
        try {
          mode = data[0];
          languageIndex = data[1];
          level = data[2];
          enabled = data[3] >= 1;
        } catch (ArrayIndexOutOfBoundsException e) {
          //DO NOTHING
        }
      } else {
        //default
        mode = 5;
      }
      recordStore.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public final int getLanguageIndex() {
    return languageIndex;
  }

  public final byte getLevel() {
    return level;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setLevel(byte level) {
    this.level = level;
    save();
  }

}
