/*
 * Checks that raw keys -1 then -5 on the title menu stop the play loop and detach the MIDlet from
 * MicroEmulator's bridge.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheLoopAndTellsTheHandsetTheMidletIsDestroyed() {
        final GameMidlet midlet = Handset.start();
        Handset.titleMenu();
        Handset.keys(-1, -5);
        // The bridge stops returning this MIDlet once it has been destroyed.
        Handset.waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(false, Handset.get(midlet.Play, "running"));
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
