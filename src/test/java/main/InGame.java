package main;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.game.TiledLayer;

import org.junit.BeforeClass;

/**
 * A Superflat game started through the menus, one for each test class (each
 * runs in a JVM of its own); every test arranges the tiles it needs around
 * the player.
 */
public abstract class InGame {

	/**
	 * Shared by every test of the class, so a test that changes tiles puts them back for the next.
	 */
	static Object game;
	static Object player;
	static TiledLayer ground;
	static TiledLayer decor;

	@BeforeClass
	public static void startGame() {
		game = Host.startGame(true);
		player = Host.call(game, "getPlayer");
		ground = Host.ground(game);
		decor = Host.decor(game);
	}

	/** The player's x in the world, whether it walked or the world scrolled. */
	static int worldX() {
		// The layer's x falls as the world scrolls right, so subtracting it gives the world
		// position.
		return Host.callInt(player, "getX") - ground.getX();
	}

	/**
	 * Turns the player, standing, to the right, selects the block and returns
	 * the framed tile beside it.
	 */
	static int[] faceRight(int block) {
		Host.call(player, "setSelectedBlock", block);
		Host.key(Host.RIGHT);
		Host.waitFor("facing right", () -> Host.callInt(player, "getDirection") == 3);
		Host.waitFor("the player on the ground", () -> (Boolean) Host.call(player, "isOnGround"));
		// Two frames so playerTile has been updated for the new facing.
		Host.frames(game, 2);
		return Host.target(game);
	}

	/** Holds fire until done, then lets go. */
	static void holdFire(String what, BooleanSupplier done) {
		// Pressed without a release, so the game sees fire held until keyReleased.
		Host.display().keyPressed(Host.FIRE);
		Host.waitFor(what, done);
		Host.display().keyReleased(Host.FIRE);
		Host.frames(game, 2);
	}
}
