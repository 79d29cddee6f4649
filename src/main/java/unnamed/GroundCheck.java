package unnamed;

/**
 * 
 * Checks whether the decor tile above the given tile coordinates is free of
 * blocking tiles
 *
 */
public final class GroundCheck {
	
	private static int[] blockingTiles = {
		57, 58, 59, 60, 61, 63,
	};
	
	private static int[] onGround = {
		62, 64,
	};
	
	/**
	 * tileCoords is {column, row}, as from Player.getTileCoords. Returns true only when the decor
	 * cell one row above matches no id in either list.
	 */
	public static boolean isClearAbove(Level level, int[] tileCoords) {
		int result = level.getDecor().getCell(tileCoords[0], tileCoords[1] - 1);
		// search for colliding tiles
		int colliding = 0;
		for (int i = 0; i < blockingTiles.length; i++) {
			if (blockingTiles[i] == result)
				colliding++;
		}
		for (int i = 0; i < onGround.length; i++) {
			if (onGround[i] == result)
				colliding++;
		}
		System.out.println(colliding);
		return colliding == 0;
	}

}
