/*
 * Shows a team splash and then a loading screen with a progress bar. frame picks the screen: 0 for
 * the splash and 1 for loading. run switches to 1 after at most six 500 ms passes, and a key press
 * switches earlier. advanceProgress grows the bar one step per call, up to midlet.loadingSteps.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dordarex.MIDletDordaRex;

public final class SplashCanvas extends GameCanvasBase implements Runnable {
    private Image splashImage;
    private Image loadingFrame;
    private Image progressBar;
    private int elapsed;
    private int progress;
    
    public SplashCanvas(MIDletDordaRex puzzle) {
        super(puzzle);
        try {
            this.splashImage = Image.createImage("/img/FrmSplashTeam.png");
            this.loadingFrame = Image.createImage("/img/FrmLoading.png");
            this.progressBar = Image.createImage("/img/BarProgress.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.elapsed = 0;
        this.frame = 0;
        this.progress = 0;
    }
    
    public final void run() {
        // elapsed grows by 500 per pass, so the splash loop runs at most six times before frame
        // becomes 1; it also ends once isRunning is false.
        while(this.isRunning() && this.elapsed < 3000) {
            this.repaint();
            this.serviceRepaints();
            this.waitWhilePaused();
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.elapsed += 500;
        }
        
        this.frame = 1;
    }
    
    public final void paint(Graphics g) {
        if(this.frame == 0) {
            g.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(this.loadingFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
            // Bar width is progress * 72 / loadingSteps; for example, 9 of 36 gives 18 pixels.
            g.setClip(97, 189, this.progress * 72 / this.midlet.loadingSteps, 12);
            g.drawImage(this.progressBar, 97, 189, Graphics.TOP | Graphics.LEFT);
        }
    }
    
    public final void keyPressed(int keyCode) {
        if(!this.isRunning()) {
            return;
        } else if(this.frame < 1) {
            ++this.frame;
            this.repaint();
            this.serviceRepaints();
        }
    }
    
    public final void advanceProgress() {
        // progress never goes past loadingSteps, so the bar never exceeds 72 pixels.
        if(this.progress < this.midlet.loadingSteps) {
            ++this.progress;
            this.repaint();
            this.serviceRepaints();
        }
    }
}
