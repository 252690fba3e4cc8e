/*
 * Hosts the whole game on one full-screen canvas: a thread started by the constructor calls update
 * on the current scene at most every 40 ms, while paint draws that scene and key and pointer
 * events are passed to it. setScene creates scenes on demand from a numeric id, keeps them in a
 * nine-entry array and swaps them under the switching flag so that paint draws nothing mid-swap.
 * The first paint takes the real screen size from the clip and opens scene 7. From then on, a
 * screen whose orientation differs from the design resolution shows only a notice image. Shared
 * state such as strings, sound, player slots and screen size lives in public statics that the
 * scenes read.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.a.InputManager;
import sk.minotra.b.StringTable;
import sk.minotra.d.Scene;
import sk.minotra.e.SoundPlayer;

public final class GameScreen extends GameCanvas implements Runnable {
    /**
     * Width and height start as the design size parsed in the static block and are replaced by the
     * clip size on the first paint.
     */
    public static int width = 0;
    public static int height = 0;
    private static Thread gameThread;
    private static Scene currentScene;
    private static Storage storage = new Storage();
    public static boolean resourcesLoaded = false;
    private long lastFrameTime;
    private Scene[] scenes;
    private boolean hidden;
    /**
     * True while setScene swaps scenes; paint draws nothing meanwhile.
     */
    private boolean switching;
    /**
     * Set by the first paint, which then measures the screen and opens the first scene.
     */
    private boolean started;
    public static PlayerSlot[] slots;
    public static int activeSlot = 0;
    public static StringTable strings;
    public static SoundPlayer sound;
    /**
     * Set by the first pointer press and never cleared here; after it, LanguageMenu draws no
     * keyboard highlight.
     */
    public static boolean touched = false;

    public GameScreen() {
        super(false);
        SpriteBank.init(this);
        this.scenes = new Scene[9];
        super.setFullScreenMode(true);
        // The thread starts before the fields below are assigned; run keeps looping only while
        // this thread is the one stored in gameThread.
        gameThread = new Thread(this);
        gameThread.start();
        this.hidden = false;
        this.switching = false;
        this.started = false;
        this.lastFrameTime = 0L;
        InputManager.canvas = this;
        sound = new SoundPlayer(1);
        sound.init(GameConstants.MUSIC_PATHS, GameConstants.INITIAL_VOLUMES, GameConstants.MAX_VOLUMES);
        sound.setEnabled(false);
        slots = new PlayerSlot[3];
        slots[0] = new PlayerSlot();
        slots[1] = new PlayerSlot();
        slots[2] = new PlayerSlot();
        activeSlot = 0;
    }

    private static int designWidth = 0;
    private static int designHeight = 0;

    static {
        try {
            String resolution = "240x432";
            // Splits at the x: for "240x432" indexOf gives 3, so the width is the text before
            // index 3 and the height the text from index 4.
            designWidth = Integer.valueOf(resolution.substring(0, resolution.indexOf("x"))).intValue();
            width = designWidth;
            designHeight = Integer.valueOf(resolution.substring(resolution.indexOf("x") + 1)).intValue();
            height = designHeight;
        } catch (Exception ex) {
        }
    }

    public static void loadProgress() {
        String key = "B";
        // Loads only when a record under this key exists, so a first run keeps the freshly
        // constructed storage.
        if (Storage.exists(key)) {
            storage.load(key);
        }
    }

    public static void saveProgress() {
        storage.write("B");
    }

    public final void setScene(int sceneId, Object sceneData) {
        InputManager.reset();
        Scene newScene = null;
        // Ids 2 and 4 have no case and leave newScene null; an id of 9 or more throws on the array
        // store below.
        switch (sceneId) {
        case 0:
            newScene = new LanguageMenu(this);
            break;
        case 1:
            newScene = new MainMenuScene(this);
            break;
        case 3:
            newScene = new GameScene(this);
            break;
        case 5:
            newScene = new WinScene(this);
            break;
        case 6:
            newScene = new LostScene(this);
            break;
        case 7:
            newScene = new SplashScreen(this);
            break;
        case 8:
            newScene = new ProfileScreen(this);
            break;
        }

        scenes[sceneId] = newScene;
        // With no scene for the id, this returns with the current scene still running, though that
        // id's slot has already been overwritten with null.
        if (scenes[sceneId] == null)
            return;

        // Raised before the old scene exits, so a paint in between draws nothing until the new
        // scene has entered.
        this.switching = true;
        if (currentScene != null) {
            currentScene.exit();
            // Clears every slot holding the old scene so nothing keeps it reachable before
            // System.gc; the new scene's slot was replaced above, so it is not cleared even when
            // the id is reused.
            for (int i = 0; i < scenes.length; i++) {
                if (currentScene == scenes[i]) {
                    scenes[i] = null;
                }
            }
            currentScene = null;
            System.gc();
        }

        scenes[sceneId].enter();
        currentScene = scenes[sceneId];
        this.switching = false;
    }

    public final void hideNotify() {
        // hidden makes repeated hide calls do nothing until showNotify clears it.
        if (this.hidden)
            return;
        this.hidden = true;
        sound.pause();
        // Slot 3 holds the game scene, the only one paused here.
        if (currentScene == scenes[3])
            GameScene.pause();
    }

    public final void showNotify() {
        if (!this.hidden)
            return;
        this.hidden = false;
        // Main menu, profile and win scenes resume track 0, the game scene resumes its own track,
        // and other scenes resume no music.
        if (currentScene == scenes[1] || currentScene == scenes[8] || currentScene == scenes[5])
            sound.play(0, -1);
        else if (currentScene == scenes[3])
            sound.play(GameConstants.SOUND_GAME, -1);
        super.repaint();
    }

    public final void run() {
        // Ends once gameThread refers to another thread.
        while (Thread.currentThread() == gameThread) {
            Thread.yield();
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - this.lastFrameTime;
            // Updates at most every 40 ms, about 25 times a second; the time is taken after
            // update, so a slow update lengthens the gap.
            if (deltaTime >= 40L) {
                if (currentScene != null)
                    currentScene.update();
                this.lastFrameTime = System.currentTimeMillis();
            }
        }

    }

    public final void paint(Graphics g) {
        if (this.switching) {
            return;
        }

        if (!started) {
            // The clip of the first paint is taken as the real screen size.
            height = g.getClipHeight();
            width = g.getClipWidth();
            started = true;
            Background.load();
            setScene(7, null);
        }

        // Screen orientation differs from the design resolution: show only the centred notice image
        if ((designWidth < designHeight && width > height) || (designWidth > designHeight && width < height)) {
            // For the portrait 240x432 design, a 432x240 screen lands here and is cleared to
            // black.
            g.setClip(0, 0, width, height);
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            // If the notice image is not loaded yet, this paint only loads it and leaves the
            // screen black; a later paint draws it.
            if (SpriteBank.images[0] == null) {
                SpriteBank.loadImage(0);
                return;
            }
            g.drawImage(SpriteBank.images[0], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }

        if (currentScene != null) {
            g.setClip(0, 0, width, height);
            currentScene.render(g);
        }
    }

    protected final void keyPressed(int keyCode) {
        InputManager.press(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        // The scene handles the release before InputManager records it.
        if (currentScene != null)
            currentScene.handleKeyReleased(keyCode);
        InputManager.release(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        touched = true;
        if (currentScene != null)
            currentScene.handlePointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        if (currentScene != null)
            currentScene.handlePointerDragged(y);
    }

    protected final void pointerReleased(int x, int y) {
        if (currentScene != null)
            currentScene.handlePointerReleased();
    }
}
