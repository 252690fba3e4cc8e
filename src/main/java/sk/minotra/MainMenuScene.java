/*
 * Draws a two-row menu, play and a sound toggle, over a panel centred vertically, and handles keys
 * and taps. Keys move one selection index between the rows, and fire acts on it: row 0 switches to
 * scene 8, row 1 flips sound on or off and then starts track 0 looping. A tap selects the row
 * under it and replays that as a fire key, so taps and keys share one path.
 */
package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.d.Scene;

public final class MainMenuScene implements Scene {
    private GameScreen game;
    // 0 play, 1 sound
    private int selected = 0;
    private int rowHeight;

    public MainMenuScene(GameScreen game) {
        this.game = game;
    }

    /**
     * rowHeight follows the font, so it is set on each enter, before render or taps read it.
     */
    public final void enter() {
        this.rowHeight = SpriteBank.fonts[0].getHeight() << 1;
    }

    public final void exit() {
    }

    public final void update() {
        this.game.repaint();
    }

    private int rowY(int row) {
        // Row 0 starts one row height above the screen middle and row 1 starts at the middle. With
        // height 320 and rowHeight 24, the rows are at 136 and 160.
        return (GameScreen.height >> 1) + (row - 1) * this.rowHeight;
    }

    public final void render(Graphics g) {
        Background.drawBackground(g);
        Background.drawPanel((GameScreen.height - Background.panelHeight(0)) >> 1, 0, 0, g);
        for (int i = 0; i < 2; i++) {
            Background.drawRowBackground(Background.margin, rowY(i), GameScreen.width - (Background.margin << 1),
                    this.rowHeight, this.selected == i && !GameScreen.touched, g);
            String key = i == 0 ? "PLAY" : GameScreen.sound.isEnabled() ? "SOUND_ON" : "SOUND_OFF";
            SpriteBank.fonts[0].drawText(g, GameScreen.strings.getString(key).toCharArray(), GameScreen.width >> 1,
                    rowY(i) + (this.rowHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public final void handleKeyReleased(int keyCode) {
        if (InputManager.matchesAction(1, keyCode) || InputManager.matchesAction(2, keyCode)) {
            // two rows: up and down both go to the other one
            this.selected = 1 - this.selected;
        } else if (InputManager.matchesAction(5, keyCode)) {
            if (this.selected == 0) {
                this.game.setScene(8, null);
            } else {
                GameScreen.sound.setEnabled(!GameScreen.sound.isEnabled());
                // play returns at once when sound is disabled, so the music only starts when sound
                // is switched on.
                GameScreen.sound.play(0, -1);
            }
        }
    }

    public final void handlePointerPressed(int x, int y) {
        for (int i = 0; i < 2; i++) {
            // The bounds are strict, so a tap exactly on a row edge or on the margin selects
            // nothing.
            if (x > Background.margin && x < GameScreen.width - Background.margin && y > rowY(i)
                    && y < rowY(i) + this.rowHeight) {
                this.selected = i;
                this.game.keyReleased(Canvas.KEY_NUM5);
            }
        }
    }

    public final void handlePointerDragged(int y) {
    }

    public final void handlePointerReleased() {
    }
}
