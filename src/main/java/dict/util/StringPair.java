/*
 * Holds two strings in static fields shared by the whole program.
 */
package dict.util;

public final class StringPair {
  public static String first;
  public static String second;
}
