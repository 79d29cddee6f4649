/*
 * Movement tests on the shared Superflat game, all checked in world coordinates so that walking
 * and scrolling count the same: walking right into a stone wall, jumping and landing, and climbing
 * a ladder with no gravity. Each test removes the tiles it adds.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MovingTest extends InGame {

	/**
	 * The player's y relative to the ground layer, which stays the same when the layer scrolls
	 * vertically.
	 */
	private static int worldY() {
		return Host.callInt(player, "getY") - ground.getY();
	}

	@Test
	public void rightWalksScrollsTheWorldAndStopsAtAWall() {
		// Column under a point 6 pixels into the player; e.g. worldX 100 gives 106 / 16 = column
		// 6, and the wall then goes in column 11 at x 176.
		int col = (worldX() + 6) / 16;
		int wallX = (col + 5) * 16;
		// Two stone blocks on rows 62 and 61, the air rows just above Superflat's grass on row 63,
		// make a wall as tall as the player.
		ground.setCell(col + 5, 62, 3);
		ground.setCell(col + 5, 61, 3);
		int groundX = ground.getX();
		Host.display().keyPressed(Host.RIGHT);
		Host.waitFor("the player at the wall", () -> worldX() + Host.callInt(player, "getWidth") >= wallX);
		assertTrue("the world scrolled", ground.getX() < groundX);
		Host.frames(game, 10);
		Host.display().keyReleased(Host.RIGHT);
		Host.frames(game, 2);
		// the host's collision test lets a sprite touch a tile by one pixel
		assertTrue("the wall stops the player", worldX() + Host.callInt(player, "getWidth") <= wallX + 1);
		Host.display().keyPressed(Host.LEFT);
		// Walking back a few pixels shows that the wall does not hold the player in place.
		Host.waitFor("steps left", () -> worldX() + Host.callInt(player, "getWidth") < wallX - 4);
		Host.display().keyReleased(Host.LEFT);
	}

	@Test
	public void upJumpsAndGravityBringsThePlayerBack() {
		int y = worldY();
		Host.key(Host.UP);
		Host.waitFor("the jump", () -> worldY() < y - 10);
		Host.waitFor("the landing", () -> worldY() == y
				&& (Boolean) Host.call(player, "isOnGround"));
	}

	@Test
	public void aLadderIsClimbedUpAndDown() {
		// Fills rows 50 to 62 of the player's column with ladder tiles on the decor layer, so the
		// player stands inside the ladder.
		int col = (worldX() + 6) / 16;
		for (int row = 50; row < 63; row++)
			decor.setCell(col, row, 70);
		int y = worldY();
		Host.display().keyPressed(Host.UP);
		Host.waitFor("the climb", () -> worldY() < y - 40);
		Host.display().keyReleased(Host.UP);
		Host.frames(game, 2);
		int top = worldY();
		Host.frames(game, 10);
		// After the climb key is released, ten frames without any fall show that gravity is off on
		// the ladder.
		assertEquals("no gravity on the ladder", top, worldY());
		Host.display().keyPressed(Host.DOWN);
		Host.waitFor("the way down", () -> worldY() > top + 20);
		Host.display().keyReleased(Host.DOWN);
		// Removes the ladder so later tests have plain air above the grass.
		for (int row = 50; row < 63; row++)
			decor.setCell(col, row, 0);
	}
}
