/*
 * Ticks once a second on its own Timer and moves position one step up or down, then calls the
 * owning PuzzleCanvas's checkTimeout. pause only makes ticks skip their work; the Timer keeps
 * running until stop cancels it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class StepTimer extends TimerTask {
    public int position;
    public boolean forward;
    
    private PuzzleCanvas owner;
    
    private Timer timer;
    private boolean running =  false;
    private boolean paused=  false;
    
    public StepTimer(PuzzleCanvas owner, int position, boolean forward) {
        this.owner = owner;
        this.forward = forward;
        
        if (this.forward) {
            // Set one step back because the first run happens at once; for example, 30 counting
            // down starts at 31 and reads 30 after the first tick.
            this.position = position - 1;
        } else {
            this.position = position + 1;
        }
    }
    
    public final void start() {
        System.gc();
        if (running == false) {
            timer = new Timer();
            // First tick with no delay, then one every 1000 ms.
            timer.schedule(this, 0,1000);
            running = true;
        }
    }
    
    public final void stop() {
        if (running == true) {
            timer.cancel();
            timer = null;
            System.gc();
            running = false;
        }
    }
    
    public final void pause() {
        paused = true;
    }
    
    public final void resume() {
        paused = false;
    }
    
    public final void run() {
        // A paused tick neither moves position nor calls checkTimeout.
        if (paused) {
            return;
        }
        
        if (forward) {
            position++;
        } else {
            position--;
        }
        
        owner.checkTimeout();
    }
}
