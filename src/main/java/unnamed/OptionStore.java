package unnamed;

import javax.microedition.rms.RecordStore;

import dordarex.MIDletDordaRex;

/**
 * Settings live in a single two-byte record, id 1. Byte 0 is timerMode and byte 1 is volume. A new
 * store gets 1 and 3. The store is opened and closed around every access.
 */
public final class OptionStore {
    private RecordStore store;
    private MIDletDordaRex game;
    
    public byte timerMode;
    public byte volume;
    
    public OptionStore(MIDletDordaRex parent) {
        game = parent;
        
        try {
            store = RecordStore.openRecordStore("OPTION", true);
            
            if (store.getNumRecords() <= 0) {
                timerMode = 1;
                volume = 3;
                
                byte[] rec = new byte[2];
                rec[0] = timerMode;
                rec[1] = volume;
                
                store.addRecord(rec, 0, 2);
            } else {
                // Record id 1 is the first record added to a new store.
                byte[] rec = store.getRecord(1);
                
                timerMode = rec[0];
                volume = rec[1];
            }
            
            store.closeRecordStore();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public final boolean setTimerMode(byte mode) {
        // timerMode accepts 0 or 1, and volume accepts 0 to 5. Anything else returns false and
        // changes nothing.
        if (mode < 0 || mode >= 2) {
            return false;
        }
        
        // The field takes the new value before the write, so it stays changed even when the write
        // fails and false is returned.
        timerMode = mode;
        
        try {
            store = RecordStore.openRecordStore("OPTION", true);
            
            byte[] rec = store.getRecord(1);
            rec[0] = timerMode;
            
            store.setRecord(1, rec, 0, 2);
            store.closeRecordStore();
            
            return true;            
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    public final boolean setVolume(byte level) {
        if (level < 0 || level >= 6) {
            return false;
        }
        
        volume = level;
        game.soundPlayer.setVolume(level);
        
        try {
            store = RecordStore.openRecordStore("OPTION", true);
            
            byte[] rec = store.getRecord(1);
            rec[1] = volume;
            
            store.setRecord(1, rec, 0, 2);
            store.closeRecordStore();
            
            // Give feedback for the new setting
            game.soundPlayer.play(level);
            
            return true;            
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
