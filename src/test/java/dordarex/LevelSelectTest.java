/*
 * Reaches the level screen through picture 0 and checks that its cursor runs from 0 to 8 without
 * wrapping. FIRE on level 8 keeps this screen and sets currentSound to 3. After BACK and
 * reopening, FIRE with the cursor on level 0 leads to the countdown.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.CountdownCanvas;
import unnamed.LevelSelectScreen;
import unnamed.PicSelectCanvas;

public class LevelSelectTest {
    /**
     * Menu action 0, then FIRE on picture 0, then wait until the level screen is running.
     */
    private static LevelSelectScreen open() throws Exception {
        menu(0);
        waitShown(PicSelectCanvas.class);
        press(FIRE);
        return waitShown(LevelSelectScreen.class);
    }

    @Test
    public void browseNineLevelsOnlyLevelZeroStartsBackReturns() throws Exception {
        start();
        LevelSelectScreen levels = open();
        expect(levels, "cursor", LEFT, 0);
        for (int i = 1; i <= 8; i++) {
            expect(levels, "cursor", RIGHT, i);
        }
        expect(levels, "cursor", RIGHT, 8);
        press(FIRE);
        assertEquals(3, (int) Host.<Integer>get(midlet.soundPlayer, "currentSound"));
        assertEquals(levels, current());
        press(BACK);
        waitShown(ChoiceScreen.class);

        // The reopened screen starts again on cursor 0, so the next FIRE picks level 0.
        open();
        press(FIRE);
        waitShown(CountdownCanvas.class);
    }
}
