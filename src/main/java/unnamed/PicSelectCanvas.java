/*
 * Lets the player browse the ten pictures with LEFT and RIGHT and choose one with FIRE, which
 * passes picIndex to the midlet's setPictureIndex. Only picture 0 can be chosen, and every other
 * picture is drawn with the notAvailable overlay. run repaints only the message-bar area every 500
 * ms while toggling frame to blink the arrows, whereas key presses repaint the whole screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public final class PicSelectCanvas extends GameCanvasBase {
    private int picIndex = 0;
    
    public PicSelectCanvas(MIDletDordaRex puzzle) {
        super(puzzle);
    }
    
    public final void paint(Graphics g) {
        this.midlet.graphics.drawMonitor(g);
        this.midlet.graphics.drawMsg(g, 0);
        g.drawImage(this.midlet.graphics.picImages[this.picIndex], 8, 8, Graphics.TOP | Graphics.LEFT);
        // Every picture other than 0 gets the notAvailable image on top, at the same (8,8) origin.
        if(this.picIndex != 0)
            g.drawImage(this.midlet.graphics.notAvailable, 8, 8, Graphics.TOP | Graphics.LEFT);
        if(this.frame == 0) {
            // Arrows appear only where a step exists: the left arrow for picIndex 1 to 9 and the
            // right arrow for 0 to 8.
            if(this.picIndex > 0) {
                this.midlet.graphics.drawArrowLeft(g);
            }
            
            if(this.picIndex < 9) {
                this.midlet.graphics.drawArrowRight(g);
            }
        }
        
    }
    
    public final void keyPressed(int keyCode) {
        if(!this.isRunning()) {
            return;
        } else if(keyCode == this.rightSoftKey) {
            this.midlet.soundPlayer.play(2);
            this.midlet.returnToMenu();
        } else {
            // FIRE on any picture but 0 plays sound 3 and returns. Only LEFT and RIGHT reach the
            // repaint below.
            int action = this.getGameAction(keyCode);
            // LEFT and RIGHT stop at 0 and 9 without wrapping, and the sound plays only on a real
            // move.
            if(action == Canvas.LEFT) {
                if(this.picIndex > 0) {
                    this.midlet.soundPlayer.play(1);
                    --this.picIndex;
                }
            } else {
                if(action != Canvas.RIGHT) {
                    if(action == Canvas.FIRE) {
                        if(this.picIndex != 0) {
                            this.midlet.soundPlayer.play(3);
                            return;
                        }
                        
                        this.midlet.soundPlayer.play(2);
                        this.midlet.setPictureIndex(this.picIndex);
                    }
                    
                    return;
                }
                
                if(this.picIndex < 9) {
                    this.midlet.soundPlayer.play(1);
                    ++this.picIndex;
                }
            }
            
            this.repaint();
            this.serviceRepaints();
            System.gc();
        }
    }
    
    public final void run() {
        while(this.isRunning()) {
            // The rectangle (14,184,122,16) contains both 4 by 5 arrow cells at x 28 and 116, y
            // 189, so this partial repaint is enough to blink them.
            this.repaint(14, 184, 122, 16);
            this.waitWhilePaused();
            this.frame = (this.frame + 1) % 2;
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
}
