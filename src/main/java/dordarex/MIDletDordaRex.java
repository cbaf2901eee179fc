/*
 * Runs the game's screen flow as a state machine in which each state from 0 to 12 owns one screen
 * object. initGame shows the splash, loads the score and option stores, the sound player and the
 * images, and then opens the main menu. Every move goes through changeState, which records the old
 * state and starts a thread whose run method builds and shows the new screen and then stops the
 * previous one in releaseScreen. Screens move the flow on by calling back the public methods here.
 * pendingState remembers a game left unfinished, so the menu can offer to resume it, and the game
 * and result screens are kept alive across trips to the menu until onMenuAction drops them.
 */
package dordarex;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ChoiceScreen;
import unnamed.CountdownCanvas;
import unnamed.BusyScreen;
import unnamed.GameCanvasBase;
import unnamed.GameImages;
import unnamed.GameTables;
import unnamed.HelpScreen;
import unnamed.HighScoreScreen;
import unnamed.LevelSelectScreen;
import unnamed.NameInputCanvas;
import unnamed.OptionStore;
import unnamed.OptionsCanvas;
import unnamed.PicSelectCanvas;
import unnamed.PuzzleCanvas;
import unnamed.ScoreStore;
import unnamed.SoundManager;
import unnamed.SplashCanvas;

public class MIDletDordaRex extends MIDlet implements Runnable {
    public int loadingSteps = 36;
    
    private final Display display;
    
    private SplashCanvas splashScreen;
    
    private ScoreStore levelStore;
    
    private OptionStore options;
    
    public SoundManager soundPlayer;
    
    private HelpScreen helpScreen;
    private HighScoreScreen highScoreScreen;
    private BusyScreen busyScreen;
    private NameInputCanvas resultScreen;
    private ChoiceScreen choiceScreen;
    private OptionsCanvas optionsScreen;
    private PuzzleCanvas gameScreen;
    private LevelSelectScreen levelSelectScreen;
    private PicSelectCanvas picSelectScreen;
    private CountdownCanvas countdownScreen;
    
    public GameImages graphics;

    // The flag represents state of each screen
    private byte currentState;
    /**
     * State that was current before the last changeState; releaseScreen reads it to decide which
     * screen to stop.
     */
    private byte previousState;    
    /**
     * -1 when there is nothing to resume, and 4 while a game left unfinished through returnToMenu
     * is waiting, which makes run build the menu with its resume entry.
     */
    private byte pendingState;
    
    // State of MIDlet (each State matches one screen)
    //  0: Splash Screen
    //  1: Main Menu Screen
    //  2: Picture Selection Screen
    //  3: Level Selection Screen
    //  4: Game Page
    //  5: Option Page
    //  6: Option Page after erasing the scores
    //  7: High Score Screen
    //  8: Erase score process screen
    //  9: Save new score and show high scores
    // 10: How to play (Help) screen
    // 11: Display result and enter name screen
    // 12: CountdownCanvas screen

    public int pictureIndex;
    private int levelIndex;

    private String playerName;
    /**
     * Zero-based rank returned by ScoreStore.addScore, or -1 when the time no longer qualified;
     * HighScoreScreen highlights that row.
     */
    private int newRank;
    private int newScore;
    
    public MIDletDordaRex() {
        display = Display.getDisplay(this);
        
        splashScreen = new SplashCanvas(this);

        // Built before initGame because initGame reads its canvas size for GameImages, and states
        // 8 and 9 show it while they work.
        busyScreen = new BusyScreen(this);

        // Both start at -1 so the first changeState call always differs from currentState.
        pendingState = -1;
        currentState = -1;
    }
    
    public final void startApp() {
        Displayable current = display.getCurrent();
       
        // Nothing is on the display only at the first start; a later startApp after pauseApp
        // resumes whatever screen is showing.
        if (current == null) {
            initGame();
        } else {
            ((GameCanvasBase) current).resume();
        }
    }

    public final void pauseApp() {
        ((GameCanvasBase) display.getCurrent()).pause();
    }

    public final void destroyApp(boolean unconditional) {
        ((GameCanvasBase) display.getCurrent()).stop();
    }

    public final void initGame() {
        // State 0: splash screen while the resources are loading
        currentState = 0;
        display.setCurrent(splashScreen);
        // ScoreStore advances the splash once per level. Options must be loaded before
        // SoundManager reads options.volume.
        levelStore = new ScoreStore(this);
        options = new OptionStore(this);
        refreshSplash();
        
        soundPlayer = new SoundManager(options.volume);
        refreshSplash();

        // The images are sized to the canvas dimensions of busyScreen.
        graphics = new GameImages(this,busyScreen.getWidth(), 
                busyScreen.getHeight());
        
        // Moving to state 1 builds the menu on a new thread, and because previousState is then 0,
        // releaseScreen stops and drops the splash.
        changeState((byte) 1);
    }
    
