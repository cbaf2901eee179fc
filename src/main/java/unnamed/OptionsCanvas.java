/*
 * Shows and edits the timer mode, the volume and score clearing on one screen, writing changes
 * straight into the OptionStore passed in. keyPressed moves selectedRow between 0 and 2 and asks
 * the store to step a value, repainting only when the store accepts it. paint reads timerMode and
 * volume from the store on every call. run toggles frame every 500 ms, which makes the arrows
 * blink, and the right soft key returns to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

/**
 * Row 0 shows timerMode using optionTimerMode. Row 1 shows volume using optionVol. Row 2 is the
 * clear button, which acts only when clearEnabled.
 */
public final class OptionsCanvas extends GameCanvasBase implements Runnable {
    /**
     * Shared settings object. The boolean results of setTimerMode and setVolume decide whether a
     * sound and a repaint follow.
     */
    private OptionStore settings;
    private int selectedRow = 0;
    /**
     * Set once at construction from midlet.hasAnyScore.
     */
    private boolean clearEnabled = false;
    
    public OptionsCanvas(MIDletDordaRex puzzle, OptionStore settings,
                         int row) {
        super(puzzle);
        this.settings = settings;
        // Out-of-range rows fall back to 0, so 3 or -1 both open on the timer row.
        this.selectedRow = row >= 0 && row <= 2 ? row : 0;
        if(this.midlet.hasAnyScore()) {
            this.clearEnabled = true;
        }
        
    }
    
