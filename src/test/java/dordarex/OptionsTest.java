/*
 * Changes the timer mode and the volume on the options screen while a game waits behind the menu.
 * It then checks the sound manager's mute flag and player levels, the two bytes in record 1 of
 * OPTION, a newly read OptionStore, and the kept game's timer once the options are closed.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.OptionStore;
import unnamed.OptionsCanvas;
import unnamed.PuzzleCanvas;
import unnamed.SoundManager;
import unnamed.StepTimer;

public class OptionsTest {
    @Test
    public void timerModeAndVolumeAreSavedAndApplied() throws Exception {
        start();
        PuzzleCanvas game = newGame();
        press(FIRE);
        waitFor(() -> state(game) == 2);
        press(BACK);
        menu(4);
        waitShown(OptionsCanvas.class);
        // LEFT on row 0 sets timerMode to 0, as the saved byte shows below.
        press(LEFT);
        SoundManager sound = midlet.soundPlayer;
        press(DOWN);
        // Three LEFTs on the volume row reach volume 0, which mutes the sound.
        for (int i = 0; i < 3; i++) {
            press(LEFT);
        }
        assertTrue(Host.<Boolean>get(sound, "muted"));
        press(UP);
        // Moving the cursor while muted still sets currentSound, here to 2.
        assertEquals(2, (int) Host.<Integer>get(sound, "currentSound"));
        press(DOWN);
        press(RIGHT);
        assertFalse(Host.<Boolean>get(sound, "muted"));
        // One RIGHT from 0 gives volume 1, and every player's level is then 20.
        for (Player p : Host.<Player[]>get(sound, "players")) {
            assertEquals(20, ((VolumeControl) p.getControl("VolumeControl")).getLevel());
        }
        // Byte 0 holds the timer mode and byte 1 holds the volume.
        byte[] saved = RecordStore.openRecordStore("OPTION", false).getRecord(1);
        assertEquals(0, saved[0]);
        assertEquals(1, saved[1]);
        OptionStore reread = new OptionStore(midlet);
        assertEquals(0, reread.timerMode);
        assertEquals(1, reread.volume);

        StepTimer timer = get(game, "timer");
        int left = timer.position;
        press(BACK);
        waitShown(ChoiceScreen.class);
        assertTrue(timer.forward);
        // Switching to counting forward turns the time left into the time used: with 70 left, the
        // forward timer shows 5.
        assertEquals(75 - left, timer.position);
    }
}
