package midaRex;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The menu GameCanvas shows while its state is STATE_MENU: Play starts a fresh game, Exit leaves.
 * The entries sit in the middle of the screen, clear of the bars, the corners and the shoot button.
 */
final class MenuScreen {
	private static final String[] entries = { "Play", "Exit" };
	private DiskShooter midlet;
	private int width;
	private int height;
	private int selected = 0;

	MenuScreen(DiskShooter m) {
		midlet = m;
	}

	void setSize(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * Entry i spans two font lines, the first starting at the middle of the screen less two lines.
	 */
	private int entryTop(int i) {
		return height / 2 - 2 * GameFonts.font.getHeight() + i * 2 * GameFonts.font.getHeight();
	}

	void draw(Graphics g) {
		g.setFont(GameFonts.font);
		int lineHeight = GameFonts.font.getHeight();
		for (int i = 0; i < entries.length; i++) {
			if (i == selected) {
				g.setColor(255, 255, 0);
				g.drawRect(width / 4, entryTop(i), width / 2, 2 * lineHeight - 2);
			} else {
				g.setColor(255, 255, 255);
			}
			g.drawString(entries[i], width / 2, entryTop(i) + lineHeight / 2, Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	void keyPressed(int keyCode) {
		if (keyCode == -1) {
			selected = (selected + entries.length - 1) % entries.length;
		} else if (keyCode == -2) {
			selected = (selected + 1) % entries.length;
		} else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
			choose();
		}
	}

	void pointerReleased(int x, int y) {
		for (int i = 0; i < entries.length; i++) {
			if (x > width / 4 && x < 3 * width / 4 && y >= entryTop(i)
					&& y < entryTop(i + 1)) {
				selected = i;
				choose();
				return;
			}
		}
	}

	private void choose() {
		if (selected == 0) {
			midlet.canvas.resetGame();
			GameCanvas.state = GameCanvas.STATE_GAME;
		} else {
			midlet.exitGame();
		}
	}
}
