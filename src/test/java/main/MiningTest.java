package main;

import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

public class MiningTest {

	private static Object game;
	private static Object player;
	private static TiledLayer ground;
	private static TiledLayer decor;

	@BeforeClass
	public static void start() {
		game = Host.startGame(true);
		player = Host.call(game, "getPlayer");
		ground = Host.ground(game);
		decor = Host.decor(game);
	}

	private static int removed() {
		return (Integer) Host.field(game, "removedCount");
	}

	/**
	 * Turns the player, standing, to the right, selects the block and returns
	 * the framed tile beside it.
	 */
	static int[] faceRight(Object game, int block) {
		Object player = Host.call(game, "getPlayer");
		Host.call(player, "setSpeed", block);
		Host.key(Host.RIGHT);
		Host.waitFor("facing right", () -> Host.callInt(player, "getDirection") == 3);
		Host.waitFor("the player on the ground", () -> (Boolean) Host.call(player, "isOnGround"));
		Host.frames(game, 2);
		return Host.target(game);
	}

	/** Holds fire until done, then lets go. */
	static void holdFire(Object game, String what, BooleanSupplier done) {
		Host.display().keyPressed(Host.FIRE);
		Host.waitFor(what, done);
		Host.display().keyReleased(Host.FIRE);
		Host.frames(game, 2);
	}

	@Test
	public void holdingFireRemovesTheFramedBlockAndCountsIt() {
		int[] t = faceRight(game, 1);
		ground.setCell(t[0], t[1], 1);
		int removed = removed();
		holdFire(game, "the block to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals(removed + 1, removed());
	}

	@Test
	public void bedrockNeverBreaks() {
		int[] t = faceRight(game, 1);
		ground.setCell(t[0], t[1], 4);
		Host.display().keyPressed(Host.FIRE);
		// dirt breaks within ten frames
		Host.frames(game, 60);
		Host.display().keyReleased(Host.FIRE);
		assertEquals(4, ground.getCell(t[0], t[1]));
		ground.setCell(t[0], t[1], 0);
	}

	@Test
	public void aBackdropBlockSelectedRemovesTheDecorTile() {
		int[] t = faceRight(game, 65);
		ground.setCell(t[0], t[1], 0);
		decor.setCell(t[0], t[1], 68);
		int removed = removed();
		holdFire(game, "the decor tile to go", () -> decor.getCell(t[0], t[1]) == 0);
		assertEquals(removed + 1, removed());
	}

	@Test
	public void aMinedBlockTakesThePlantOnItAndItsOtherPart() {
		int[] t = faceRight(game, 1);
		ground.setCell(t[0], t[1], 1);
		decor.setCell(t[0], t[1] - 1, 60);
		holdFire(game, "the block to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("the bush on it", 0, decor.getCell(t[0], t[1] - 1));
		ground.setCell(t[0], t[1], 79);
		ground.setCell(t[0], t[1] - 1, 72);
		holdFire(game, "79 to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("72 above it", 0, ground.getCell(t[0], t[1] - 1));
		ground.setCell(t[0], t[1], 72);
		ground.setCell(t[0], t[1] + 1, 79);
		holdFire(game, "72 to go", () -> ground.getCell(t[0], t[1]) == 0);
		assertEquals("79 below it", 0, ground.getCell(t[0], t[1] + 1));
		ground.setCell(t[0], t[1] + 1, 2);
	}
}
