/*
 * Declares the callbacks a screen receives: enter and exit around its activation, update and
 * render, and key and pointer input.
 */
package sk.minotra.d;

import javax.microedition.lcdui.Graphics;

public interface Scene {
    void enter();

    void exit();

    void update();

    void render(Graphics g);

    void handleKeyReleased(int keyCode);

    void handlePointerPressed(int x, int y);

    void handlePointerDragged(int y);

    void handlePointerReleased();
}
