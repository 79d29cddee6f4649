/*
 * Mining tests on one shared Superflat game. Each test frames the tile beside the player, puts the
 * block it needs there, and holds fire until the cell clears. Because the game and its layers are
 * static for the whole class, tests put back any cells they change outside the mined ones, so
 * later tests find air beside the player and grass below.
 */
package main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MiningTest extends InGame {

	/**
	 * Reads the game's private count of removed blocks, so a test can compare it before and after
	 * mining.
	 */
	private static int removed() {
		return (Integer) Host.field(game, "removedCount");
	}

	@Test
	public void holdingFireRemovesTheFramedBlockAndCountsIt() {
		int[] t = faceRight(1);
		ground.setCell(t[0], t[1], 1);
		int removed = removed();
		holdFire("the block to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals(removed + 1, removed());
	}

	@Test
	public void bedrockNeverBreaks() {
		int[] t = faceRight(1);
		ground.setCell(t[0], t[1], 4);
		// Fire stays pressed for sixty frames, six times the time dirt needs, so a bedrock block
		// that can be mined at all would have gone.
		Host.display().keyPressed(Host.FIRE);
		// dirt breaks within ten frames
		Host.frames(game, 60);
		Host.display().keyReleased(Host.FIRE);
		assertEquals(4, ground.getCell(t[0], t[1]));
		// Clears the bedrock again so the framed tile is air for the tests that follow.
		ground.setCell(t[0], t[1], 0);
	}

	@Test
	public void aBackdropBlockSelectedRemovesTheDecorTile() {
		// With a backdrop block selected and the ground cell emptied, fire acts on the decor layer
		// rather than the ground.
		int[] t = faceRight(65);
		ground.setCell(t[0], t[1], 0);
		decor.setCell(t[0], t[1], 68);
		int removed = removed();
		holdFire("the decor tile to go", () -> decor.getCell(t[0], t[1]) == 0);
		assertEquals(removed + 1, removed());
	}

	@Test
	public void aMinedBlockTakesThePlantOnItAndItsOtherPart() {
		int[] t = faceRight(1);
		ground.setCell(t[0], t[1], 1);
		decor.setCell(t[0], t[1] - 1, 60);
		holdFire("the block to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("the bush on it", 0, decor.getCell(t[0], t[1] - 1));
		// Blocks 79 and 72 stand as a pair, 72 above 79, so mining either one must also clear the
		// other.
		ground.setCell(t[0], t[1], 79);
		ground.setCell(t[0], t[1] - 1, 72);
		holdFire("79 to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("72 above it", 0, ground.getCell(t[0], t[1] - 1));
		ground.setCell(t[0], t[1], 72);
		ground.setCell(t[0], t[1] + 1, 79);
		holdFire("72 to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("79 below it", 0, ground.getCell(t[0], t[1] + 1));
		// Puts grass back in the cell below the framed tile, where the removed 79 had been.
		ground.setCell(t[0], t[1] + 1, 2);
	}
}
