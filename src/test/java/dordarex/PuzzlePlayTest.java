/*
 * Plays a shuffled level 0 board. It steps the game's state with DOWN, SOFT_LEFT, UP, STAR and
 * FIRE, slides a whole row or column into the blank, and checks the resulting tiles and sounds. It
 * also checks that FIRE on the blank, or on a cell sharing neither a row nor a column with it, is
 * refused.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import unnamed.PuzzleCanvas;
import unnamed.StepTimer;

public class PuzzlePlayTest {
    private static int sound() throws Exception {
        return Host.<Integer>get(midlet.soundPlayer, "currentSound");
    }

    @Test
    public void shuffleHintPlaySlidePauseAndSolution() throws Exception {
        start();
        PuzzleCanvas game = newGame();
        int[] tiles = get(game, "tiles");
        // newGame must leave the tiles out of order.
        assertFalse(Arrays.equals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, tiles));
        press(DOWN);
        assertEquals(2, state(game));
        StepTimer timer = get(game, "timer");
        waitFor(() -> timer.position < 76);

        press(SOFT_LEFT);
        assertEquals(3, state(game));
        press(UP);
        assertEquals(2, state(game));
        press(STAR);
        assertEquals(4, state(game));
        press(FIRE);
        assertEquals(2, state(game));

        // A whole column or row slides toward the blank.
        if (Host.<Integer>get(game, "blank") == 4) {
            // The centre has no cell two steps away, so the blank is first slid up to cell 1.
            moveTo(game, 1);
            press(FIRE);
        }
        int blank = get(game, "blank");
        // For column 0 or 2, far is the other end of the same row; for column 1, far is the other
        // end of the column. Example: with the blank at 3, far = 3-0+2-0 = 5 and step = 1, so tile
        // 4 moves to 3, tile 5 to 4, and the blank to 5.
        int far = blank % 3 != 1 ? blank - blank % 3 + 2 - blank % 3 : blank / 3 == 0 ? blank + 6 : blank - 6;
        int step = (far - blank) / 2;
        int[] expected = tiles.clone();
        expected[blank] = tiles[blank + step];
        expected[blank + step] = tiles[far];
        expected[far] = tiles[blank];
        moveTo(game, far);
        press(FIRE);
        // tiles is the game's own array, so the slide shows up in it directly.
        assertArrayEquals(expected, tiles);
        assertEquals(0, sound());
        assertEquals(far, (int) Host.<Integer>get(game, "cursor"));

        // FIRE on the blank, or on a cell in neither its row nor its column, is refused.
        press(FIRE);
        assertEquals(3, sound());
        // Shifts both row and column by one, so the target shares neither with far. Example: with
        // far at 5, row 2 and column 0 give cell 6; the move sets currentSound to 1.
        moveTo(game, (far / 3 + 1) % 3 * 3 + (far + 1) % 3);
        assertEquals(1, sound());
        press(FIRE);
        assertEquals(3, sound());
        assertArrayEquals(expected, tiles);
    }
}
