/*
 * Starts a Superflat game and checks the layout on every 37th column. It also checks that the
 * player's feet rest on top of row 63, that the game loop reports a frame rate, and that the first
 * cloud moves.
 */
package main;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

public class WorldTest {

	@Test
	public void startOnSuperflatShowsTheFlatWorldWithThePlayerStandingOnIt() {
		Object game = Host.startGame(true);
		TiledLayer ground = Host.ground(game);
		TiledLayer decor = Host.decor(game);
		// Rows expected: 62 air, 63 grass (2), 64 to 126 dirt (1, sampled at both ends), 127
		// bedrock (4); decor has tile 68 on row 64 and nothing on row 126.
		for (int col = 0; col < ground.getColumns(); col += 37) {
			assertEquals(0, ground.getCell(col, 62));
			assertEquals(2, ground.getCell(col, 63));
			assertEquals(1, ground.getCell(col, 64));
			assertEquals(1, ground.getCell(col, 126));
			assertEquals(4, ground.getCell(col, 127));
			assertEquals(68, decor.getCell(col, 64));
			assertEquals(0, decor.getCell(col, 126));
		}
		Object player = Host.call(game, "getPlayer");
		// The top of row 63 lies 63 * 16 = 1008 pixels below the layer's top, which is where the
		// player's bottom edge should be.
		assertEquals("feet on row 63", ground.getY() + 63 * 16,
				Host.callInt(player, "getY") + Host.callInt(player, "getHeight"));
		// the game loop keeps drawing frames
		Host.waitFor("a frame count", () -> (Integer) Host.field(game, "fps") > 0);
		// Reads the private sprite of cloud 0 and waits for its x to change.
		Sprite cloud = (Sprite) Host.field(Host.call(game, "getCloud", 0), "sprite");
		int cloudX = cloud.getX();
		Host.waitFor("a cloud to drift", () -> cloud.getX() != cloudX);
	}
}
