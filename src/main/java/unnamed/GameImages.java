/*
 * Turns the image resources under /img into fields and draws text, timer digits, messages and
 * arrows from them. Character drawing maps each char to a glyph index and looks up its strip
 * offset and width in GameTables. Each draw returns the next x, which lets calls be chained and
 * lets NameInputCanvas place its caret right after a name. Message helpers pick one 16-pixel row
 * of a stacked strip by index. padNumber builds the numbered Pic and Tile file names, and
 * formatTime renders a count of seconds as minutes and seconds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dordarex.MIDletDordaRex;

/**
 * Loads every image once, at construction. Draw helpers clip to one cell of a sprite strip, shift
 * the strip so that cell lands on the target spot, then reset the clip to the full screen.
 */
public final class GameImages {
    private Image monitorFrame;
    private Image barMsg;
    private Image barTimer;
    private Image msgFrame;
    private Image levelMsg;
    private Image fontName;
    private Image fontNameHl;
    private Image fontTimer;
    private Image arrowMsg;
    public Image aboutFrame;
    public Image inputNameFrame;
    public Image menuFrame;
    public Image menuItem;
    public Image optionFrame;
    public Image optionTimerMode;
    public Image optionVol;
    public Image optionBtnClear;
    public Image arrowOption;
    public Image tileSelect;
    public Image trialFrame;
    public Image notAvailable;
    public Image[] picImages;
    public Image[] tileImages;
    public Image recordBg;
    public Image recordFrame;
    /**
     * Screen size is kept only for resetClip, which restores the full-screen clip after each
     * narrow draw.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Owner midlet; loadImages calls its refreshSplash between loads.
     */
    private MIDletDordaRex midlet;
    
    public GameImages(MIDletDordaRex midlet, int screenWidth, int screenHeight) {
        this.midlet = midlet;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.loadImages();
    }
    
