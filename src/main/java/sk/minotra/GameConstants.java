/*
 * Holds shared sound settings: four music resource paths, each with a starting volume and a
 * maximum volume at the same position.
 */
package sk.minotra;

public final class GameConstants {
    /**
     * Each value equals the MUSIC_PATHS position of its track, so SOUND_WIN 2 is /win.mid.
     */
    public static int SOUND_GAME = 1;
    public static int SOUND_WIN = 2;
    public static int SOUND_LOST = 3;
    public static final String[] MUSIC_PATHS = { "/menu.mid", "/game.mid", "/win.mid", "/lost.mid" };
    public static final byte[] INITIAL_VOLUMES = { 0, 0, 0, 0 };
    public static final byte[] MAX_VOLUMES = { 4, 4, 4, 4 };
}
