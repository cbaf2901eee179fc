package unnamed;

public abstract class GameTables {
    /**
     * gridRows, gridCols and targetTimes share one index, e.g. index 4 is a 4x4 grid with a
     * target time of 135 seconds.
     */
    public static final int[] gridRows = { 3, 3, 3, 4, 4, 4, 5, 5, 5 };
    public static final int[] gridCols = { 3, 4, 5, 3, 4, 5, 3, 4, 5 };
    public static final int[] targetTimes = { 75, 100, 125, 100, 135, 170, 125,
        170, 210 };
    // Glyph offsets in the name font strips: A-Z, 0-9, ':', '|' and space.
    public static final int[] glyphX = {
        0, 8, 16, 24, 32, 38, 44, 52, 60, 63, 69, 77, 82, 92, 100, 108, 115,
        123, 131, 137, 144, 151, 159, 170, 176, 183, 190, 197, 203, 210, 216,
        224, 232, 239, 245, 252, 259, 263, 265
        };
    /**
     * Parallel to glyphX: 39 entries in the same glyph order.
     */
    public static final int[] glyphWidths = { 8, 8, 8, 8, 6, 6, 8, 8, 3, 6, 8,
        5, 10, 8, 8, 7, 8, 8, 6, 7, 7, 8, 11, 6, 7, 7, 7, 6, 7, 6, 8, 8, 7, 6,
        7, 7, 4, 2, 5 };
    public static final int[] timerCharX = { 72, 80, 88, 92, 100 };
    // Timer font: digits 0-9 and ':'.
    public static final int[] digitX = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 72, 80 };
    public static final int[] digitWidths = { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 4 };
    public static final int[] scoreCharX = { 115, 123, 131, 135, 143 };
}
