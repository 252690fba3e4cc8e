/*
 * Builds the single GameScreen and loads saved progress on the first startApp, then shows that
 * screen.
 */
package sk.minotra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameApp extends MIDlet {
    public static GameScreen sceneManager;

    protected final void startApp() {
        // startApp also runs after a pause, so the screen and the progress are set up once only.
        if (sceneManager == null) {
            sceneManager = new GameScreen();
            GameScreen.loadProgress();
        }
        Display.getDisplay(this).setCurrent(sceneManager);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