    /**
     * Loads each image in a fixed order and calls System.gc after every load. When nothing fails,
     * it calls midlet.refreshSplash 25 times: six times among the single images, then once per
     * picture and once per tile. Any exception stops loading at that point and is only printed, so
     * every field after the failing one keeps its null value.
     */
    private final void loadImages() {
        try {
            this.monitorFrame = Image.createImage("/img/FrmMonitor.png");
            System.gc();
            this.barMsg = Image.createImage("/img/BarMsg.png");
            System.gc();
            this.barTimer = Image.createImage("/img/BarTimer.png");
            System.gc();
            this.msgFrame = Image.createImage("/img/Msg.png");
            System.gc();
            this.midlet.refreshSplash();
            this.levelMsg = Image.createImage("/img/LevelMsg.png");
            System.gc();
            this.fontName = Image.createImage("/img/FontName.png");
            System.gc();
            this.fontNameHl = Image.createImage("/img/FontNameHl.png");
            System.gc();
            this.fontTimer = Image.createImage("/img/FontTimer.png");
            System.gc();
            this.arrowMsg = Image.createImage("/img/ArrowMsg.png");
            System.gc();
            this.midlet.refreshSplash();
            this.aboutFrame = Image.createImage("/img/FrmAboutContent.png");
            System.gc();
            this.midlet.refreshSplash();
            this.inputNameFrame = Image.createImage("/img/FrmInputName.png");
            System.gc();
            this.menuFrame = Image.createImage("/img/FrmMenu.png");
            System.gc();
            this.menuItem = Image.createImage("/img/MenuItem.png");
            System.gc();
            this.midlet.refreshSplash();
            this.optionFrame = Image.createImage("/img/FrmOption.png");
            System.gc();
            this.optionTimerMode = Image.createImage("/img/OptionTimerMode.png");
            System.gc();
            this.optionVol = Image.createImage("/img/OptionVol.png");
            System.gc();
            this.optionBtnClear = Image.createImage("/img/OptionBtnClear.png");
            System.gc();
            this.arrowOption = Image.createImage("/img/ArrowOption.png");
            System.gc();
            this.midlet.refreshSplash();
            this.tileSelect = Image.createImage("/img/TileSlt.png");
            System.gc();
            this.recordFrame = Image.createImage("/img/FrmRecord.png");
            System.gc();
            this.recordBg = Image.createImage("/img/RecordBg.png");
            System.gc();
            this.midlet.refreshSplash();
            this.trialFrame = Image.createImage("/img/FrmTrial.png");
            System.gc();
            this.notAvailable = Image.createImage("/img/NotAvailable.png");
            System.gc();
            System.gc();
            // Ten pictures, Pic00.png to Pic09.png; PicSelectCanvas indexes this array with
            // picIndex 0 to 9.
            this.picImages = new Image[10];
            int index;
            for(index = 0; index < 10; ++index) {
                this.picImages[index] = Image.createImage((new StringBuffer()).append("/img/Pic").append(padNumber(index, 2)).append(".png").toString());
                System.gc();
                this.midlet.refreshSplash();
            }
            
            // One tile image per targetTimes entry; its nine entries give Tile00.png to Tile08.png.
            this.tileImages = new Image[GameTables.targetTimes.length];
            for(index = 0; index < GameTables.targetTimes.length; ++index) {
                this.tileImages[index] = Image.createImage((new StringBuffer()).append("/img/Tile").append(padNumber(index, 2)).append(".png").toString());
                System.gc();
                this.midlet.refreshSplash();
            }
            
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void drawBarMsg(Graphics g) {
        g.drawImage(this.barMsg, 0, 176, Graphics.TOP | Graphics.LEFT);
    }
    
    public final void drawBarTimer(Graphics g) {
        g.drawImage(this.barTimer, 0, 176, Graphics.TOP | Graphics.LEFT);
    }
    
    public final void drawMonitor(Graphics g) {
        g.drawImage(this.monitorFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    /**
     * A negative index means no message, so nothing is drawn, not even the bar. Otherwise the 122
     * by 16 window at (14,184) shows row msgIndex of msgFrame: index 13 places the strip at y 184
     * - 208 = -24, so its pixel rows 208 to 223 appear.
     */
    public final void drawMsg(Graphics g, int msgIndex) {
        if(msgIndex <= -1) {
            return;
        } else {
            this.drawBarMsg(g);
            g.setClip(14, 184, 122, 16);
            g.drawImage(this.msgFrame, 14, 184 - msgIndex * 16, Graphics.TOP | Graphics.LEFT);
            this.resetClip(g);
            return;
        }
    }
    
    /**
     * Uses the same row selection as drawMsg, applied to the levelMsg strip, and the bar is always
     * drawn first.
     */
    public final void drawLevelMsg(Graphics g, int msgIndex) {
        this.drawBarMsg(g);
        g.setClip(14, 184, 122, 16);
        g.drawImage(this.levelMsg, 14, 184 - msgIndex * 16, Graphics.TOP | Graphics.LEFT);
        this.resetClip(g);
    }
    
    /**
     * Uppercases the text because drawChar maps only A to Z and would skip lowercase letters. It
     * then draws one glyph at a time and feeds each returned x into the next call. The result is
     * the x just past the last drawn glyph, or the starting x for an empty string.
     */
    public final int drawText(Graphics g, String text, int x, int y, boolean highlighted) {
        text = text.toUpperCase();
        int length = text.length();
        
        for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            x = this.drawChar(g, ch, x, y, highlighted);
        }
        
        return x;
    }
    
    /**
     * Shifts the start left by half the measured width. For example, "AB" is 8 + 8 = 16 pixels
     * wide, so drawing starts at centerX - 8. Uppercasing first keeps measureText and drawText
     * working on the same characters.
     */
    public final int drawTextCentered(Graphics g, String text, int centerX, int y, boolean highlighted) {
        text = text.toUpperCase();
        centerX -= this.measureText(text) / 2;
        return this.drawText(g, text, centerX, y, highlighted);
    }
    
    /**
     * Maps A-Z to glyphs 0-25, digits to 26-35, ':' to 36, '|' to 37 and space to 38; any other
     * char is skipped and x comes back unchanged. The clip is one glyph wide and 12 tall, and the
     * strip, normal or highlighted with the same offsets, is shifted left by glyphX so the glyph
     * lands at x. For 'M' at x 40, the glyph is 12 with offset 82 and width 10, so the strip is
     * drawn at -42 and the call returns 50.
     */
    public final int drawChar(Graphics g, char ch, int x, int y, boolean highlighted) {
        int glyph;
        if(ch >= 'A' && ch <= 'Z') {
            glyph = ch - 'A';
        } else if(ch >= '0' && ch <= '9') {
            glyph = 26 + ch - '0';
        } else if(ch == ':') {
            glyph = 36;
        } else if(ch == '|') {
            glyph = 37;
        } else {
            if(ch != ' ') {
                return x;
            }
            
            glyph = 38;
        }
        
        int glyphWidth = GameTables.glyphWidths[glyph];
        g.setClip(x, y, glyphWidth, 12);
        if(highlighted) {
            g.drawImage(this.fontNameHl, x - GameTables.glyphX[glyph], y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(this.fontName, x - GameTables.glyphX[glyph], y, Graphics.TOP | Graphics.LEFT);
        }
        
        this.resetClip(g);
        x += glyphWidth;
        return x;
    }
    
    /**
     * Draws the message bar, then the text from (60,187) through drawTimerChar. For "01:05" the
     * widths are 8 + 8 + 4 + 8 + 8, so the text ends at x 96.
     */
    public final void drawTimerText(Graphics g, String text) {
        this.drawBarMsg(g);
        int x = 60;
        int y = 187;
        int length = text.length();
        
        for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            x = this.drawTimerChar(g, ch, x, y);
        }
        
    }
    
    /**
     * Digits map to 0-9 and ':' maps to 10; every other char is skipped with x unchanged. Each
     * digit is 8 pixels wide and the colon 4, shown through an 8-pixel-high clip after fontTimer
     * is shifted left by its digitX offset.
     */
    public final int drawTimerChar(Graphics g, char ch, int x, int y) {
        int digit;
        if(ch >= '0' && ch <= '9') {
            digit = ch - '0';
        } else {
            if(ch != ':') {
                return x;
            }
            
            digit = 10;
        }
        
        int digitOffset = GameTables.digitX[digit];
        int digitWidth = GameTables.digitWidths[digit];
        g.setClip(x, y, digitWidth, 8);
        g.drawImage(this.fontTimer, x - digitOffset, y, Graphics.TOP | Graphics.LEFT);
        this.resetClip(g);
        x += digitWidth;
        return x;
    }
    
    /**
     * Shows the first 4 by 5 cell of arrowMsg at the left end of the message bar.
     */
    public final void drawArrowLeft(Graphics g) {
        g.setClip(28, 189, 4, 5);
        g.drawImage(this.arrowMsg, 28, 189, Graphics.TOP | Graphics.LEFT);
        this.resetClip(g);
    }
    
    /**
     * The image is drawn 4 pixels left of the clip, so the clip shows pixels 4 to 7 of arrowMsg,
     * its second cell.
     */
    public final void drawArrowRight(Graphics g) {
        g.setClip(116, 189, 4, 5);
        g.drawImage(this.arrowMsg, 112, 189, Graphics.TOP | Graphics.LEFT);
        this.resetClip(g);
    }
    
    /**
     * Every draw helper that narrows the clip ends here, so later drawing on the same Graphics is
     * not cut to the last glyph or row.
     */
    private final void resetClip(Graphics g) {
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
    }
    
    /**
     * Sums glyphWidths with the same char mapping as drawChar. Unsupported chars add nothing,
     * which matches drawChar skipping them without moving x.
     */
    private final int measureText(String text) {
        int length = text.length();
        int width = 0;
        
        for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            if(ch >= 'A' && ch <= 'Z') {
                width += GameTables.glyphWidths[ch - 'A'];
            } else if(ch >= '0' && ch <= '9') {
                width += GameTables.glyphWidths[26 + ch - '0'];
            } else if(ch == ':') {
                width += GameTables.glyphWidths[36];
            } else if(ch == '|') {
                width += GameTables.glyphWidths[37];
            } else if(ch == ' ') {
                width += GameTables.glyphWidths[38];
            }
        }
        
        return width;
    }
    
    // Left-pads the number with zeros up to the given width; longer numbers are returned unchanged.
    public static final String padNumber(int value, int digits) {
        // For example, padNumber(7, 2) returns "07" and padNumber(3, 0) returns an empty string.
        if(digits <= 0) {
            return "";
        } else {
            String text = Integer.toString(value);
            int length = text.length();
            
            if(length > digits) {
                text = text.substring(0, length);
                return text;
            } else {
                // Prepends one zero per missing digit, so value 5 with digits 3 takes two passes
                // to become "005".
                for(int i = digits - length; i > 0; --i) {
                    text = (new StringBuffer()).append("0").append(text).toString();
                }
                
                return text;
            }
        }
    }
    
    /**
     * Clamps negative input to 0, then renders minutes with at least two digits and seconds with
     * exactly two. For example, 125 gives "02:05", 754 gives "12:34" and 6000 gives "100:00".
     */
    public static final String formatTime(int seconds) {
        if(seconds < 0) {
            seconds = 0;
        }
        
        int minutes = seconds / 60;
        int secs = seconds % 60;
        String minutesText = null;
        if(minutes < 10) {
            minutesText = (new StringBuffer()).append("0").append(minutes).toString();
        } else {
            minutesText = Integer.toString(minutes);
        }
        
        String secondsText = null;
        if(secs < 10) {
            secondsText = (new StringBuffer()).append(":0").append(secs).toString();
        } else {
            secondsText = (new StringBuffer()).append(":").append(secs).toString();
        }
        
        return (new StringBuffer()).append(minutesText).append(secondsText).toString();
    }
}
