/*
 * After start, the main menu shows six items with its cursor on 1 and the splash's progress is 36.
 * Tile image 8 is loaded, OPTION holds a two-byte record 1, and LEVEL9 holds five records.
 */
package dordarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.SplashCanvas;

public class StartTest {
    @Test
    public void startLoadsEverythingAndShowsTheMainMenu() throws Exception {
        MIDletDordaRex midlet = Host.start();
        // start has already waited for a running ChoiceScreen, so the cast is safe here.
        ChoiceScreen menu = (ChoiceScreen) Host.current();
        assertEquals(1, (int) Host.<Integer>get(menu, "cursor"));
        assertEquals(6, Host.<int[]>get(menu, "items").length);
        assertEquals(36, (int) Host.<Integer>get(Host.splash, "progress"));
        assertNotNull(midlet.graphics.tileImages[8]);
        assertEquals(2, RecordStore.openRecordStore("OPTION", false).getRecord(1).length);
        assertEquals(5, RecordStore.openRecordStore("LEVEL9", false).getNumRecords());
    }
}
