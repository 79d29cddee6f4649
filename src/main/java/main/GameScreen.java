/*
 * Runs the game itself as a full-screen canvas driven by its own thread. Each pass of the loop in
 * run finds the tile the player faces, drifts the clouds, reads key states and feeds them to
 * handleAction, or, when no key is held, the latest touch action. It then updates the player,
 * scrolls the level when the player nears a screen third, and repaints. Mining and placing share
 * the volatile flags placeReady, mining, breakable, actionReady and actionTimer, which the key and
 * pointer callbacks reset on release. The constructor must finish before startGameLoop starts the
 * thread.
 */
package main;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

import unnamed.BlockTypes;
import unnamed.Cloud;
import unnamed.FontRenderer;
import unnamed.GroundCheck;
import unnamed.Level;
import unnamed.Player;
import unnamed.TilePos;
import unnamed.Viewport;

public final class GameScreen extends GameCanvas implements Runnable{
	private LayerManager layers;
	private Player player;
	private Level world;
	private Sprite hitSprite;
	/**
	 * Set by animateBlock once the dig timer reaches the block's step time; the fire branch of
	 * handleAction removes a block only while it is true.
	 */
	private boolean breakable;
	private volatile boolean actionReady;
	/**
	 * Milliseconds spent digging the current tile; it is cleared on pointer release and whenever a
	 * dig step completes.
	 */
	private volatile long actionTimer;
	private volatile boolean mining;
	/**
	 * Set on key or pointer release and cleared after one climb, placement or removal, so each
	 * press does at most one such action.
	 */
	private volatile boolean placeReady;
	private volatile boolean active;
	public static FontRenderer font;
	private TilePos target;
	
	private long lastFrameTime;
	private long fpsTimer;
	private int frameCount;
	private int fps;
	
	private boolean touchEnabled;
	// 1 up, 2 left, 3 right, 4 down, 5 target tile, 6 top right, 7 top left
	private volatile int touchAction;
	
	/**
	 * Column and row of the tile in front of the player, refreshed from getTileCoords(direction)
	 * at the start of every loop pass.
	 */
	private int[] playerTile;
	/**
	 * Ground and decor ids at playerTile, read again after the dig animation so the remove and
	 * place checks see the current cells.
	 */
	private int frontCell;
	private int backCell;

	private Image texturePack;
	private Random random;
	private Cloud[] clouds;
	private boolean cloudFlip;
	
	private int placedCount, removedCount;

	private Vector items;
	private boolean showDebug = false;

	public GameScreen(String texturePack, int worldType) {
		super(true);
		active = true;
		target = new TilePos(0,0,0);
		placeReady = false;
		mining = false;
		breakable = false;
		playerTile = new int[2];
		random = new Random();
		clouds = new Cloud[3];
		cloudFlip = true;
		placedCount = removedCount = 0;
		
		items = new Vector();
		
		try{
			setFullScreenMode(true);
			Viewport.width = getWidth();
			Viewport.height = getHeight();
			player = new Player(Viewport.width / 2,
					Viewport.height / 2,
					Image.createImage("/res/player.png"));
			player.flipSprite(0);

			this.texturePack = Image.createImage(texturePack);

			hitSprite = new Sprite(Image.createImage("/res/hit_image.png"), 16, 16);
			hitSprite.setFrame(0);
			hitSprite.setPosition(0, -16);

			layers = new LayerManager();
			layers.append(player.getSprite());
			layers.append(hitSprite);

			world = new Level(layers, 0xFFFFF004, 0x00000000, texturePack,
					worldType);
			
			font = new FontRenderer();
			font.load("/res/font.png", "/res/charset.txt");
			
			// Scrolls the level up until the player is blocked in direction 0, so play starts with
			// the player standing on terrain rather than in the air.
			while (!player.isBlocked(world, 0)) {
				world.scrollUp();
			}
			world.scroll(player, 0);
			
			// Clouds start off the left edge, at x from -100 to -51 and y from 0 to 49.
			for (int i = 0; i < clouds.length; ++i){
				clouds[i] = new Cloud(
					random.nextInt(50) - 100,
					random.nextInt(50),
					random.nextInt(2) + 1, 1,
					layers);
			}
		} catch (IOException ex) {
			throw new RuntimeException(ex.toString());
		}
	}
	
