/*
 * Loads three blood images, each scaled to a four-frame strip, wraps each in a Sprite, and paints
 * and animates all three together. loadImages must run before createSprites, and createSprites
 * before draw or nextFrame. The caller places the sprites and sets their visibility through the
 * public fields.
 */
package unnamed;

import midaRex.GameCanvas;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BloodDecor {
	private GameCanvas game;
	public Image bloodImage0;
	public Image bloodImage1;
	public Image bloodImage2;
	public Sprite bloodSprite0;
	public Sprite bloodSprite1;
	public Sprite bloodSprite2;
	
	public BloodDecor(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}

	public final void loadImages() {
		try {
			// Each frame is about 21% of the screen width by about 16% of its height, and the
			// strip is four frames wide. On a 240 by 320 screen a frame is 49 by 50 and the strip
			// 196 by 50.
			int frameWidth = (int) (0.2083333 * game.screenWidth);
		    int frameHeight = (int) (0.15625 * game.screenHeight);
			Image bloodImage0 = Image.createImage("/res/item/decorator/blood0.png");
			this.bloodImage0 = ImageScaler.scale(bloodImage0, frameWidth * 4, frameHeight);
			Image bloodImage1 = Image.createImage("/res/item/decorator/blood1.png");
			this.bloodImage1 = ImageScaler.scale(bloodImage1, frameWidth * 4, frameHeight);
			Image bloodImage2 = Image.createImage("/res/item/decorator/blood2.png");
			this.bloodImage2 = ImageScaler.scale(bloodImage2, frameWidth * 4, frameHeight);
		} catch (Exception e) {
			// An exception here stops the remaining loads, so later images stay null.
			System.out.println("Exce background");
		}
	}

	/**
	 * Each blood image is a strip of four frames.
	 */
	public final void createSprites() {
		// The frame width is a quarter of the scaled strip, giving frames 0 to 3.
		this.bloodSprite0 = new Sprite(this.bloodImage0, this.bloodImage0.getWidth() / 4, this.bloodImage0.getHeight());
		this.bloodSprite1 = new Sprite(this.bloodImage1, this.bloodImage1.getWidth() / 4, this.bloodImage1.getHeight());
		this.bloodSprite2 = new Sprite(this.bloodImage2, this.bloodImage2.getWidth() / 4, this.bloodImage2.getHeight());
	}

	public final void draw(Graphics g) {
		this.bloodSprite0.paint(g);
		this.bloodSprite1.paint(g);
		this.bloodSprite2.paint(g);
	}

	/**
	 * Steps each visible blood sprite one frame.
	 */
	public final void nextFrame() {
		if (this.bloodSprite0.isVisible()) {
			this.bloodSprite0.nextFrame();
		}
		if (this.bloodSprite1.isVisible()) {
			this.bloodSprite1.nextFrame();
		}
		if (this.bloodSprite2.isVisible()) {
			this.bloodSprite2.nextFrame();
		}
	}
}
