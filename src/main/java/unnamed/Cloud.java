/*
 * Keeps a cloud's position and drives its sprite, which the constructor loads and appends to the
 * given layer manager. Each move() call shifts x by speed, to the left when direction is 0 and
 * otherwise to the right, then places the sprite. shiftY only changes y, so a shift shows up at
 * the next move().
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class Cloud {
	
	private int x;
	private int y;
	private Sprite sprite;
	private int direction;
	private int speed;
	
	public Cloud(int _x, int _y, int _direction, int _speed, LayerManager manager) {
		// constructor args
		x = _x;
		y = _y;
		direction = _direction;
		speed = _speed;
		try {
			sprite = new Sprite(Image.createImage("/res/cloud.png"));
		} catch (IOException e) {}
		manager.append(sprite);
	}
	
	public final int getX() {
		return x;
	}
	
	public final void shiftY(int amount) {
		y += amount;
	}
	
	public final void move() {
		// direction 0 moves to the left, anything else to the right
		if (direction == 0)
			x -= speed;
		else
			x += speed;
		sprite.setPosition(x, y);
	}

}
