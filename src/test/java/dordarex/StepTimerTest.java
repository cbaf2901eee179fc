/*
 * Builds two StepTimers on a live game and drives them by calling run directly. The first run
 * gives the start value 10, later runs add one forward or subtract one backward, and a run while
 * paused changes nothing.
 */
package dordarex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.PuzzleCanvas;
import unnamed.StepTimer;

public class StepTimerTest {
    @Test
    public void firstTickGivesTheStartThenCountsBothWaysAndStandsStillWhilePaused() throws Exception {
        Host.start();
        PuzzleCanvas game = Host.newGame();
        StepTimer up = new StepTimer(game, 10, true);
        StepTimer down = new StepTimer(game, 10, false);
        for (int expected = 10; expected < 13; expected++) {
            up.run();
            assertEquals(expected, up.position);
        }
        down.run();
        // Two runs give 10 and then 9.
        down.run();
        assertEquals(9, down.position);
        down.pause();
        down.run();
        assertEquals(9, down.position);
        down.resume();
        down.run();
        assertEquals(8, down.position);
    }
}
