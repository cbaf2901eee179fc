/*
 * Shows three help pages, each a message from GameImages plus a slice of aboutFrame one screen
 * width wide. LEFT and RIGHT move between pages 0 to 2 and stop at the ends, and the right soft
 * key goes back to the menu. The thread toggles frame every 500 ms, and arrows are drawn only on
 * frame 0 and only toward pages that exist, which makes them blink.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public final class HelpScreen extends GameCanvasBase implements Runnable {
    private int page = 0;

    public HelpScreen(MIDletDordaRex parent) {
        super(parent);
    }

    public final void paint(Graphics g) {
        if (page == 0) {
            // Pages 0, 1 and 2 use messages 10, 11 and 12.
            midlet.graphics.drawMsg(g, 10);
        } else if (page == 1) {
            midlet.graphics.drawMsg(g, 11);
        } else if (page == 2) {
            midlet.graphics.drawMsg(g, 12);
        }

        // The clip is a square of screen width at the top, and moving aboutFrame left by page
        // times width brings that page's panel into it.
        g.setClip(0, 0, width, width);
        g.drawImage(midlet.graphics.aboutFrame, -page * width, 0,
                Graphics.TOP | Graphics.LEFT);
        
        if (frame == 0) {
            if (page > 0) {
                midlet.graphics.drawArrowLeft(g);
            }
            if (page < 2) {
                midlet.graphics.drawArrowRight(g);
            }
        }
    }

    public final void keyPressed(int keyCode) {
        if (!this.isRunning()) {
            return;
        }

        // The right soft key returns to the main menu.
        if (keyCode == this.rightSoftKey) {
            midlet.soundPlayer.play(2);
            midlet.returnToMenu();
            return;
        }

        switch (this.getGameAction(keyCode)) {
            case Canvas.LEFT:
                if (page > 0) {
                    page--;
                    repaint();
                    midlet.soundPlayer.play(1);
                    serviceRepaints();
                }
                break;
            case Canvas.RIGHT:
                if (page < 2) {
                    page++;
                    repaint();
                    midlet.soundPlayer.play(1);
                    serviceRepaints();
                }
                break;
        }
        System.gc();
    }

    public final void keyReleased(int keyCode) {
    }

    public final void run() {
        while (this.isRunning()) {
            repaint();
            waitWhilePaused();
            
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // frame alternates between 0 and 1, so the arrows appear every other half second.
            frame = (frame + 1) % 2;
        }
    }
}
