/*
 * Checks the clearing row of the options screen, the third row. With no stored scores, FIRE there
 * leaves the MIDlet's currentState at 5. Once scores exist, FIRE shows a BusyScreen and then a new
 * OptionsCanvas on row 2 with clearing switched off, and no score remains on any level.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.BusyScreen;
import unnamed.ChoiceScreen;
import unnamed.OptionsCanvas;
import unnamed.PuzzleCanvas;
import unnamed.ScoreStore;
import unnamed.StepTimer;

public class ClearScoresTest {
    @Test
    public void clearWorksOnlyWithScoresAndErasesEveryLevel() throws Exception {
        start();
        menu(4);
        waitShown(OptionsCanvas.class);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        // This is the state the test expects when nothing is stored; BACK then leaves the options.
        assertEquals(5, (int) Host.<Byte>get(midlet, "currentState"));
        press(BACK);

        PuzzleCanvas game = newGame();
        press(FIRE);
        press(BACK);
        ScoreStore scores = get(midlet, "levelStore");
        // Levels 0 and 8 are the first and last of the nine levels, so the clear has to reach both
        // ends.
        scores.addScore(0, "A", 30);
        scores.addScore(8, "B", 40);
        menu(4);
        OptionsCanvas options = waitShown(OptionsCanvas.class);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitShown(BusyScreen.class);
        OptionsCanvas after = waitShown(OptionsCanvas.class);
        // After the clear, the options screen is a different object from the one FIRE was pressed
        // on.
        assertNotSame(options, after);
        assertEquals(2, (int) Host.<Integer>get(after, "selectedRow"));
        assertFalse(Host.<Boolean>get(after, "clearEnabled"));
        // This is checked through a newly built ScoreStore rather than the MIDlet's levelStore.
        assertFalse(new ScoreStore(midlet).hasAnyScore());

        // The timer mode chosen here still passes into the game left behind the menu.
        press(UP);
        // Two UPs from row 2 reach row 0, where LEFT changes the timer mode.
        press(UP);
        press(LEFT);
        press(BACK);
        waitShown(ChoiceScreen.class);
        // Leaving the menu puts the new mode into the game kept since newGame, so its timer now
        // counts forward.
        assertTrue(Host.<StepTimer>get(game, "timer").forward);
    }
}
