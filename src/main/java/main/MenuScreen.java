/*
 * Shows the start menu: a tiled background, three stacked button images with text labels, and a
 * highlight that follows a selection index. keyPressed moves the index within 0 to 2 using keypad
 * 2 and 8 or the up and down game actions, and acts on keypad 5 or fire. It then reassigns which
 * button field holds the pressed image. paint only reads those fields and asks for another repaint
 * each time, so a change shows on the next frame.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FontRenderer;
import unnamed.Viewport;

public final class MenuScreen extends Canvas {
	
	private Image background;
	private Image firstButton;
	private Image secondButton;
	private Image thirdButton;
	private Image buttonUnpressed;
	private Image buttonPressed;
	/**
	 * Index of the highlighted button, kept in 0..2 by keyPressed: 0 is New Game, 1 Options, 2
	 * Exit.
	 */
	private int selectedIndex;
	/**
	 * Left edge shared by all three buttons, chosen so the button image is centred horizontally.
	 */
	private int buttonX;
	private int buttonHeight;
	private FontRenderer font;
	/**
	 * Created once with the menu, so each New Game selection shows this same instance.
	 */
	private WorldMenuScreen worldMenuScreen = new WorldMenuScreen();
	
	public MenuScreen() {
		setFullScreenMode(true);
		font = new FontRenderer();
		font.load("/res/font.png", "/res/charset.txt");
		try {
			background = Image.createImage("/res/menu_bg.png");
			buttonUnpressed = Image.createImage("/res/unpressed.png");
			buttonPressed = Image.createImage("/res/pressed.png");
			secondButton = Image.createImage("/res/unpressed.png");
			thirdButton = Image.createImage("/res/unpressed.png");
			// The selection starts at index 0, so the first button begins highlighted.
			firstButton = buttonPressed;
			// For example, a 240-px screen and a 100-px button image give 120 - 50 = 70.
			buttonX = getWidth() / 2 - buttonPressed.getWidth() / 2;
			buttonHeight = buttonPressed.getHeight();
		} catch (Exception e) {}
	}
	
	private int centeredX(String text) {
		// Treats each character as 8 px wide and subtracts half the text width: "Exit" on a 240-px
		// screen gives 120 - 16 = 104.
		return getWidth() / 2 - (text.length() << 2);
	}

	protected final void paint(Graphics g) {
		// draw the background
		for (int i = 0; i < 50; i++)
			for (int j = 0; j < 50; j++)
				g.drawImage(background, i << 4, j << 4, 0);
		// draw buttons
		g.drawImage(firstButton, buttonX, Viewport.height / 3 + buttonHeight * 5, 0);
		// Button tops are two button heights apart, leaving a one-button gap between them: with
		// height 320 and 20-px buttons they sit at 206, 246 and 286.
		g.drawImage(secondButton, buttonX, Viewport.height / 3 + buttonHeight * 7, 0);
		g.drawImage(thirdButton, buttonX, Viewport.height / 3 + buttonHeight * 9, 0);
		// draw button labels
		g.setColor(255, 255, 255);
		// Each label is drawn 5 px below the top of its button.
		font.drawText(g, centeredX("New Game"), Viewport.height / 3 + buttonHeight * 5 + 5, "New Game");
		font.drawText(g, centeredX("Options"), Viewport.height / 3 + buttonHeight * 7 + 5, "Options");
		font.drawText(g, centeredX("Exit"), Viewport.height / 3 + buttonHeight * 9 + 5, "Exit");
		// request the next repaint
		repaint();
	}

	public final void keyPressed(int keyCode) {
		// Keypad and game-action checks are chained with else, so one press moves the index at
		// most one step up.
		if (keyCode == Canvas.KEY_NUM2 && selectedIndex > 0)
			selectedIndex--;
		else if (getGameAction(keyCode) == Canvas.UP && selectedIndex > 0)
			selectedIndex--;
		if (keyCode == Canvas.KEY_NUM8 && selectedIndex < 2)
			selectedIndex++;
		else if (getGameAction(keyCode) == Canvas.DOWN && selectedIndex < 2)
			selectedIndex++;
		// Index 0 opens the world menu and index 2 ends the application.
		if (keyCode == Canvas.KEY_NUM5) {
			switch (selectedIndex) {
			case 0:
				Midlet.instance.display.setCurrent(worldMenuScreen);
				break;
			case 2:
				Midlet.instance.destroyApp(true);
				break;
			}
		} else if (getGameAction(keyCode) == Canvas.FIRE) {
			switch (selectedIndex) {
			case 0:
				Midlet.instance.display.setCurrent(worldMenuScreen);
				break;
			case 2:
				Midlet.instance.destroyApp(true);
				break;
			}
		}
		// Runs after any index change so the pressed image follows the new selection.
		switch (selectedIndex) {
		case 0:
			firstButton = buttonPressed;
			secondButton = buttonUnpressed;
			thirdButton = buttonUnpressed;
			break;
		case 1:
			firstButton = buttonUnpressed;
			secondButton = buttonPressed;
			thirdButton = buttonUnpressed;
			break;
		case 2:
			firstButton = buttonUnpressed;
			secondButton = buttonUnpressed;
			thirdButton = buttonPressed;
			break;
		}
	}

}
