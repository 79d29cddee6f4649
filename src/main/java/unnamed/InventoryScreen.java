/*
 * Shows a 7-column by 12-row grid of block tiles cut from the game's texture pack and moves a red
 * selection box over it. paint draws the cells at an 18-px pitch with each 16-px tile inset by one
 * pixel. It then draws a bottom bar labelled Back and Ok and requests another repaint. In
 * keyPressed, confirm or keypad 5 stores the chosen block on the player, reactivates the game and
 * returns to it. Back only reactivates the game and returns.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameScreen;
import main.Midlet;

public final class InventoryScreen extends Canvas {
	
	private Image cellImage;
	private int selectedCol;
	private int selectedRow;
	
	public InventoryScreen() {
		setFullScreenMode(true);
		// load images
		try {
			cellImage = Image.createImage("/res/inventory_cell.png");
		} catch (IOException e) {}
	}

	protected final void paint(Graphics g) {
		// draw black background
		g.setColor(0);
		g.fillRect(0, 0, Viewport.width, Viewport.height);
		// draw the cells
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 12; j++) {
				g.drawImage(cellImage, i * 18, j * 18, 0);
			}
		}
		// draw the tiles
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 7; j++) {
				// The tile in row i, column j is cut from the pack at j*16, i*16, so the grid
				// shows the pack's top-left 7x12 tiles.
				g.drawRegion(Midlet.game.getTexturePack(), j << 4, i << 4, 16, 16, 0, j * 18 + 1, i * 18 + 1, 0);
			}
		}
		// draw the selection
		g.setColor(200, 0, 0);
		// The 16-px box sits one pixel inside the 18-px cell, outlining the tile drawn there.
		g.drawRect(selectedCol * 18 + 1, selectedRow * 18 + 1, 16, 16);
		// draw the "buttons"
		g.setColor(218, 218, 218);
		g.drawLine(0, Viewport.height - 11, Viewport.width, Viewport.height - 11);
		g.drawLine(0, Viewport.height - 11, 0, Viewport.height);
		g.setColor(109, 109, 109);
		g.fillRect(1, Viewport.height - 10, Viewport.width, 10);
		GameScreen.font.drawText(g, 2, Viewport.height - 9, "Back");
		GameScreen.font.drawText(g, (Viewport.width / 2) - 8, Viewport.height - 9, "Ok");
		// request the next repaint
		repaint();
	}
	
	public final void keyPressed(int keyCode) {
		// Keypad 2/4/6/8 and the negative direction codes move the selection the same way, and
		// each move stops at the grid edge (columns 0..6, rows 0..11).
		switch (keyCode) {
			case -5: // confirm
				Midlet.game.setActive(true);
				// Block ids start at 1 and count row by row: column 2, row 1 gives 2 + 1 + 7 = 10.
				Midlet.game.getPlayer().setSelectedBlock(selectedCol + 1 + selectedRow * 7);
				Midlet.instance.display.setCurrent(Midlet.game);
				break;
			case -6: // back
				Midlet.game.setActive(true);
				Midlet.instance.display.setCurrent(Midlet.game);
				break;
			case Canvas.KEY_NUM4:
				if (selectedCol > 0)
					selectedCol--;
				break;
			case Canvas.KEY_NUM6:
				if (selectedCol < 6)
					selectedCol++;
				break;
			case Canvas.KEY_NUM2:
				if (selectedRow > 0)
					selectedRow--;
				break;
			case Canvas.KEY_NUM8:
				if (selectedRow < 11)
					selectedRow++;
				break;
			case -1: // up
				if (selectedRow > 0)
					selectedRow--;
				break;
			case -2: // down
				if (selectedRow < 11)
					selectedRow++;
				break;
			case -3: // left
				if (selectedCol > 0)
					selectedCol--;
				break;
			case -4: // right
				if (selectedCol < 6)
					selectedCol++;
				break;
			case Canvas.KEY_NUM5:
				Midlet.game.setActive(true);
				Midlet.game.getPlayer().setSelectedBlock(selectedCol + 1 + selectedRow * 7);
				Midlet.instance.display.setCurrent(Midlet.game);
				break;
			default:
				break;
		}
	}

}
