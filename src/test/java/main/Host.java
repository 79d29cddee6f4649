package main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode and reaches it
 * through the host: keys and touches go in by the host's own path, and the
 * MIDlet's objects, loaded by the emulator's class loader, are read by
 * reflection.
 */
final class Host {

	/**
	 * Negative host key codes; keypad digits go in as their characters, such as '8'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6;

	private Host() {
	}

	/** Starts main.Midlet and waits for its first screen. */
	static void start() {
		// The MIDlet is loaded from target/classes, so the classes must be compiled before the
		// tests run.
		Headless.main(new String[] {"--appclasspath", "target/classes", "main.Midlet"});
		waitFor("the first screen", () -> current() != null);
	}

	/**
	 * Starts main.Midlet, goes to the world menu, chooses the world type and
	 * Start!, and waits for the player to stand in the game.
	 * @return the shown GameScreen
	 */
	static Object startGame(boolean superflat) {
		start();
		key(FIRE);
		waitForScreen("main.WorldMenuScreen");
		// RIGHT switches the world type to Superflat before DOWN moves to Start!.
		if (superflat)
			key(RIGHT);
		key(DOWN);
		key(FIRE);
		waitForScreen("main.GameScreen");
		Object game = current();
		waitFor("the player on the ground", () -> (Boolean) call(call(game, "getPlayer"), "isOnGround"));
		return game;
	}

	static TiledLayer ground(Object game) {
		return (TiledLayer) call(call(game, "getWorld"), "getGround");
	}

	static TiledLayer decor(Object game) {
		return (TiledLayer) call(call(game, "getWorld"), "getDecor");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Object current() {
		return display().getCurrent();
	}

	static String shown() {
		return current().getClass().getName();
	}

	/**
	 * A press and its release, so the MIDlet sees one tap; a held key uses keyPressed alone.
	 */
	static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** Waits for the game loop to draw n more frames. */
	static void frames(Object game, int n) {
		for (int i = 0; i < n; i++) {
			// Each pass waits for lastFrameTime to change, so n passes see at least n frames; a
			// loop that stops drawing times out.
			long last = (Long) field(game, "lastFrameTime");
			waitFor("a frame", () -> (Long) field(game, "lastFrameTime") != last);
		}
	}

	/** The column and row of the tile that the frame marks. */
	static int[] target(Object game) {
		// Copied, so the caller keeps this frame's tile while the game updates its own array.
		return ((int[]) field(game, "playerTile")).clone();
	}

	/** Shows the screen of the given class name, or fails after ten seconds. */
	static void waitForScreen(String className) {
		// The null check comes first, since shown() reads the class of the current screen.
		waitFor(className + " shown", () -> current() != null && shown().equals(className));
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Polled every 10 ms; after ten seconds an AssertionError fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Paints the screen onto an image by calling its own paint, so that an
	 * exception comes out here (the host's paint only prints it).
	 */
	static Image paint(Object screen) {
		Image image = Image.createImage(callInt(screen, "getWidth"), callInt(screen, "getHeight"));
		try {
			// paint must be declared by the screen's own class; getDeclaredMethod does not find an
			// inherited one.
			Method paint = screen.getClass().getDeclaredMethod("paint", Graphics.class);
			paint.setAccessible(true);
			paint.invoke(screen, image.getGraphics());
		} catch (Exception e) {
			// An exception thrown inside paint arrives here wrapped in an
			// InvocationTargetException.
			throw new AssertionError("paint", e);
		}
		return image;
	}

	/** Calls the public method of that name and number of arguments. */
	static Object call(Object target, String name, Object... args) {
		try {
			// Argument types are not compared, so of two overloads with the same count either may
			// be invoked.
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length)
					return m.invoke(target, args);
		} catch (Exception e) {
			throw new AssertionError(name, e);
		}
		throw new AssertionError("no method " + name);
	}

	/** Reads a field, private ones too. */
	static Object field(Object target, String name) {
		try {
			// Only fields declared by the runtime class itself are found, not those of its
			// superclasses.
			Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (Exception e) {
			throw new AssertionError(name, e);
		}
	}

	static int callInt(Object target, String name, Object... args) {
		// The boxed result must be an Integer, or the cast throws.
		return ((Integer) call(target, name, args)).intValue();
	}
}
