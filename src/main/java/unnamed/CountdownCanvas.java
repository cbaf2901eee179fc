/*
 * Shows a one-second countdown from 60 to 0 over the trial frame, then hands control to the
 * midlet's startGame. showNotify starts the counting thread on first display and calls resume on
 * later displays; run paints, decrements frame and sleeps, so frame is the number on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public final class CountdownCanvas extends GameCanvasBase implements Runnable {
    private int textX;
    
    public CountdownCanvas(MIDletDordaRex puzzle) {
        super(puzzle);
        this.textX = this.width / 2 + 1;
    }
    
    public final void showNotify() {
        if(this.running) {
            this.resume();
        } else {
            this.frame = 60;
            this.running = true;
            (new Thread(this)).start();
        }
        
    }
    
    public final void paint(Graphics g) {
        g.drawImage(this.midlet.graphics.trialFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
        String text = Integer.toString(this.frame);
        this.midlet.graphics.drawTextCentered(g, text, this.textX, 160, false);
    }
    
    public final void run() {
        while(this.isRunning()) {
            this.waitWhilePaused();
            this.repaint();
            this.serviceRepaints();
            --this.frame;
            // Painting 0 is followed by a drop to -1, which ends the loop without a final sleep,
            // so 61 numbers show over 60 seconds.
            if(this.frame < 0) {
                this.stop();
                break;
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Runs after stop or once isRunning turns false, so startGame is called on either exit.
        this.midlet.startGame();
    }
}
