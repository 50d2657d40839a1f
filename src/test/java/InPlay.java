import org.junit.After;

/** A game in play, for the tests that drive PlayGame.LogicGame and KeyGame with chosen time steps. */
public abstract class InPlay {

    protected static final byte GAME_START = 1, GAME_UP = 2, GAME_LOSE = 3;
    protected static final byte STAND = 0, DEAD = 5, HIDE = 6;

    protected PlayCanvas canvas;
    protected PlayGame game;
    protected Car[] car;

    /** A new game past its loading, held by the canvas as Logic_Init holds it, while the loop stays on the menu. */
    protected void newGame() {
        loading();
        steps(1, 0);
    }

    /** A new game one step before its loading ends and play starts. */
    protected void loading() {
        Handset.titleMenu();
        canvas = Handset.start().Play;
        game = new PlayGame(canvas);
        Handset.set(canvas, "playgame", game);
        steps(99, 0);
        car = (Car[]) Handset.get(game, "car");
    }

    @After
    public void noGameLeftWithTheMenu() {
        if (canvas != null && Handset.get(canvas, "MainState").equals((byte) 1)) {
            Handset.set(canvas, "playgame", null);
        }
    }

    protected void parkCars() {
        for (int i = 0; i < car.length; i++) {
            Handset.set(car[i], "speed", 0);
            car[i].SetX(-14);
        }
    }

    protected void steps(int n, long ms) {
        for (int i = 0; i < n; i++) {
            game.LogicGame(ms);
        }
    }

    protected void key(int... codes) {
        for (int code : codes) {
            game.KeyGame((short) code);
        }
    }

    protected Object state() {
        return Handset.get(game, "GameState");
    }

    protected void landAt(int x) {
        game.frog.OnRoad = 7;
        game.frog.SetX(x);
        steps(9, 0);
    }

    /** Waits until the game that the canvas made itself is in play, and takes it. */
    protected void playOnTheCanvas() {
        Handset.waitFor("play", () -> {
            Object playing = Handset.get(canvas, "playgame");
            return playing != null && Handset.get(playing, "GameState").equals(GAME_START);
        });
        game = (PlayGame) Handset.get(canvas, "playgame");
    }

    protected void backToTheMenu() {
        Handset.waitFor("the return to the title menu", () -> Handset.get(canvas, "playgame") == null);
    }
}
