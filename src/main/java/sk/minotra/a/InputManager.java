/*
 * Maps key codes to five actions, accepting either the keypad digit or the canvas game action for
 * each one, and recognises the soft keys by codes -6 and -7. It also keeps a list of held keys,
 * added on press and removed on release. canvas must be set before matchesAction is called.
 */
package sk.minotra.a;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class InputManager {
    public static Canvas canvas;
    // actions: 1 up, 2 down, 3 left, 4 right, 5 fire
    private static final int[] ACTIONS = { 0, Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
    /**
     * Entry 0 is unused, so action numbers 1 to 5 index both tables directly.
     */
    private static final int[] KEYS = { 0, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM4, Canvas.KEY_NUM6,
            Canvas.KEY_NUM5 };
    // the keys held down
    private static final Vector held = new Vector();

    public static void press(int keyCode) {
        held.addElement(new Integer(keyCode));
    }

    public static void release(int keyCode) {
        // removeElement drops only the first equal entry, so a key pressed twice stays in the list
        // after one release.
        held.removeElement(new Integer(keyCode));
    }

    public static void reset() {
        held.removeAllElements();
    }

    public static boolean matchesAction(int action, int keyCode) {
        return keyCode == KEYS[action] || canvas.getGameAction(keyCode) == ACTIONS[action];
    }

    // left soft key
    public static boolean isSelectReleased(int keyCode) {
        return keyCode == -6;
    }

    // right soft key
    public static boolean isCancelReleased(int keyCode) {
        return keyCode == -7;
    }
}
