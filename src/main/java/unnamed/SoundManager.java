/*
 * Preloads one JSR-135 Player per sound file and plays sounds by their index into soundFiles. The
 * ids 1, 2 and 3 used by the canvases therefore map to Tone.wav, Ok.amr and Error.amr. play waits
 * until the sound it last started leaves the STARTED state before starting another, and setVolume
 * mutes or rescales all players at once.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
    /**
     * soundFiles and mimeTypes are parallel arrays, and the same index also selects the entry in
     * players.
     */
    private static String[] soundFiles = {
                "/snd/Move.wav",    "/snd/Tone.wav",    "/snd/Ok.amr",   "/snd/Error.amr",
                "/snd/Clear.amr",   "/snd/NewRecord.amr",   "/snd/TimeUp.amr"
        };
    private static String[] mimeTypes = {
                "audio/x-wav",  "audio/x-wav",  "audio/amr",  "audio/amr",
                "audio/amr",    "audio/amr",    "audio/amr"
        };
    private Player[] players;
    private boolean muted = false;
    /**
     * Index of the sound most recently passed to play; it starts at 0 and is the one play waits
     * on.
     */
    private int currentSound = 0;
    
    public SoundManager(byte volume) {
        this.players = new Player[soundFiles.length];
        
        // If createPlayer throws, that slot stays null and the error is only printed; play and
        // setVolume skip null slots.
        for(int i = 0; i < soundFiles.length; ++i) {
            try {
                InputStream stream = this.getClass().getResourceAsStream(soundFiles[i]);
                this.players[i] = Manager.createPlayer(stream, mimeTypes[i]);
                if(this.players[i] != null) {
                    this.players[i].prefetch();
                }
                
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Applies the starting volume after all players exist, so a volume of 0 or less leaves the
        // manager muted from the start.
        this.setVolume(volume);
    }
    
    public final void play(int soundId) {
        if(this.muted) {
            return;
        } else {
            // Busy-waits while the previous sound is still playing. A sound that failed to load has
            // no player and never blocks.
            while(true) {
                if(this.players[this.currentSound] == null
                        || this.players[this.currentSound].getState() != Player.STARTED) {
                    this.currentSound = soundId;
                    
                    try {
                        if(this.players[this.currentSound] != null) {
                            this.players[this.currentSound].start();
                        }
                    } catch (MediaException e) {
                        System.out.println("Exception in SoundManager.play(int soundId)");
                        e.printStackTrace();
                    }
                    
                    return;
                }
            }
        }
    }
    
    /**
     * Volume 0 or below mutes without touching player levels. Volumes 1 to 5 unmute and set each
     * player's level to volume * 20, so 3 gives 60, and values above 5 change nothing.
     */
    public final void setVolume(byte volume) {
        if(volume <= 0) {
            this.muted = true;
        } else if(volume <= 5) {
            this.muted = false;
            int level = volume * 100 / 5;
            
            for(int i = 0; i < soundFiles.length; ++i) {
                if(this.players[i] != null) {
                    ((VolumeControl)this.players[i].getControl("VolumeControl")).setLevel(level);
                }
            }
            
        }
    }
}
