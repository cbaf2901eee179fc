/*
 * Calls showResult(42) directly to open the name keyboard. It steps the cursor through the wrap
 * rules and the wide keys, types and erases letters, and checks that the finished name is stored
 * first on level 0 with highlightRank 0.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.HighScoreScreen;
import unnamed.NameInputCanvas;
import unnamed.ScoreStore;

public class NameEntryTest {
    @Test
    public void keyboardWrapsCapsAtEightAndSavesTheHighlightedScore() throws Exception {
        start();
        midlet.showResult(42);
        NameInputCanvas keys = waitShown(NameInputCanvas.class);
        // Wrapping, and the wide '<' (4-5) and '>' (28-29) keys.
        expect(keys, "cursor", LEFT, 29);
        expect(keys, "cursor", RIGHT, 0);
        expect(keys, "cursor", UP, 24);
        expect(keys, "cursor", DOWN, 0);
        expect(keys, "cursor", UP, 24);
        expect(keys, "cursor", LEFT, 23);
        expect(keys, "cursor", DOWN, 29);
        // From 29, LEFT lands on 27 because 28 and 29 form one key; RIGHT from 27 reports 29 for
        // that key.
        expect(keys, "cursor", LEFT, 27);
        expect(keys, "cursor", RIGHT, 29);
        // DOWN from column 5 of the last row wraps to 5, which lies inside the '<' key.
        expect(keys, "cursor", DOWN, 5);
        expect(keys, "cursor", UP, 29);
        expect(keys, "cursor", UP, 23);
        // Ten presses on cell 23 leave eight letters, so input past the cap is dropped.
        for (int i = 0; i < 10; i++) {
            press(FIRE);
        }
        assertEquals("VVVVVVVV", keys.nameText);
        expect(keys, "cursor", UP, 17);
        expect(keys, "cursor", UP, 11);
        expect(keys, "cursor", UP, 5);
        // Two FIREs on '<' erase two letters, leaving six.
        press(FIRE);
        press(FIRE);
        expect(keys, "cursor", RIGHT, 6);
        press(FIRE);
        assertEquals("VVVVVVE", keys.nameText);
        expect(keys, "cursor", LEFT, 5);
        expect(keys, "cursor", LEFT, 3);
        expect(keys, "cursor", LEFT, 2);
        expect(keys, "cursor", UP, 26);
        expect(keys, "cursor", RIGHT, 27);
        expect(keys, "cursor", RIGHT, 29);
        // FIRE on '>' ends entry and stores the name with the 42 given to showResult.
        press(FIRE);

        HighScoreScreen table = waitShown(HighScoreScreen.class);
        ScoreStore scores = get(midlet, "levelStore");
        assertEquals(0, (int) Host.<Integer>get(table, "highlightRank"));
        assertEquals("VVVVVVE", scores.getPlayerName(0, 0));
        assertEquals("00:42", scores.getScoreText(0, 0));
    }
}
