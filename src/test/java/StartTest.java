/*
 * Checks the first launch, where FrogRoad's record 1 holds 4 lives, time 99 and zeros by the time
 * the title menu takes keys. It also checks that the canvas paints its logo state with no logo
 * loaded.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import datay.MyRMS;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class StartTest {

    @Test
    public void firstRunSavesDefaultsThenTheTitleMenuTakesKeys() {
        MenuCanvas menu = Handset.titleMenu();

        int[] saved = new int[5];
        MyRMS.CreateRMS("FrogRoad", false);
        MyRMS.load(1, saved);
        MyRMS.close();
        assertArrayEquals(new int[] {4, 99, 0, 0, 0}, saved);

        Handset.keys(-2);
        assertEquals(1, Handset.get(menu, "MenuIndex"));
    }

    @Test
    public void theLogoScreenPaintsWhileNoLogoIsLoaded() {
        Handset.titleMenu();
        PlayCanvas canvas = Handset.start().Play;
        // The logo is null until the loop thread loads it and again just before the menu shows.
        Handset.set(canvas, "MainState", (byte) 0);
        try {
            canvas.paint(Image.createImage(240, 320).getGraphics());
        } finally {
            // Puts the state back in finally, so the running loop and later tests still find the
            // title menu.
            Handset.set(canvas, "MainState", (byte) 1);
        }
    }
}
