/*
 * Starts the MIDlet, checks the main menu is shown, paints it through its own paint method so a
 * missing resource throws, and looks for any pure white pixel as evidence that the font drew the
 * button labels.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

	@Test
	public void startShowsAndPaintsTheMainMenu() {
		Host.start();
		assertEquals("main.MenuScreen", Host.shown());
		// throws when an image or the font is missing
		Image screen = Host.paint(Host.current());
		int[] pixels = new int[screen.getWidth() * screen.getHeight()];
		screen.getRGB(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		boolean label = false;
		for (int i = 0; i < pixels.length; i++)
			label |= (pixels[i] & 0xFFFFFF) == 0xFFFFFF;
		assertTrue("the font draws the button labels", label);
	}
}
