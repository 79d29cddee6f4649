/*
 * Shows the pre-game menu, where the player picks a world type and then starts the game. index
 * selects the row: 0 is the world-type selector, whose arrows are shown only while it is selected,
 * and 1 is the Start button. Key presses change index and worldType, and fire on the Start row
 * hands worldType to Midlet.createGame.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FontRenderer;

public final class WorldMenuScreen extends Canvas {
	private Image background;
	private Image pressedImage;
	private Image unpressedImage;
	private Image button;
	private int index;
	private int buttonX;

	private FontRenderer font;
	
	private int worldType;
	private String worldTypeStr;
	private String arrowLeft = "< ", arrowRight = " >";
	
	public WorldMenuScreen() {
		worldType = 0;
		setFullScreenMode(true);

		font = new FontRenderer();
		font.load("/res/font.png", "/res/charset.txt");

		try {
			background = Image.createImage("/res/menu_bg.png");
			unpressedImage = Image.createImage("/res/unpressed.png");
			pressedImage = Image.createImage("/res/pressed.png");

			button = pressedImage;
			// Centres the button horizontally; both button images are treated as having the same
			// width.
			buttonX = getWidth() / 2 - pressedImage.getWidth() / 2;
		} catch (Exception ex) {
		}
	}

	private int getCenteredX(String s){
		// Subtracts 4 px per character, which centres text drawn 8 px per character. For example,
		// "Start!" starts at width / 2 - 24.
		return getWidth() / 2 - (s.length() << 2);
	}
	
	protected final void paint(Graphics g) {
		// Tiles the background in 16 px steps over an 800 by 800 px area, covering screens up to
		// that size.
		for (int i = 0; i < 50; ++i) {
			for (int j = 0; j < 50; j++) {
				g.drawImage(background, i << 4, j << 4, 0);
			}
		}
		if (index == 1) {
			button = pressedImage;
		} else {
			button = unpressedImage;
		}

		g.drawImage(button, buttonX, getHeight() - (button.getHeight() << 1),
				0);
		g.setColor(0xFFFFFF);
		if (worldType == 0){
			worldTypeStr = "Normal";
		} else {
			worldTypeStr = "Superflat";
		}
		font.drawText(g, getCenteredX(arrowLeft + "World Type: " + worldTypeStr + arrowRight), getHeight() / 2, arrowLeft + "World Type: " + worldTypeStr + arrowRight);
		font.drawText(g, getCenteredX("Start!"), getHeight() - (button.getHeight() << 1) + 5, "Start!");
		// Asks for another paint at the end of every paint, so the menu redraws continuously.
		repaint();
	}
	
	public final void keyPressed(int keyCode) {
		if (index == 0){
			// worldType stays between 0 (Normal) and 1 (Superflat) and changes only while the
			// selector row is active.
			if (keyCode == Canvas.KEY_NUM4 && worldType > 0){
				worldType--;
			} else if (getGameAction(keyCode) == Canvas.LEFT && worldType > 0){
				worldType--;
			}
			if (keyCode == Canvas.KEY_NUM6 && worldType <= 0){
				worldType++;
			} else if (getGameAction(keyCode) == Canvas.RIGHT && worldType <= 0){
				worldType++;
			}
		}
		// Moving up to the selector shows its arrows, and moving down to Start hides them; index
		// stays 0 or 1.
		if (keyCode == Canvas.KEY_NUM2 && index > 0) {
			arrowLeft = "< ";
			arrowRight = " >";
			index -= 1;
		} else if (getGameAction(keyCode) == Canvas.UP && index > 0) {
			arrowLeft = "< ";
			arrowRight = " >";
			index -= 1;
		}
		if (keyCode == Canvas.KEY_NUM8 && index <= 0) {
			arrowLeft = "";
			arrowRight = "";
			index += 1;
		} else if (getGameAction(keyCode) == Canvas.DOWN && index <= 0) {
			arrowLeft = "";
			arrowRight = "";
			index += 1;
		}
		if (keyCode == Canvas.KEY_NUM5 && index == 1) {
			Midlet.instance.createGame(false, worldType);
		} else if (getGameAction(keyCode) == Canvas.FIRE && index == 1) {
			Midlet.instance.createGame(false, worldType);
		}
	}
}
