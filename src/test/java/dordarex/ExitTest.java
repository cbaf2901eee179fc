/*
 * Fires main-menu action 6 and waits until MicroEmulator's current MIDlet is no longer this one,
 * then checks that the menu screen has stopped running.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import org.microemu.MIDletBridge;

import unnamed.ChoiceScreen;

public class ExitTest {
    @Test
    public void exitStopsTheScreenAndDestroysTheMIDlet() throws Exception {
        start();
        ChoiceScreen menu = waitShown(ChoiceScreen.class);
        menu(6);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(menu.isRunning());
    }
}
