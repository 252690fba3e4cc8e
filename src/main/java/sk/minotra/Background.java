/*
 * Draws the menus' shared pieces and maps taps on the soft-key bar to soft-key codes. load must
 * run after SpriteBank.init, which creates fonts[0], and before any drawing, because margin,
 * labelOffset and barHeight are only set there and stay 0 until then. Sizes come from sprite 0 and
 * the font height, so panels, rows and the bar scale with the art and the phone's font. wrapText
 * and drawDeleteDialog work as a pair: the first makes char[] lines and the second draws them one
 * under another.
 */
package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The menus' shared drawing, in plain fills.
public final class Background {
    /**
     * A quarter of sprite 0's width, so a 40-pixel-wide sprite gives a margin of 10.
     */
    public static int margin;
    // centres a half-button-high label icon in a profile row
    public static int labelOffset;
    /**
     * Twice the font height; both the soft-key bar's height and the tap test use it.
     */
    private static int barHeight;
    // the soft-key labels
    private static final String[] LABELS = { "OK", "NO", "BACK" };

    public static void load() {
        SpriteBank.loadSprites(new int[] { 0 });
        margin = SpriteBank.sprites[0].getWidth() >> 2;
        barHeight = SpriteBank.fonts[0].getHeight() << 1;
        labelOffset = barHeight - (SpriteBank.sprites[0].getHeight() >> 2);
    }

    public static void drawBackground(Graphics g) {
        g.setColor(0x102040);
        g.fillRect(0, 0, GameScreen.width, GameScreen.height);
    }

    // n + 1 rows of four font heights
    public static int panelHeight(int n) {
        // With a font 12 high and a margin of 10, n = 0 gives 1 * 48 + 20 = 68.
        return (n + 1) * (SpriteBank.fonts[0].getHeight() << 2) + (margin << 1);
    }

    public static void drawPanel(int y, int n, int offset, Graphics g) {
        g.setColor(0x304070);
        // The panel is inset by offset on both the left and the right.
        g.fillRect(offset, y, GameScreen.width - (offset << 1), panelHeight(n));
    }

    public static void endPanel(int y, Graphics g) {
        g.setColor(0x6080c0);
        g.fillRect(0, y, GameScreen.width, margin >> 1);
    }

    public static void drawRowBackground(int x, int y, int w, int h, boolean selected, Graphics g) {
        g.setColor(selected ? 0xe0a020 : 0x5060a0);
        // One pixel is left bare above and below, so stacked rows show a two-pixel gap.
        g.fillRect(x, y + 1, w, h - 2);
    }

    // lines as char[], no wider than width, broken at spaces
    public static Vector wrapText(String text, int width, GameFont font) {
        Vector lines = new Vector();
        String line = null;
        int start = 0;
        // The added space lets indexOf find the last word, and it guarantees line is set before
        // the final addElement. Empty text therefore gives one empty line.
        text = text + " ";
        for (int space = text.indexOf(' '); space != -1; space = text.indexOf(' ', start)) {
            String word = text.substring(start, space);
            start = space + 1;
            if (line == null) {
                line = word;
            } else if (font.stringWidth(line + " " + word) <= width) {
                line = line + " " + word;
            } else {
                lines.addElement(line.toCharArray());
                line = word;
            }
        }
        lines.addElement(line.toCharArray());
        return lines;
    }

    public static void drawDeleteDialog(Graphics g, int x, int y, Vector lines, GameFont font) {
        for (int i = 0; i < lines.size(); i++) {
            // Each line is drawn one font height below the previous one, anchored top-left at x.
            font.drawText(g, (char[]) lines.elementAt(i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawLeftSoftKey(int n, Graphics g) {
        drawSoftKey(n, true, g);
    }

    public static void drawRightSoftKey(int n, Graphics g) {
        drawSoftKey(n, false, g);
    }

    private static void drawSoftKey(int n, boolean left, Graphics g) {
        int y = GameScreen.height - barHeight;
        g.setColor(0);
        g.fillRect(left ? 0 : GameScreen.width >> 1, y, GameScreen.width >> 1, barHeight);
        // n indexes LABELS: 0 OK, 1 NO, 2 BACK. The label sits a margin in from its edge and is
        // centred in the bar height.
        SpriteBank.fonts[0].drawText(g, GameScreen.strings.getString(LABELS[n]).toCharArray(),
                left ? margin : GameScreen.width - margin, y + (barHeight >> 1),
                Graphics.VCENTER | (left ? Graphics.LEFT : Graphics.RIGHT));
    }

    // a tap on the soft-key bar releases the soft key under it
    public static void handlePointerAt(int x, int y) {
        if (y > GameScreen.height - barHeight) {
            // The left half sends -6 and the right half sends -7, the codes that InputManager's
            // select and cancel checks test for.
            GameApp.sceneManager.keyReleased(x < GameScreen.width >> 1 ? -6 : -7);
        }
    }
}
