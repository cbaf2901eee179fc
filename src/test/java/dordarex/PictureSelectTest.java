/*
 * Walks picIndex over pictures 0 to 9 without wrapping. FIRE on picture 9 keeps this screen and
 * sets currentSound to 3. After walking back to 0, FIRE opens the level screen and sets the
 * MIDlet's pictureIndex to 0.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.LevelSelectScreen;
import unnamed.PicSelectCanvas;

public class PictureSelectTest {
    @Test
    public void browseTenPicturesOnlyPictureZeroGoesOn() throws Exception {
        start();
        menu(0);
        PicSelectCanvas pictures = waitShown(PicSelectCanvas.class);
        expect(pictures, "picIndex", LEFT, 0);
        for (int i = 1; i <= 9; i++) {
            expect(pictures, "picIndex", RIGHT, i);
        }
        expect(pictures, "picIndex", RIGHT, 9);
        press(FIRE);
        assertEquals(3, (int) Host.<Integer>get(midlet.soundPlayer, "currentSound"));
        assertEquals(pictures, current());
        for (int i = 8; i >= 0; i--) {
            expect(pictures, "picIndex", LEFT, i);
        }
        press(FIRE);
        waitShown(LevelSelectScreen.class);
        assertEquals(0, midlet.pictureIndex);
    }
}
