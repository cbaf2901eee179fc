/*
 * Lets the player type a name of up to eight characters on a 6-column, 5-row on-screen keyboard
 * and hands it to the midlet's setPlayerName when the confirm key is pressed. keyPressed moves the
 * cursor over letterKeys and edits nameText. paint shows the frame, a box over the current key,
 * the centered name and a caret, and run toggles blinkPhase every 500 ms so the caret blinks.
 * caretVisible turns false once the name holds eight characters, which both hides the caret and
 * blocks further letters until one is deleted.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public final class NameInputCanvas extends GameCanvasBase implements Runnable {
    // On-screen keyboard, 6 keys per row; '<' deletes, '>' confirms.
    private static final char[] letterKeys = { 'A', 'B', 'C', 'D', '<', '<', 'E',
                'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '>', '>'
        };
    /**
     * Index into letterKeys. The delete and confirm keys each fill two cells, and key handling
     * keeps the cursor on their right cells, 5 and 29, never on 4 or 28.
     */
    private int cursor = 0;
    public String nameText = "";
    private int blinkPhase = 0;
    private boolean caretVisible = true;
    
    public NameInputCanvas(MIDletDordaRex puzzle, int levelIndex, int score) {
        super(puzzle);
    }
    
    public final void paint(Graphics g) {
        g.drawImage(this.midlet.graphics.inputNameFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.drawKeyFrame(g);
        // drawTextCentered returns the x after the last glyph, which is where the caret goes;
        // paint draws it only in blink phase 0.
        int textEnd = this.midlet.graphics.drawTextCentered(g, this.nameText, 88, 26, true);
        if(this.caretVisible && this.blinkPhase == 0) {
            this.midlet.graphics.drawChar(g, '|', textEnd, 26, true);
        }
        
    }
    
    /**
     * Column and row come from cursor % 6 and cursor / 6 on a 26-pixel grid starting at (10,70). A
     * wide key is drawn 52 pixels wide and moved one cell left so it covers both of its cells:
     * cursor 29 gives x 10 + 130 - 26 = 114 and y 70 + 104 = 174. The box content comes from
     * inputNameFrame drawn one screen width to the left, so the image's area beyond the screen
     * width shows through the clip.
     */
    public final void drawKeyFrame(Graphics g) {
        int keyWidth = 26;
        if(letterKeys[this.cursor] == '>' || letterKeys[this.cursor] == '<') {
            keyWidth = 52;
        }
        
        int keyX = 10 + this.cursor % 6 * 26;
        int keyY = 70 + this.cursor / 6 * 26;
        if(this.cursor == 5 || this.cursor == 29) {
            keyX -= 26;
        }
        
        g.setClip(keyX, keyY, keyWidth, 26);
        g.drawImage(this.midlet.graphics.inputNameFrame, -this.width, 0, Graphics.TOP | Graphics.LEFT);
        this.clipToScreen(g);
    }
    
    public final void keyPressed(int keyCode) {
        if(!this.isRunning()) {
            return;
        } else {
            int action = this.getGameAction(keyCode);
            switch(action) {
            // Moves up one row. From the top row it wraps to the bottom (cursor 1 becomes 25,
            // cursor 5 becomes 29), and landing on a delete cell snaps to 5.
            case Canvas.UP:
                this.cursor -= 6;
                if(this.cursor < 0) {
                    this.cursor += letterKeys.length;
                } else if(letterKeys[this.cursor] == '<') {
                    this.cursor = 5;
                }
                
                this.midlet.soundPlayer.play(1);
                break;
            // A wide key is left two cells, so 29 goes to 27 and 5 goes to 3; from 0 the cursor
            // wraps to 29.
            case Canvas.LEFT:
                if(letterKeys[this.cursor] != '>' && letterKeys[this.cursor] != '<') {
                    --this.cursor;
                } else {
                    this.cursor -= 2;
                }
                
                this.midlet.soundPlayer.play(1);
                if(this.cursor < 0) {
                    this.cursor += letterKeys.length;
                }
                break;
            default:
                break;
            // Wraps from 29 to 0, and stepping onto either cell of delete or confirm snaps to its
            // right cell.
            case Canvas.RIGHT:
                this.cursor = (this.cursor + 1) % letterKeys.length;
                if(letterKeys[this.cursor] == '<') {
                    this.cursor = 5;
                } else if(letterKeys[this.cursor] == '>') {
                    this.cursor = 29;
                }
                
                this.midlet.soundPlayer.play(1);
                break;
            // Moves down a row modulo 30, so the bottom row wraps to the top; landing on a confirm
            // cell snaps to 29.
            case Canvas.DOWN:
                this.cursor = (this.cursor + 6) % letterKeys.length;
                if(letterKeys[this.cursor] == '>') {
                    this.cursor = 29;
                }
                
                this.midlet.soundPlayer.play(1);
                break;
            case Canvas.FIRE:
                char key = letterKeys[this.cursor];
                int length = this.nameText.length();
                // Confirm hands nameText to the midlet and returns before the repaint below.
                if(key == '>') {
                    this.midlet.soundPlayer.play(2);
                    this.midlet.setPlayerName(this.nameText);
                    return;
                }
                
                // Delete removes the last character, if there is one, and sets caretVisible again
                // so letters can be added.
                if(key == '<') {
                    if(length > 0) {
                        this.midlet.soundPlayer.play(2);
                        this.nameText = this.nameText.substring(0, length - 1);
                        this.caretVisible = true;
                    }
                    break;
                }
                
                if(this.caretVisible) {
                    this.midlet.soundPlayer.play(2);
                    this.nameText = (new StringBuffer()).append(this.nameText).append(key).toString();
                    // length is the size before appending, so reaching 8 here means the name is
                    // full.
                    if(length + 1 == 8) {
                        this.caretVisible = false;
                    }
                }
            }
            
            this.repaint();
            System.gc();
        }
    }
    
    public final void run() {
        while(this.isRunning()) {
            this.repaint();
            this.waitWhilePaused();
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // blinkPhase alternates between 0 and 1 on each pass.
            this.blinkPhase = (this.blinkPhase + 1) % 2;
        }
        
    }
}
