/*
 * Touch tests on the shared Superflat game: a press beside the player walks it, a press on the
 * framed tile mines it, and presses in the top corners turn the player up-left and up-right.
 */
package main;

import org.junit.Test;

public class TouchTest extends InGame {

	@Test
	public void aPressBesideThePlayerWalksAndOnTheFramedTileMines() {
		int x = worldX();
		// Presses 20 pixels left of the player's left edge and 10 pixels below its top, at the
		// player's height.
		Host.display().pointerPressed(Host.callInt(player, "getX") - 20, Host.callInt(player, "getY") + 10);
		Host.waitFor("a walk left", () -> worldX() < x - 5);
		Host.display().pointerReleased(0, 0);
		Host.frames(game, 2);
		int[] t = Host.target(game);
		ground.setCell(t[0], t[1], 1);
		// Screen point at the centre of the framed tile: column times 16, plus the layer's x
		// offset, plus half a tile; the same on y.
		Host.display().pointerPressed(t[0] * 16 + ground.getX() + 8, t[1] * 16 + ground.getY() + 8);
		Host.waitFor("the framed block to go", () -> ground.getCell(t[0], t[1]) == 0);
		Host.display().pointerReleased(0, 0);
	}

	@Test
	public void theTopCornersAimUpLeftAndUpRight() {
		// A press at the top-left corner sets direction 4, and one at the top-right corner sets
		// direction 5.
		Host.display().pointerPressed(1, 1);
		Host.waitFor("up-left", () -> Host.callInt(player, "getDirection") == 4);
		Host.display().pointerReleased(1, 1);
		Host.display().pointerPressed(Host.callInt(game, "getWidth") - 2, 1);
		Host.waitFor("up-right", () -> Host.callInt(player, "getDirection") == 5);
		Host.display().pointerReleased(1, 1);
	}
}
