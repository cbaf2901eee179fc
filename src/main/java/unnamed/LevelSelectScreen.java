package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

/**
 * Browses levels with LEFT and RIGHT over targetTimes.length entries. Only the first one can be
 * started.
 */
public final class LevelSelectScreen extends GameCanvasBase {
    /*
     * Value 0 : any unlocked level
     * Value 1  ~ targetTimes.length - 1: any locked level
     */
    private int cursor = 0;
    
    public LevelSelectScreen(MIDletDordaRex parent, int imageIndex) {
        super(parent);
    }

    public final void paint(Graphics g) {
        midlet.graphics.drawMonitor(g);
        midlet.graphics.drawMsg(g,1);
        
        // Layers are drawn in this order: the picture of midlet.pictureIndex, the tile overlay of
        // the cursor level, then the notAvailable mark for any level other than 0.
        g.drawImage(midlet.graphics.picImages[midlet.pictureIndex], 8, 8, 
                Graphics.TOP | Graphics.LEFT);
        
        g.drawImage(midlet.graphics.tileImages[cursor], 8, 8, 
                Graphics.TOP | Graphics.LEFT);
        
        // Only the first level can be chosen
        if (cursor != 0) {
            g.drawImage(midlet.graphics.notAvailable, 8, 8, 
                    Graphics.TOP | Graphics.LEFT);
        }
        
        // frame flips every 500 ms, so the arrows blink. Each arrow shows only where the cursor
        // can still move.
        if (frame == 0) {
            if (cursor > 0) {
                midlet.graphics.drawArrowLeft(g);
            }
            if (cursor < GameTables.targetTimes.length - 1) {
                midlet.graphics.drawArrowRight(g);
            }
        }
    }

    public final void run() {
        while (this.isRunning()) {
            repaint();
            waitWhilePaused();
            
            frame = (frame + 1) % 2;
            
            try {
                Thread.sleep(500);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }        
    }

    public final void keyPressed(int keyCode) {
        if (!this.isRunning()) {
            return;
        }
        
        // The right soft key leaves to the main menu.
        if (keyCode == this.rightSoftKey) {
            midlet.soundPlayer.play(2);
            midlet.returnToMenu();
            return;
        }
        
        int action = this.getGameAction(keyCode);
        
        if (action == Canvas.LEFT) {
            if (cursor>0) {
                midlet.soundPlayer.play(1);
                cursor--;
            }
        } else if (action == Canvas.RIGHT) {
            if (cursor<GameTables.targetTimes.length - 1) {
                midlet.soundPlayer.play(1);
                cursor++;
            }
        } else if (action == Canvas.FIRE) {
            if (cursor==0) {
                midlet.soundPlayer.play(2);
                // Moves on to state 12 with level 0, the only level accepted here.
                midlet.setLevelIndex(cursor);
            } else {
                // Sound 3 rejects a locked level, and nothing is repainted.
                midlet.soundPlayer.play(3);
                return;
            }
        } else {
            return;
        }
        
        repaint();
        serviceRepaints();
        System.gc();
    }        
}
