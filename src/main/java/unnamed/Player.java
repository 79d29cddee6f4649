package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

/**
 * The player sprite uses 13x23 frames. x and y are screen coordinates kept inside the viewport by
 * clampToBounds.
 */
public final class Player {
	
	private int x;
	private int y;
	private Sprite sprite;
	private int[] frameSequence = {0};
	private int width = 13;
	private int height = 23;
	private int velocityY;
	private int maxJumpFrames = 20;
	private boolean jumping;
	private boolean onGround = false;
	private int jumpFrames;
	// the direction you face, either left or right
	private int direction = 3;
	// the id of the block selected in the inventory
	private int selectedBlock = 1;
	
	public Player(int _x, int _y, Image _texture) {
		x = _x;
		y = _y;
		sprite = new Sprite(_texture, width, height);
		sprite.setPosition(x, y);
		sprite.setFrameSequence(frameSequence);
	}
	
	public final Sprite getSprite() {
		return sprite;
	}
	
	/**
	 * Reapplies the single-frame sequence.
	 */
	public final void refreshFrames() {
		sprite.setFrameSequence(frameSequence);
	}
	
	/**
	 * Mirror the sprite if the direction is 0, otherwise reset its transform
	 * @param direction
	 */
	public final void flipSprite(int direction) {
		// The unmirrored frame is used when moving left and for direction 2, the mirrored frame
		// when moving right and for direction 3.
		if (direction == 0) {
			sprite.setTransform(Sprite.TRANS_MIRROR);
		} else {
			sprite.setTransform(Sprite.TRANS_NONE);
		}
	}
	
	/**
	 * Move the player to the right by the given amount
	 * @param amount
	 */
	public final void moveRight(int amount) {
		flipSprite(0);
		x += amount;
		clampToBounds();
	}
	
	/**
	 * Move the player to the left by the given amount
	 * @param amount
	 */
	public final void moveLeft(int amount) {
		flipSprite(1);
		x -= amount;
		clampToBounds();
	}
	
	public final void fall(Level level) {
		// Moves down 1 px only while the decor tile below is 70 and the ground below is free.
		if (level.getDecor().getCell(getTileCoords(0)[0], getTileCoords(0)[1]) == 70 && !isBlocked(level, 0))
			y++;
		clampToBounds();
	}
	
	public final void climb(Level level) {
		// Direction -1 gives the tile at the player's centre. If that tile is not 70, a jump
		// starts only from the ground and when not at the viewport bottom.
		if (level.getDecor().getCell(getTileCoords(-1)[0], getTileCoords(-1)[1]) == 70) {
			if (!isBlocked(level, 1))
				y--;
		} else if (onGround && y < Viewport.height - height) {
			onGround = false;
			jumping = true;
		}
		clampToBounds();
	}
	
	public final int getX() {
		return x;
	}
	
	public final int getY() {
		return y;
	}
	
	/**
	 * Keep the player inside the viewport and move the sprite to the
	 * player's position
	 */
	private void clampToBounds() {
		if (x <= 0)
			x = 0;
		if (x >= Viewport.width - width)
			x = Viewport.width - width;
		if (y <= 0)
			y = 0;
		if (y >= Viewport.height - height)
			y = Viewport.height - height;
		sprite.setPosition(x, y);
	}
	
	public final int getWidth() {
		return width;
	}
	
	public final int getHeight() {
		return height;
	}
	
	public final int getSelectedBlock() {
		return selectedBlock;
	}
	
	public final int getJumpFrames() {
		return jumpFrames;
	}
	
	public final void setSelectedBlock(int _selectedBlock) {
		selectedBlock = _selectedBlock;
	}
	
	public final boolean isJumping() {
		return jumping;
	}
	
	public final boolean isOnGround() {
		return onGround;
	}
	
