/*
 * Launches the game only on the first call and shares that MIDlet with every later caller. Tests
 * reach the game through it in four ways: they send raw key presses to the play canvas, wait on a
 * condition by polling it, and read and write private fields by reflection. titleMenu, keys and
 * the field helpers all rely on start, so whichever test calls first pays for the launch.
 */
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in-process as the handset starts it (MicroEmulator's headless runner, one
 * MIDlet a test JVM), and reads the game's own private fields for the checks.
 */
public class Handset {

    /**
     * Assigned only once, on the first start, so every later call returns the same MIDlet.
     */
    private static GameMidlet midlet;

    /**
     * Synchronized so that two threads calling at once cannot both run the headless launcher.
     */
    public static synchronized GameMidlet start() {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "GameMidlet"});
            // Takes the MIDlet the runner made current; the cast throws ClassCastException if it
            // is not a GameMidlet.
            midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Waits until the game's loop is on the title menu with its entries shown. */
    public static MenuCanvas titleMenu() {
        final PlayCanvas play = start().Play;
        // Both states are byte fields, so the boxed value must be compared with a Byte; equals
        // against an Integer 1 would never match.
        waitFor("the title menu", () -> get(play, "MainState").equals((byte) 1)
                && get(get(play, "Menu"), "MenuState").equals((byte) 1));
        return (MenuCanvas) get(play, "Menu");
    }

    public static void keys(int... codes) {
        for (int code : codes) {
            // keyPressed runs on the calling test thread, not through the emulator's event queue.
            start().Play.keyPressed(code);
        }
    }

    public static void waitFor(String what, BooleanSupplier done) {
        // Polls every 10 ms for up to 15 s; on timeout, fail throws AssertionError naming what was
        // awaited. An interrupt is rethrown unchecked, so callers need no throws clause.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static Object get(Object owner, String name) {
        try {
            // Primitive fields come back boxed, so a byte field yields a Byte.
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            // Field.set unboxes the value and allows only widening, so a byte field needs a Byte
            // such as (byte) 1; an Integer makes it throw IllegalArgumentException.
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object owner, String name) {
        // Walks from the object's own class up through its superclasses, so a private field
        // declared on a parent is found. The first class that declares the name wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }
}
