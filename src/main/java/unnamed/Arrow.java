package unnamed;

import midaRex.GameCanvas;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Arrow {
	private GameCanvas game;
	public Image arrowImage;
	public Sprite arrowSprite;
    private int angleDeg;
    private int dx;
    private int dy;
    private int speed;
    private int frameOffset;
	
	public Arrow(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void loadImage() {
		try {
			// The image is a strip of ten frames. The per-frame width is truncated before
			// multiplying, so the strip divides evenly into ten.
			int arrowWidth = 10 * (int) (0.2708333333333333 *  game.screenWidth);
		    int arrowHeight = (int) (0.178125 * game.screenHeight);
			Image arrowImage = Image.createImage("/res/item/arrow/arrow.png");
			this.arrowImage = ImageScaler.scale(arrowImage, arrowWidth, arrowHeight);
		} catch (Exception e) {
			System.out.println("Exce arrow");
		}
	}
	
	public final void setVisible(boolean visible) {
		this.arrowSprite.setVisible(visible);
	}
	
	public final void alignToHunter() {
		// Reads the static hunter sprite, which must already exist.
		this.arrowSprite.setPosition(Hunter.hunterSprite.getX()+Hunter.hunterSprite.getWidth()/6, Hunter.hunterSprite.getY()+Hunter.hunterSprite.getHeight()/40);
	}

	public final void reset() {
		this.arrowSprite.setFrame(0);
		alignToHunter();
	}

	/**
	 * MicroEmulator's pixel-level collision finds a sprite's frame by the image's row count where
	 * it should use the column count, which fails on any frame but 0 of a ten-frame strip. The ten
	 * frames are therefore laid out four by four, where the two counts agree.
	 */
	public final void createSprites() {
		int w = this.arrowImage.getWidth() / 10;
		int h = this.arrowImage.getHeight();
		int[] strip = new int[10 * w * h];
		this.arrowImage.getRGB(strip, 0, 10 * w, 0, 0, 10 * w, h);
		int[] grid = new int[16 * w * h];
		for (int f = 0; f < 10; f++) {
			for (int y = 0; y < h; y++) {
				System.arraycopy(strip, y * 10 * w + f * w, grid, ((f / 4) * h + y) * 4 * w + (f % 4) * w, w);
			}
		}
		this.arrowSprite = new Sprite(Image.createRGBImage(grid, 4 * w, 4 * h, true), w, h);
	}

	public final void draw(Graphics g) {
		this.arrowSprite.paint(g);
	}

	public final void flyForward() {
		// each sprite frame stands for a 10 degree step; 0.0174532925 converts degrees to radians
		this.angleDeg = this.arrowSprite.getFrame() * 10;
		this.speed = game.powerDisplay;
		// Casts truncate toward zero. y is negated because screen y grows downward. Frame 0 moves
		// right by the full power with dy 0.
		this.dx = (int) (Math.cos(angleDeg * 0.0174532925) * this.speed);
		this.dy = -((int) (Math.sin(this.angleDeg * 0.0174532925) * this.speed));
		this.arrowSprite.move(this.dx, this.dy);
		System.out.println("Arrow is Moving " + this.dx + "  " + this.dy + "  " +this.speed);
	}
	
	public final void flyBackward() {
		// Frames from 5 up count their angle again from 0, with dx negated. Frame 5 moves straight
		// left by the power.
		this.frameOffset = this.arrowSprite.getFrame() - 5;
		this.angleDeg = this.frameOffset * 10;
		this.speed = game.powerDisplay;
		this.dx = -((int) (Math.cos(angleDeg * 0.0174532925) * this.speed));
		this.dy = -((int) (Math.sin(angleDeg * 0.0174532925) * this.speed));
		this.arrowSprite.move(this.dx, this.dy);
   	}
}
