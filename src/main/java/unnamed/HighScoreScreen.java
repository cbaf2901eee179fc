/*
 * Draws one level's high score table from ScoreStore over a level panel from recordBg, blinks the
 * arrows, and switches level with LEFT and RIGHT within GameTables.targetTimes. Names are drawn as
 * text at x 30, and the time text is drawn one character at a time at the x positions in
 * GameTables.scoreCharX. The thread toggles frame every 500 ms for the blinking arrows.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

/**
 * Shows the five entries of one level, and LEFT and RIGHT switch levels. highlightRank marks the
 * row just added on level highlightLevel, and -1 marks none.
 */
public final class HighScoreScreen extends GameCanvasBase implements Runnable {
    private ScoreStore scores;

    private int levelIndex = 0;
    private int highlightRank = -1;
    /**
     * Fixed at construction, so the highlight stays on the level where the score was added while
     * levelIndex changes.
     */
    private int highlightLevel;

    public HighScoreScreen(MIDletDordaRex parent, ScoreStore levelStore) {
        // This form opens on level 0 with no row highlighted.
        this(parent, levelStore, 0, -1);
    }

    public HighScoreScreen(MIDletDordaRex parent, ScoreStore levelStore,
            int levelIndex, int highlightRank) {
        super(parent);
        this.scores = levelStore;
        this.levelIndex = levelIndex;
        this.highlightRank = highlightRank;
        this.highlightLevel = levelIndex;
    }

    public final void paint(Graphics g) {
        g.drawImage(midlet.graphics.recordFrame, 0, 0,
                Graphics.TOP | Graphics.LEFT);

        g.setClip(30, 40, 120, 114);
        // recordBg holds one 120-pixel panel per level; for level 2 it is drawn at x 30 - 240 =
        // -210, which puts panel 2 inside the clip at x 30.
        g.drawImage(midlet.graphics.recordBg,
                30 - levelIndex * 120,
                40, Graphics.TOP | Graphics.LEFT);
        clipToScreen(g);

        midlet.graphics.drawLevelMsg(g, levelIndex);

        // Rows start at y 32 and are 26 pixels apart, giving 32, 58, 84, 110 and 136.
        int dy = 32;

        for (int i = 0; i < 5; i++) {
            // A highlightRank of -1 never matches a row, so no row is highlighted.
            boolean isHighlighted = (i == highlightRank && levelIndex == highlightLevel);

            midlet.graphics.drawText(g,
                    scores.getPlayerName(levelIndex, i),
                    30, dy, isHighlighted);
            String scoreText = scores.getScoreText(levelIndex, i);

            // Character j goes to scoreCharX[j], so the time text can be no longer than that
            // table.
            for (int j = 0; j < scoreText.length(); j++) {
                midlet.graphics.drawChar(g,
                        scoreText.charAt(j),
                        GameTables.scoreCharX[j], dy, isHighlighted);
            }
            dy += 26;
        }

        if (frame == 0) {
            if (levelIndex > 0) {
                midlet.graphics.drawArrowLeft(g);
            }
            // The right arrow stops at the last level index, targetTimes.length - 1.
            if (levelIndex < GameTables.targetTimes.length - 1) {
                midlet.graphics.drawArrowRight(g);
            }
        }
    }

    public final void run() {
        while (this.isRunning()) {
            repaint();

            frame = (frame + 1) % 2;

            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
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

        switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                if (levelIndex - 1 >= 0) {
                    levelIndex--;
                    repaint();
                    midlet.soundPlayer.play(1);
                    serviceRepaints();
                }
                break;
            case Canvas.RIGHT:
                // Level browsing stops at both ends and does not wrap.
                if (levelIndex + 1 < GameTables.targetTimes.length) {
                    levelIndex++;
                    repaint();
                    midlet.soundPlayer.play(1);
                    serviceRepaints();
                }
                break;
        }
        System.gc();
    }
}