    public final void refreshSplash() {
        if (splashScreen != null) {
            splashScreen.advanceProgress();
        }
    }
    
    /**
     * Goes back from a sub screen to the main menu. Leaving an unfinished game keeps it pending.
     * Leaving a finished game or the saved-score screen clears it. Leaving the options with a
     * paused game passes the timer mode into that game. Other states leave pendingState as it
     * is.
     */
    public final void returnToMenu() {
        if (currentState == 4 && gameScreen != null) {
            if (gameScreen.isFinished()) {
                pendingState = -1;
            } else {
                pendingState = currentState;
            }
        } else if (currentState == 9) {
            pendingState = -1;
        } else if ((currentState == 5 || currentState == 6) && gameScreen != null) {
            if (!gameScreen.isFinished()) {
                gameScreen.setMode(options.timerMode);
            }
        }
        
        ////////////////////////////////////////////////////////
        // Change State to Main Menu page
        ////////////////////////////////////////////////////////
        changeState((byte) 1);
    }
    
    /**
     * action is the menu id taken from ChoiceScreen.items, from 0 to 6.
     */
    public final void onMenuAction(int action) {
        switch (action) {
            // Picture Selection
            case 0 :
                /**
                 * Dispose currently paused screen before opening the Picture
                 * Selection screen
                 */
                if (gameScreen != null) {
                    // Starting anew drops the kept game screen, or the kept result screen when
                    // there is no game; only one of the two is dropped.
                    gameScreen.stop();
                    gameScreen = null;
                    System.gc();
                } else if (resultScreen != null) {
                    resultScreen = null;
                    System.gc();
                }
                
                // pendingState is cleared so the next menu is built without the resume entry.
                changeState((byte) 2);
                pendingState = -1;
                break;
                
            // Start with the first picture and level
            case 1:
                /**
                 * Dispose currently paused screen before starting
                 */
                if (gameScreen != null) {
                    gameScreen.stop();
                    gameScreen = null;
                    System.gc();
                } else if (resultScreen != null) {
                    resultScreen = null;
                    System.gc();
                }
                
                levelIndex = 0;
                pictureIndex = 0;
                
                // Takes the first picture and level and goes straight to the countdown (state 12),
                // skipping both selection screens.
                changeState((byte) 12);
                pendingState = -1;
                break;
                
            // Game
            case 2:
                /**
                 * Resume currently paused screen 
                 */
                if (pendingState == 4 && gameScreen != null) {
                    display.setCurrent(gameScreen);
                    if (!gameScreen.isFinished()) {
                        gameScreen.resumeGame();
                    }
                }
                
                currentState = pendingState;
                break;
                
            // High Score
            case 3:  
                changeState((byte) 7);
                break;
                
            // Options
            case 4: 
                changeState((byte) 5);
                break;
                
            // How to play   
            case 5:
                changeState((byte) 10);                
                break;
                
            // Exit
            case 6:
                exitApp();
                break;
        }
    }
    
