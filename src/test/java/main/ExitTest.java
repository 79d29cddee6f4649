/*
 * Moves the main menu selection to Exit with DOWN and '8', fires, and waits until main.Midlet is
 * no longer the running MIDlet.
 */
package main;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void fireOnExitEndsTheMidlet() {
		Host.start();
		Host.key(Host.DOWN);
		Host.key('8');
		Host.key(Host.FIRE);
		Host.waitFor("the MIDlet to end",
				() -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("main.Midlet"));
	}
}
