package sk.minotra;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import org.microemu.app.Headless;

// Boots the real MIDlet in MicroEmulator's headless mode and drives it as a player would.
final class Phone {
    static void boot(String width, String height) {
        if (GameApp.sceneManager == null) {
            Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", width, height, "--rms",
                    "memory", "sk.minotra.GameApp" });
        }
    }

    // the game, past the language menu (English), showing the scene
    static void open(int scene) throws Exception {
        boot("240", "432");
        if (GameScreen.strings == null) {
            await(LanguageMenu.class);
            key(-5);
            await(MainMenuScene.class);
        }
        GameApp.sceneManager.setScene(scene, null);
    }

    static void until(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    static void await(Class<?> type) throws InterruptedException {
        until(type.getSimpleName(), () -> type.isInstance(scene()));
    }

    static Object scene() {
        return get(GameScreen.class, "currentScene");
    }

    // a field of the object, or a static one of the class
    static Object get(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // the state of the track sounding, 0 for none
    static int music() {
        Player player = ((Player[]) get(GameScreen.sound, "players"))[0];
        return player == null ? 0 : player.getState();
    }

    static void key(int keyCode) {
        GameApp.sceneManager.keyReleased(keyCode);
    }

    static void tap(int x, int y) {
        GameApp.sceneManager.pointerPressed(x, y);
    }
}
