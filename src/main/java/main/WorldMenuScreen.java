package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FontRenderer;

public final class WorldMenuScreen extends Canvas {
	private Image background;
	private Image pressedImage;
	private Image unpressedImage;
	private Image butt;
	private int index;
	private int buttonStart;

	private FontRenderer font;
	
	private int worldType;
	private String worldTypeStr;
	private String spl = "< ", sps = " >";
	
	public WorldMenuScreen() {
		worldType = 0;
		setFullScreenMode(true);

		font = new FontRenderer();
		font.load("/res/font.png", "/res/charset.txt");

		try {
			background = Image.createImage("/res/menu_bg.png");
			unpressedImage = Image.createImage("/res/unpressed.png");
			pressedImage = Image.createImage("/res/pressed.png");

			butt = Image.createImage("/res/unpressed.png");
			butt = pressedImage;
			buttonStart = getWidth() / 2 - pressedImage.getWidth() / 2;
			int y = pressedImage.getHeight();
		} catch (Exception ex) {
		}
	}

	private int getCenteredX(String s){
		return getWidth() / 2 - (s.length() << 2);
	}
	
	protected final void paint(Graphics g) {
		for (int i = 0; i < 50; ++i) {
			for (int g1 = 0; g1 < 50; g1++) {
				g.drawImage(background, i << 4, g1 << 4, 0);
			}
		}
		if (index == 1) {
			butt = pressedImage;
		} else {
			butt = unpressedImage;
		}

		g.drawImage(butt, buttonStart, getHeight() - (butt.getHeight() << 1),
				0);
		g.setColor(0xFFFFFF);
		if (worldType == 0){
			worldTypeStr = "Normal";
		} else {
			worldTypeStr = "Superflat";
		}
		font.drawText(g, getCenteredX(spl + "World Type: " + worldTypeStr + sps), getHeight() / 2, spl + "World Type: " + worldTypeStr + sps);
		font.drawText(g, getCenteredX("Start!"), getHeight() - (butt.getHeight() << 1) + 5, "Start!");
		repaint();
	}
	
	public final void keyPressed(int g1) {
		if (index == 0){
			if (g1 == Canvas.KEY_NUM4 && worldType > 0){
				worldType--;
			} else if (getGameAction(g1) == Canvas.LEFT && worldType > 0){
				worldType--;
			}
			if (g1 == Canvas.KEY_NUM6 && worldType <= 0){
				worldType++;
			} else if (getGameAction(g1) == Canvas.RIGHT && worldType <= 0){
				worldType++;
			}
		}
		if (g1 == Canvas.KEY_NUM2 && index > 0) {
			spl = "< ";
			sps = " >";
			index -= 1;
		} else if (getGameAction(g1) == Canvas.UP && index > 0) {
			spl = "< ";
			sps = " >";
			index -= 1;
		}
		if (g1 == Canvas.KEY_NUM8 && index <= 0) {
			spl = "";
			sps = "";
			index += 1;
		} else if (getGameAction(g1) == Canvas.DOWN && index <= 0) {
			spl = "";
			sps = "";
			index += 1;
		}
		if ((g1 == Canvas.KEY_NUM5) && index == 1) {
			Midlet.instance.createGame(false, worldType);
		} else if (getGameAction(g1) == Canvas.FIRE && index == 1) {
			Midlet.instance.createGame(false, worldType);
		}
	}
}
