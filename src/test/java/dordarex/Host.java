package dordarex;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.ChoiceScreen;
import unnamed.CountdownCanvas;
import unnamed.GameCanvasBase;
import unnamed.LevelSelectScreen;
import unnamed.PicSelectCanvas;
import unnamed.PuzzleCanvas;
import unnamed.SplashCanvas;

/** Starts the MIDlet in MicroEmulator, in-process, and drives it through the host's key path. */
public final class Host {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, BACK = -7, STAR = 42;

    public static MIDletDordaRex midlet;

    /** The splash screen, caught while the MIDlet loads. */
    public static SplashCanvas splash;

    public static MIDletDordaRex start() throws Exception {
        Thread main = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "dordarex.MIDletDordaRex"}));
        main.start();
        while (main.isAlive() && splash == null) {
            if (MIDletBridge.getCurrentMIDlet() instanceof MIDletDordaRex) {
                midlet = (MIDletDordaRex) MIDletBridge.getCurrentMIDlet();
                splash = get(midlet, "splashScreen");
            }
        }
        main.join();
        midlet = (MIDletDordaRex) MIDletBridge.getCurrentMIDlet();
        waitShown(ChoiceScreen.class);
        return midlet;
    }

    /** Presses a key and waits until the host has handled it (a destroyed MIDlet handles nothing). */
    public static void press(int code) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(code);
        CountDownLatch handled = new CountDownLatch(1);
        display.getDisplay().callSerially(handled::countDown);
        handled.await(5, TimeUnit.SECONDS);
    }

    /** Presses a key, then checks an int field of the screen. */
    public static void expect(Object screen, String field, int key, int value) throws Exception {
        press(key);
        Assert.assertEquals(value, (int) Host.<Integer>get(screen, field));
    }

    public static Displayable current() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
    }

    /** Waits until a screen of this type is shown and takes keys. */
    public static <T> T waitShown(Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(current()) && ((GameCanvasBase) current()).isRunning());
        return type.cast(current());
    }

    /** Moves the main menu's cursor down to the given action and fires it. */
    public static void menu(int action) throws Exception {
        ChoiceScreen menu = waitShown(ChoiceScreen.class);
        int[] actions = get(menu, "items");
        while (actions[Host.<Integer>get(menu, "cursor")] != action) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Picture 0, level 0; the countdown is stopped, which starts the game. */
    public static PuzzleCanvas newGame() throws Exception {
        menu(0);
        waitShown(PicSelectCanvas.class);
        press(FIRE);
        waitShown(LevelSelectScreen.class);
        press(FIRE);
        waitShown(CountdownCanvas.class).stop();
        PuzzleCanvas game = waitShown(PuzzleCanvas.class);
        waitFor(() -> state(game) == 1);
        return game;
    }

    /** Moves the puzzle's cursor to a cell of the 3x3 board with the arrow keys. */
    public static void moveTo(PuzzleCanvas game, int cell) throws Exception {
        int at;
        while ((at = Host.<Integer>get(game, "cursor")) != cell) {
            press(cell / 3 < at / 3 ? UP : cell / 3 > at / 3 ? DOWN : cell < at ? LEFT : RIGHT);
        }
    }

    /** Solves the 3x3 board by breadth-first search, one slide per FIRE. */
    public static void solve(PuzzleCanvas game) throws Exception {
        StringBuilder start = new StringBuilder();
        for (int tile : Host.<int[]>get(game, "tiles")) {
            start.append(tile);
        }
        Map<String, String> from = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        from.put(start.toString(), null);
        queue.add(start.toString());
        while (!from.containsKey("012345678")) {
            String s = queue.remove();
            int b = s.indexOf('8');
            for (int n : new int[] {b - 3, b + 3, b % 3 > 0 ? b - 1 : -1, b % 3 < 2 ? b + 1 : -1}) {
                if (n >= 0 && n < 9) {
                    char[] c = s.toCharArray();
                    c[b] = c[n];
                    c[n] = '8';
                    String t = new String(c);
                    if (!from.containsKey(t)) {
                        from.put(t, s);
                        queue.add(t);
                    }
                }
            }
        }
        ArrayDeque<Integer> blanks = new ArrayDeque<>();
        for (String s = "012345678"; from.get(s) != null; s = from.get(s)) {
            blanks.push(s.indexOf('8'));
        }
        for (int cell : blanks) {
            moveTo(game, cell);
            press(FIRE);
        }
    }

    public static int state(PuzzleCanvas game) throws Exception {
        return Host.<Byte>get(game, "state");
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; shown: " + current());
            }
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
