package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import main.Midlet;

/**
 * 
 * The class for the level used in the game
 *
 */
public final class Level {
	
	private TiledLayer ground;
	private TiledLayer decor;
	private int offsetX;
	private int offsetY;
	
	public Level(LayerManager manager, int width, int height, String textures, int generation) {
		if (textures == null)
			textures = "/res/area_tiles_default.png";
		int[] groundTypes = {1, 2};
		// The layers are 512 * 16 = 8192 px wide, so -4092 starts the view near the middle of the
		// map.
		offsetX = -4092;
		offsetY = 0;
		try {
			// floor
			ground = new TiledLayer(512, 128, Image.createImage(textures), 16, 16);
			// decor, such as grass, bushes, etc.
			decor = new TiledLayer(512, 128, Image.createImage(textures), 16, 16);
			manager.append(ground);
			manager.append(decor);
			if (generation == 0) { // 0 for generated terrain, otherwise flat
				// Each step has its own try, so an exception in one, such as an out-of-range cell,
				// still lets the later steps run.
				try {
					MapGenerator.generateTerrain(ground.getColumns(), ground.getRows(), this);
					// With 128 rows, this fills decor rows 85..127 with tile 65.
					decor.fillCells(0, 64 + (ground.getRows() - 64) / 3, ground.getColumns(), ground.getRows() - 64 - (ground.getRows() - 64) / 3, 65);
				} catch (Exception e) {}
				try {
					MapGenerator.placeBushes(50, this);
				} catch (Exception e) {}
				try {
					MapGenerator.placeTrees(45, this);
				} catch (Exception e) {}
			} else {
				// Ground rows 64..127 get tile 1 under a row 63 of tile 2. Decor rows 64..84 get
				// tile 68.
				ground.fillCells(0, 64, ground.getColumns(), ground.getRows() - 64, groundTypes[0]);
				ground.fillCells(0, 63, ground.getColumns(), 1, groundTypes[1]);
				// decor, such as grass, bushes, etc.
				decor.fillCells(0, 64, ground.getColumns(), (ground.getRows() - 64) / 3, 68);
			}
			// fill the bottom row with tile 4
			ground.fillCells(0, ground.getRows() - 1, ground.getColumns(), 1, 4);
		} catch (IOException e) {
			// A failed image load makes construction fail instead of leaving null layers.
			throw new RuntimeException(e.toString());
		}
		
		ground.setPosition(offsetX, offsetY);
		decor.setPosition(offsetX, offsetY);
	}
	
	public final TiledLayer getGround() {
		return ground;
	}
	
	public final TiledLayer getDecor() {
		return decor;
	}
	
	/**
	 * Check for every tile, around the indicated tile coords, whether it is
	 * solid or empty
	 * @param tileX column of the tile
	 * @param tileY row of the tile
	 * @return true if next to any tile, else false
	 */
	public final boolean isNextToTile(int tileX, int tileY) {
		// Empty cells are 0, so any positive sum means a filled neighbour. getCell throws for
		// coordinates outside the layer, so tileX and tileY must not lie on the map edge.
		int groundCheck = 0;
		int decorCheck = 0;
		if (ground.getCell(tileX - 1, tileY) + ground.getCell(tileX + 1, tileY) + ground.getCell(tileX, tileY - 1) + ground.getCell(tileX, tileY + 1) > 0)
			groundCheck = 1;
		if (decor.getCell(tileX - 1, tileY) + decor.getCell(tileX + 1, tileY) + decor.getCell(tileX, tileY - 1) + decor.getCell(tileX, tileY + 1) > 0)
			decorCheck = 1;
		if (groundCheck > 0 || decorCheck > 0)
			return true;
		return false;
	}
	
	/**
	 * Scroll the level by one pixel in the given direction
	 * @param player
	 * @param direction
	 */
	public final void scroll(Player player, int direction) {
		// Codes 2 and 3 move the layers right and left, 1 and 0 move them down and up. Clouds
		// follow only vertical scrolls, and failures, such as a missing cloud, are ignored.
		switch (direction) {
		case 2:
			offsetX++;
			break;
		case 3:
			offsetX--;
			break;
		case 1:
			offsetY++;
			try {
				Midlet.game.getCloud(0).shiftY(1);
				Midlet.game.getCloud(1).shiftY(1);
				Midlet.game.getCloud(2).shiftY(1);
			} catch (Exception e) {}
			break;
		case 0:
			offsetY--;
			try {
				Midlet.game.getCloud(0).shiftY(-1);
				Midlet.game.getCloud(1).shiftY(-1);
				Midlet.game.getCloud(2).shiftY(-1);
			} catch (Exception e) {}
			break;
		}
		// The player steps the same way as the layers, so his position relative to the map stays
		// fixed.
		player.step(direction);
		ground.setPosition(offsetX, offsetY);
		decor.setPosition(offsetX, offsetY);
	}
	
	public final boolean atBottomEdge() {
		// True once the layer's bottom is at or above the viewport's bottom.
		return offsetY + ground.getHeight() <= Viewport.height;
	}
	
	public final boolean atRightEdge() {
		return offsetX + ground.getWidth() <= Viewport.width;
	}
	
	public final boolean atLeftEdge() {
		return offsetX >= 0;
	}
	
	public final boolean atTopEdge() {
		return offsetY >= 0;
	}
	
	public final void scrollUp() {
		offsetY--;
		ground.setPosition(offsetX, offsetY);
		decor.setPosition(offsetX, offsetY);
	}

}
