package unnamed;

import java.util.Random;

/**
 * 
 * Some static utilities for generating the map
 *
 */
public final class MapGenerator {
	
	private static Random random = new Random();
	
	/**
	 * Fills from row y down to row 127 with ground 1 and decor 68. Stone (3) then replaces the
	 * ground from 16 to 18 rows below y.
	 */
	private static void fillColumn(int x, int y, Level level) {
		for (int i = 0; y + i < 128; i++) {
			level.getGround().setCell(x, y + i, 1);
			level.getDecor().setCell(x, y + i, 68);
		}
		int stoneDepth = 16 + random.nextInt(3);
		for (int i = 0; y + i + stoneDepth < 128; i++)
			level.getGround().setCell(x, y + i + stoneDepth, 3);
	}
	
	private static void clearColumn(int x, int y, Level level) {
		// Clears from row y up to row 1. Row 0 is never cleared.
		for (int i = 0; y - i > 0; i++) {
			level.getGround().setCell(x, y - i, 0);
			level.getDecor().setCell(x, y - i, 0);
		}
	}
	
	/**
	 * Utility to generate the ground.
	 * @param width
	 * width of the map (in tiles)
	 * @param height
	 * height of the map (in tiles)
	 * @param level
	 * the level
	 */
	public static void generateTerrain(int width, int height, Level level) {
		// With 128 rows, y0 is 32. The clamp below keeps heightOffset in -88..24, so the surface
		// row stays in 8..120, leaving the 7 rows a tree needs above it.
		int y0 = height / 4;
		int heightOffset = 0;
		random.nextInt(15);
		// Columns start at 5 and the loop ends at width - 1, i.e. 511.
		int trueWidth = width - 5;
		int i = 0;
		while (i < trueWidth) {
			// keep the surface inside the layer, with room for a tree above it
			heightOffset = Math.min(y0 - 8, Math.max(y0 + 8 - height, heightOffset));
			// The guard keeps the third plateau column within the layer. Since i then advances by
			// only two, the next column written overwrites the plateau's last one.
			if (i < trueWidth - 2 && random.nextInt(5) == 2) {
				// create a plateau
				level.getGround().setCell(i + 5, y0 - heightOffset, 2);
				level.getGround().setCell(i + 5 + 1, y0 - heightOffset, 2);
				level.getGround().setCell(i + 5 + 2, y0 - heightOffset, 2);
				fillColumn(i + 5, y0 - heightOffset + 1, level);
				fillColumn(i + 5 + 1, y0 - heightOffset + 1, level);
				fillColumn(i + 5 + 2, y0 - heightOffset + 1, level);
				clearColumn(i + 5, y0 - heightOffset - 1, level);
				clearColumn(i + 5 + 1, y0 - heightOffset - 1, level);
				clearColumn(i + 5 + 2, y0 - heightOffset - 1, level);
				i += 2;
			} else if (i < trueWidth - 1 && random.nextInt(3) == 1) {
				// create a hill
				level.getGround().setCell(i + 5, y0 - heightOffset, 2);
				level.getGround().setCell(i + 5 + 1, y0 - heightOffset, 2);
				fillColumn(i + 5, y0 - heightOffset + 1, level);
				fillColumn(i + 5 + 1, y0 - heightOffset + 1, level);
				clearColumn(i + 5, y0 - heightOffset - 1, level);
				clearColumn(i + 5 + 1, y0 - heightOffset - 1, level);
				i++;
				// Hills change the height by -2..2, and single columns by -1..1.
				heightOffset += random.nextInt(5) - 2;
			} else {
				level.getGround().setCell(i + 5, y0 - heightOffset, 2);
				fillColumn(i + 5, y0 - heightOffset + 1, level);
				clearColumn(i + 5, y0 - heightOffset - 1, level);
				i++;
				heightOffset += random.nextInt(3) - 1;
			}
			// generate caves
			if (i < trueWidth && random.nextInt(5) == 2) {
				level.getGround().setCell(i + 5, y0 - heightOffset, 1);
				level.getGround().setCell(i + 5, y0 - heightOffset - 1, 2);
				fillColumn(i + 5, y0 - heightOffset, level);
				clearColumn(i + 5, y0 - heightOffset - 1, level);
				heightOffset += random.nextInt(5) - 2;
			}
		}
	}
	
	/**
	 * Utility to place the given number of trees on the map
	 * @param trees
	 * @param level
	 */
	public static void placeTrees(int trees, Level level) {
		int trunkHeight = 3;
		for (int i = 0; i < trees; i++) {
			// x stays in 5..484, so the canopy at x - 2..x + 2 stays inside the layer.
			int x = 5 + random.nextInt(480);
			int y = 0;
			// This walks down to the first tile 1 or 2. A column without one runs past the last
			// row, and getCell throws.
			while (level.getGround().getCell(x, y) != 1 && level.getGround().getCell(x, y) != 2) {
				y++;
			}
			level.getDecor().setCell(x, y - 1, 22);
			level.getDecor().setCell(x, y - 2, 22);
			level.getDecor().setCell(x, y - 3, 22);
			// The trunk covers rows y-1..y-4, with leaves beside it at y-4. The canopy spans 5, 3
			// and 1 cells on rows y-5, y-6 and y-7.
			level.getDecor().setCell(x, y - trunkHeight - 1, 22);
			level.getDecor().setCell(x - 1, y - trunkHeight - 1, 26);
			level.getDecor().setCell(x + 1, y - trunkHeight - 1, 26);
			level.getDecor().setCell(x - 2, y - trunkHeight - 2, 26);
			level.getDecor().setCell(x - 1, y - trunkHeight - 2, 26);
			level.getDecor().setCell(x, y - trunkHeight - 2, 26);
			level.getDecor().setCell(x + 1, y - trunkHeight - 2, 26);
			level.getDecor().setCell(x + 2, y - trunkHeight - 2, 26);
			level.getDecor().setCell(x - 1, y - trunkHeight - 3, 26);
			level.getDecor().setCell(x + 1, y - trunkHeight - 3, 26);
			level.getDecor().setCell(x, y - trunkHeight - 3, 26);
			level.getDecor().setCell(x, y - trunkHeight - 4, 26);
		}
	}
	
	/**
	 * Utility to place the given number of bushes on the map
	 * @param bushes
	 * @param level
	 */
	public static void placeBushes(int bushes, Level level) {
		for (int i = 0; i < bushes; i++) {
			// Bush ids are 60 or 61, both listed as blocking in GroundCheck.
			int bush = random.nextInt(2) + 60;
			int x = 5 + random.nextInt(495);
			int y = 0;
			// The bush goes on the decor cell just above the first non-empty ground cell.
			while (level.getGround().getCell(x, y) == 0) {
				y++;
			}
			level.getDecor().setCell(x, y - 1, bush);
		}
	}

}