	public final Cloud getCloud(int i){
		return clouds[i];
	}
	
	private void animateBlock(int block) {
		// lastFrameTime is updated only by render, so delta is the time since the last frame was
		// drawn.
		long delta = System.currentTimeMillis() - lastFrameTime;
		int animTime = 0;

		// Breaking time per block id
		switch (block) {
		case 1:
			animTime = 750;
			break;
		case 2:
			animTime = 900;
			break;
		case 3:
			animTime = 7500;
			break;
		case 4:
			animTime = Integer.MAX_VALUE;
			break;
		case 5:
			animTime = 750;
			break;
		case 6:
			animTime = 900;
			break;
		case 7:
			animTime = 900;
			break;
		case 13:
			animTime = 1200;
			break;
		case 14:
			animTime = 1200;
			break;
		case 15:
			animTime = 4000;
			break;
		case 16:
			animTime = 1200;
			break;
		case 17:
			animTime = 1200;
			break;
		case 18:
			animTime = 1200;
			break;
		case 19:
			animTime = 1200;
			break;
		case 20:
			animTime = 10000;
			break;
		case 21:
			animTime = 15000;
			break;
		case 22:
			animTime = 3000;
			break;
		case 23:
			animTime = 3000;
			break;
		case 25:
			animTime = 17500;
			break;
		case 26:
			animTime = 450;
			break;
		case 27:
			animTime = 10000;
			break;
		case 28:
			animTime = 900;
			break;
		case 29:
			animTime = 1200;
			break;
		case 30:
			animTime = 1200;
			break;
		case 32:
			animTime = 1200;
			break;
		case 33:
			animTime = 1200;
			break;
		case 34:
			animTime = 15000;
			break;
		case 35:
			animTime = 1200;
			break;
		case 36:
			animTime = 1200;
			break;
		case 37:
			animTime = 1200;
			break;
		case 38:
			animTime = 1200;
			break;
		case 39:
			animTime = 1200;
			break;
		case 41:
			animTime = 15000;
			break;
		case 42:
			animTime = 25000;
			break;
		case 43:
			animTime = 15000;
			break;
		case 44:
			animTime = 15000;
			break;
		case 45:
			animTime = 2250;
			break;
		case 46:
			animTime = 10000;
			break;
		case 47:
			animTime = 50000;
			break;
		case 49:
			animTime = 15000;
			break;
		case 50:
			animTime = 15000;
			break;
		case 51:
			animTime = 25000;
			break;
		case 52:
			animTime = 3750;
			break;
		case 54:
			animTime = 25000;
			break;
		case 55:
			animTime = 3000;
			break;
		case 56:
			animTime = 400;
			break;
		case 71:
			animTime = 4000;
			break;
		case 72:
			animTime = 4000;
			break;
		case 78:
			animTime = 4000;
			break;
		case 79:
			animTime = 4000;
			break;
		}
		// Ids 57 to 70 get 300 ms here, overriding the switch; any other id not listed keeps 0.
		if (block > 56 && block <= 70) animTime = 300;

		// For example, id 13 gives 1200 / 10 = 120 ms per dig step. Id 4 yields about
		// Integer.MAX_VALUE / 10, which is never reached in practice, while an unlisted id gives
		// 0, so the check below passes at once.
		int stepTime = animTime / 10;

		hitSprite.setPosition((playerTile[0] << 4) + world.getGround().getX(),
				(playerTile[1] << 4) + world.getGround().getY());
		if (mining)
			actionTimer += delta;
		if (actionTimer >= stepTime) {
			actionTimer = 0;
			mining = false;
			breakable = true;
		}
		// Frame i is shown once actionTimer reaches i times stepTime / 10, and the last match
		// wins. With stepTime 120, frames advance every 12 ms up to frame 8. A stepTime under 10
		// makes every threshold 0, so frame 8 shows at once.
		for (int i = 0; i < 9; i++){
			if (actionTimer >= stepTime / 10 * i) hitSprite.setFrame(i);
		}
	}
	
