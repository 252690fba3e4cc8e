/*
 * Chooses a language by keys and by a tap, and checks the choice through the loaded PLAY string
 * before the main menu appears.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LanguageMenuTest {
    @Test
    public void arrowsAndFireChooseALanguageAndTheMainMenuFollows() throws Exception {
        Phone.boot("240", "432");
        Phone.await(LanguageMenu.class);
        // Two moves through the tiles and then fire must land on French.
        Phone.key(-4);
        Phone.key(-2);
        Phone.key(-5);
        assertEquals("JOUER", GameScreen.strings.getString("PLAY"));
        Phone.await(MainMenuScene.class);
    }

    @Test
    public void aTapChoosesTheLanguageUnderIt() throws Exception {
        Phone.open(0);
        // 48 px tiles, 54 px apart: the last row's second tile spans x 146-194, y 246-294
        Phone.until("the tiles in place", () -> ((int[]) Phone.get(Phone.scene(), "tileOffsets"))[5] == 0);
        Phone.tap(150, 260);
        assertEquals("JOGAR", GameScreen.strings.getString("PLAY"));
        Phone.await(MainMenuScene.class);
    }
}
