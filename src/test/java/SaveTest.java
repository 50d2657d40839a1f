/*
 * Checks three things: choosing Main Menu from pause saves the game to the FrogRoad record store,
 * Continue on the title menu restores it, and MyRMS stores int arrays as records. saved reads
 * record 1 into five ints. The first test also shows that a newly built PlayCanvas reads the same
 * record into its public fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import datay.MyRMS;
import org.junit.Test;

/** Save from the pause menu, Continue from the title menu, and MyRMS's int records. */
public class SaveTest extends InPlay {

    private int[] saved() {
        int[] data = new int[5];
        MyRMS.CreateRMS("FrogRoad", false);
        MyRMS.load(1, data);
        MyRMS.close();
        return data;
    }

    @Test
    public void mainMenuSavesLevelTwoAndContinueRestoresItWithItsTarget() {
        newGame();
        parkCars();
        // Land at 123 to win level 0, go on with 5, fill one level 1 slot at 43, then let a step
        // of 4000 ms run.
        landAt(123);
        key(5);
        landAt(43);
        steps(11, 100);
        steps(1, 4000);
        int lives = game.frog.getLife();
        int time = game.Times;
        // Pause, step back to Main Menu and choose it with 5. The record holds lives and time in
        // slots 0 and 1, and level and wins in slots 3 and 4.
        key(6, 3, 5);
        backToTheMenu();
        assertArrayEquals(new int[] {lives, time, 0, 1, 1}, saved());

        Handset.titleMenu();
        // -2 then -5 chooses entry 1, which plays the saved game.
        Handset.keys(-2, -5);
        playOnTheCanvas();
        assertEquals(lives, game.frog.getLife());
        assertEquals(time, game.Times);
        assertEquals(1, game.GameLevel);
        assertEquals(1, game.WinNum);
        // The restored level also brings back its own target end.
        assertEquals(203, Handset.get(game, "EndX"));
        canvas.ToMenu();
        backToTheMenu();

        // A new canvas reads the saved record when it starts, so its fields show the same lives,
        // time, level and wins.
        PlayCanvas restarted = new PlayCanvas(Handset.start());
        Handset.waitFor("the restart", () -> Handset.get(restarted, "MainState").equals((byte) 1));
        assertArrayEquals(new int[] {lives, time, 1, 1}, new int[] {restarted.Lives, restarted.Times, restarted.level, restarted.winnum});
    }

    @Test
    public void intRecordsAreAddedOverwrittenAndReadBackInPart() throws Exception {
        Handset.titleMenu();
        MyRMS.CreateRMS("MyRMSTest", true);
        assertTrue(MyRMS.CheckRMS());
        // CheckRMS is true for the new store and false once record 1 exists. Saving record 1 again
        // replaces it, so the count stays at one.
        MyRMS.save(1, new int[] {1, 2, 3});
        assertFalse(MyRMS.CheckRMS());
        MyRMS.save(1, new int[] {7});
        assertEquals(1, MyRMS.rs.getNumRecords());
        int[] back = {0, 5, 6};
        // A one-int record loaded into three ints changes only the first.
        MyRMS.load(1, back);
        assertArrayEquals(new int[] {7, 5, 6}, back);
        MyRMS.close();
        assertTrue(MyRMS.CheckRMS());
    }
}
