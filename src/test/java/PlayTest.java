/*
 * Tests play by calling PlayGame's LogicGame with chosen millisecond steps and KeyGame with the
 * game's own key codes, then reading the frog, the cars, the clock, the score and the level. Most
 * tests first park the cars at -14 with zero speed, so that only what is under test moves. They
 * place the frog by setting OnRoad and X directly. Screens are checked as strings through Texts or
 * as pixels on an offscreen image. The last test instead uses the handset's raw keys and the
 * canvas's own loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import datay.Share;
import java.util.Arrays;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/** Play, driven through PlayGame.LogicGame and KeyGame with chosen time steps. */
public class PlayTest extends InPlay {

    @Test
    public void movesTakeTwoStepsDropKeysMeanwhileAndStayInside() {
        newGame();
        parkCars();
        Frog frog = game.frog;
        // Key 1 starts a move up a row. The 4 sent with it is dropped because the frog is
        // mid-move, so X stays 123. The move takes two steps: the frog is still on row 0 after the
        // first and on row 1 after the second.
        key(1, 4);
        steps(1, 100);
        assertEquals(0, frog.getOnRoad());
        steps(1, 100);
        assertEquals(1, frog.getOnRoad());
        assertEquals(123, frog.getX());
        // 54 moves right by 10, from 123 to 133. Then 56 brings the frog down to row 0 and 52
        // moves it left back to 123.
        key(54);
        steps(2, 100);
        assertEquals(133, frog.getX());
        key(56);
        steps(2, 100);
        key(52);
        steps(2, 100);
        assertEquals(0, frog.getOnRoad());
        assertEquals(123, frog.getX());

        // At X 223 a right move is refused, and at 13 a left move is refused, so the frog stays
        // inside the road.
        frog.SetX(223);
        key(4);
        steps(2, 100);
        assertEquals(223, frog.getX());
        frog.SetX(13);
        key(3);
        steps(2, 100);
        assertEquals(13, frog.getX());

        // On row 6, neither 3 nor 4 starts a move.
        frog.OnRoad = 6;
        key(3, 4);
        assertEquals(STAND, frog.FrogState);
    }

    @Test
    public void twelveCarsMoveAtTheirSpeedsWithCarryAndWrap() {
        newGame();
        assertEquals(12, car.length);
        // Car 0 is checked after 170 ms and again after 70 ms more, so its second position depends
        // on the time carried over between steps.
        steps(1, 170);
        assertEquals(-10, car[0].getX());
        assertEquals(114, car[2].getX());
        steps(1, 70);
        assertEquals(-8, car[0].getX());

        // Wrap in both directions within one 80 ms step: car 4, past the right end at 268, comes
        // back at -28, and car 2, past the left end at -13, comes back at 240.
        car[4].SetX(268);
        car[2].SetX(-13);
        steps(1, 80);
        assertEquals(-28, car[4].getX());
        assertEquals(240, car[2].getX());
    }

    @Test
    public void carsInReachKillRowSixNeedsACarAndLivesRunOut() {
        newGame();
        parkCars();
        Frog frog = game.frog;
        // With the frog on row 1 at 123, car 0 at 145 leaves it standing, while car 1 at 102 kills
        // it.
        frog.OnRoad = 1;
        car[0].SetX(123 + 22);
        steps(1, 0);
        assertEquals(STAND, frog.FrogState);
        car[1].SetX(123 - 21);
        steps(1, 0);
        assertEquals(DEAD, frog.FrogState);
        // Eleven 100 ms steps play the death out. The frog comes back on row 0 at 123 with 3
        // lives.
        steps(11, 100);
        assertEquals(STAND, frog.FrogState);
        assertEquals(0, frog.getOnRoad());
        assertEquals(123, frog.getX());
        assertEquals(3, frog.getLife());

        // Row 6 works the other way round: the frog stands there while car 11 is nearby, and with
        // car 11 parked it goes to HIDE.
        frog.OnRoad = 6;
        car[11].SetX(123 + 21);
        steps(1, 0);
        assertEquals(STAND, frog.FrogState);
        car[11].SetX(-14);
        steps(1, 0);
        assertEquals(HIDE, frog.FrogState);

        // With the life count at 0, the next loss brings it to -1 and sets the game to GAME_LOSE.
        frog.SetLife(0);
        steps(11, 100);
        assertEquals(-1, frog.getLife());
        assertEquals(GAME_LOSE, state());
    }

    @Test
    public void timerFallsOneASecondCarryingTheRest() {
        newGame();
        parkCars();
        // From 99, 700 ms leaves the clock at 99. 1400 ms in all reaches 98 with 400 ms left over,
        // and 600 ms more makes 2000 ms and 97. A 2500 ms step still takes only one second off, to
        // 96.
        steps(1, 700);
        assertEquals(99, game.Times);
        steps(1, 700);
        assertEquals(98, game.Times);
        steps(1, 600);
        assertEquals(97, game.Times);
        steps(1, 2500);
        assertEquals(96, game.Times);
    }

    @Test
    public void gameOverAtTimeZeroShowsTheScoreAndSelectGoesToTheMenu() {
        newGame();
        parkCars();
        // With the clock run out, a MyPoint of 20 is drawn on the game-over screen as 40.
        game.MyPoint = 20;
        game.Times = 1;
        steps(1, 1000);
        assertEquals(GAME_LOSE, state());
        Texts screen = new Texts();
        game.DrawGame(screen);
        assertEquals(Arrays.asList("Game Over", "Your Scores :40"), screen.drawn);
        key(5);
        backToTheMenu();
    }

