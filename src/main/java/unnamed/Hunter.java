package unnamed;

import midaRex.GameCanvas;
import midaRex.GameFonts;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hunter {
	private GameCanvas game;
	public Image hunterImage;
	/**
	 * Static so Arrow can read the hunter's position without an instance.
	 */
	public static Sprite hunterSprite;
	public int frameIndex;
	public int frameNumber;
	public int extraFrame;
	
	public Hunter(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void loadImage() {
		try {
			// A strip of 18 frames. The per-frame width is truncated before multiplying, so the
			// strip divides evenly.
			int hunterWidth = 18 * (int) (0.3541666666666667 *  game.screenWidth);
		    int hunterHeight = (int) (1 * 0.33125 * game.screenHeight);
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
	   this.frameIndex = 0;
	   this.frameNumber = this.frameIndex;
	   hunterSprite.setFrame(this.frameNumber);
	}

	public final void setFiringFrame() {
		// Frame 5 is the firing pose.
		this.frameIndex = 5;
		this.frameNumber = this.frameIndex;
		hunterSprite.setFrame(this.frameNumber);
	}
}
