/*
 * Saves options and a score in one run of the MIDlet, exits it, and starts a new instance through
 * MicroEmulator. It then checks that the new instance reads back the timer mode, the volume and
 * the level 0 entry.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import unnamed.ChoiceScreen;
import unnamed.HighScoreScreen;
import unnamed.NameInputCanvas;
import unnamed.OptionStore;
import unnamed.OptionsCanvas;
import unnamed.ScoreStore;

public class SavedDataTest {
    @Test
    public void scoresAndOptionsSurviveARestart() throws Exception {
        MIDletDordaRex first = start();
        menu(4);
        waitShown(OptionsCanvas.class);
        press(LEFT);
        press(DOWN);
        // RIGHT on the volume row raises the volume to 4, the value checked after the restart.
        press(RIGHT);
        press(BACK);
        waitShown(ChoiceScreen.class);
        first.showResult(33);
        waitShown(NameInputCanvas.class);
        // FIRE types the letter under the starting cursor 0, giving A; LEFT wraps to the '>' key
        // at 29, and FIRE there ends entry.
        press(FIRE);
        press(LEFT);
        press(FIRE);
        waitShown(HighScoreScreen.class);
        press(BACK);
        menu(6);

        waitFor(() -> MIDletBridge.getCurrentMIDlet() != first);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof MIDletDordaRex);
        midlet = (MIDletDordaRex) MIDletBridge.getCurrentMIDlet();
        waitShown(ChoiceScreen.class);
        OptionStore options = get(midlet, "options");
        assertEquals(0, options.timerMode);
        assertEquals(4, options.volume);
        ScoreStore scores = get(midlet, "levelStore");
        assertEquals("A", scores.getPlayerName(0, 0));
        assertEquals("00:33", scores.getScoreText(0, 0));
        // With a single score on level 0 the fifth place is empty, and getLastScore gives -1.
        assertEquals(-1, scores.getLastScore(0));
    }
}