    @Test
    public void landingsOnTheTargetFillTheSlotsOfEachLevel() {
        newGame();
        parkCars();
        // Landing at 128 on the top row fills no slot and costs no life; the frog only hides.
        landAt(128);
        assertEquals(0, game.WinNum);
        assertEquals(3, game.frog.getLife());
        assertEquals(HIDE, game.frog.FrogState);
        steps(11, 100);

        game.frog.OnRoad = 7;
        game.frog.SetX(133);
        // At 133 the slot fills on the ninth step, not the eighth.
        steps(8, 0);
        assertEquals(0, game.WinNum);
        steps(1, 0);
        // Filling the slot leaves MyPoint at 20 plus the time left, and level 0 is won with that
        // one slot.
        assertEquals(10, game.MyPoint - 10 - game.Times);
        assertEquals(GAME_UP, state());
        Texts screen = new Texts();
        game.DrawGame(screen);
        assertEquals(Arrays.asList("Level Up", "Your Scores :" + game.MyPoint), screen.drawn);

        // 5 moves on to level 1 with the clock at 99 and no slots filled. There, a landing at 33
        // fills one slot without ending the level, and 213 ends it.
        key(5);
        assertEquals(1, game.GameLevel);
        assertEquals(99, game.Times);
        assertEquals(0, game.WinNum);
        assertEquals(GAME_START, state());
        landAt(33);
        assertEquals(1, game.WinNum);
        assertEquals(GAME_START, state());
        steps(11, 100);
        landAt(213);
        assertEquals(GAME_UP, state());

        // 6 also moves on. Level 2 is won after filling the slots at 43, 123 and 203, which are 80
        // apart.
        key(6);
        assertEquals(2, game.GameLevel);
        for (int slot = 43; slot <= 203; slot += 80) {
            steps(11, 100);
            landAt(slot);
        }
        assertEquals(3, game.WinNum);
        assertEquals(GAME_UP, state());
        // 53 on this level-up screen leads back to the title menu.
        key(53);
        backToTheMenu();
    }

    @Test
    public void theHudShowsWinsLivesTimeLevelScoreAndHigh() {
        newGame();
        parkCars();
        game.frog.SetLife(-1);
        Image screen = Image.createImage(240, 320);
        game.DrawGame(screen.getGraphics());
        // Each x,y pair is a pixel the HUD must paint white; the pixel at 100,25 must stay the
        // grey background.
        int[] digits = {92, 10, 176, 25, 122, 25, 128, 25, 231, 25, 52, 25, 58, 25, 64, 25, 217, 10, 223, 10, 229, 10};
        int[] pixel = new int[1];
        for (int i = 0; i < digits.length; i += 2) {
            screen.getRGB(pixel, 0, 1, digits[i], digits[i + 1], 1, 1);
            assertEquals("digit at " + digits[i], 0xffffff, pixel[0] & 0xffffff);
        }
        screen.getRGB(pixel, 0, 1, 100, 25, 1, 1);
        assertEquals(0x505050, pixel[0] & 0xffffff);
    }

    @Test
    public void keyTablesTurnRawCodesIntoTheGamesCodes() {
        // Pairs of raw code and game code. Nokia and GetKey agree on every pair: -5 and 5 both
        // give 5, and 48 and 57 give themselves.
        short[] nokia = {-7, 7, -6, 6, -5, 5, -4, 4, 4, 4, -3, 3, -2, 2, -1, 1, 48, 48, 57, 57, -9, 9};
        for (int i = 0; i < nokia.length; i += 2) {
            assertEquals(nokia[i + 1], Share.Nokia(nokia[i]));
            assertEquals(nokia[i + 1], Share.GetKey(nokia[i]));
        }
        // Moto pairs follow the same layout; for example, -23 and 20 both give 5.
        short[] moto = {-23, 5, 20, 5, -22, 7, 21, 6, 1, 1, 2, 3, 5, 4, 6, 2, 50, 50, -9, 9};
        for (int i = 0; i < moto.length; i += 2) {
            assertEquals(moto[i + 1], Share.Moto(moto[i]));
        }
    }

    @Test
    public void aNewGameFromTheRawKeys() {
        Handset.titleMenu();
        canvas = Handset.start().Play;
        // -5 on the title menu makes the canvas create and start its own game, which
        // playOnTheCanvas waits for.
        Handset.keys(-5);
        playOnTheCanvas();
        car = (Car[]) Handset.get(game, "car");
        parkCars();
        final Frog frog = game.frog;
        // Raw keys now pass through the canvas to the game, and the canvas's loop finishes each
        // move, so each one is awaited.
        Handset.keys(-4);
        Handset.waitFor("a step right", () -> frog.getX() == 133 && frog.FrogState == STAND);
        Handset.keys(-1);
        Handset.waitFor("a row up", () -> frog.getOnRoad() == 1 && frog.FrogState == STAND);
        Handset.keys(52);
        Handset.waitFor("a step left", () -> frog.getX() == 123 && frog.FrogState == STAND);
        assertEquals(1, frog.getOnRoad());
        assertTrue(frog.CheckState());
        // ToMenu leaves play, and backToTheMenu waits until the canvas drops the game.
        canvas.ToMenu();
        backToTheMenu();
    }
}
