package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.CountdownCanvas;
import unnamed.LevelSelectScreen;
import unnamed.PicSelectCanvas;

public class LevelSelectTest {
    private static LevelSelectScreen open() throws Exception {
        menu(0);
        waitShown(PicSelectCanvas.class);
        press(FIRE);
        return waitShown(LevelSelectScreen.class);
    }

    private static void expect(LevelSelectScreen levels, int key, int cursor) throws Exception {
        press(key);
        assertEquals(cursor, (int) Host.<Integer>get(levels, "cursor"));
    }

    @Test
    public void browseNineLevelsOnlyLevelZeroStartsBackReturns() throws Exception {
        start();
        LevelSelectScreen levels = open();
        expect(levels, LEFT, 0);
        for (int i = 1; i <= 8; i++) {
            expect(levels, RIGHT, i);
        }
        expect(levels, RIGHT, 8);
        press(FIRE);
        assertEquals(3, (int) Host.<Integer>get(midlet.soundPlayer, "currentSound"));
        assertEquals(levels, current());
        press(BACK);
        waitShown(ChoiceScreen.class);

        open();
        press(FIRE);
        waitShown(CountdownCanvas.class);
    }
}
