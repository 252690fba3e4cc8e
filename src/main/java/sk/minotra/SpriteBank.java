/*
 * Holds loaded assets in static arrays indexed by id: images, sprites, raw sound bytes and the
 * single font. The image and sprite loaders fill slots from PNGs under ResourcePaths.basePath, and
 * sounds come from GameConstants.MUSIC_PATHS. Each release method nulls the same slots. init must
 * run first, because it stores the screen whose class reads sound resources and creates fonts[0],
 * which other classes read.
 */
package sk.minotra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteBank {
    public static Image[] images = new Image[24];
    public static Sprite[] sprites = new Sprite[45];
    public static byte[][] sounds = new byte[GameConstants.MUSIC_PATHS.length][];
    public static GameFont[] fonts = new GameFont[1];
    private static GameScreen screen;

    public static void init(GameScreen game) {
        screen = game;
        fonts[0] = new GameFont();
    }

    public static void loadImage(int id) {
        images[id] = createImage("/i" + id);
    }

    public static void loadImages(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            loadImage(ids[i]);
        }
    }

    public static void releaseImages(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            images[ids[i]] = null;
        }
    }

    // a sprite's image is one row of square frames
    public static void loadSprites(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            Image image = createImage("/s" + ids[i]);
            // Frames are squares as high as the image, so a 96x32 image gives three 32x32 frames.
            // Sprite throws if the width is not a multiple of the height.
            sprites[ids[i]] = new Sprite(image, image.getHeight(), image.getHeight());
        }
    }

    public static void releaseSprites(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            sprites[ids[i]] = null;
        }
    }

    public static void loadSounds(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            try {
                InputStream in = screen.getClass().getResourceAsStream(GameConstants.MUSIC_PATHS[ids[i]]);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The stream is copied byte by byte until -1, so the whole resource is read
                // whatever its length. An IOException leaves that slot unchanged and moves on to
                // the next id.
                for (int b = in.read(); b != -1; b = in.read()) {
                    out.write(b);
                }
                in.close();
                sounds[ids[i]] = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void releaseSounds(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            sounds[ids[i]] = null;
        }
    }

    private static Image createImage(String name) {
        try {
            return Image.createImage(ResourcePaths.basePath + name + ".png");
        } catch (IOException e) {
            // A missing or bad image halts loading with a RuntimeException that names the
            // resource.
            throw new RuntimeException(name + ": " + e);
        }
    }
}
