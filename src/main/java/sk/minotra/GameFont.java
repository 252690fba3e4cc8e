package sk.minotra;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The bitmap font's art is missing, so the text is drawn with the phone's own font.
public final class GameFont {
    private Font font = Font.getDefaultFont();

    public final int getHeight() {
        return this.font.getHeight();
    }

    public final int stringWidth(String text) {
        return this.font.stringWidth(text);
    }

    public final void drawText(Graphics g, char[] text, int x, int y, int anchor) {
        if ((anchor & Graphics.VCENTER) != 0) {
            // MIDP refuses VCENTER on text: centre on the font height here
            y -= this.font.getHeight() >> 1;
            anchor ^= Graphics.VCENTER | Graphics.TOP;
        }
        g.setFont(this.font);
        g.setColor(0xffffff);
        g.drawChars(text, 0, text.length, x, y, anchor);
    }
}
