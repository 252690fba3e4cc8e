/*
 * Checks the pieces under the scenes: InputManager's key mapping, StringTable parsing of a test
 * file and of every language file, and line wrapping in Background.wrapText. The MIDlet boots once
 * so resources and fonts exist.
 */
package sk.minotra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.a.InputManager;
import sk.minotra.b.StringTable;

public class RulesTest {
    @BeforeClass
    public static void boot() {
        Phone.boot("240", "432");
    }

    @Test
    public void actionsMatchTheirArrowOrNumberKeyAndSoftKeysStandApart() {
        // Action n matches only the nth arrow code and the nth number key, so action 3 matches -3
        // and '4'. The soft keys -6 and -7 match no action.
        int[] arrows = { -1, -2, -3, -4, -5 };
        int[] numbers = { '2', '8', '4', '6', '5' };
        for (int action = 1; action <= 5; action++) {
            for (int i = 0; i < 5; i++) {
                assertEquals(i == action - 1, InputManager.matchesAction(action, arrows[i]));
                assertEquals(i == action - 1, InputManager.matchesAction(action, numbers[i]));
            }
            assertFalse(InputManager.matchesAction(action, -6));
            assertFalse(InputManager.matchesAction(action, -7));
        }
        // -6 is select and -7 is cancel, but -7 is not select and -5 is not cancel.
        assertTrue(InputManager.isSelectReleased(-6));
        assertFalse(InputManager.isSelectReleased(-7));
        assertTrue(InputManager.isCancelReleased(-7));
        assertFalse(InputManager.isCancelReleased(-5));
    }

    @Test
    public void stringTableReadsOneKeyAndTextEachLine() {
        // An empty base path reads the test resource at the root. The expected texts include an
        // '=' inside a value, a CRLF line and a last line without a newline. An unknown key gives
        // null.
        StringTable table = new StringTable("", "/t.csr");
        assertEquals("one line", table.getString("PLAIN"));
        assertEquals("a=b", table.getString("EQUALS"));
        assertEquals("windows", table.getString("CRLF"));
        assertEquals("no newline", table.getString("LAST"));
        assertNull(table.getString("no key here"));
    }

    @Test
    public void everyLanguageHoldsEveryKey() {
        String[] keys = { "CREATE_PROFILE_1", "CREATE_PROFILE_2", "STAGE", "CONTINUE", "DELETE", "DELETE_PROFILE",
                "OK", "NO", "BACK", "PLAY", "SOUND_ON", "SOUND_OFF", "WIN", "LOST" };
        String[] languages = { "en", "de", "es", "fr", "tu", "pt" };
        for (int i = 0; i < languages.length; i++) {
            StringTable table = new StringTable(ResourcePaths.basePath, "/lang/" + languages[i] + "/g.csr");
            for (int k = 0; k < keys.length; k++) {
                assertNotNull(languages[i] + " " + keys[k], table.getString(keys[k]));
            }
        }
        // The German DELETE text checks that a non-ASCII letter is read correctly.
        assertEquals("LÖSCHEN", new StringTable(ResourcePaths.basePath, "/lang/de/g.csr").getString("DELETE"));
    }

    @Test
    public void wrapTextBreaksAtSpacesWithinTheWidth() {
        GameFont font = SpriteBank.fonts[0];
        // The width is exactly that of "aaa bbb", so both words fit on line one. "ccc longestword"
        // would overflow, so "ccc" stands alone and the long word takes the third line.
        Vector lines = Background.wrapText("aaa bbb ccc longestword", font.stringWidth("aaa bbb"), font);
        assertEquals(3, lines.size());
        assertArrayEquals("aaa bbb".toCharArray(), (char[]) lines.elementAt(0));
        assertArrayEquals("ccc".toCharArray(), (char[]) lines.elementAt(1));
        // a word wider than the width keeps a line of its own
        assertArrayEquals("longestword".toCharArray(), (char[]) lines.elementAt(2));
    }
}
