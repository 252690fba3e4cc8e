/*
 * Shows the localized win text, the active slot's next stage and its score, with OK and BACK soft
 * keys. GameScene and LostScene also call the static helpers stageLine, draw and handleKey, so
 * changing them changes those screens too.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.d.Scene;

// After a won stage: the next stage and the score. LostScene shares its drawing and keys.
public final class WinScene implements Scene {
    private GameScreen game;
    private char[][] lines;

    public WinScene(GameScreen game) {
        this.game = game;
    }

    /**
     * Lines are built on enter, after GameScene has already counted the win, so the stage shown is
     * the one to play next.
     */
    public final void enter() {
        this.lines = new char[][] { GameScreen.strings.getString("WIN").toCharArray(), stageLine(),
                (GameScreen.slots[GameScreen.activeSlot].getScore() + " ").toCharArray() };
    }

    public final void exit() {
    }

    public final void update() {
        this.game.repaint();
    }

    public final void render(Graphics g) {
        draw(this.lines, g);
    }

    public final void handleKeyReleased(int keyCode) {
        handleKey(this.game, keyCode);
    }

    public final void handlePointerPressed(int x, int y) {
        Background.handlePointerAt(x, y);
    }

    public final void handlePointerDragged(int y) {
    }

    public final void handlePointerReleased() {
    }

    // the active slot's stage, as the profile list shows it
    static char[] stageLine() {
        // The slot counts stages from 0 and the screen counts from 1, so a slot at stage 2 shows
        // "STAGE 3".
        return (GameScreen.strings.getString("STAGE") + " "
                + (GameScreen.slots[GameScreen.activeSlot].getStage() + 1)).toCharArray();
    }

    static void draw(char[][] lines, Graphics g) {
        Background.drawBackground(g);
        // Each line gets two font heights and the block is centred vertically. With height 320, a
        // font 12 high and three lines, the first line is at (320 - 72) / 2 = 124.
        int lineHeight = SpriteBank.fonts[0].getHeight() << 1;
        for (int i = 0; i < lines.length; i++) {
            SpriteBank.fonts[0].drawText(g, lines[i], GameScreen.width >> 1,
                    ((GameScreen.height - lines.length * lineHeight) >> 1) + i * lineHeight,
                    Graphics.TOP | Graphics.HCENTER);
        }
        Background.drawLeftSoftKey(0, g);
        Background.drawRightSoftKey(2, g);
    }

    // OK plays the stage, BACK goes to the profiles
    static void handleKey(GameScreen game, int keyCode) {
        if (InputManager.isSelectReleased(keyCode)) {
            game.setScene(3, null);
            // Every channel is closed first, because play frees only one channel.
            GameScreen.sound.stop();
            GameScreen.sound.play(GameConstants.SOUND_GAME, -1);
        } else if (InputManager.isCancelReleased(keyCode)) {
            game.setScene(8, null);
            // Without a stop, track 0 replaces only the channel that play uses next.
            GameScreen.sound.play(0, -1);
        }
    }
}
