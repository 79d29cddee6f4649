/*
 * Starts the application as its MIDlet. startApp publishes the instance and builds the menu and
 * inventory screens, which other screens reach through the static fields, then shows the menu.
 * createGame builds a GameScreen, starts its loop thread and makes it the current display.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.InventoryScreen;
import unnamed.Viewport;

public class Midlet extends MIDlet implements CommandListener {
	public static Midlet instance;
	public static GameScreen game;
	public Display display = Display.getDisplay(this);
	public static Viewport viewport;
	public static InventoryScreen inv;
	private Command okCommand;
	private List packList;
	private MenuScreen menuScreen;

	public Midlet() {
		okCommand = new Command("Ok", Command.OK, 1);
		packList = new List("Select texture pack", List.EXCLUSIVE, new String[] {
				"Default Pack",
				"MS Paint Pack",
				"Terraria Pack"}, null);
	}

	public static void createViewport() {
		viewport = new Viewport();
	}

	@Override
	public void startApp() {
		// Set first so that screens created below and later can reach the display through
		// Midlet.instance.
		instance = this;
		menuScreen = new MenuScreen();
		inv = new InventoryScreen();
		okCommand = new Command("Ok", Command.OK, 1);
		packList = new List("Ваш телефон сенсорный?", List.EXCLUSIVE,
				new String[] { "Да", "Нет" }, null);
		packList.addCommand(okCommand);

		display.setCurrent(menuScreen);
	}

	@Override
	public void pauseApp() {
	}

	/**
	 * The texture pack path is fixed here. The loop is started before the screen is shown, so the
	 * first frames may be drawn before it becomes visible.
	 */
	public void createGame(boolean sensors, int worldType) {

		game = new GameScreen("/res/area_tiles_default.png", worldType);

		game.startGameLoop();
		display.setCurrent(game);
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void commandAction(Command c, Displayable d) {
	}

}
