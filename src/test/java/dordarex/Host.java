package dordarex;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.ChoiceScreen;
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

    public static void press(int code) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
    }

    public static Displayable current() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
    }

    public static <T> T waitShown(Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(current()));
        return type.cast(current());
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
