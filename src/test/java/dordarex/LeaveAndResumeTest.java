/*
 * Starts a game and leaves it with BACK once the timer has dropped below 76. The menu then shows
 * seven items with the cursor on 2, and the game sits in state 3 with its timer frozen. FIRE
 * brings back the same PuzzleCanvas in state 2, with unchanged tiles and timer, and the timer then
 * counts down again.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.PuzzleCanvas;
import unnamed.StepTimer;

public class LeaveAndResumeTest {
    @Test
    public void backKeepsTheGameAndResumeShowsItAsItWas() throws Exception {
        start();
        PuzzleCanvas game = newGame();
        press(FIRE);
        StepTimer timer = get(game, "timer");
        waitFor(() -> timer.position < 76);
        int[] tiles = Host.<int[]>get(game, "tiles").clone();
        press(BACK);
        ChoiceScreen menu = waitShown(ChoiceScreen.class);
        // StartTest's menu has six items, so the kept game adds one.
        assertEquals(7, Host.<int[]>get(menu, "items").length);
        assertEquals(2, (int) Host.<Integer>get(menu, "cursor"));
        assertEquals(3, state(game));
        int kept = timer.position;
        Thread.sleep(1500);
        assertEquals(kept, timer.position);

        press(FIRE);
        assertSame(game, waitShown(PuzzleCanvas.class));
        assertEquals(2, state(game));
        assertArrayEquals(tiles, Host.<int[]>get(game, "tiles"));
        assertEquals(kept, timer.position);
        // The timer resumes from the kept value and steps down by one.
        waitFor(() -> timer.position == kept - 1);
    }
}
