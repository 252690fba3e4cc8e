/*
 * Loads a UTF-8 key=value resource into a hashtable and looks up text by key.
 */
package sk.minotra.b;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class StringTable {
    private Hashtable strings = new Hashtable();

    // reads basePath + path: UTF-8 text, one KEY=text line each
    public StringTable(String basePath, String path) {
        try {
            InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(basePath + path), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do {
                c = reader.read();
                // A line is handled at each newline and once more at end of stream, so a last line
                // without a newline is still kept.
                if (c == '\n' || c == -1) {
                    // trim also removes the carriage return that CRLF line endings leave.
                    String text = line.toString().trim();
                    int split = text.indexOf('=');
                    // Lines with no '=' or starting with '=' are skipped, and a repeated key keeps
                    // its last value.
                    if (split > 0) {
                        strings.put(text.substring(0, split), text.substring(split + 1));
                    }
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final String getString(String key) {
        // An unknown key gives null.
        return (String) strings.get(key);
    }
}
