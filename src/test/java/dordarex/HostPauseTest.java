/*
 * Calls the host's pauseApp and startApp directly while the help screen is shown. It checks that
 * the paused flag follows those calls, that the frame counter stops and then moves again, and that
 * the same screen stays current.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import unnamed.HelpScreen;

public class HostPauseTest {
    @Test
    public void pauseAppPausesTheShownScreenAndStartAppResumesIt() throws Exception {
        start();
        menu(5);
        HelpScreen help = waitShown(HelpScreen.class);
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        host.pauseApp();
        assertTrue(help.paused);
        // frame is read after 600 ms of pause and must still be unchanged 1100 ms later.
        Thread.sleep(600);
        int frame = help.frame;
        Thread.sleep(1100);
        assertEquals(frame, help.frame);
        host.startApp();
        assertFalse(help.paused);
        waitFor(() -> help.frame != frame);
        assertEquals(help, current());
    }
}
