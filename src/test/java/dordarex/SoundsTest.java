/*
 * Checks the sound manager after start: it has seven players, each prefetched at level 60, and it
 * is not muted. A menu move and each play(id) set currentSound, and a null player does not stop
 * later calls.
 */
package dordarex;

import static dordarex.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

import unnamed.SoundManager;

public class SoundsTest {
    @Test
    public void sevenPlayersPrefetchedAtTheSavedVolumeAndPlayed() throws Exception {
        start();
        SoundManager sound = midlet.soundPlayer;
        Player[] players = get(sound, "players");
        assertEquals(7, players.length);
        for (Player p : players) {
            assertEquals(Player.PREFETCHED, p.getState());
            assertEquals(60, ((VolumeControl) p.getControl("VolumeControl")).getLevel());
        }
        assertFalse(Host.<Boolean>get(sound, "muted"));
        // DOWN on the main menu sets currentSound to 1.
        press(DOWN);
        assertEquals(1, (int) Host.<Integer>get(sound, "currentSound"));
        for (int id = 0; id < 7; id++) {
            sound.play(id);
            assertEquals(id, (int) Host.<Integer>get(sound, "currentSound"));
        }
        // A sound that failed to load leaves its player null; playing after it still works.
        players[3] = null;
        // play(3) must return normally with its player null, and play(2) after it still records 2.
        sound.play(3);
        sound.play(2);
        assertEquals(2, (int) Host.<Integer>get(sound, "currentSound"));
    }
}
