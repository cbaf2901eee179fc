/*
 * Provides a full-screen canvas that drives itself from its own thread and offers a pause flag
 * that worker loops can block on. The first showNotify resets frame, sets running and starts a
 * thread on this object; later shows call resume instead. hideNotify only sets paused, and a
 * worker calling waitWhilePaused then waits on the canvas monitor until resume clears the flag,
 * calls notifyAll and repaints.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public abstract class GameCanvasBase extends FullCanvas implements Runnable
{
  public MIDletDordaRex midlet;
  /**
   * Key codes of the left and right soft keys, which screens compare with keyPressed codes.
   */
  public int leftSoftKey = -6;
  public int rightSoftKey = -7;

  public int width;
  public int height;
  public boolean running = false;
  public boolean paused = false;

  public int frame = 0;

  public GameCanvasBase(MIDletDordaRex midlet)
  {
    this.midlet = midlet;

    width = getWidth();
    height = getHeight();
  }

  public void showNotify()
  {
    if (running)
      resume();
    else
    {
      frame = 0;
      running = true;

      new Thread(this).start();
    }
  }

  public void hideNotify()
  {
    pause();
  }

  /**
   * Only sets the flag without locking, so a worker notices it the next time it calls
   * waitWhilePaused.
   */
  public final void pause()
  {
    if (!paused)
      paused = true;
  }

  /**
   * Synchronized because notifyAll needs the monitor that waitWhilePaused waits on; without it the
   * call throws IllegalMonitorStateException.
   */
  public final synchronized void resume()
  {
    if (!paused)
      return;

    this.paused = false;

    notifyAll();

    repaint();
    serviceRepaints();
  }

  public void stop()
  {
    running = false;
  }

  public final void clipToScreen(Graphics g)
  {
    g.setClip(0, 0, width, height);
  }

  public boolean isRunning()
  {
    return running;
  }

  public final synchronized void waitWhilePaused()
  {
    if (paused)
      try
      {
        wait();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }

}
