package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.a.InputManager;
import sk.minotra.d.Scene;

/*
 * A plain stand-in for the stage play, of which the project holds no code.
 * It shows the active slot's stage and a countdown: fire before the countdown
 * ends wins the stage, with the seconds left as points; the countdown running
 * out loses it.
 */
public final class GameScene implements Scene {
    // the countdown, in frames of 40 ms
    private static final int FRAMES = 250;
    private static boolean paused = false;
    private GameScreen game;
    private int framesLeft;
    private char[] stage;

    public GameScene(GameScreen game) {
        this.game = game;
    }

    // holds the countdown until the next key
    public static void pause() {
        paused = true;
    }

    public final void enter() {
        paused = false;
        this.framesLeft = FRAMES;
        this.stage = WinScene.stageLine();
    }

    public final void exit() {
    }

    public final void update() {
        if (!paused && this.framesLeft > 0 && --this.framesLeft == 0) {
            this.game.setScene(6, null);
            GameScreen.sound.play(GameConstants.SOUND_LOST, 1);
        }
        this.game.repaint();
    }

    private int secondsLeft() {
        return (this.framesLeft + 24) / 25;
    }

    public final void render(Graphics g) {
        Background.drawBackground(g);
        SpriteBank.fonts[0].drawText(g, this.stage, GameScreen.width >> 1, GameScreen.height / 3,
                Graphics.VCENTER | Graphics.HCENTER);
        SpriteBank.fonts[0].drawText(g, String.valueOf(secondsLeft()).toCharArray(), GameScreen.width >> 1,
                GameScreen.height >> 1, Graphics.VCENTER | Graphics.HCENTER);
    }

    public final void handleKeyReleased(int keyCode) {
        paused = false;
        if (InputManager.matchesAction(5, keyCode) && this.framesLeft > 0) {
            GameScreen.slots[GameScreen.activeSlot].addStage(secondsLeft());
            this.framesLeft = 0;
            GameScreen.saveProgress();
            this.game.setScene(5, null);
            GameScreen.sound.play(GameConstants.SOUND_WIN, 1);
        }
    }

    // a tap is fire
    public final void handlePointerPressed(int x, int y) {
        this.game.keyReleased(Canvas.KEY_NUM5);
    }

    public final void handlePointerDragged(int y) {
    }

    public final void handlePointerReleased() {
    }
}
