/*
 * Opens the help screen with menu action 5 and steps its page field. LEFT stays at 0, RIGHT climbs
 * to 2 and stops there, and BACK returns to the main menu.
 */
package dordarex;

import static dordarex.Host.*;

import org.junit.Test;

import unnamed.ChoiceScreen;
import unnamed.HelpScreen;

public class HelpTest {
    @Test
    public void threePagesAndBack() throws Exception {
        start();
        menu(5);
        HelpScreen help = waitShown(HelpScreen.class);
        expect(help, "page", LEFT, 0);
        expect(help, "page", RIGHT, 1);
        expect(help, "page", RIGHT, 2);
        expect(help, "page", RIGHT, 2);
        expect(help, "page", LEFT, 1);
        press(BACK);
        waitShown(ChoiceScreen.class);
    }
}
