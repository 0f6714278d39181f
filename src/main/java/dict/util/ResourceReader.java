/*
 * Opens UTF-8 classpath resources and reads them one line or one '|'-separated field at a time.
 * One static buffer is shared by both read methods and is emptied after every call.
 */
package dict.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {

  private static StringBuffer buffer = new StringBuffer();

  public static InputStreamReader openResource(String filename) throws IOException {
    // The resource path is resolved from the Object class, so callers pass paths that start with
    // "/".
    InputStream in = new Object().getClass().getResourceAsStream(filename);
    if (in != null) {
      // skip UTF-8 header
      in.skip(3);
      return new InputStreamReader(in, "UTF-8");
    } else
      throw new IOException("Error finding a ressource " + filename);

  }

  public static String readLine(InputStreamReader reader) throws IOException {
    int i;
    char c;

    while ((i = reader.read()) != -1) {
      c = (char) i;
      buffer.append(c);
      if (c == '\n') {
        //cut off the line ending
        if (buffer.length() >= 2 && buffer.charAt(buffer.length() - 2) == '\r') {
          buffer.setLength(buffer.length() - 2);
        } else {
          buffer.setLength(buffer.length() - 1);
        }
        break;
      }
    }

    String s = buffer.toString();
    buffer.setLength(0);
    // An empty line returns null, the same as the end of the stream.
    if (s.length() > 0) {
      return s;
    } else {
      return null;
    }
  }


  public static String readField(InputStreamReader reader) throws IOException {
    int i;
    char c;

    while ((i = reader.read()) != -1) {
      c = (char) i;
      // The '|' is consumed and never returned, so the next call starts at the next field.
      if (c != '|') {
        buffer.append(c);
      } else {
        break;
      }
    }


    String s = buffer.toString();
    buffer.setLength(0);
    if (s.length() > 0) {
      return s;
    } else {
      return null;
    }
  }
}
