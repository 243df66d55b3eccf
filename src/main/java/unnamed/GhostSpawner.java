/*
 * Runs three single-frame ghost sprites across the screen, one at a time in a randomly picked
 * lane. updateGhosts is called once per tick: it picks a lane when none is active and shows that
 * lane's ghost on a frame-count schedule. It moves all three sprites sideways and hides a ghost
 * once it leaves the canvas, which frees the lane. ghostActive and the canvas's ghostPassed flag
 * are shared with the game. loadImages, createSprites and resetPositions must run before
 * updateGhosts or draw.
 */
package unnamed;

import java.util.Random;

import midaRex.GameCanvas;
import midaRex.ImageScaler;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GhostSpawner {
	private GameCanvas game;
	private Image ghostFrame1;
	private Image ghostFrame2;
	private Image ghostFrame3;
	public Sprite ghostSprite1;
	public Sprite ghostSprite2;
	public Sprite ghostSprite3;
	/**
	 * True while a lane is chosen; only a visible ghost's exit or resetPositions clears it, so the
	 * next update draws a new lane.
	 */
	private boolean spawnActive;
	public boolean ghostActive;
	private int lane;
	/**
	 * Rises three times per updateGhosts call, so each lane's spawn test sees a different
	 * remainder mod 3.
	 */
	private int frameCounter;
	
	public GhostSpawner(GameCanvas gameCanvas) {
		this.game = gameCanvas;
	}
	
	public final void resetPositions() {
	   ghostSprite1.setPosition(1, game.hudTop + 20);
	   ghostSprite1.setVisible(false);
	   ghostSprite2.setPosition(game.screenWidth, (2*game.screenHeight)/3 + 20);
	   ghostSprite2.setVisible(false);
	   ghostSprite3.setPosition(1, (2*game.screenHeight)/3 + 20);
	   ghostSprite3.setVisible(false);
	   this.spawnActive = false;
	}
	
	public final void loadImages() {
		try {
			int ghostWidth1 = (int) (0.175 * game.screenWidth);
		    int ghostHeight1 = (int) (0.06875 * game.screenHeight);
		    int ghostWidth2 = (int) (0.175 * game.screenWidth);
		    int ghostHeight2 = (int) (0.06875 * game.screenHeight);
		    int ghostWidth3 = (int) (0.175 * game.screenWidth);
		    int ghostHeight3 = (int) (0.06875 * game.screenHeight);
			Image ghostFrame1 = Image.createImage("/res/item/ghost/ghost1.png");
			this.ghostFrame1 = ImageScaler.scale(ghostFrame1, ghostWidth1, ghostHeight1);
			Image ghostFrame2 = Image.createImage("/res/item/ghost/ghost2.png");
			this.ghostFrame2 = ImageScaler.scale(ghostFrame2, ghostWidth2, ghostHeight2);
			Image ghostFrame3 = Image.createImage("/res/item/ghost/ghost3.png");
			this.ghostFrame3 = ImageScaler.scale(ghostFrame3, ghostWidth3, ghostHeight3);
		} catch (Exception e) {
			System.out.println("Exce background");
		}
	}
	
	public final void createSprites() {
	   this.ghostSprite1 = new Sprite(this.ghostFrame1,this.ghostFrame1.getWidth(), this.ghostFrame1.getHeight());
	   this.ghostSprite2 = new Sprite(this.ghostFrame2,this.ghostFrame2.getWidth(), this.ghostFrame2.getHeight());
	   this.ghostSprite3 = new Sprite(this.ghostFrame3,this.ghostFrame3.getWidth(), this.ghostFrame3.getHeight());
	}
	
	public final void draw(Graphics g) {
	   this.ghostSprite1.paint(g);
	   this.ghostSprite2.paint(g);
	   this.ghostSprite3.paint(g);
	}
	
	public final void updateGhosts() {
		Random rand = new Random();
		// The lane stays fixed until a visible sprite exits. Lane 2 spawns sprite 1, lane 0 spawns
		// sprite 2, and lane 1 spawns sprite 3.
		if(!this.spawnActive) {
			this.lane = rand.nextInt(3);
		    this.spawnActive = true;
		}
		
		// Here the counter is 3k on the k-th call, counting from 0. Since 3 and 100 share no
		// factor, 3k is a multiple of 100 once every 100 calls. The lane 0 test sees 3k+1 and the
		// lane 1 test 3k+2, which gives one spawn chance every 140 and every 190 calls.
		if(this.lane == 2 && this.frameCounter % 100 == 0) {
			this.ghostSprite1.setVisible(true);
			this.ghostSprite1.setPosition(1, game.screenHeight / 3 + 20);
			this.ghostActive =  true;
		}
		
		this.frameCounter++;
		// Sprites move on every call, visible or not; each spawn sets the position again, so
		// hidden drift does not change where a ghost appears.
		this.ghostSprite1.move(game.screenWidth / 70, 0);
		if (this.ghostSprite1.isVisible() && this.ghostSprite1.getX() > game.canvasWidth ){
			this.ghostSprite1.setVisible(false);
			this.spawnActive = false;
			this.ghostSprite1.setPosition(1, game.screenHeight / 3 + 20);
			this.ghostActive =  false;
		}
		
		if(this.lane == 0 && this.frameCounter % 140 == 0) {
			this.ghostSprite2.setVisible(true);
			this.ghostSprite2.setPosition(game.screenWidth, game.screenHeight / 3 + 20);
			this.ghostActive =  true;
		}
		
		this.frameCounter++;
		this.ghostSprite2.move(-game.screenWidth / 70, 0);
		// Sprite 2 travels left, so it counts as gone once its right edge passes x = 0.
		if (this.ghostSprite2.isVisible() && this.ghostSprite2.getX() + this.ghostSprite2.getWidth() < 0 ){
			this.ghostSprite2.setVisible(false);
			this.spawnActive = false;
			this.ghostActive =  false;
			this.ghostSprite2.setPosition(game.screenWidth, game.screenHeight / 3 + 20);
		}
		
		if(this.lane == 1 && this.frameCounter % 190 == 0) {
			this.ghostSprite3.setVisible(true);
			game.ghostPassed = false;
			this.ghostSprite3.setPosition(1, 2*game.screenHeight / 3 + 20);
			this.ghostActive =  true;
		}
		
		this.frameCounter++;
		this.ghostSprite3.move(game.screenWidth / 70, 0);
		if (this.ghostSprite3.isVisible() && this.ghostSprite3.getX() > game.canvasWidth ){
			this.ghostSprite3.setVisible(false);
			this.spawnActive = false;
			this.ghostActive =  false;
			this.ghostSprite3.setPosition(1, 2*game.screenHeight / 3 + 20);
		}
	}

}
