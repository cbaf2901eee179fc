package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HighScoreScreen;

public class HighScoresTest {
    private static void expect(HighScoreScreen table, int key, int level) throws Exception {
        press(key);
        assertEquals(level, (int) Host.<Integer>get(table, "levelIndex"));
    }

    @Test
    public void leftAndRightSwitchAmongNineLevels() throws Exception {
        start();
        menu(3);
        HighScoreScreen table = waitShown(HighScoreScreen.class);
        expect(table, LEFT, 0);
        for (int level = 1; level <= 8; level++) {
            expect(table, RIGHT, level);
        }
        expect(table, RIGHT, 8);
        expect(table, LEFT, 7);
        press(BACK);
        waitShown(ChoiceScreen.class);
    }
}
