/*
 * Loads a tree image scaled to about 85% of the screen width and 57% of its height and draws it at
 * the background's second offset, so it scrolls with that copy.
 */
package unnamed;

import midaRex.GameCanvas;
import midaRex.GameFonts;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tree {
	private GameCanvas game;
	private Image treeImage;
	private int tileX;
	private int tileX2;
	
	public Tree(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void loadImage() {
		try {
			int treeWidth = (int) (0.8541666666666666 * game.screenWidth);
		    int treeHeight = (int) (0.56875 * game.screenHeight);
			Image treeImage = Image.createImage("/res/item/decorator/tree.png");
			this.treeImage = ImageScaler.scale(treeImage, treeWidth, treeHeight);
		} catch (Exception e) {
			System.out.println("Exce background");
		}
	}
	
	public final void draw(Graphics g) {
		// MIDP treats anchor 0 as top-left; the tree's top sits one font height below a third of
		// the screen.
		g.drawImage(this.treeImage, ScrollingBackground.backgroundOffsetX2, game.screenHeight / 3 + GameFonts.font.getHeight(), 0);
	}

	/**
	 * Applies the wrap rule of ScrollingBackground.scrollLeft to tileX and tileX2.
	 */
	public final void wrapLeft() {
		if (this.tileX2 < 0) {
			this.tileX = this.tileX2 + game.getWidth();
		}
		if (this.tileX < 0) {
			this.tileX2 = this.tileX + game.getWidth();
		}
	}

	public final void wrapRight() {
		if (this.tileX >= game.getWidth()) {
			this.tileX = this.tileX2 - game.getWidth();
		} 
		if(this.tileX2 >= game.getWidth()) {
			this.tileX2 = this.tileX - game.getWidth();
	    }
		}
}
