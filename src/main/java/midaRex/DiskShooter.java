/*
 * Boots the game. The first startApp measures a full-screen canvas, loads the shared font and
 * scaled images into static fields, and builds the one GameCanvas in the menu state. Any later
 * startApp only shows that canvas again.
 */
package midaRex;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: measures the screen, loads the font, bars and exit icon, then builds the one
 * GameCanvas and shows it, opening on the menu.
 */
public final class DiskShooter extends MIDlet {
	GameCanvas canvas;

	protected void startApp() {
		// A resumed MIDlet gets startApp again, and this null check keeps the loading and the game
		// from starting over.
		if (canvas == null) {
			Canvas probe = new Canvas() {
				protected void paint(Graphics g) {
				}
			};
			probe.setFullScreenMode(true);
			Screen.width = probe.getWidth();
			Screen.height = probe.getHeight();
			GameFonts.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			try {
				GameFonts.topBarImage = ImageScaler.scale(Image.createImage("/res/topbar.png"), Screen.width, 35);
				GameFonts.bottomBarImage = ImageScaler.scale(Image.createImage("/res/bottombar.png"), Screen.width, 35);
				// The icon is an eighth of the width by 0.09375 of the height: 30 x 30 px on a 240
				// x 320 screen.
				ImageScaler.exitImage = ImageScaler.scale(Image.createImage("/res/exit.png"),
						(int) (Screen.width * 0.125), (int) (Screen.height * 0.09375));
			} catch (IOException e) {
				// A failed load is only logged, so the canvas is still built.
				System.out.println("Exception loadImage--DiskShooter " + e);
			}
			canvas = new GameCanvas(this);
			GameCanvas.state = GameCanvas.STATE_MENU;
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void exitGame() {
		destroyApp(true);
		notifyDestroyed();
	}
}
