package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.HighScoreScreen;
import unnamed.NameInputCanvas;
import unnamed.ScoreStore;

public class NameEntryTest {
    private static void expect(NameInputCanvas keys, int key, int cursor) throws Exception {
        press(key);
        assertEquals(cursor, (int) Host.<Integer>get(keys, "cursor"));
    }

    @Test
    public void keyboardWrapsCapsAtEightAndSavesTheHighlightedScore() throws Exception {
        start();
        midlet.showResult(42);
        NameInputCanvas keys = waitShown(NameInputCanvas.class);
        // Wrapping, and the wide '<' (4-5) and '>' (28-29) keys.
        expect(keys, LEFT, 29);
        expect(keys, RIGHT, 0);
        expect(keys, UP, 24);
        expect(keys, DOWN, 0);
        expect(keys, UP, 24);
        expect(keys, LEFT, 23);
        expect(keys, DOWN, 29);
        expect(keys, LEFT, 27);
        expect(keys, RIGHT, 29);
        expect(keys, DOWN, 5);
        expect(keys, UP, 29);
        expect(keys, UP, 23);
        for (int i = 0; i < 10; i++) {
            press(FIRE);
        }
        assertEquals("VVVVVVVV", keys.nameText);
        expect(keys, UP, 17);
        expect(keys, UP, 11);
        expect(keys, UP, 5);
        press(FIRE);
        press(FIRE);
        expect(keys, RIGHT, 6);
        press(FIRE);
        assertEquals("VVVVVVE", keys.nameText);
        expect(keys, LEFT, 5);
        expect(keys, LEFT, 3);
        expect(keys, LEFT, 2);
        expect(keys, UP, 26);
        expect(keys, RIGHT, 27);
        expect(keys, RIGHT, 29);
        press(FIRE);

        HighScoreScreen table = waitShown(HighScoreScreen.class);
        ScoreStore scores = get(midlet, "levelStore");
        assertEquals(0, (int) Host.<Integer>get(table, "highlightRank"));
        assertEquals("VVVVVVE", scores.getPlayerName(0, 0));
        assertEquals("00:42", scores.getScoreText(0, 0));
    }
}
