package unnamed;

/**
 * 
 * A block id and the column and row of its tile
 *
 */
public final class TilePos {
	
	private int blockType;
	private int x;
	private int y;
	
	/**
	 * No range check: any block id, and any column or row, negative too, is kept as given.
	 */
	public TilePos(int _blockType, int _x, int _y) {
		blockType = _blockType;
		x = _x;
		y = _y;
	}
	
	public final int getBlockType() {
		return blockType;
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getY() {
		return y;
	}

}
