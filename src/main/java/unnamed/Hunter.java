package unnamed;

import midaRex.GameCanvas;
import midaRex.GameFonts;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hunter {
	private GameCanvas game;
	public Image hunterImage;
	/**
	 * Static so Arrow can read the hunter's position without an instance.
	 */
	public static Sprite hunterSprite;
	public int extraFrame;
	
	public Hunter(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void loadImage() {
		try {
			// A strip of 18 frames. The per-frame width is truncated before multiplying, so the
			// strip divides evenly.
			int hunterWidth = 18 * (int) (0.3541666666666667 *  game.screenWidth);
		    int hunterHeight = (int) (0.33125 * game.screenHeight);
			Image hunterImage = Image.createImage("/res/item/hunter/hunter.png");
			this.hunterImage = ImageScaler.scale(hunterImage, hunterWidth, hunterHeight);
		} catch (Exception e) {
			System.out.println("Exce hunter");
		}
	}
	
	public final void alignToGround() {
		// Centred horizontally, with the bottom half a font line above the screen's bottom edge.
		hunterSprite.setPosition(game.screenWidth/2 - hunterSprite.getWidth()/2, game.screenHeight - hunterSprite.getHeight() - GameFonts.font.getHeight()/2);
	}
	
	public final void setIdleFrame() {
	   hunterSprite.setFrame(0);
	}

	public final void setFacingLeftFrame() {
		// Frame 5 aims level facing left.
		hunterSprite.setFrame(5);
	}

	public final void createSprites() {
		hunterSprite = new Sprite(this.hunterImage, this.hunterImage.getWidth() / 18, this.hunterImage.getHeight());
	}

	public final void draw(Graphics g) {
		hunterSprite.paint(g);
	}

	public final int getFrame() {
		return hunterSprite.getFrame();
	}

	public final int getX() {
		return hunterSprite.getX();
	}

	public final int getWidth() {
		return hunterSprite.getWidth();
	}

	public final void resetFrame() {
		setIdleFrame();
	}

	/**
	 * Frames 10 to 13 walk right and 14 to 17 walk left; these two set the first of each.
	 */
	public final void setRightFrame() {
		hunterSprite.setFrame(10);
	}

	public final void setLeftFrame() {
		hunterSprite.setFrame(14);
	}

	/**
	 * Cycles frames 14 to 17.
	 */
	public final void walkLeft() {
		int frame = hunterSprite.getFrame();
		hunterSprite.setFrame(frame >= 14 && frame < 17 ? frame + 1 : 14);
	}

	/**
	 * Cycles frames 10 to 13.
	 */
	public final void walkRight() {
		int frame = hunterSprite.getFrame();
		hunterSprite.setFrame(frame >= 10 && frame < 13 ? frame + 1 : 10);
	}

	/**
	 * Raises the aim 10 degrees: up to frame 4 facing right, 9 facing left. Walking frames stay.
	 */
	public final void raiseAim() {
		int frame = hunterSprite.getFrame();
		if (frame < 4 || (frame >= 5 && frame < 9)) {
			hunterSprite.setFrame(frame + 1);
		}
	}

	/**
	 * Lowers the aim 10 degrees: down to frame 0 facing right, 5 facing left. Walking frames stay.
	 */
	public final void lowerAim() {
		int frame = hunterSprite.getFrame();
		if ((frame > 0 && frame <= 4) || (frame > 5 && frame <= 9)) {
			hunterSprite.setFrame(frame - 1);
		}
	}
}
