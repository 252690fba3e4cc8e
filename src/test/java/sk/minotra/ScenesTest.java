/*
 * Runs the main menu, the stage countdown and the win and lost scenes against slot 0. Before each
 * test, slot 0 gets title 1, one stage and 5 points, sound is off and the canvas is shown.
 * Phone.music follows the first player's state across hide and show.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import sk.minotra.d.Scene;

public class ScenesTest {
    @Before
    public void usedSlot() {
        Phone.boot("240", "432");
        GameScreen.activeSlot = 0;
        GameScreen.slots[0].create(1);
        GameScreen.slots[0].addStage(5);
        GameScreen.sound.setEnabled(false);
        GameApp.sceneManager.showNotify();
    }

    @Test
    public void mainMenuFlipsTheSoundAndPlayOpensTheProfiles() throws Exception {
        Phone.open(1);
        // -2 and fire turn sound on and start the track. Hide leaves it PREFETCHED and show
        // restarts it, and turning sound off leaves no player.
        Phone.key(-2);
        Phone.key(-5);
        assertTrue(GameScreen.sound.isEnabled());
        assertEquals(Player.STARTED, Phone.music());
        GameApp.sceneManager.hideNotify();
        assertEquals(Player.PREFETCHED, Phone.music());
        GameApp.sceneManager.showNotify();
        assertEquals(Player.STARTED, Phone.music());
        Phone.key(-5);
        assertFalse(GameScreen.sound.isEnabled());
        assertEquals(0, Phone.music());
        Phone.key(-1);
        Phone.key(-5);
        Phone.await(ProfileScreen.class);
    }

    @Test
    public void fireWinsTheStageAndSavesTheSlot() throws Exception {
        Phone.open(3);
        // secondsLeft rounds up, so a win adds at least 1 and the score exceeds 5. reset and
        // loadProgress then show that the win was saved.
        Phone.key(-5);
        Phone.await(WinScene.class);
        assertEquals(2, GameScreen.slots[0].getStage());
        int score = GameScreen.slots[0].getScore();
        assertTrue(score > 5);
        GameScreen.slots[0].reset();
        GameScreen.loadProgress();
        assertEquals(2, GameScreen.slots[0].getStage());
        assertEquals(score, GameScreen.slots[0].getScore());
        Phone.key(-7);
        Phone.await(ProfileScreen.class);
    }

    @Test
    public void theCountdownRunningOutLosesAndLeavesTheSlot() throws Exception {
        Phone.open(3);
        // 250 frames of 40 ms last about 10 s, inside Phone.until's 20 s, and a loss leaves the
        // slot unchanged.
        Phone.await(LostScene.class);
        assertEquals(1, GameScreen.slots[0].getStage());
        assertEquals(5, GameScreen.slots[0].getScore());
        Phone.key(-6);
        Phone.await(GameScene.class);
    }

    @Test
    public void hidingHoldsTheCountdownAndTheGameMusicComesBack() throws Exception {
        GameScreen.sound.setEnabled(true);
        Phone.open(3);
        Scene stage = (Scene) Phone.scene();
        GameScreen.sound.play(GameConstants.SOUND_GAME, -1);
        GameApp.sceneManager.hideNotify();
        assertEquals(Player.PREFETCHED, Phone.music());
        Object frames = Phone.get(stage, "framesLeft");
        // framesLeft stays put across two updates, so hiding holds the countdown.
        stage.update();
        stage.update();
        assertEquals(frames, Phone.get(stage, "framesLeft"));
        GameApp.sceneManager.showNotify();
        assertEquals(Player.STARTED, Phone.music());
        // -1 is not fire, but any released key clears the pause.
        Phone.key(-1);
        Phone.until("the countdown", () -> !frames.equals(Phone.get(stage, "framesLeft")));
    }
}
