/*
 * Menu action 1 goes straight to the countdown, which starts with frame at 59 or more. After 57 s
 * it is still shown with frame at 5 or less. When it ends, frame is -1 and the game opens on
 * picture 0, level 0.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.CountdownCanvas;
import unnamed.PuzzleCanvas;

public class QuickStartTest {
    @Test
    public void trialCountdownThenPictureZeroLevelZero() throws Exception {
        start();
        menu(1);
        CountdownCanvas countdown = waitShown(CountdownCanvas.class);
        assertTrue(countdown.frame >= 59);
        Thread.sleep(57000);
        assertTrue(current() instanceof CountdownCanvas);
        assertTrue(countdown.frame <= 5);
        PuzzleCanvas game = waitShown(PuzzleCanvas.class);
        assertEquals(-1, countdown.frame);
        assertEquals(0, midlet.pictureIndex);
        assertEquals(0, (int) Host.<Integer>get(game, "level"));
    }
}
