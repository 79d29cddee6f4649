/*
 * Starts a Normal world through the menus and checks the player stands on ground. It then scans
 * every column from the top for its first solid row, counting flat steps, stone, tree trunks,
 * leaves and backdrop tiles, and asserts that each feature appears at least once.
 */
package main;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

public class NormalWorldTest {

	@Test
	public void startOnNormalGeneratesTerrainWithThePlayerStandingOnIt() {
		Host.start();
		Host.key(Host.FIRE);
		Host.waitForScreen("main.WorldMenuScreen");
		// Superflat and back
		Host.key('6');
		Host.key(Host.LEFT);
		Host.key('8');
		Host.key('5');
		Host.waitForScreen("main.GameScreen");
		Object game = Host.current();
		Object player = Host.call(game, "getPlayer");
		Host.waitFor("the player on the ground", () -> (Boolean) Host.call(player, "isOnGround"));
		TiledLayer ground = Host.ground(game);
		TiledLayer decor = Host.decor(game);
		// Row just under the player's feet, e.g. feet at 1008 pixels below the layer top give row
		// 63.
		int feetRow = (Host.callInt(player, "getY") + Host.callInt(player, "getHeight") - ground.getY()) / 16;
		// Column under the horizontal centre of the player, in ground layer coordinates.
		int col = (Host.callInt(player, "getX") + Host.callInt(player, "getWidth") / 2 - ground.getX()) / 16;
		assertNotEquals("ground under the feet", 0, ground.getCell(col, feetRow));
		int flat = 0, stone = 0, trunks = 0, leaves = 0, backdrop = 0;
		int[] top = new int[ground.getColumns()];
		for (int c = 0; c < ground.getColumns(); c++) {
			// Steps down from row 0 until the first non-zero ground cell, the surface height of
			// this column.
			while (ground.getCell(c, top[c]) == 0)
				top[c]++;
			// Counts neighbouring columns with the same surface row; if every pair matched, the
			// count would reach columns minus one and the hills assertion would fail.
			if (c > 0 && top[c] == top[c - 1])
				flat++;
			for (int r = 0; r < ground.getRows(); r++) {
				stone += ground.getCell(c, r) == 3 ? 1 : 0;
				trunks += decor.getCell(c, r) == 22 ? 1 : 0;
				leaves += decor.getCell(c, r) == 26 ? 1 : 0;
				backdrop += decor.getCell(c, r) == 65 ? 1 : 0;
			}
		}
		assertTrue("hills", flat < ground.getColumns() - 1);
		assertTrue("stone", stone > 0);
		assertTrue("trees", trunks > 0 && leaves > 0);
		assertTrue("backdrop", backdrop > 0);
	}
}
