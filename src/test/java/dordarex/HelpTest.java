package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HelpScreen;

public class HelpTest {
    private static void expect(HelpScreen help, int key, int page) throws Exception {
        press(key);
        assertEquals(page, (int) Host.<Integer>get(help, "page"));
    }

    @Test
    public void threePagesAndBack() throws Exception {
        start();
        menu(5);
        HelpScreen help = waitShown(HelpScreen.class);
        expect(help, LEFT, 0);
        expect(help, RIGHT, 1);
        expect(help, RIGHT, 2);
        expect(help, RIGHT, 2);
        expect(help, LEFT, 1);
        press(BACK);
        waitShown(ChoiceScreen.class);
    }
}
