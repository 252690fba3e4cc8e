/*
 * Drives the profile screen with keys and taps, reading its private state field by reflection. The
 * tests check the slots it creates, continues and deletes, that slots survive a Storage write and
 * load, and the int-array helpers that mark unused entries with -9999999. Each test starts with
 * all three slots empty.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ProfileTest {
    @Before
    public void emptySlots() {
        Phone.boot("240", "432");
        for (int i = 0; i < 3; i++) {
            GameScreen.slots[i].reset();
        }
    }

    /**
     * Polls the current scene's state field until it holds the value, failing after Phone.until's
     * timeout.
     */
    private static void awaitState(int state) throws InterruptedException {
        Phone.until("profile state " + state, () -> ((Integer) Phone.get(Phone.scene(), "state")).intValue() == state);
    }

    @Test
    public void keysChooseAnEmptySlotAndCreateAProfileThatStartsTheStage() throws Exception {
        Phone.open(8);
        // -2 and fire open creation for the second slot (state 1), and -7 backs out to the list.
        Phone.key(-2);
        Phone.key(-5);
        awaitState(1);
        assertEquals(1, GameScreen.activeSlot);
        Phone.key(-7);
        awaitState(0);
        // the list starts again at the first slot
        Phone.key(-5);
        awaitState(1);
        Phone.key(-4);
        Phone.key(-5);
        Phone.await(GameScene.class);
        assertEquals(1, GameScreen.slots[0].getTitleIndex());
        assertEquals(-9999, GameScreen.slots[1].getTitleIndex());
    }

    @Test
    public void tapsChooseASlotAndTheOkSoftKeyCreates() throws Exception {
        Phone.open(8);
        Object list = Phone.scene();
        Phone.until("the rows", () -> !Phone.get(list, "barX").equals(Phone.get(list, "barTarget")));
        // rows of 56 px from y 132
        Phone.tap(120, 260);
        awaitState(1);
        assertEquals(2, GameScreen.activeSlot);
        // the right half of the panel is the right arrow
        Phone.tap(200, 216);
        // x 10, y 420 is the bottom-left corner of the 240×432 screen, where the OK soft key sits.
        Phone.tap(10, 420);
        Phone.await(GameScene.class);
        assertEquals(1, GameScreen.slots[2].getTitleIndex());
    }

    @Test
    public void aUsedSlotContinuesOrIsDeletedAfterTheQuestion() throws Exception {
        GameScreen.slots[0].create(3);
        Phone.open(8);
        Phone.key(-5);
        awaitState(2);
        Phone.key(-5);
        Phone.await(WinScene.class);

        Phone.open(8);
        Phone.key(-5);
        awaitState(2);
        // -2 and fire pick delete, which asks again in state 5. -7 declines and keeps title 3, and
        // -6 below confirms and empties the slot.
        Phone.key(-2);
        Phone.key(-5);
        awaitState(5);
        Phone.key(-7);
        awaitState(0);
        assertEquals(3, GameScreen.slots[0].getTitleIndex());
        Phone.key(-5);
        awaitState(2);
        Phone.key(-2);
        Phone.key(-5);
        awaitState(5);
        Phone.key(-6);
        awaitState(0);
        assertEquals(-9999, GameScreen.slots[0].getTitleIndex());
        // the empty slot was saved
        GameScreen.slots[0].create(1);
        // Loading over the in-memory change proves the deletion was written.
        GameScreen.loadProgress();
        assertEquals(-9999, GameScreen.slots[0].getTitleIndex());
    }

    @Test
    public void slotsGoIntoARecordStoreAndComeBack() {
        // load brings back what write stored and overwrites later changes in memory to both slots.
        Storage storage = new Storage();
        assertFalse(Storage.exists("T"));
        storage.load("T");
        assertEquals(-9999, GameScreen.slots[1].getTitleIndex());
        GameScreen.slots[1].create(2);
        GameScreen.slots[1].addStage(7);
        storage.write("T");
        assertTrue(Storage.exists("T"));
        GameScreen.slots[0].create(0);
        GameScreen.slots[1].reset();
        storage.load("T");
        assertEquals(-9999, GameScreen.slots[0].getTitleIndex());
        assertEquals(2, GameScreen.slots[1].getTitleIndex());
        assertEquals(1, GameScreen.slots[1].getStage());
        assertEquals(7, GameScreen.slots[1].getScore());
    }

    @Test
    public void intArrayHelpersKeepEntriesApartFromTheEmptyMark() {
        // After clear, 4 and 5 go in, and the second addUnique(4) adds nothing. Once 4 and 9 are
        // added, removeAll(4) reports two, index 0 holds the empty mark and index 1 holds 5. The
        // next add then reuses index 0.
        int[] values = new int[3];
        ProfileScreen.clear(values);
        ProfileScreen.add(values, 4);
        ProfileScreen.addUnique(values, 4);
        ProfileScreen.addUnique(values, 5);
        assertTrue(ProfileScreen.contains(values, 5));
        assertFalse(ProfileScreen.contains(values, 6));
        ProfileScreen.add(values, 4);
        ProfileScreen.add(values, 9);
        assertEquals(2, ProfileScreen.removeAll(values, 4));
        assertEquals(-9999999, values[0]);
        assertEquals(5, values[1]);
        ProfileScreen.add(values, 8);
        assertEquals(8, values[0]);
    }
}
