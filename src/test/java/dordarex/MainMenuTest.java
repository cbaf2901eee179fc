package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HighScoreScreen;

public class MainMenuTest {
    private static void expect(ChoiceScreen menu, int key, int cursor) throws Exception {
        press(key);
        assertEquals(cursor, (int) Host.<Integer>get(menu, "cursor"));
    }

    @Test
    public void upAndDownWrapAndFireRunsTheAction() throws Exception {
        start();
        ChoiceScreen menu = waitShown(ChoiceScreen.class);
        expect(menu, UP, 0);
        expect(menu, UP, 5);
        expect(menu, DOWN, 0);
        expect(menu, DOWN, 1);
        expect(menu, DOWN, 2);
        press(FIRE);
        waitShown(HighScoreScreen.class);
    }
}
