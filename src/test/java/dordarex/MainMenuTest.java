/*
 * The menu opens with its cursor on 1, so UP reaches 0 and a second UP wraps to 5, the last of six
 * rows. DOWN wraps back to 0, and FIRE on row 2 shows the high-score table.
 */
package dordarex;

import static dordarex.Host.*;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HighScoreScreen;

public class MainMenuTest {
    @Test
    public void upAndDownWrapAndFireRunsTheAction() throws Exception {
        start();
        ChoiceScreen menu = waitShown(ChoiceScreen.class);
        expect(menu, "cursor", UP, 0);
        expect(menu, "cursor", UP, 5);
        expect(menu, "cursor", DOWN, 0);
        expect(menu, "cursor", DOWN, 1);
        expect(menu, "cursor", DOWN, 2);
        press(FIRE);
        waitShown(HighScoreScreen.class);
    }
}
