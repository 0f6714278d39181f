/*
 * Loads the menu text for the saved language from the classpath: loadLanguages reads the list of
 * language names from /lang.txt, and loadMenu uses the saved language index to pick a name and
 * fill the public static menu strings from that language's menu file. loadLanguages must run
 * before loadMenu, because loadMenu indexes the languages array. Both files are read as fields
 * separated by '|' through ResourceReader. applyUmlauts is separate and rewrites ASCII spellings
 * of German letters in a word.
 */
package dict.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class MenuText {

  private static String[] languages;

  public static String menuTitle,
          menuItem1, menuItem2, menuItem3, menuItem4, menuItem5,
          menuItem6, menuItem7, menuItem8, menuItem9, menuItem10,
          menuItem11, menuItem12, menuItem13, menuItem14, menuItem15,
          menuItem16, menuItem17, menuItem18, menuItem19, menuItem20,
          menuItem21, menuItem22, menuItem23, menuItem24, menuItem25,
          menuItem26, menuItem27, menuItem28;


  public static void loadMenu() throws IOException {
    // The saved index must be below the number of names read by loadLanguages; for example, index
    // 1 with languages {"English","Deutsch"} opens "/Deutsch-Menu.txt".
    int languageId = Settings.getInstance().getLanguageIndex();

    InputStreamReader reader = ResourceReader.openResource("/" + languages[languageId] + "-Menu.txt");

    // Fields are taken strictly in file order, so every string after a shifted field lands in the
    // wrong menu item; an empty field yields null.
    menuTitle = ResourceReader.readField(reader);
    menuItem1 = ResourceReader.readField(reader);
    menuItem2 = ResourceReader.readField(reader);
    menuItem3 = ResourceReader.readField(reader);
    menuItem4 = ResourceReader.readField(reader);
    menuItem5 = ResourceReader.readField(reader);
    menuItem6 = ResourceReader.readField(reader);
    menuItem7 = ResourceReader.readField(reader);
    menuItem8 = ResourceReader.readField(reader);
    menuItem9 = ResourceReader.readField(reader);
    menuItem10 = ResourceReader.readField(reader);
    menuItem11 = ResourceReader.readField(reader);
    menuItem12 = ResourceReader.readField(reader);
    menuItem13 = ResourceReader.readField(reader);
    menuItem14 = ResourceReader.readField(reader);
    menuItem15 = ResourceReader.readField(reader);
    menuItem16 = ResourceReader.readField(reader);
    menuItem17 = ResourceReader.readField(reader);
    menuItem18 = ResourceReader.readField(reader);
    menuItem19 = ResourceReader.readField(reader);
    menuItem20 = ResourceReader.readField(reader);
    menuItem21 = ResourceReader.readField(reader);
    menuItem22 = ResourceReader.readField(reader);
    menuItem23 = ResourceReader.readField(reader);
    menuItem24 = ResourceReader.readField(reader);
    menuItem25 = ResourceReader.readField(reader);
    menuItem26 = ResourceReader.readField(reader);
    // this field is skipped
    ResourceReader.readField(reader);
    // The title is field 1 and menuItem1 to menuItem26 are fields 2 to 27, so menuItem27 takes
    // field 29.
    menuItem27 = ResourceReader.readField(reader);
    menuItem28 = ResourceReader.readField(reader);
    reader.close();
  }

  public static void loadLanguages() throws IOException {
    InputStreamReader reader = ResourceReader.openResource("/lang.txt");

    String s;
    Vector v = new Vector();

    // The loop stops at the end of the file or at the first empty field, because readField returns
    // null for both.
    while ((s = ResourceReader.readField(reader)) != null) {
      v.addElement(s);
    }
    reader.close();


    languages = new String[v.size()];
    v.copyInto(languages);
  }

  public static String[] getLanguages() {
    return languages;
  }

  /**
   * The word is lowercased first, then pairs are replaced left to right. For example, "Muesse"
   * becomes "muesse", then "müsse" at index 1, then "müße" at index 2. The character after each
   * replacement is only tested as the start of the next pair.
   */
  public static String applyUmlauts(String word) {
    StringBuffer sb = new StringBuffer(word.toLowerCase());
    for (int i = 0; i < sb.length() - 1; i++) {
      char cactual = sb.charAt(i);
      char cnext = sb.charAt(i + 1);

      if (cactual == 'a' && cnext == 'e') {
        sb.setCharAt(i, '\u00e4');
        sb.deleteCharAt(i + 1);
      } else if (cactual == 'o' && cnext == 'e') {
        sb.setCharAt(i, '\u00f6');
        sb.deleteCharAt(i + 1);
      } else if (cactual == 'u' && cnext == 'e') {
        sb.setCharAt(i, '\u00fc');
        sb.deleteCharAt(i + 1);
      } else if (cactual == 's' && cnext == 's') {
        sb.setCharAt(i, '\u00df');
        sb.deleteCharAt(i + 1);
      }
    }
    return sb.toString();
  }
}
