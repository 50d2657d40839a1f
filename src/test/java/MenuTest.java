/*
 * Drives the title menu through raw key codes and checks its private state by reflection: the
 * selected entry, its animation frame, the options music switch, the help screen and the scrolling
 * about text. drawn paints the current screen on an offscreen image, so that each state is also
 * shown to draw without throwing.
 */
import static org.junit.Assert.assertEquals;

import datay.Share;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

/** The title menu's jobs, from the raw key codes that the handset sends. */
public class MenuTest {

    /**
     * MenuState values as the asserts expect them. They are bytes so that assertEquals boxes them
     * to Byte and they match the Byte read from the field.
     */
    private static final byte MENU_INIT = 0, MENU_MAIN = 1, MENU_OPTION = 2, MENU_HELP = 3, MENU_ABOUT = 4;

    private MenuCanvas menu;

    @Before
    public void onTheTitleMenu() {
        menu = Handset.titleMenu();
        // Every key sequence below counts its presses from entry 0.
        assertEquals(0, Handset.get(menu, "MenuIndex"));
    }

    private Object state() {
        return Handset.get(menu, "MenuState");
    }

    private void drawn() {
        menu.DrawMenu(Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void upAndDownWrapOverTheSixEntriesEachWithItsOwnLoop() {
        Handset.keys(-1);
        // From entry 0, -1 wraps to index 5, the last of six entries. Two -2 presses then wrap 5
        // to 0 and step on to 1.
        assertEquals(5, Handset.get(menu, "MenuIndex"));
        Handset.keys(-2, -2);
        assertEquals(1, Handset.get(menu, "MenuIndex"));
        // Moving to an entry resets its frame to 0. The waits then see it reach frame 2 and return
        // to 0, driven by the game's own thread.
        assertEquals(0, Handset.get(menu, "Frame"));
        Handset.waitFor("entry 1's last frame", () -> Handset.get(menu, "Frame").equals(2));
        Handset.waitFor("entry 1's loop", () -> Handset.get(menu, "Frame").equals(0));
        drawn();
        Handset.keys(-1);
        assertEquals(0, Handset.get(menu, "MenuIndex"));
    }

    @Test
    public void optionsSwitchTheMusicAndBackReturnsToTheIntro() {
        boolean music = Share.Music;
        // Two -2 presses select entry 2, and -5 opens the options screen there.
        Handset.keys(-2, -2, -5);
        assertEquals(MENU_OPTION, state());
        Handset.keys(-5);
        assertEquals(!music, Share.Music);
        drawn();
        // -6 and 53 toggle the music too, so after three presses it is flipped from where it
        // started.
        Handset.keys(-6);
        assertEquals(music, Share.Music);
        Handset.keys(53);
        assertEquals(!music, Share.Music);
        Handset.keys(-7);
        // -7 leaves options for the intro state rather than the main list, with the entry and the
        // frame reset.
        assertEquals(MENU_INIT, state());
        assertEquals(0, Handset.get(menu, "MenuIndex"));
        assertEquals(0, Handset.get(menu, "Frame"));
        // Share.Music is static and outlives this test, so it is put back for the tests that
        // follow.
        Share.Music = music;
    }

    @Test
    public void helpShowsAndBackReturns() {
        // Three -1 presses go from entry 0 to 5, 4 and then 3, where -6 opens help.
        Handset.keys(-1, -1, -1, -6);
        assertEquals(MENU_HELP, state());
        drawn();
        Handset.keys(-7);
        assertEquals(MENU_INIT, state());
    }

    @Test
    public void aboutScrollsItsFiveLineWindowAndBackStartsAtTheTop() {
        // Two -1 presses reach entry 4, the about screen.
        Handset.keys(-1, -1, -5);
        assertEquals(MENU_ABOUT, state());
        // -2 and 56 each scroll down one line and 50 scrolls up one, so the index goes to 3 and
        // then back to 2.
        Handset.keys(-2, 56, 56);
        assertEquals(3, Handset.get(menu, "AboutIndex"));
        Handset.keys(50);
        assertEquals(2, Handset.get(menu, "AboutIndex"));
        drawn();
        Handset.keys(-7);
        assertEquals(MENU_INIT, state());
        // Leaving resets the scroll, so the text starts at the top next time.
        assertEquals(0, Handset.get(menu, "AboutIndex"));
    }

    @Test
    public void aboutStaysPutWhenScrolledPastEitherEnd() {
        Handset.keys(-1, -1, -5, -1);
        assertEquals(0, Handset.get(menu, "AboutIndex"));
        for (int i = 0; i < 30; i++) {
            Handset.keys(-2);
        }
        // Thirty presses stop at the last start that still fills the five-line window: 23 lines
        // minus 5 gives 18.
        assertEquals(23 - 5, Handset.get(menu, "AboutIndex"));
        drawn();
        Handset.keys(-7);
    }
}
