/*
 * Shows the localized lost text and the active slot's stage through WinScene.draw, and passes keys
 * to WinScene.handleKey, so OK replays the stage and BACK opens scene 8.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.d.Scene;

// After a lost stage: the stage, to play again or leave, as WinScene does.
public final class LostScene implements Scene {
    private GameScreen game;
    private char[][] lines;

    public LostScene(GameScreen game) {
        this.game = game;
    }

    public final void enter() {
        // Built on each enter. Only a win advances the slot's stage, so after a loss the same
        // stage is shown again.
        this.lines = new char[][] { GameScreen.strings.getString("LOST").toCharArray(), WinScene.stageLine() };
    }

    public final void exit() {
    }

    public final void update() {
        this.game.repaint();
    }

    public final void render(Graphics g) {
        WinScene.draw(this.lines, g);
    }

    public final void handleKeyReleased(int keyCode) {
        WinScene.handleKey(this.game, keyCode);
    }

    public final void handlePointerPressed(int x, int y) {
        Background.handlePointerAt(x, y);
    }

    public final void handlePointerDragged(int y) {
    }

    public final void handlePointerReleased() {
    }
}
