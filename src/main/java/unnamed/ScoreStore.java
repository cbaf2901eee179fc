/*
 * Keeps five best times for each level, the level count being the length of
 * GameTables.targetTimes. Each level has its own record store, LEVEL followed by a padded number,
 * whose record ids 1 to 5 hold ranks 0 to 4, mirrored in a Vector of ScoreRecord. Each store is
 * opened and closed around every access. A time of -1 marks an empty slot, and a lower time ranks
 * higher. addScore inserts into the Vector and then rewrites every level's store, while
 * resetScores deletes and recreates them all.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import dordarex.MIDletDordaRex;

public final class ScoreStore {
    private MIDletDordaRex game;

    private RecordStore[] stores;
    private Vector[] scores;
    private String[] storeNames;

    private int levelCount;

    public ScoreStore(MIDletDordaRex parent) {
        game = parent;

        initStores();

        // A level whose store fails is only logged, and the later levels still load.
        for (int i = 0; i < levelCount; i++) {
            try {
                // Each level's store is opened only to count records and then closed; createScores
                // or loadScores reopens it.
                stores[i] = RecordStore.openRecordStore(storeNames[i], true);

                // Count the records of that level
                int recordCount = stores[i].getNumRecords();

                // Close the RecordStore
                stores[i].closeRecordStore();
                stores[i] = null;
                System.gc();

                // An empty store gets five blank records, and any other store is read back.
                if (recordCount == 0) {
                    createScores(i);
                } else {
                    loadScores(i);
                }

                // The splash advances once for each level that loads; a level that throws skips
                // this call.
                game.refreshSplash();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void initStores() {
        levelCount = GameTables.targetTimes.length;

        stores = new RecordStore[levelCount];
        scores = new Vector[levelCount];

        storeNames = new String[levelCount];

        // The pad width is the digit count of levelCount - 1; for example, 12 levels give width 2,
        // from "11".
        int storeNameDigitCount 
                = Integer.toString(levelCount - 1).length();

        for (int i = 0; i < levelCount; i++) {
            storeNames[i] = "LEVEL" 
                    + GameImages.padNumber(i + 1, storeNameDigitCount);
        }
    }

    private final void deleteStores() {
        for (int i = 0; i < levelCount; i++) {
            try {
                RecordStore.deleteRecordStore(storeNames[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recreating all levels also replaces each in-memory Vector with five blank entries.
     */
    public final void resetScores() {
        deleteStores();

        for (int i = 0; i < levelCount; i++) {
            createScores(i);
        }
    }

    private final void createScores(int levelIndex) {
        try {
            stores[levelIndex] 
                    = RecordStore.openRecordStore(storeNames[levelIndex], true);

            scores[levelIndex] = new Vector();
            // In a new store the five records get ids 1 to 5 in rank order, and loadScores and
            // saveScores rely on that.
            for (int i = 0; i < 5; i++) {
                ScoreRecord record = new ScoreRecord();

                scores[levelIndex].addElement(record);

                byte[] buffer = record.toBytes();

                stores[levelIndex].addRecord(buffer, 0, buffer.length);
            }

            stores[levelIndex].closeRecordStore();
            stores[levelIndex] = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void loadScores(int levelIndex) {
        try {
            stores[levelIndex] 
                    = RecordStore.openRecordStore(storeNames[levelIndex], true);

            // Five blanks are added first, so the level has five entries even if some ids are
            // missing from the store.
            scores[levelIndex] = new Vector();
            for (int i = 0; i < 5; i++) {
                scores[levelIndex].addElement(new ScoreRecord());
            }

            RecordEnumeration e = stores[levelIndex].enumerateRecords(
                    null, null, false);

            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                // Record id n fills rank n - 1, so the ranks come from the ids rather than from
                // the unordered enumeration.
                byte[] buffer = stores[levelIndex].getRecord(id);

                ((ScoreRecord) scores[levelIndex].elementAt(id - 1)).fromBytes(buffer);
            }

            stores[levelIndex].closeRecordStore();
            stores[levelIndex] = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void saveScores() {
        try {
            // One try covers the whole loop, so an exception on one level leaves the later levels
            // unwritten.
            for (int i = 0; i < levelCount; i++) {
                stores[i] = RecordStore.openRecordStore(storeNames[i], true);

                for (int j = 0; j < 5; j++) {
                    ScoreRecord record
                            = (ScoreRecord) scores[i].elementAt(j);

                    byte[] buffer = record.toBytes();

                    // Rank j is written back to record id j + 1.
                    stores[i].setRecord(j + 1, buffer, 0, buffer.length);
                }

                stores[i].closeRecordStore();
                stores[i] = null;
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final boolean isScoreQualified(int levelIndex, int score) {
        int currentTime = ((ScoreRecord) scores[levelIndex].elementAt(
                4)).timeValue;
        // With a fifth entry of 40, a time of 40 still qualifies and 41 does not; an empty fifth
        // slot accepts any time.
        if (score > currentTime && currentTime != -1) {
            return false;
        }
        return true;
    }

    public final int addScore(int levelIndex, String playerName, int time) {
        if (!isScoreQualified(levelIndex, time)) {
            return -1;
        }

        // Names are cut to 8 characters before they are stored.
        if (playerName.length() > 8) {
            playerName = playerName.substring(0, 8);
        }

        // Scans from rank 4 upward and stops at the first filled entry that is faster; for [10,
        // 20, 30, -1, -1] and a time of 25 it stops at i = 1, and if no entry is faster the loop
        // ends with i = -1.
        int i = 5;
        while (--i >= 0) {
            int scoreIn = 
                    ((ScoreRecord) scores[levelIndex].elementAt(i)).timeValue;

            if (time > scoreIn && scoreIn != -1) {
                break;
            }
        }
        // The new time goes just below that entry, and an equal time is placed ahead of the older
        // one; in the example it lands at index 2.
        scores[levelIndex].insertElementAt(
                new ScoreRecord(playerName, time), i + 1);
        // The insert makes six entries, and dropping index 5 keeps five and pushes out the
        // slowest.
        scores[levelIndex].removeElementAt(5);

        saveScores();
        System.gc();

        // The returned rank is zero-based, from 0 to 4.
        return i + 1;
    }

    public final String getPlayerName(int levelIndex, int rank) {
        return ((ScoreRecord) scores[levelIndex].elementAt(rank)).label;
    }

    public final String getScoreText(int levelIndex, int rank) {
        return ((ScoreRecord) scores[levelIndex].elementAt(rank)).getTimeText();
    }

    public final boolean hasAnyScore() {
        for (int i = 0; i < levelCount; i++) {
            // addScore always places a time above any -1 slots, so rank 0 holds a time whenever
            // the level has one.
            if (((ScoreRecord) scores[i].elementAt(0)).timeValue != -1) {
                return true;
            }
        }
        return false;
    }

    public final int getLastScore(int levelIndex) {
        return ((ScoreRecord) scores[levelIndex].
                elementAt(4)).timeValue;
    }
}
