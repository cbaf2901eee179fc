/*
 * Shows a spinner animated from a sprite strip while the MIDlet does slow work such as saving or
 * erasing scores. Its own thread shows one 25-pixel cell of the strip every 100 ms, cycling
 * through 8 frames, and adds 1 to elapsed after each full cycle. showNotify resets both counters
 * each time the screen is shown. waitForFirstTick lets the working thread block until at least one
 * cycle, about 800 ms, has passed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dordarex.MIDletDordaRex;

public final class BusyScreen extends GameCanvasBase implements Runnable {
    private Image spinner;
    private int spinnerX;
    private int spinnerY;
    private int elapsed;

    public BusyScreen(MIDletDordaRex parent) {
        super(parent);
        
        try {
            spinner = Image.createImage("/img/BusySprite.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Centers the 25 by 25 window that one sprite cell is shown through.
        spinnerX = (width - 25) / 2;
        spinnerY = (height - 25) / 2;
    }
    
    public final void showNotify() {
        if (this.isRunning()) {
            elapsed = 0;
            frame = 0;
            this.resume();
        } else {
            elapsed = 0;
            frame = 0;
            running = true;
            
            Thread t = new Thread(this);
            
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
        }
    }
    
    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        
        g.setClip(spinnerX, spinnerY, 25, 25);

        // Moving the strip left by 25 per frame brings that frame's cell under the clip; for
        // example, frame 3 draws the strip at spinnerX - 75.
        g.drawImage(spinner, spinnerX - 25*frame, 
                spinnerY, Graphics.TOP | Graphics.LEFT);
    }
    
    public final void run() {
        while (this.isRunning()) {
            waitWhilePaused();
            repaint();
            serviceRepaints();
            
            // elapsed grows once every 8 frames, so each unit is about 800 ms.
            frame = (frame + 1) % 8;
            if (frame == 0) {
                elapsed++;
            }
            
            try { 
                Thread.sleep(100);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public final void waitForFirstTick() {
        // Polls every 100 ms until run has finished one full cycle since showNotify set elapsed to
        // 0.
        while (elapsed <= 0) {
            try {
                Thread.sleep(100);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
