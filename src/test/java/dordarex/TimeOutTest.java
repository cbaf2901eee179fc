/*
 * Stores five times of 2 on level 0, then lets a countdown game run until it reaches state 7 with
 * currentSound 6. It then switches to count-up and checks that the round also reaches state 7,
 * with the timer stopping at 6000.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.OptionsCanvas;
import unnamed.PuzzleCanvas;
import unnamed.ScoreStore;
import unnamed.StepTimer;

public class TimeOutTest {
    @Test
    public void countdownToZeroAndCountUpTo6000EndTheRound() throws Exception {
        start();
        ScoreStore scores = get(midlet, "levelStore");
        for (int i = 0; i < 5; i++) {
            scores.addScore(0, "QUICK", 2);
        }
        PuzzleCanvas game = newGame();
        press(FIRE);
        waitFor(() -> state(game) == 7 && Host.<Integer>get(midlet.soundPlayer, "currentSound") == 6);
        press(BACK);

        menu(4);
        waitShown(OptionsCanvas.class);
        press(LEFT);
        press(BACK);
        PuzzleCanvas countUp = newGame();
        press(FIRE);
        StepTimer timer = get(countUp, "timer");
        // Starting at 5998 brings the count-up to 6000 after two steps.
        timer.position = 5998;
        waitFor(() -> state(countUp) == 7);
        assertEquals(6000, timer.position);
    }
}
