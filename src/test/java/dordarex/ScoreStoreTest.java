/*
 * Adds scores to level 1 through a ScoreStore built on a started MIDlet, and checks the ranks that
 * addScore returns. Lower times rank first, a time equal to an existing one goes above it, names
 * are cut to eight letters, and a full table drops its slowest time.
 */
package dordarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ScoreStore;

public class ScoreStoreTest {
    @Test
    public void lowerTimesRankHigherTiesRankAboveAndTheFifthPlaceQualifies() throws Exception {
        ScoreStore scores = new ScoreStore(Host.start());
        assertEquals(0, scores.addScore(1, "C", 30));
        assertEquals(0, scores.addScore(1, "A", 10));
        assertEquals(1, scores.addScore(1, "B", 20));
        // TIE equals B's 20 and takes rank 1, pushing B down to rank 2.
        assertEquals(1, scores.addScore(1, "TIE", 20));
        assertEquals(4, scores.addScore(1, "LONGNAMES", 40));
        assertEquals("LONGNAME", scores.getPlayerName(1, 4));
        assertEquals("B", scores.getPlayerName(1, 2));
        // The table is now 10, 20, 20, 30, 40, and a time equal to the fifth, 40, still qualifies.
        assertTrue(scores.isScoreQualified(1, 40));
        assertFalse(scores.isScoreQualified(1, 41));
        assertEquals(-1, scores.addScore(1, "SLOW", 41));
        // D at 15 ranks 1 and pushes 40 out, so the fifth place becomes 30.
        assertEquals(1, scores.addScore(1, "D", 15));
        assertEquals(30, scores.getLastScore(1));
        assertEquals(-1, scores.getLastScore(2));
        assertEquals(30, new ScoreStore(Host.midlet).getLastScore(1));
    }
}
