/*
 * Solves level 0 games with Host.solve. A qualifying time leads to state 5 and currentSound 5, and
 * UP then opens name entry. Once five zero times fill level 0, a count-up game held for 1.5 s ends
 * in state 6 with currentSound 4.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.HighScoreScreen;
import unnamed.NameInputCanvas;
import unnamed.OptionsCanvas;
import unnamed.PuzzleCanvas;
import unnamed.ScoreStore;

public class SolveTest {
    @Test
    public void qualifyingTimeBlinksAndOpensNameEntryOtherwiseCancelled() throws Exception {
        start();
        PuzzleCanvas game = newGame();
        press(FIRE);
        solve(game);
        waitFor(() -> state(game) == 5);
        assertEquals(5, (int) Host.<Integer>get(midlet.soundPlayer, "currentSound"));
        press(UP);
        waitShown(NameInputCanvas.class);
        // LEFT moves the keyboard cursor from 0 to '>', so FIRE ends entry at once.
        press(LEFT);
        press(FIRE);
        waitShown(HighScoreScreen.class);
        press(BACK);

        ScoreStore scores = get(midlet, "levelStore");
        for (int i = 0; i < 5; i++) {
            scores.addScore(0, "FAST", 0);
        }
        menu(4);
        waitShown(OptionsCanvas.class);
        press(LEFT);
        press(BACK);
        PuzzleCanvas slow = newGame();
        press(FIRE);
        // The wait lets the timer run for at least 1.5 s before the board is solved.
        Thread.sleep(1500);
        solve(slow);
        waitFor(() -> state(slow) == 6);
        assertEquals(4, (int) Host.<Integer>get(midlet.soundPlayer, "currentSound"));
    }
}
