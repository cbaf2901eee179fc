/*
 * Runs a sliding-tile puzzle. The constructor cuts a picture into grid tiles, blacks out the last
 * one as the blank, and a background thread shuffles them by random legal moves; the player then
 * moves a cursor and slides a row or column of tiles toward the blank. The state byte selects what
 * paint draws, which loop run executes and how keyPressed reacts, and each new Thread(this) runs
 * the loop for the state current when it starts. A StepTimer counts up in mode 0 and down from the
 * level's target time otherwise. Once every tile is back at its own index,
 * midlet.qualifiesForScore decides between the solved and the cancelled ending.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dordarex.MIDletDordaRex;

public final class PuzzleCanvas extends GameCanvasBase implements Runnable
{
  /**
   * Shared by every instance through randomInt, which picks shuffle directions.
   */
  private static final Random R = new Random();
  /**
   * The order of these values matters: isFinished treats every value from STATE_CANCELLED upward
   * as a finished game.
   */
  private static final byte STATE_SHUFFLE = 0;
  private static final byte STATE_START_HINT = 1;
  private static final byte STATE_PLAY = 2;
  private static final byte STATE_PAUSE = 3;
  private static final byte STATE_SOLUTION = 4;
  private static final byte STATE_SOLVED = 5;
  private static final byte STATE_CANCELLED = 6;
  private static final byte STATE_TIME_OUT = 7;
  private static final byte STATE_OUT = 8;

  private int level;
  private int mode;

  private byte state;
  /**
   * Holds the state that pauseGame replaced so that resumeGame can restore it; a shuffle that ends
   * while paused writes STATE_START_HINT here instead.
   */
  private byte savedState;

  /**
   * tiles[position] is the id of the tile shown at that position, so the puzzle is solved when
   * each entry equals its index.
   */
  private int[] tiles;
  /**
   * Position in tiles that currently holds the blank tile's id.
   */
  private int blank;

  /**
   * Blank position before the last slide; together with the new blank it marks which tiles to
   * animate.
   */
  private int slideStart;
  private boolean sliding = false;
  private boolean busy = false;

  /**
   * Stays at -1 until the shuffle ends; swapTiles keeps moving it onto the blank.
   */
  private int cursor;

  private StepTimer timer;

  private Image[] tileImages;
  private int tileWidth;
  private int tileHeight;
  private int solveTime;
  private String solveTimeText;

  /**
   * While true, keyPressed ignores every key, including the right soft key.
   */
  private boolean locked = false;

  public PuzzleCanvas(MIDletDordaRex midlet, int imageIndex, int level, int mode)
  {
    super(midlet);
    this.level = level;
    this.mode = mode;

    // Counting up starts at zero, and counting down starts at the level's target time; the third
    // argument tells the timer which direction to count.
    int startTimer = this.mode == 0 ? 0 : midlet.getTargetTime(this.level);
    timer = new StepTimer(this, startTimer, this.mode == 0);

    tiles = new int[GameTables.gridRows[level] * GameTables.gridCols[level]];
    tileImages = new Image[GameTables.gridRows[level] * GameTables.gridCols[level]];
    // Tile size comes from integer division of a 160-pixel board, so 3 columns give 53-pixel tiles
    // and leave 1 pixel unused.
    tileWidth = 160 / GameTables.gridCols[level];
    tileHeight = 160 / GameTables.gridRows[level];

    try
    {
      Image image = midlet.graphics.picImages[imageIndex];
      Image tileImage = midlet.graphics.tileImages[level];

      for (int r = 0; r < GameTables.gridRows[level]; r++)
        for (int c = 0; c < GameTables.gridCols[level]; c++)
        {
          // Ids are row-major, so with 4 columns the tile at row 1, column 2 is id 6.
          int id = r * GameTables.gridCols[level] + c;

          tiles[id] = id;

          tileImages[id] = Image.createImage(tileWidth, tileHeight);
          Graphics g = tileImages[id].getGraphics();

          // Shifts the picture left and up so that the piece at (c, r) lands at the tile's origin,
          // then draws the level's overlay on top.
          g.drawImage(image, -c * tileWidth, -r * tileHeight, Graphics.TOP | Graphics.LEFT);
          g.drawImage(tileImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

      // The bottom-right tile becomes the blank, and its image is painted black over the overlay.
      blank = GameTables.gridRows[level] * GameTables.gridCols[level] - 1;
      Graphics g = tileImages[blank].getGraphics();
      g.setColor(0x000000);
      g.fillRect(0, 0, tileWidth, tileHeight);

      cursor = -1;
      state = STATE_SHUFFLE;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void showNotify()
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

  public final void hideNotify()
  {
    // During an unfinished game this shows the pause screen; in a finished or already paused game
    // it only sets the base paused flag.
    if (!isFinished() && state != STATE_PAUSE)
      pauseGame(true);
    else
      pause();
  }

  public final void stop()
  {
    // Setting STATE_OUT makes isRunning false, which ends every run loop; the base running flag is
    // ignored by this override.
    state = STATE_OUT;

    if (timer != null)
    {
      timer.stop();
      timer = null;
      System.gc();
    }
  }

  public final boolean isRunning()
  {
    return state != STATE_OUT;
  }

  private final void pauseGame(boolean paintNow)
  {
    if (timer != null)
      timer.pause();

    savedState = state;
    state = STATE_PAUSE;

    // Starts the STATE_PAUSE loop in run. Any earlier loop, such as the solution view, exits
    // because its while condition now fails.
    new Thread(this).start();

    if (paintNow)
    {
      repaint();
      serviceRepaints();
    }
  }

  public final void resumeGame()
  {
    // The shuffle loop keeps running through a pause, so no thread is restarted for it. The loops
    // for the solved and solution states did exit when the state became STATE_PAUSE, so they are
    // started again.
    state = savedState;

    repaint();

    if (state == STATE_SHUFFLE || state == STATE_START_HINT || state == STATE_PLAY || state == STATE_PAUSE)
    {
      if (timer != null)
        timer.resume();
    }
    else if (state == STATE_SOLVED)
      new Thread(this).start();
    else if (state == STATE_SOLUTION)
    {
      new Thread(this).start();

      if (timer != null)
        timer.resume();
    }

    System.gc();
  }

  /**
   * Directions 0 to 3 are up, right, down and left, so a difference of 2 means opposite
   * directions; the shuffle uses this to avoid undoing its previous move.
   */
  private final boolean isTwoStepsApart(int i, int j)
  {
    if (Math.abs(i - j) == 2)
      return true;

    return false;
  }

  /**
   * Moves the blank one step in dir, and returns false when that step would leave the grid.
   */
  private final boolean trySlideTile(int dir)
  {
    int i = neighborIndex(blank, dir);

    if (!isValidIndex(i))
      return false;

    swapTiles(blank, i);
    return true;
  }

  /**
   * Moves every tile between the blank and dest one step toward the blank, so the blank ends at
   * dest. With 4 columns, blank 1 and dest 9, it swaps 1 with 5 and then 5 with 9. It returns
   * false when dest shares neither a row nor a column with the blank.
   */
  private final boolean slideTo(int dest)
  {
    if (dest == blank)
      return false;

    if (sameColumn(blank, dest))
    {
      if (blank < dest)
        for (int i = blank; i < dest; i += GameTables.gridCols[level])
          swapTiles(i, i + GameTables.gridCols[level]);
      else
        for (int i = blank; i > dest; i -= GameTables.gridCols[level])
          swapTiles(i, i - GameTables.gridCols[level]);

      return true;
    }

    if (sameRow(blank, dest))
    {
      if (blank < dest)
        for (int i = blank; i < dest; i++)
          swapTiles(i, i + 1);
      else
        for (int i = blank; i > dest; i--)
          swapTiles(i, i - 1);

      return true;
    }

    return false;
  }

  private final boolean sameColumn(int i, int j)
  {
    if ((i % GameTables.gridCols[level]) == (j % GameTables.gridCols[level]))
      return true;

    return false;
  }

  private final boolean sameRow(int i, int j)
  {
    if ((i / GameTables.gridCols[level]) == (j / GameTables.gridCols[level]))
      return true;

    return false;
  }

  private final void swapTiles(int i, int j)
  {
    int tmp = tiles[i];
    tiles[i] = tiles[j];
    tiles[j] = tmp;
    // Whichever of the two indices did not hold the blank now does, and the cursor follows it.
    blank = blank == i ? j : i;
    cursor = blank;
  }

  /**
   * Left and right return -1 at a row edge, while up and down may return an index outside the
   * array, which callers reject with isValidIndex. With 4 columns, moving right from index 7 gives
   * 8 % 4 == 0, so the result is -1.
   */
  private final int neighborIndex(int fromIndex, int dir)
  {
    int i = -1;

    if (dir == 0)
      i = fromIndex - GameTables.gridCols[level];
    else if (dir == 2)
      i = fromIndex + GameTables.gridCols[level];
    else if (dir == 1 && ((fromIndex + 1) % GameTables.gridCols[level]) != 0)
      i = fromIndex + 1;
    else if (dir == 3 && (fromIndex % GameTables.gridCols[level]) != 0)
      i = fromIndex - 1;

    return i;
  }

  private final boolean isValidIndex(int i)
  {
    if (i >= 0 && i < tiles.length)
      return true;

    return false;
  }

  public final void paint(Graphics g)
  {
    midlet.graphics.drawMonitor(g);
    switch (state)
    {
    case STATE_SHUFFLE:
      midlet.graphics.drawMsg(g, 2);
      drawBoard(g);
      break;
    case STATE_START_HINT:
      midlet.graphics.drawMsg(g, 3);
      drawBoard(g);
      break;
    case STATE_PLAY:
      drawBoard(g);
      drawHud(g);
      break;
    case STATE_PAUSE:
      // Clips to a 120-by-114 window and shifts recordBg left by level*120, so each level shows
      // its own 120-pixel-wide slice.
      g.setClip(30, 40, 120, 114);
      g.drawImage(midlet.graphics.recordBg, 30 - level * 120, 40, Graphics.TOP | Graphics.LEFT);

      clipToScreen(g);

      // The pause loop in run flips frame every second, which alternates these two messages.
      if (frame == 0)
        midlet.graphics.drawMsg(g, 4);
      else
        midlet.graphics.drawMsg(g, 5);
      break;
    case STATE_SOLUTION:
      if (frame == 0)
        midlet.graphics.drawMsg(g, 5);
      else
        midlet.graphics.drawMsg(g, 9);

      drawSolvedBoard(g);
      break;
    case STATE_SOLVED:
      if (frame == 0)
        midlet.graphics.drawTimerText(g, solveTimeText);
      else if (frame == 1)
        midlet.graphics.drawMsg(g, 7);
      else if (frame == 2)
        midlet.graphics.drawMsg(g, 5);

      drawBoard(g);
      break;
    case STATE_CANCELLED:
      if (frame == 0)
        midlet.graphics.drawTimerText(g, solveTimeText);
      else if (frame == 1)
        midlet.graphics.drawMsg(g, 6);

      drawBoard(g);
      break;
    case STATE_TIME_OUT:
      midlet.graphics.drawMsg(g, 8);
      drawBoard(g);
    }
  }

  public final void drawHud(Graphics g)
  {
    midlet.graphics.drawBarTimer(g);

    // Draws the timer text one character at a time at the fixed x positions, at y 188.
    String text = GameImages.formatTime(timer.position);
    int p = text.length();

    // Characters beyond the number of x positions in timerCharX are dropped.
    if (p > GameTables.timerCharX.length)
      p = GameTables.timerCharX.length;

    for (int i = 0; i < p; i++)
      midlet.graphics.drawTimerChar(g, text.charAt(i), GameTables.timerCharX[i], 188);

    clipToScreen(g);
  }

  private final void drawBoard(Graphics g)
  {
    g.setClip(8, 8, 160, 160);

    int animOffsetX = 0;
    int animOffsetY = 0;

    // Tiles in the slide range are drawn displaced back toward where they came from, by half a
    // tile times (2 - frame). With 40-pixel tiles that is 20 pixels at frame 1 and 0 at frame 2;
    // the sign is negative when the blank moved to a lower index.
    if (sliding)
    {
      if (sameRow(slideStart, blank))
      {
        if (slideStart > blank)
          animOffsetX = -tileWidth / 2 * (2 - frame);
        else
          animOffsetX = tileWidth / 2 * (2 - frame);
      }
      else if (sameColumn(slideStart, blank))
      {
        if (slideStart > blank)
          animOffsetY = -tileHeight / 2 * (2 - frame);
        else
          animOffsetY = tileHeight / 2 * (2 - frame);
      }
    }

    int tileId;
    int drawX;
    int drawY;
    int baseX;
    int baseY;

    for (int r = GameTables.gridRows[level] - 1; r >= 0; r--)
      for (int c = GameTables.gridCols[level] - 1; c >= 0; c--)
      {
        tileId = r * GameTables.gridCols[level] + c;

        baseX = c * tileWidth + 8;
        baseY = r * tileHeight + 8;
        drawX = baseX;
        drawY = baseY;

        if (sliding && isInSlideRange(tileId))
        {
          drawX = baseX + animOffsetX;
          drawY = baseY + animOffsetY;
        }

        g.drawImage(tileImages[tiles[tileId]], drawX, drawY, Graphics.TOP | Graphics.LEFT);
      }

    // The cursor frame is drawn only when no slide is animating, clipped to the cursor cell, with
    // tileSelect shifted left by level*53 so that each level shows a different part of the image.
    if (!sliding)
    {
      drawX = cursor % GameTables.gridCols[level] * tileWidth + 8;
      drawY = cursor / GameTables.gridCols[level] * tileHeight + 8;
      g.setClip(drawX, drawY, tileWidth, tileHeight);
      g.drawImage(midlet.graphics.tileSelect, drawX - level * 53, drawY, Graphics.TOP | Graphics.LEFT);
    }

    clipToScreen(g);
  }

  /**
   * True for ids between slideStart and the blank that lie in a row or a column shared with both
   * of them. The lower bound slideStart is inclusive and the blank is excluded when the blank is
   * the higher index; when the blank is the lower index, both ends are included.
   */
  private final boolean isInSlideRange(int id)
  {
    if ((slideStart <= id && id < blank || blank <= id && id <= slideStart) &&
        (sameRow(id, blank) && sameRow(id, slideStart) || sameColumn(id, blank) && sameColumn(id, slideStart)))
      return true;

    return false;
  }

  /**
   * Draws the tile images in id order, so it shows the completed picture, blank included, whatever
   * the current order of tiles is.
   */
  private final void drawSolvedBoard(Graphics g)
  {
    int tileId;
    int drawX;
    int drawY;

    for (int r = GameTables.gridRows[level] - 1; r >= 0; r--)
      for (int c = GameTables.gridCols[level] - 1; c >= 0; c--)
      {
        tileId = r * GameTables.gridCols[level] + c;

        drawX = c * tileWidth + 8;
        drawY = r * tileHeight + 8;

        g.drawImage(tileImages[tileId], drawX, drawY, Graphics.TOP | Graphics.LEFT);
      }
  }

  public final void run()
  {
    int lastDir;
    int dir;

    switch (state)
    {
    case STATE_SHUFFLE:
      lastDir = -1;
      // Makes tiles.length*200 random moves and repaints every 200th; a 3x3 grid gives 1800 moves
      // and 9 repaints.
      int i = tiles.length * 200;

      while (i > 0 && isRunning())
      {
        // Blocks while the canvas is hidden, because hideNotify sets the base paused flag.
        waitWhilePaused();
        // Retries until a direction neither reverses the previous move nor leaves the grid;
        // trySlideTile performs the move as part of the test.
        do
          dir = randomInt(4);
        while (isTwoStepsApart(dir, lastDir) || !trySlideTile(dir));

        lastDir = dir;

        if (i % 200 == 0)
        {
          repaint();
          serviceRepaints();
        }

        i--;
      }

      cursor = blank;
      // A pause or stop during the shuffle keeps its state; a paused game resumes at the hint.
      if (state == STATE_SHUFFLE)
        state = STATE_START_HINT;
      else
        savedState = STATE_START_HINT;
      repaint();
      break;
    case STATE_PAUSE:
      // Flips frame once a second until resumeGame changes the state, and returns when the game is
      // stopped.
      while (state == STATE_PAUSE)
        if (!isRunning())
          return;
        else
        {
          repaint();
          frame = (frame + 1) % 2;
          try
          {
            Thread.sleep(1000L);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      break;
    case STATE_SOLUTION:
      while (state == STATE_SOLUTION)
        if (!isRunning())
          return;
        else
        {
          waitWhilePaused();

          repaint();
          frame = (frame + 1) % 2;
          try
          {
            Thread.sleep(1000L);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      break;
    // Cycles frame through 0, 1 and 2, which paint uses to show the solve time, message 7 and
    // message 5.
    case STATE_SOLVED:
      frame = 0;
      while (state == STATE_SOLVED && isRunning())
      {
        waitWhilePaused();
        repaint();
        serviceRepaints();
        frame = (frame + 1) % 3;
        try
        {
          Thread.sleep(1000L);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      break;
    case STATE_CANCELLED:
      frame = 0;
      while (state == STATE_CANCELLED)
        if (!isRunning())
          return;
        else
        {
          waitWhilePaused();
          repaint();
          serviceRepaints();
          frame = (frame + 1) % 2;
          try
          {
            Thread.sleep(1000L);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
    }
  }

  public final void checkTimeout()
  {
    System.gc();

    // Time runs out when a countdown reaches 0 or an upward count reaches 6000.
    if (!timer.forward && timer.position <= 0 || timer.forward && timer.position >= 6000)
    {
      // Blocks keys while the time-out screen is painted and the sound is started.
      locked = true;

      state = STATE_TIME_OUT;
      timer.stop();
      timer = null;
      System.gc();

      repaint();

      serviceRepaints();

      midlet.soundPlayer.play(6);

      locked = false;
    }
    else
      repaint();
  }

  public final void keyPressed(int keyCode)
  {
    System.gc();

    if (locked)
      return;

    // The right soft key, code -7, is handled before the isRunning check, so it works in every
    // state.
    if (keyCode == rightSoftKey)
    {
      midlet.soundPlayer.play(2);
      // Leaving for the menu pauses an unfinished game, so the pause screen is waiting on return;
      // no paint is forced because the canvas is being left.
      midlet.returnToMenu();

      if (!isFinished() && state != STATE_PAUSE)
        pauseGame(false);

      return;
    }

    if (!isRunning())
      return;

    // Ignores keys while a slide animates.
    if (sliding || busy)
      return;

    int destIndex;
    int action = getGameAction(keyCode);

    switch (state)
    {
    // Any key here starts the timer and begins play.
    case STATE_START_HINT:
      midlet.soundPlayer.play(2);

      state = STATE_PLAY;
      timer.start();
      repaint();
      serviceRepaints();
      break;
    case STATE_PLAY:
      // pause
      if (keyCode == leftSoftKey)
      {
        midlet.soundPlayer.play(2);
        pauseGame(true);
        return;
      }

      if (keyCode == Canvas.KEY_STAR)
      {
        midlet.soundPlayer.play(2);

        state = STATE_SOLUTION;
        new Thread(this).start();
        return;
      }

      // slide start
      if (action == Canvas.FIRE && !isFinished())
      {
        if (blank == cursor)
        {
          midlet.soundPlayer.play(3);
          return;
        }

        // Records the blank before slideTo moves it, because the animation needs both ends of the
        // slide.
        slideStart = blank;
        if (!slideTo(cursor))
        {
          midlet.soundPlayer.play(3);
          return;
        }

        sliding = true;

        // anim
        for (frame = 1; frame <= 2; frame++)
        {
          repaint();
          serviceRepaints();
          try
          {
            Thread.sleep(100L);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        locked = true;

        midlet.soundPlayer.play(0);

        locked = false;

        sliding = false;

        repaint();
        serviceRepaints();

        // A null timer means the game has already ended, so a solved board found afterward is
        // ignored.
        if (!isSolved() || timer == null)
          return;

        // In countdown mode, target minus remaining gives the time used. With a target of 300 and
        // 180 remaining, the solve time is 120.
        solveTime = mode == 0 ? timer.position : midlet.getTargetTime(level) - timer.position;

        solveTimeText = GameImages.formatTime(solveTime);

        // solved
        if (midlet.qualifiesForScore(level, solveTime))
        {
          locked = true;
          midlet.soundPlayer.play(5);
          state = STATE_SOLVED;
          new Thread(this).start();
          locked = false;
        }
        else
        {
          locked = true;
          midlet.soundPlayer.play(4);
          state = STATE_CANCELLED;
          new Thread(this).start();
          locked = false;
        }

        // Stops the timer after the ending loop has been started; the null value then marks the
        // game as ended.
        timer.stop();
        timer = null;
        System.gc();
        return;
      }

      // move cursor
      if (action == Canvas.UP || action == Canvas.DOWN || action == Canvas.RIGHT || action == Canvas.LEFT)
      {
        // Once the game is finished, the cursor can no longer move.
        if (isFinished())
          return;

        destIndex = -1;

        switch (action)
        {
        case UP:
          destIndex = neighborIndex(cursor, 0);
          break;
        case LEFT:
          destIndex = neighborIndex(cursor, 3);
          break;
        case RIGHT:
          destIndex = neighborIndex(cursor, 1);
          break;
        case DOWN:
          destIndex = neighborIndex(cursor, 2);
        }
        if (isValidIndex(destIndex))
        {
          midlet.soundPlayer.play(1);
          cursor = destIndex;
          repaint();
          serviceRepaints();
          return;
        }
      }
      break;
    case STATE_SOLUTION:
      midlet.soundPlayer.play(2);

      // Any key leaves the solution view, and its run loop exits because the state changed.
      state = STATE_PLAY;
      repaint();
      break;
    case STATE_PAUSE:
      midlet.soundPlayer.play(2);
      resumeGame();
      break;
    case STATE_SOLVED:
      // STATE_OUT ends the solved loop before the result is shown.
      state = STATE_OUT;
      midlet.showResult(solveTime);
    }
  }

  private final boolean isSolved()
  {
    for (int i = tiles.length - 1; i >= 0; i--)
      if (tiles[i] != i)
        return false;

    return true;
  }

  /**
   * Reduces a random int by absolute value and then by remainder; randomInt(4) picks a shuffle
   * direction.
   */
  public static final int randomInt(int max)
  {
    return Math.abs(R.nextInt()) % max;
  }

  public final boolean isFinished()
  {
    if (state >= STATE_CANCELLED)
      return true;

    return false;
  }

  public final void setMode(int newMode)
  {
    // Calls with the current mode do nothing, so the timer position is only converted on a real
    // switch.
    if (newMode == mode) return;

    this.mode = newMode;
    timer.forward = mode == 0;
    // Converts between elapsed and remaining time: with a target of 300, an elapsed 120 becomes
    // 180 remaining. This needs a live timer.
    timer.position = midlet.getTargetTime(level) - timer.position;
    repaint();
  }
}
