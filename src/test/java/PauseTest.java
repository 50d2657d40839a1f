/*
 * Checks the pause menu and the music player through PlayGame's KeyGame, LogicGame and DrawGame,
 * with InPlay's directly held game and the game's own key codes. Track records the last call the
 * game made on its Player, so an assert can read what the music was told to do. pauseRow draws the
 * game to a Texts and takes the first string, which the asserts treat as the selected pause row.
 * The music test sets Share.Music back to false at the end because the setting is static.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import datay.Share;
import javax.microedition.media.Control;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.Test;

/** The pause menu and the background music. */
public class PauseTest extends InPlay {

    /** A player that only keeps what it was last told: the handset here has no sound device. */
    static class Track implements Player {
        /**
         * Starts as prefetched, and only start, stop and close change it.
         */
        String told = "prefetched";

        public void start() {
            told = "started";
        }

        public void stop() {
            told = "stopped";
        }

        public void close() {
            told = "closed";
        }

        public void realize() {
        }

        public void prefetch() {
        }

        public void deallocate() {
        }

        public long setMediaTime(long now) {
            return now;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return PREFETCHED;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "audio/midi";
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control getControl(String type) {
            return null;
        }

        public Control[] getControls() {
            return null;
        }
    }

    private String pauseRow() {
        Texts screen = new Texts();
        game.DrawGame(screen);
        return screen.drawn.get(0);
    }

    @Test
    public void thePauseMenuFreezesPlayAndItsRowsWrap() {
        newGame();
        // Code 6 opens the pause menu.
        key(6);
        assertTrue(game.GamePause);
        assertEquals("Continue", pauseRow());
        int carX = car[0].getX();
        int time = game.Times;
        // Three one-second steps while paused move no car and take no time off the clock.
        steps(3, 1000);
        assertEquals(carX, car[0].getX());
        assertEquals(time, game.Times);

        // The three rows wrap. From Continue, 3 goes back to Main Menu, and two 4s step forward
        // past the wrap to row 1.
        key(3);
        assertEquals("Main Menu", pauseRow());
        key(4, 4);
        assertEquals(1, game.PauseIndex);
        // After 7 closes the menu, reopening it with 6 starts on Continue, so 5 resumes play
        // instead of switching the music.
        key(7);
        assertFalse(game.GamePause);
        key(6, 5);
        assertFalse(game.GamePause);
        steps(1, 1000);
        // Play runs again, and one second comes off the clock.
        assertEquals(time - 1, game.Times);
    }

    @Test
    public void theMusicFollowsTheSettingThePauseAndTheReturnToTheMenu() {
        Track track = new Track();
        Share.Music = true;
        loading();
        // The track goes in after loading and before the step that ends it; that step starts the
        // track because Share.Music is on.
        game.sound = track;
        steps(1, 0);
        assertEquals("started", track.told);

        key(6);
        assertEquals("stopped", track.told);
        // An end-of-media event while paused does not restart the track.
        game.playerUpdate(track, PlayerListener.END_OF_MEDIA, null);
        assertEquals("stopped", track.told);
        key(4);
        assertEquals("Music On", pauseRow());
        key(5);
        assertEquals("Music Off", pauseRow());
        // 7 closes the menu with the music switched off. The setting lands in Share.Music and the
        // track stays stopped.
        key(7);
        assertFalse(Share.Music);
        assertEquals("stopped", track.told);

        // Pause, move to the music row, switch it on, step back to Continue and resume; the track
        // starts again.
        key(6, 4, 5, 3, 5);
        assertTrue(Share.Music);
        assertEquals("started", track.told);
        track.stop();
        // With music on, an end-of-media event on a stopped track starts it again.
        game.playerUpdate(track, PlayerListener.END_OF_MEDIA, null);
        assertEquals("started", track.told);

        // Pause, step back to Main Menu and choose it with 6. Returning to the menu closes the
        // track and clears the game's reference to it.
        key(6, 3, 6);
        backToTheMenu();
        assertEquals("closed", track.told);
        assertNull(game.sound);
        Share.Music = false;
    }
}
