/*
 * Opens the high-score table with menu action 3 and walks levelIndex across levels 0 to 8. LEFT at
 * 0 and RIGHT at 8 leave it unchanged, and BACK returns to the main menu.
 */
package dordarex;

import static dordarex.Host.*;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HighScoreScreen;

public class HighScoresTest {
    @Test
    public void leftAndRightSwitchAmongNineLevels() throws Exception {
        start();
        menu(3);
        HighScoreScreen table = waitShown(HighScoreScreen.class);
        expect(table, "levelIndex", LEFT, 0);
        for (int level = 1; level <= 8; level++) {
            expect(table, "levelIndex", RIGHT, level);
        }
        expect(table, "levelIndex", RIGHT, 8);
        expect(table, "levelIndex", LEFT, 7);
        press(BACK);
        waitShown(ChoiceScreen.class);
    }
}
