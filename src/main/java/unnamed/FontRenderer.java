/*
 * Draws text from a bitmap font: an image of square glyph cells plus a text file listing the
 * glyphs in row-major order. load must run before drawText, reading the charset bytes and deriving
 * cell size and column count from the image. drawText clips to one cell per character and offsets
 * the whole image so the glyph lands there.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer {

	private Image fontImage;
	// the amount of characters per row
	private int columns;
	private String charset;
	// the width of one character
	private int cellSize;
	
	public FontRenderer () {
		
	}
	
	public final void load(String fontPath, String charsetPath) {
		if (fontPath == null || charsetPath == null)
			return;
		char[] buffer = new char[200];
		InputStream is = null;
		try {
			fontImage = Image.createImage(fontPath);
			is = String.class.getResourceAsStream(charsetPath);
			DataInputStream dataInputStream = new DataInputStream(is);
			int index = 0;
			while (dataInputStream.available() > 0) {
				buffer[index] = (char) dataInputStream.readByte();
				index++;
			}
			charset = new String(buffer);
			charset = charset.substring(0, index);
			int symbolCount = charset.length();
			// Assumes square cells fill the image: a 128x48 image with 96 glyphs gives sqrt(64) =
			// 8-px cells and 16 columns.
			cellSize = (int) Math.sqrt(fontImage.getHeight() * fontImage.getWidth() / symbolCount);
			columns = fontImage.getWidth() / cellSize;
		} catch (Exception e) {
			System.out.println("Error loading font");
			return;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {}
		}
	}
	
	public final void drawText(Graphics g, int x, int y, String text) {
		if (text == null || text.length() <= 0)
			return;
		for (int i = 0; i < text.length(); i++) {
			int charPosition = charset.indexOf(text.charAt(i));
			if (text.charAt(i) != ' ' && charPosition >= 0) {
				// With 16 columns and 8-px cells, glyph 20 is at column 4, row 1, so its source
				// offset is 32, 8.
				int fx = (charPosition % columns) * cellSize;
				int fy = (charPosition / columns) * cellSize;
				g.setClip(x, y, cellSize, cellSize);
				g.drawImage(fontImage, x - fx, y - fy, 0);
			}
			// Spaces and characters missing from the charset still advance by one cell.
			x += cellSize;
		}
		// Restores a full-viewport clip so later drawing is not limited to the last glyph cell.
		g.setClip(0, 0, Viewport.width, Viewport.height);
	}
	
}
