import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import datay.MyRMS;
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
}
