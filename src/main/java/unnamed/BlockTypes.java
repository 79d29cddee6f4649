package unnamed;

/**
 * 
 * Tells which layer a block id belongs to
 *
 */
public final class BlockTypes {
	
	/**
	 * Gets whether the block id is mined and placed on the ground layer
	 * @param id the block id
	 * @return false for the decor ids (tree trunk 22, leaves 26, plants,
	 * bushes, backdrops and the ladder 57-70), otherwise true
	 */
	public static boolean isGroundBlock(int id) {
		// && binds tighter than ||, so the range test covers ids 57 to 70 inclusive; 56 and 71 are
		// ground ids.
		return !(id == 22 || id == 26 || id > 56 && id <= 70);
	}

}
