/*
 * Loads a moon image scaled to about 48% of the screen width and 36% of its height and draws it at
 * a fixed spot. loadImage must run before draw.
 */
package unnamed;

import midaRex.GameCanvas;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Moon {
	private GameCanvas game;
	private Image moonImage;
	
	public Moon(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void loadImage() {
		try {
			// On a 240 by 320 screen this gives 114 by 114.
			int moonWidth = (int) (0.4791666 *  game.screenWidth);
		    int moonHeight = (int) (0.35625 * game.screenHeight);
			Image moonImage = Image.createImage("/res/item/decorator/moon.png");
			this.moonImage = ImageScaler.scale(moonImage, moonWidth, moonHeight);
		} catch (Exception e) {
			System.out.println("Exce background");
		}
	}
	
	public final void draw(Graphics g) {
		// The moon sits one eighth across and one thirtieth down.
		g.drawImage(this.moonImage, game.screenWidth / 8, game.screenHeight / 30, Graphics.TOP | Graphics.LEFT);
	}
}
