package main;

import org.junit.Test;

public class MenuTest {

	@Test
	public void downUpAndFireOnNewGameOpenTheWorldMenu() {
		Host.start();
		// DOWN, DOWN, UP and then '2', the keypad up, end on the first item.
		Host.key(Host.DOWN);
		Host.key(Host.DOWN);
		Host.key(Host.UP);
		Host.key('2');
		// back on New Game: Exit would end the MIDlet instead
		Host.key(Host.FIRE);
		Host.waitForScreen("main.WorldMenuScreen");
	}
}
