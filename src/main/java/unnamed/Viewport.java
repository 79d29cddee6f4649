package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * Holds the width and height of the screen for the other classes.
 *
 */
public final class Viewport extends Canvas {
	
	/**
	 * Both start at 0. No code in this class sets them, yet clamping, clipping and edge checks
	 * depend on them.
	 */
	public static int width;
	public static int height;

	protected final void paint(Graphics g) {}

}
