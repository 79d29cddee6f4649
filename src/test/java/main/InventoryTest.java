/*
 * Opens the inventory from a Superflat game with the left soft key, steers the frame to column 1,
 * row 1, and checks the frame's colour in the screen's own painted image. It then checks that fire
 * returns to the game with block 9 selected.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InventoryTest {

	@Test
	public void fireInTheInventorySelectsTheFramedBlock() {
		Object game = Host.startGame(true);
		Host.key(Host.LEFT_SOFT);
		Host.waitForScreen("unnamed.InventoryScreen");
		// col 1, row 1 only after the last key
		Host.key(Host.RIGHT);
		Host.key('6');
		Host.key(Host.DOWN);
		Host.key('8');
		Host.key(Host.LEFT);
		Host.key('2');
		Host.waitFor("the frame on col 1, row 1", () -> (Integer) Host.field(Host.current(), "selectedCol") == 1
				&& (Integer) Host.field(Host.current(), "selectedRow") == 1);
		int[] frame = new int[1];
		// Copies the single pixel at (19, 19) of the painted image into frame.
		Host.paint(Host.current()).getRGB(frame, 0, 1, 19, 19, 1, 1);
		assertEquals("the red frame", 0xC80000, frame[0] & 0xFFFFFF);
		Host.key(Host.FIRE);
		Host.waitForScreen("main.GameScreen");
		assertEquals(9, Host.callInt(Host.call(game, "getPlayer"), "getSelectedBlock"));
	}
}