	public final void startGameLoop(){
		// Touch mode is fixed once, when the loop starts.
		if (hasPointerEvents() || hasPointerMotionEvents()){
			 touchEnabled = true;
		} else {
			touchEnabled = false;
		}
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public final void setActive(boolean state){
		active = state;
	}
	
	public final void run(){
		Graphics g = getGraphics();
		
		while (true){
			playerTile[0] = player.getTileCoords(player.getDirection())[0];
			playerTile[1] = player.getTileCoords(player.getDirection())[1];
			for (int i = 0; i < clouds.length; ++i){
				// A cloud is replaced once it passes a random point 550 to 1049 px beyond the
				// right edge. random.nextInt(1) is always 0, so the last speed argument is 0 or 1.
				if (clouds[i].getX() > Viewport.width + random.nextInt(500) + 550){
					clouds[i] = new Cloud(random.nextInt(50) - 100,
							random.nextInt(150),
							1, random.nextInt(1) + random.nextInt(2), layers);
				}
				// cloudFlip toggles once per cloud, not once per pass. With three clouds, one pass
				// moves cloud 1 and the next moves clouds 0 and 2.
				cloudFlip = !cloudFlip;
				if (cloudFlip) clouds[i].move();
			}
			int keyCode = getKeyStates();
			
			try {
				// Any exception from a key action is swallowed so the loop keeps running.
				if (active) handleAction(keyCode);
			} catch(Exception ex){}
			
			// The player is not updated while the decor cell at getTileCoords(-1) holds 70; the UP
			// branch lets the player climb on that same id without waiting for placeReady.
			if (world.getDecor().getCell(
					player.getTileCoords(-1)[0],
					player.getTileCoords(-1)[1]
					) != 70 && active){
					player.update();
			}
			
			// Touch input is handled only when no key is held. The fire action also needs
			// actionReady, which is set only by pointerReleased.
			if (keyCode == 0 && active){
				if (touchAction == 2) handleAction(LEFT_PRESSED);
				if (touchAction == 3) handleAction(RIGHT_PRESSED);
				if (touchAction == 1) handleAction(UP_PRESSED);
				if (touchAction == 4) handleAction(DOWN_PRESSED);
				if (touchAction == 5 && actionReady) handleAction(FIRE_PRESSED);
				if (touchAction == 6) handleAction(GAME_B_PRESSED);
				if (touchAction == 7) handleAction(GAME_A_PRESSED);
			}
			if (active){
				if (!world.atBottomEdge() &&
						player.getSprite().getY() > ((Viewport.height / 3) << 1)) {
					world.scroll(player, 0);
				}
				if (!world.atRightEdge() &&
						player.getSprite().getX() >= ((Viewport.width / 3) << 1) &&
						(getKeyStates() == RIGHT_PRESSED || touchAction == 3)) {
					world.scroll(player, 3);
				}
				if (!world.atLeftEdge() &&
						player.getSprite().getX() <= Viewport.width / 3 &&
						(getKeyStates() == LEFT_PRESSED || touchAction == 2)) {
					world.scroll(player, 2);
				}
				if (!world.atTopEdge() && player.getSprite().getY() < Viewport.height / 3) {
					world.scroll(player, 1);
				}
			}
			if (active) render(g);
			try{
				Thread.sleep(10);
			} catch(InterruptedException ex) {}
		}
	}
	
	public final Image getTexturePack(){
		return texturePack;
	}
	
	public final void render(Graphics g) {
		// Frames are counted until a full second has accumulated, then that count becomes the
		// displayed fps.
		long currentTime = System.currentTimeMillis();
		long frameDuration = currentTime - lastFrameTime;
		lastFrameTime = currentTime;
		fpsTimer += frameDuration;
		frameCount++;
		
		if (fpsTimer >= 1000){
			fpsTimer = 0;
			fps = frameCount;
			frameCount = 0;
		}
 
		// The sky is four horizontal bands, each a quarter of the screen height, getting lighter
		// toward the bottom.
		g.setColor(0, 162, 232);
		g.fillRect(0, 0, Viewport.width, Viewport.height / 4);
		g.setColor(2, 171, 244);
		g.fillRect(0, Viewport.height / 4, Viewport.width, Viewport.height / 4);
		g.setColor(4, 180, 255);
		g.fillRect(0, Viewport.height / 2, Viewport.width, Viewport.height / 4);
		g.setColor(28, 187, 253);
		g.fillRect(0, Viewport.height / 4 * 3, Viewport.width, Viewport.height / 4);
		// The sprite is moved to the player's logical position just before the layers are painted.
		player.getSprite().setPosition(player.getX(), player.getY());
		layers.paint(g, 0, 0);
		font.drawText(g, 1, 0, "Unnamed_Game_Like_Minecraft");
		font.drawText(g, 1, 9, "FPS: " + fps);
		font.drawText(g, 1, 18, "made by Orrin^^ " + items.size());
		font.drawText(g, 1, 27, placedCount + ":" + removedCount);
		// Outlines the faced tile, 16 px wide, offset by the ground layer's scroll position, the
		// same way the hit sprite is placed.
		g.setColor(0);
		g.drawRect((playerTile[0] << 4) + world.getGround().getX(),
				(playerTile[1] << 4) + world.getGround().getY(), 16, 16);
		if (touchEnabled) {
			g.setColor(0, 200, 0);
		}
		flushGraphics();
	}

	private void setPlaceReady() {
		placeReady = true;
	}

	/**
	 * The tests run in order and later matches overwrite earlier ones. A tap on the faced tile
	 * always ends as 5, and a tap below the player's feet ends as 4 even when it is also left of
	 * the player.
	 */
	public final void pointerPressed(int x, int y) {
		if (x < player.getX()) touchAction = 2;
		if (x > player.getX() + player.getWidth()) touchAction = 3;
		if ((y < player.getY() && y > Viewport.height / 3) && (
				x > player.getX() - 8 && x < player.getX() + player.getWidth() + 8)) touchAction = 1;
		if (y < Viewport.height / 3 && x > (Viewport.width / 3) << 1) {
			touchAction = 6;
		}
		if (y < Viewport.height / 3 && x < Viewport.width / 3) {
			touchAction = 7;
		}
		if (y > player.getY() + player.getHeight()) touchAction = 4;
		if (x > (playerTile[0] << 4) + world.getGround().getX() &&
				x < (playerTile[0] << 4) + world.getGround().getX() + 16 &&
				y > (playerTile[1] << 4) + world.getGround().getY() &&
				y < (playerTile[1] << 4) + world.getGround().getY() + 16){
			touchAction = 5;
		}
	}

	/**
	 * Releasing the pointer re-arms both placing and the touch fire action and restarts the dig
	 * timer.
	 */
	public final void pointerReleased(int x, int y) {
		touchAction = 0;
		placeReady = true;
		actionReady = true;
		actionTimer = 0;
	}

	public final void keyPressed(int keyCode) {
		// Soft key -6 or key 0 switch to the inventory screen. With active false, the loop keeps
		// running but skips input, player updates, scrolling and drawing.
		if (keyCode == -6){
			Midlet.instance.display.setCurrent(Midlet.inv);
			active = false;
		}
		if (keyCode == KEY_NUM0){
			Midlet.instance.display.setCurrent(Midlet.inv);
			active = false;
		}
		if (keyCode == -7){
			showDebug = !showDebug;
		}
	}

	/**
	 * Any key release re-arms placing and hides the dig overlay at (-16, -16).
	 */
	public final void keyReleased(int keyCode) {
		setPlaceReady();
		mining = false;
		hitSprite.setPosition(-16, -16);
		hitSprite.setFrame(0);
	}

	/**
	 * keyCode is a getKeyStates bitmask or a single action constant. Because cases match exact
	 * values, holding two keys at once matches no case and does nothing.
	 */
	private void handleAction(int keyCode) {
		switch (keyCode) {
		case -7:
			break;
		// DEFAULT
		case 0:
			player.refreshFrames();
			player.getSprite().setFrame(0);
			setPlaceReady();
			mining = false;
			breakable = false;
			hitSprite.setPosition(-16, -16);
			hitSprite.setFrame(0);
			break;
		// UP
		case UP_PRESSED:
			// Climbing needs a fresh press, unless the decor cell at getTileCoords(-1) holds 70.
			if ((placeReady || world.getDecor().getCell(
					player.getTileCoords(-1)[0],
					player.getTileCoords(-1)[1]
					) == 70)){
				player.climb(world);
			}
			player.setDirection(1);
			placeReady = false;
			break;
		// LEFT
		case LEFT_PRESSED:
			player.getSprite().nextFrame();
			player.setDirection(2);
			if (!player.isBlocked(world, 2)) {
				player.moveLeft(1);
			}
			break;
		// RIGHT
		case RIGHT_PRESSED:
			player.getSprite().nextFrame();
			player.setDirection(3);
			if (!player.isBlocked(world, 3)) {
				player.moveRight(1);
			}
			break;
		// DOWN
		case DOWN_PRESSED:
			player.setDirection(0);
			player.fall(world);
			break;
		// MINING
		case FIRE_PRESSED:
			// The selected material decides the target: a ground material digs the ground cell,
			// and any other material digs the decor cell, which is used only when the ground cell
			// is empty.
			mining = true;
			
			int tid = world.getGround().getCell(playerTile[0], playerTile[1]);
			int decorTid = world.getDecor().getCell(playerTile[0], playerTile[1]);
			int mat = player.getSelectedBlock();
			target = new TilePos(tid, playerTile[0], playerTile[1]);
			if (tid != 0 && BlockTypes.isGroundBlock(mat)  && placeReady){
				animateBlock(target.getBlockType());
			}
			if (tid == 0 && decorTid != 0 && !BlockTypes.isGroundBlock(mat) && placeReady){
				animateBlock(decorTid);
			}
			if (!placeReady) {
				hitSprite.setPosition(-16, -16);
				hitSprite.setFrame(0);
			}
			
			frontCell = world.getGround().getCell(playerTile[0], playerTile[1]);
			backCell = world.getDecor().getCell(playerTile[0], playerTile[1]);
			
			// Removes the ground block once digging completes; id 4 is excluded. If the cell above
			// is not clear, the decor cell above is emptied as well. A 79 with 72 above it, or a
			// 72 with 79 below it, removes its partner too.
			if (placeReady && breakable && 
					frontCell != 0 &&
					frontCell != 4 &&
					BlockTypes.isGroundBlock(mat)){
				System.out.println("Front deleting");
				if (!GroundCheck.isClearAbove(world, playerTile)) {
					placeBlock(0, 0);
					world.getDecor().setCell(playerTile[0], playerTile[1] - 1, 0);
				} else {
					placeBlock(0, 0);
					int aboveID = world.getGround().getCell(target.getX(), target.getY() - 1);
					int belowID = world.getGround().getCell(target.getX(), target.getY() + 1);
					if (frontCell == 79
							&& aboveID == 72) {
						world.getGround().setCell(target.getX(),
								target.getY() - 1, 0);
					} else if (frontCell == 72
							&& belowID == 79) {
						world.getGround().setCell(target.getX(),
								target.getY() + 1, 0);
					}
				}
				resetDig();
				actionReady = false;
			}
			
			// Removes the decor block once digging completes, when the ground cell is empty and a
			// non-ground material is selected.
			if (placeReady && breakable &&
					frontCell == 0 &&
					backCell != 0 &&
					!BlockTypes.isGroundBlock(mat)){
				placeBlock(1, 0);
				resetDig();
				actionReady = false;
			}
			
			// Places a ground block next to existing tiles while the player stands still on the
			// ground. When the cell above is free, id 79 also gets 72 written above it; when that
			// cell is taken, 79 is not placed but other materials are.
			if (placeReady &&
					frontCell == 0 &&
					!isSolidBlock(backCell) &&
					player.isOnGround() &&
					!player.isJumping()) {
				if (world.isNextToTile(playerTile[0], playerTile[1]) && BlockTypes.isGroundBlock(mat)){
					int above = world.getGround().getCell(target.getX(), target.getY() - 1);
					if (above == 0){
						placeBlock(0, mat);
						
						// Block 79 gets its upper part 72 placed above it
						if (mat == 79){
							world.getGround().setCell(target.getX(), target.getY() - 1, 72);
						}
					} else if (mat != 79){
						placeBlock(0, mat);
					}
					placeReady = false;
				}
				actionReady = false;
			}
			
			// Places a decor block when both cells are empty and a non-ground material is
			// selected.
			if (placeReady &&
					frontCell == 0 &&
					backCell == 0 &&
					player.isOnGround() && !player.isJumping()){
				if (world.isNextToTile(playerTile[0], playerTile[1])){
					if (!BlockTypes.isGroundBlock(mat)){ // Placing backdrop
						placeBlock(1, mat);
						placeReady = false;
					}
				}
				actionReady = false;
			}
			
			// A ground block can be placed in mid-jump only after more than 16 jump frames while
			// facing direction 0. Ids 72 and 79 are excluded.
			if (
					placeReady && 
					mat != 72 && 
					mat != 79 &&
					BlockTypes.isGroundBlock(mat) &&
					!player.isOnGround() &&
					!isSolidBlock(backCell) &&
					player.isJumping()){
				if (player.getJumpFrames() > 16 && player.getDirection() == 0){
					// Placing a block while in the air
					if (world.isNextToTile(target.getX(), target.getY())){
						placeBlock(0, mat);
						placeReady = false;
						actionReady = false;
					}
				}
			}
			
			break;
		case GAME_A_PRESSED:
			player.setDirection(4);
			break;
		case GAME_B_PRESSED:
			player.setDirection(5);
			break;
		}
	}

	/**
	 * True for ids 22, 26, 57 to 65, 69 and 70; placing a ground block is refused when the decor
	 * cell holds one of these.
	 */
	private static boolean isSolidBlock(int tid) {
		return tid == 22 || 
			tid == 26 ||
			tid > 56 && tid < 66  ||
			tid == 69 ||
			tid == 70;
	}

	/**
	 * Ends a completed dig: clears breakable, hides the overlay and requires a fresh release
	 * before the next action.
	 */
	private void resetDig(){
		breakable = false;
		hitSprite.setPosition(-16, -16);
		hitSprite.setFrame(0);
		placeReady = false;
	}
	
	// layer 0 is the ground layer, any other value the decor layer
	private void placeBlock(int layer, int block){
		try {
			if (layer == 0) world.getGround().setCell(target.getX(), target.getY(), block);
			else world.getDecor().setCell(playerTile[0], playerTile[1], block);
			
			if (block == 0){
				removedCount++;
			} else {
				placedCount++;
			}
		} catch(Exception ex){}
	}
	
	public final Level getWorld(){
		return world;
	}
	
	public final Player getPlayer(){
		return player;
	}
}
