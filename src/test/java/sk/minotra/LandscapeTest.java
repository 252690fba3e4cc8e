/*
 * Boots the MIDlet on a 432×240 screen, waits for the first SpriteBank image, paints the current
 * scene into an off-screen image and checks that the centre pixel is 0x404040 while two others are
 * black.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LandscapeTest {
    @Test
    public void landscapeShowsOnlyTheNoticeOnBlack() throws Exception {
        // Boot does nothing once the MIDlet runs, so this size applies only when this test boots
        // first.
        Phone.boot("432", "240");
        Phone.until("the notice image", () -> SpriteBank.images[0] != null);
        Image screen = Image.createImage(432, 240);
        GameApp.sceneManager.paint(screen.getGraphics());
        int[] pixels = new int[432 * 240];
        screen.getRGB(pixels, 0, 432, 0, 0, 432, 240);
        assertEquals(0x404040, pixels[120 * 432 + 216] & 0xffffff);
        assertEquals(0, pixels[120 * 432 + 100] & 0xffffff);
        assertEquals(0, pixels[5 * 432 + 5] & 0xffffff);
    }
}