    public final void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
        changeState((byte) 3);
    }
    
    public final void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
        changeState((byte) 12);
    }
    
    public final void startGame() {
        changeState((byte) 4);
    }
    
    /**
     * True when time is no slower than the level's fifth entry or when that slot is still empty
     * (-1); an equal time qualifies.
     */
    public final boolean qualifiesForScore(int levelIndex, int time) {
        return levelStore.isScoreQualified(levelIndex,time);
    }
    
    public final void showResult(int score) {
        newScore = score;
        changeState((byte) 11);
    }
    
    public final void setPlayerName(String name) {
        playerName = name;
        changeState((byte) 9);
    }
    
    public final void clearScores() {
        changeState((byte) 8);
    }
    
    private final void exitApp() {
        ((GameCanvasBase) display.getCurrent()).stop();
        destroyApp(true);
        notifyDestroyed();
    }
     
    /**
     * Switches to the given state and builds its screen on a new thread.
     * @param newState
     */
    private final void changeState(byte newState) {
        // Asking for the state already current does nothing, so no thread starts and no screen is
        // rebuilt.
        if (currentState == newState) {
            return;
        }

        previousState = currentState;
        currentState = newState;
        
        // The screen is built off the calling thread, usually a key event of the screen being
        // replaced; run reads currentState only once it starts.
        new Thread(this).start();
    }

    /**
     * State 0 has no case here, because the splash is shown by initGame itself.
     */
    public final void run() {
        switch (currentState) {
            case 1 :
                // A waiting game gives the menu its full item list, including the resume entry.
                if (pendingState != -1) {
                    choiceScreen = new ChoiceScreen(this,true);
                } else {
                    choiceScreen = new ChoiceScreen(this,false);
                }
                
                display.setCurrent(choiceScreen);                
                break;
            case 2 :
                picSelectScreen = new PicSelectCanvas(this);
                display.setCurrent(picSelectScreen);
                break;
            case 3 :                
                levelSelectScreen = new LevelSelectScreen(this, pictureIndex);
                display.setCurrent(levelSelectScreen);
                break;
            case 4 :
                // Each visit to state 4 creates a new PuzzleCanvas from pictureIndex, levelIndex
                // and the stored timer mode.
                gameScreen = new PuzzleCanvas(this, pictureIndex, levelIndex, options.timerMode);
                display.setCurrent(gameScreen);
                break;

            case 5 :
                optionsScreen = new OptionsCanvas(this, options, 0);
                display.setCurrent(optionsScreen);
                break;
                
            case 6 :
                // Same as state 5 except that OptionsCanvas gets 2 instead of 0.
                optionsScreen = new OptionsCanvas(this, options, 2);
                display.setCurrent(optionsScreen);
                break;
            case 7 :
                highScoreScreen = new HighScoreScreen(this, this.levelStore);
                display.setCurrent(highScoreScreen);
                break;    
            case 8 :
                display.setCurrent(busyScreen);
                // The options screen is stopped here directly, because changeState(6) below sets
                // previousState to 8, and releaseScreen has no case for 8.
                optionsScreen.stop();
                optionsScreen = null;

                System.gc();
                
                levelStore.resetScores();
                
                // Keeps the busy screen up for at least one full spinner cycle after the reset
                // before going back to the options.
                busyScreen.waitForFirstTick();
                changeState((byte) 6);
                break;
            case 9 :
                display.setCurrent(busyScreen);
                // The busy screen stays up while addScore rewrites every level store.
                newRank = levelStore.addScore(levelIndex,playerName, newScore);
                highScoreScreen = new HighScoreScreen(this,levelStore, 
                        levelIndex, newRank);
                busyScreen.waitForFirstTick();
                display.setCurrent(highScoreScreen);
                break;
            case 10:
                helpScreen = new HelpScreen(this);
                display.setCurrent(helpScreen);
                break;
            case 11 :                
                resultScreen = new NameInputCanvas(this, levelIndex, newScore);
                display.setCurrent(resultScreen);
                break;                
            case 12 :
                countdownScreen = new CountdownCanvas(this);
                display.setCurrent(countdownScreen);
                break;
        }
        releaseScreen();
    }

    /**
     * Stops the previous state's screen and nulls its field so the collector can take it; the game
     * and result screens are kept in some moves.
     */
    private final void releaseScreen() {
        switch (previousState) {
            case 0 :
                splashScreen.stop();
                splashScreen = null;
                break;
            case 1 :
                choiceScreen.stop();
                choiceScreen = null;
                break;
            case 2:
                picSelectScreen.stop();
                picSelectScreen = null;
                break;
            case 3:
                levelSelectScreen.stop();
                levelSelectScreen = null;
                break;
            case 4:
                // A game screen is only released on the move to picture selection; on other moves,
                // such as to the menu or to the result screen, it is kept for resume or for
                // onMenuAction to drop.
                if (currentState == 2) {
                    gameScreen.stop();
                    gameScreen = null;
                }
                break;
            case 5 :
            case 6 :
                optionsScreen.stop();
                optionsScreen = null;
                break;
            case 7 :
            case 9 :
                highScoreScreen.stop();
                highScoreScreen = null;
                break;
            case 10:
                helpScreen.stop();
                helpScreen = null;                
                break;
            case 11 :
                /* The result screen is kept when returning to the main menu;
                 * onMenuAction releases it later
                 */
                if (currentState != 1) { 
                    resultScreen.stop();
                    resultScreen = null;
                } 
                break;
                
            case 12:
                countdownScreen.stop();
                countdownScreen = null;
                break;
        }
        System.gc();
    }
    
    public final boolean hasAnyScore() {
        return levelStore.hasAnyScore();
    }
    
    /**
     * Returns the level's fifth-place time, or targetTimes[levelIndex] while that slot still holds
     * -1.
     */
    public final int getTargetTime(int levelIndex) {
        // Slot 4 holds the slowest time kept, the same slot that isScoreQualified checks.
        int lastScore = levelStore.getLastScore(levelIndex);
        if (lastScore == -1) {
            return GameTables.targetTimes[levelIndex];
        }
        return lastScore;
    }
}
