/*
 * Draws the main menu as rows cut from one menu sprite sheet and turns the chosen row into an
 * onMenuAction call. items maps each shown row to an action id, and the shorter list leaves out
 * action 2, the resume entry. Row i shows band items[i] of the sheet, shifted 132 pixels left when
 * selected, so the highlighted look is taken from the sheet's second column. UP and DOWN wrap
 * around the list, and FIRE hands the id to the MIDlet without repainting, since a new screen
 * follows.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dordarex.MIDletDordaRex;

public final class ChoiceScreen extends GameCanvasBase {
    private static final int[] subsetIndices = { 0, 1, 3, 4, 5, 6 };
    private static final int[] allIndices = { 0, 1, 2, 3, 4, 5, 6 };
    
    private int cursor;
    private int[] items;
    
    private int itemX = (this.width - 132) / 2;
    private int itemY;

    public ChoiceScreen(MIDletDordaRex parent, boolean fullMode) {
        super(parent);
        
        if (fullMode) {
            items = allIndices;
            // The full list opens with the cursor on row 2, which is resume, and the short list
            // opens with it on row 1, action 1.
            cursor = 2;
        } else {
            items = subsetIndices;
            cursor = 1;
        }
        
        // Centers the rows vertically; for example, 7 rows of 20 pixels take 140 pixels.
        itemY = (this.height - items.length * 20) / 2;
    }

    public final void paint(Graphics g) {
        g.drawImage(midlet.graphics.menuFrame,0,0,Graphics.TOP | 
                Graphics.LEFT);
        
        int itemShiftY = itemY;
        for (int i=0; i < items.length; i++) {
            g.setClip(itemX, itemShiftY, 132, 20);
            // The selected row draws the sheet 132 pixels further left, so its right-hand column
            // shows through the clip.
            int shiftX = cursor == i ? itemX - 132 : itemX;
            g.drawImage(midlet.graphics.menuItem,shiftX, 
                    itemShiftY - items[i] * 20, 
                    Graphics.TOP | Graphics.LEFT);
            itemShiftY = itemShiftY + 20;
        }
    }
    
    public final void run() {
    }

    public final void keyPressed(int keyCode) {
        if (!this.isRunning()) {
            return;
        }
                
        int action = this.getGameAction(keyCode);
        
        if (action == Canvas.UP) {
            if (cursor>0) {
                cursor--;
            } else {
                cursor = items.length - 1;
            }
        } else if (action == Canvas.DOWN) {
            if (cursor<items.length - 1) {
                cursor++;
            } else {
                cursor = 0;
            }
        } else if (action == Canvas.FIRE) {
            midlet.soundPlayer.play(2);
            // The method returns here without repainting, because onMenuAction moves to another
            // screen.
            midlet.onMenuAction(items[cursor]);
            return;
        } else {
            return;
        }
        midlet.soundPlayer.play(1);
        
        repaint();
        serviceRepaints();
        System.gc();
    }
}