	/**
	 * Handle jumping and falling
	 */
	public final void update() {
		// make the player jump
		if (jumping && !onGround && !isBlocked(Midlet.game.getWorld(), 1)) {
			jumpFrames++;
			// check for the maximum amount of jump frames
			if (jumpFrames < maxJumpFrames && y > 0) {
				velocityY = -1;
				y += velocityY;
			} else {
				jumping = false;
				jumpFrames = 0;
			}
		} else {
			jumping = false;
			jumpFrames = 0;
		}
		// make the player fall down
		if (!isBlocked(Midlet.game.getWorld(), 0) && !jumping) {
			onGround = false;
			velocityY = 1;
			y += velocityY;
		} else if (isBlocked(Midlet.game.getWorld(), 0) && !jumping) {
			onGround = true;
		}
		clampToBounds();
	}
	
	/**
	 * Gets whether the player is currently colliding with a tile on the given
	 * side
	 * @param level
	 * @param direction -1 current position, 0 below, 1 above, 2 left, 3 right
	 * @return true if the sprite collides with the ground layer
	 */
	public final boolean isBlocked(Level level, int direction) {
		// The sprite is moved 1 px to probe. On a hit, clampToBounds puts it back at (x, y). On a
		// miss, it stays at the probe offset until the next setPosition. Other direction values
		// probe from the sprite's current position.
		switch (direction) {
		case 1:
			sprite.setPosition(x, y - 1);
			break;
		case 0:
			sprite.setPosition(x, y + 1);
			break;
		case 2:
			sprite.setPosition(x - 1, y);
			break;
		case 3:
			sprite.setPosition(x + 1, y);
			break;
		case -1:
			sprite.setPosition(x, y);
			break;
		}
		// Pixel-level is false, so the sprite's bounds are tested against non-empty ground cells.
		if (sprite.collidesWith(level.getGround(), false)) {
			clampToBounds();
			return true;
		}
		return false;
	}
	
	public final int getDirection() {
		return direction;
	}
	
	public final void setDirection(int _direction) {
		direction = _direction;
		if (direction == 2)
			sprite.setTransform(Sprite.TRANS_NONE);
		else if (direction == 3)
			sprite.setTransform(Sprite.TRANS_MIRROR);
	}
	
	/**
	 * Move the player position a single step in the given direction
	 * @param direction
	 */
	public final void step(int direction) {
		// Here 2 moves right and 3 moves left, matching Level.scroll and not the direction codes
		// of isBlocked.
		switch (direction) {
		case 0:
			y--;
			break;
		case 1:
			y++;
			break;
		case 3:
			x--;
			break;
		case 2:
			x++;
			break;
		}
	}
	
	/**
	 * Find the array of tile coordinates of the player relative to the
	 * indicated direction
	 * @param direction 0 below, 1 two tiles up, 2 left, 3 right, 4 up-left, 5 up-right
	 * @return the column and row of the tile
	 */
	public final int[] getTileCoords(int direction) {
		// Subtracts the layer position, adds half the size, then divides by 16. For example, x =
		// 100 with the layer at -4092 gives (100 + 4092 + 6) / 16 = column 262.
		int[] tileCoords = {0, 0};
		if (direction == 2 || direction == 4)
			tileCoords[0] = (x - Midlet.game.getWorld().getGround().getX()) / 16;
		else if (direction == 3 || direction == 5)
			tileCoords[0] = (x - Midlet.game.getWorld().getGround().getX() + (width >> 1) + 5) / 16;
		else
			tileCoords[0] = (x - Midlet.game.getWorld().getGround().getX() + (width >> 1)) / 16;
		tileCoords[1] = (y - Midlet.game.getWorld().getGround().getY() + (height >> 1)) / 16;
		switch (direction) {
		case 1:
			tileCoords[1] -= 2;
			break;
		case 0:
			tileCoords[1]++;
			break;
		case 2:
			tileCoords[0]--;
			break;
		case 3:
			tileCoords[0]++;
			break;
		case 4:
			tileCoords[0]--;
			tileCoords[1]--;
			break;
		case 5:
			tileCoords[0]++;
			tileCoords[1]--;
			break;
		}
		return tileCoords;
	}
	
}
