/*
 * Placing tests on the shared Superflat game: a block beside the ground, the paired 79 and 72
 * blocks, a backdrop block on the decor layer, no block with no neighbour, and a block placed
 * below during a jump. Each test clears what it placed and puts back the grass it removed.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlacingTest extends InGame {

	/**
	 * Reads the game's private count of placed blocks.
	 */
	private static int placed() {
		return (Integer) Host.field(game, "placedCount");
	}

	@Test
	public void fireBesideTheGroundPlacesTheSelectedBlock() {
		// Stone is selected; the framed tile is the air cell beside the player, with grass below
		// it to build on.
		int[] t = faceRight(3);
		int placed = placed();
		holdFire("the block", () -> ground.getCell(t[0], t[1]) == 3);
		assertEquals(placed + 1, placed());
		ground.setCell(t[0], t[1], 0);
	}

	@Test
	public void placingRules() {
		int[] t = faceRight(79);
		holdFire("79", () -> ground.getCell(t[0], t[1]) == 79);
		// Placing 79 also fills the cell above it with 72.
		assertEquals("72 above 79", 72, ground.getCell(t[0], t[1] - 1));
		ground.setCell(t[0], t[1], 0);
		ground.setCell(t[0], t[1] - 1, 0);

		Host.call(player, "setSelectedBlock", 65);
		// A backdrop block lands on the decor layer and leaves the ground cell empty.
		holdFire("a backdrop block", () -> decor.getCell(t[0], t[1]) == 65);
		assertEquals("not on the ground layer", 0, ground.getCell(t[0], t[1]));
		decor.setCell(t[0], t[1], 0);

		// no tile around the framed one
		Host.call(player, "setSelectedBlock", 1);
		// Removes the grass under the framed tile so no ground tile borders it.
		ground.setCell(t[0], t[1] + 1, 0);
		Host.display().keyPressed(Host.FIRE);
		Host.frames(game, 20);
		Host.display().keyReleased(Host.FIRE);
		assertEquals("nothing in mid-air", 0, ground.getCell(t[0], t[1]));
		// Puts the grass back for later tests.
		ground.setCell(t[0], t[1] + 1, 2);
	}

	@Test
	public void facingDownInAJumpPlacesABlockBelow() {
		Host.waitFor("the player on the ground", () -> (Boolean) Host.call(player, "isOnGround"));
		int col = (worldX() + 6) / 16;
		// bedrock under the player: fire does not mine it before the jump is high enough
		ground.setCell(col, 63, 4);
		Host.call(player, "setSelectedBlock", 3);
		Host.key(Host.UP);
		// The player must be in the air to face down; on the ground the framed tile below would be
		// the grass.
		Host.waitFor("the jump", () -> (Boolean) Host.call(player, "isJumping"));
		Host.key(Host.DOWN);
		Host.waitFor("facing down", () -> Host.callInt(player, "getDirection") == 0);
		Host.frames(game, 2);
		// The block goes into row 62, the cell the player left by jumping, directly above the
		// bedrock.
		holdFire("a block below", () -> ground.getCell(col, 62) == 3);
		ground.setCell(col, 62, 0);
		ground.setCell(col, 63, 2);
	}
}
