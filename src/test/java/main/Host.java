package main;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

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

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6;

	private Host() {
	}

	/** Starts main.Midlet and waits for its first screen. */
	static void start() {
		Headless.main(new String[] {"--appclasspath", "target/classes", "main.Midlet"});
		waitFor("the first screen", () -> current() != null);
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

	static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** Shows the screen of the given class name, or fails after ten seconds. */
	static void waitForScreen(String className) {
		waitFor(className + " shown", () -> current() != null && shown().equals(className));
	}

	static void waitFor(String what, BooleanSupplier condition) {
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

	/** Calls the public method of that name and number of arguments. */
	static Object call(Object target, String name, Object... args) {
		try {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(name) && m.getParameterCount() == args.length)
					return m.invoke(target, args);
		} catch (Exception e) {
			throw new AssertionError(name, e);
		}
		throw new AssertionError("no method " + name);
	}

	static int callInt(Object target, String name, Object... args) {
		return ((Integer) call(target, name, args)).intValue();
	}
}