    public final void paint(Graphics g) {
        byte timerMode = this.settings.timerMode;
        byte volume = this.settings.volume;
        g.drawImage(this.midlet.graphics.optionFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Marks the selected row by copying its 160 by 55 band from the panel one screen width to
        // the right in optionFrame; for row 2 the band covers y 118 to 172.
        g.setClip(8, 8 + this.selectedRow * 55, 160, 55);
        g.drawImage(this.midlet.graphics.optionFrame, -this.width, 0, Graphics.TOP | Graphics.LEFT);
        this.clipToScreen(g);
        // The bar message follows the row: 13, 14 or 15 for rows 0, 1 and 2.
        if(this.selectedRow == 0) {
            this.midlet.graphics.drawMsg(g, 13);
        } else if(this.selectedRow == 1) {
            this.midlet.graphics.drawMsg(g, 14);
        } else if(this.selectedRow == 2) {
            this.midlet.graphics.drawMsg(g, 15);
        }
        
        g.setClip(85, 28, 65, 11);
        // optionTimerMode is a column of 11-pixel rows, one per timerMode value.
        g.drawImage(this.midlet.graphics.optionTimerMode, 85, 28 - timerMode * 11, Graphics.TOP | Graphics.LEFT);
        g.setClip(93, 73, 50, 32);
        if(this.selectedRow == 1) {
            // optionVol has one 50-pixel column per volume value, e.g. volume 2 draws at x -7.
            // Drawing at y 41 instead of 73 shows its lower 32-pixel row, used when row 1 is
            // selected.
            g.drawImage(this.midlet.graphics.optionVol, 93 - volume * 50, 41, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(this.midlet.graphics.optionVol, 93 - volume * 50, 73, Graphics.TOP | Graphics.LEFT);
        }
        
        g.setClip(90, 132, 55, 39);
        // optionBtnClear has 55-pixel columns and 39-pixel rows. Column 0 is used without
        // clearEnabled, column 1 with it while unselected, and column 2 with it while selected.
        // The lower row is used when row 2 is selected.
        int clearY = 132;
        if(this.selectedRow == 2) {
            clearY -= 39;
        }
        
        int clearX = 90;
        if(this.clearEnabled) {
            if(this.selectedRow == 2) {
                clearX -= 110;
            } else {
                clearX -= 55;
            }
        }
        
        // With clearEnabled and row 2 selected, the strip sits at (-20,93), so the clip shows
        // column 2 of its lower row.
        g.drawImage(this.midlet.graphics.optionBtnClear, clearX, clearY, Graphics.TOP | Graphics.LEFT);
        this.clipToScreen(g);
        // Arrows blink with frame and appear only where a further step exists: timerMode 0-1,
        // volume 0-5.
        if(this.frame == 0) {
            if(this.selectedRow == 0) {
                if(timerMode > 0) {
                    this.drawLeftArrow(g);
                }
                
                if(timerMode < 1) {
                    this.drawRightArrow(g);
                }
            } else if(this.selectedRow == 1) {
                if(volume > 0) {
                    this.drawLeftArrow(g);
                }
                
                if(volume < 5) {
                    this.drawRightArrow(g);
                }
            }
            
        }
    }
    
    /**
     * Shows the first 4 by 5 cell of arrowOption at (76,31) on the timer row and at (78,87)
     * otherwise.
     */
    public final void drawLeftArrow(Graphics g) {
        if(this.selectedRow == 0) {
            g.setClip(76, 31, 4, 5);
            g.drawImage(this.midlet.graphics.arrowOption, 76, 31, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(78, 87, 4, 5);
            g.drawImage(this.midlet.graphics.arrowOption, 78, 87, Graphics.TOP | Graphics.LEFT);
        }
        
        this.clipToScreen(g);
    }
    
    /**
     * The strip is drawn 4 pixels left of the clip, so its second 4-pixel cell shows, at (146,31)
     * on the timer row and at (153,87) otherwise.
     */
    public final void drawRightArrow(Graphics g) {
        if(this.selectedRow == 0) {
            g.setClip(146, 31, 4, 5);
            g.drawImage(this.midlet.graphics.arrowOption, 142, 31, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(153, 87, 4, 5);
            g.drawImage(this.midlet.graphics.arrowOption, 149, 87, Graphics.TOP | Graphics.LEFT);
        }
        
        this.clipToScreen(g);
    }
    
    public final void keyPressed(int keyCode) {
        if(!this.isRunning()) {
            return;
        } else {
            if(keyCode == this.rightSoftKey) {
                this.midlet.soundPlayer.play(2);
                this.midlet.returnToMenu();
            }
            
            int action = this.getGameAction(keyCode);
            switch(action) {
            // UP and DOWN stop at rows 0 and 2 without wrapping and play sound 1 only when the row
            // actually changes.
            case Canvas.UP:
                if(this.selectedRow > 0) {
                    --this.selectedRow;
                    this.repaint();
                    this.midlet.soundPlayer.play(1);
                    this.serviceRepaints();
                }
                break;
            case Canvas.LEFT:
                // The store receives the stepped value; for example, timerMode 0 minus 1 is passed
                // as byte -1. Nothing is played or repainted unless the setter returns true.
                if(this.selectedRow == 0) {
                    if(this.settings.setTimerMode((byte)(this.settings.timerMode - 1))) {
                        this.repaint();
                        this.midlet.soundPlayer.play(2);
                        this.serviceRepaints();
                    }
                } else if(this.selectedRow == 1) {
                    if(this.settings.setVolume((byte)(this.settings.volume - 1))) {
                        this.midlet.soundPlayer.play(2);
                        this.repaint();
                    }
                }
                break;
            case Canvas.RIGHT:
                if(this.selectedRow == 0) {
                    if(this.settings.setTimerMode((byte)(this.settings.timerMode + 1))) {
                        this.repaint();
                        this.midlet.soundPlayer.play(2);
                        this.serviceRepaints();
                    }
                } else if(this.selectedRow == 1) {
                    if(this.settings.setVolume((byte)(this.settings.volume + 1))) {
                        this.midlet.soundPlayer.play(2);
                        this.repaint();
                    }
                }
                break;
            case Canvas.DOWN:
                if(this.selectedRow < 2) {
                    ++this.selectedRow;
                    this.repaint();
                    this.midlet.soundPlayer.play(1);
                    this.serviceRepaints();
                }
                break;
            case Canvas.FIRE:
                // FIRE acts only on the clear row and only when clearEnabled.
                if(this.selectedRow == 2 && this.clearEnabled) {
                    this.midlet.soundPlayer.play(2);
                    this.midlet.clearScores();
                }
            }
            
            System.gc();
        }
    }
    
    public final void run() {
        while(this.isRunning()) {
            this.repaint();
            this.waitWhilePaused();
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // frame alternates between 0 and 1, and paint shows arrows only at 0, so they blink
            // with a one-second period.
            this.frame = (this.frame + 1) % 2;
        }
        
    }
}
