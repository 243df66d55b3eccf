/*
 * Runs the game screen of a MIDP bow-and-arrow game on a full-screen canvas that owns the scene
 * objects, loads and scales their images, and shows a MenuScreen when the static state says so.
 * The constructor builds the scene objects, loads every image, creates sprites, resets the round
 * and schedules a RefreshTask with this canvas every 50 ms after a 100 ms delay. paint both draws
 * and advances the game, so game logic moves only when a paint happens. Key and pointer handlers
 * only set or clear flags such as movingLeft, charging and paused, and paint acts on them on its
 * next pass. selectedOption moves between a top-bar link, play and a bottom-bar link, and
 * handleMenuSelect acts on the chosen one.
 */
package midaRex;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Arrow;
import unnamed.BloodDecor;
import unnamed.GhostSpawner;
import unnamed.Hunter;
import unnamed.Moon;
import unnamed.ScrollingBackground;
import unnamed.Tree;

public final class GameCanvas extends Canvas {

	private Timer gameTimer;
	/**
	 * Option index that means "playing"; lastOption - 1 and lastOption + 1 are the top and bottom
	 * bar links.
	 */
	private int lastOption = 1;
	public int screenHeight = Screen.height;
	public int screenWidth = Screen.width;
	private int selectedOption = 1;
	private int minOption;
	private int maxOption;
	/**
	 * Index 0 makes the top-bar option selectable and index 1 the bottom-bar one; with both true
	 * selectedOption cycles through 0, 1 and 2.
	 */
	private static boolean[] wrapFlags = { true, true };
	private boolean sizeOk = true;
	private int powerLevel = 0;
	/**
	 * Static, so it is shared by every canvas; paint's game logic runs only while it is true, and
	 * pausing, a bar selection or a wrong screen size clear it.
	 */
	public static boolean inputEnabled = true;
	private Font hudFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int deathCount = 0;
	private int frameCounter = 0;
	public static int STATE_GAME = 1;
	private static int STATE_OPTIONS = 2;
	public static int STATE_MENU = 3;
	/**
	 * Not final: paint, keyPressed and pointerReleased all branch on this shared value.
	 */
	public static int state = STATE_GAME;
	private int winCounter = 0;
	private DiskShooter midlet;
	private ScrollingBackground background;
	private Moon moon;
	private Tree tree;
	private GhostSpawner ghosts;
	private Arrow arrow;
	private Hunter hunter;
	private BloodDecor blood;
	private MenuScreen menu;
	private int tickCounter;
	private boolean movingLeft;
	private boolean movingRight;
	private boolean raisingAim;
	private boolean loweringAim;
	private boolean leftStep;
	private boolean rightStep;
	public int scrollOffset;
	public int canvasWidth;
	public int hudTop;
	private int groundY;
	/**
	 * Kept as a double because it is parsed from and written back to Settings as text such as
	 * "7.0".
	 */
	private static double highScore = 0;
	private boolean bonusFlag;
	private Image gameOverImage;
	private boolean gameOver;
	private boolean paused;
	private boolean showingReady;
	private Image readyImage;
	private Image pauseImage;
	private Image winImage;
	/**
	 * Amount added to powerLevel on each charging paint; set in resetGame to screenHeight / 40, so
	 * 8 on a 320 px screen.
	 */
	private int powerStep;
	private boolean won;
	private boolean charging;
	private boolean arrowFlying;
	/**
	 * Latches once ghostSprite3 gets past the hunter, so that pass costs a single life; resetGame
	 * clears it.
	 */
	public boolean ghostPassed;
	private int arrowsLeft;
	private int ghostsKilled;
	/**
	 * Copy of powerLevel made only while charging, so it keeps the last charged value after a shot
	 * resets powerLevel to 0.
	 */
	public int powerDisplay;
	private int lives;
	private Image buttonImage;
	private Image pauseButtonImage;
	/**
	 * Two-frame button: frame 0 is shown while paused and frame 1 while playing, and nextFrame
	 * flips between them.
	 */
	private Sprite pauseToggle;
	private Image gameOverBackground;

	GameCanvas(DiskShooter m) {
		setFullScreenMode(true);
		midlet = m;
		menu = new MenuScreen(midlet);
		background = new ScrollingBackground(this);
		moon = new Moon(this);
		tree = new Tree(this);
		ghosts = new GhostSpawner(this);
		arrow = new Arrow(this);
		hunter = new Hunter(this);
		blood = new BloodDecor(this);

		// A selectable top link lowers the bottom of the option range to 0, and a selectable
		// bottom link raises its top to lastOption + 1.
		if (wrapFlags[0])
			minOption = 0;
		else
			minOption = 1;
		if (wrapFlags[1])
			maxOption = lastOption + 1;
		else
			maxOption = lastOption;
		// Must come before the sprites are built, because pauseToggle is cut from
		// pauseButtonImage.
		loadImages();

		ghosts.createSprites();
		arrow.createSprites();
		hunter.createSprites();
		blood.createSprites();
		// Half the image width as frame width splits the pause button into its two frames.
		pauseToggle = new Sprite(pauseButtonImage, pauseButtonImage.getWidth() / 2,
				pauseButtonImage.getHeight());
		// Comes after pauseToggle exists, since resetGame positions it and sets its frame.
		resetGame();

		if (gameTimer == null) {
			gameTimer = new Timer();
			gameTimer.schedule(new RefreshTask(this), 100, 50);
		}
	}

	public void resetGame() {
		background.loadImages();
		gameOver = false;
		paused = false;
		showingReady = true;
		won = false;
		bonusFlag = false;
		arrowFlying = false;
		ghostPassed = false;
		inputEnabled = true;

		selectedOption = 1;
		powerLevel = 0;

		arrowsLeft = 15;
		// Charging stops once powerLevel reaches screenHeight / 4, so the step gives about ten
		// charging paints; for example 320 / 40 = 8 and 80 / 8 = 10.
		powerStep = screenHeight / 40;
		scrollOffset = 0;
		canvasWidth = getWidth();
		hudTop = GameFonts.topBarImage.getHeight();
		// The walk and aim tap zones in pointerPressed end at this line, one top-bar height above
		// the bottom.
		groundY = getHeight() - GameFonts.topBarImage.getHeight();

		background.resetScroll();

		lives = 5;
		ghosts.resetPositions();
		arrow.reset();
		arrow.alignToHunter();
		arrow.setVisible(false);
		blood.bloodSprite0.setVisible(false);
		blood.bloodSprite1.setVisible(false);
		blood.bloodSprite2.setVisible(false);

		hunter.alignToGround();
		hunter.resetFrame();

		tickCounter = 0;
		frameCounter = 0;
		deathCount = 0;
		winCounter = 0;
		ghostsKilled = 0;
		// Bottom-left corner, on frame 1 so the button shows the playing state.
		pauseToggle.setPosition(0, screenHeight - pauseToggle.getHeight());
		pauseToggle.setFrame(1);
	}

	protected final void sizeChanged(int w, int h) {
		// Any size other than the one stored in Screen blocks painting and input until the
		// original size returns.
		if (w != Screen.width || h != Screen.height) {
			sizeOk = false;
		} else {
			sizeOk = true;
		}
	}

	protected final void paint(Graphics g) {
		// Shows only the notice and turns input off; the game does not advance while the size is
		// wrong.
		if (!sizeOk) {
			inputEnabled = false;
			int w = this.getWidth(), h = this.getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", w / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", w / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w / 2, 115, Graphics.HCENTER | Graphics.TOP);
			return;
		}

		g.setColor(25, 25, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);
		// Drawn back to front, so the tree and blood overlay the hunter and the arrow.
		if (state == STATE_GAME) {
			background.draw(g);
			moon.draw(g);
			ghosts.draw(g);
			hunter.draw(g);
			arrow.draw(g);
			tree.draw(g);
			blood.draw(g);
			// Blood animations advance once per paint, even while paused; the frame-3 checks below
			// hide them after that point.
			blood.nextFrame();
			// The shoot button sits just above the bottom bar; pointerPressed tests the same
			// rectangle.
			g.drawImage(buttonImage, 0, screenHeight
					- GameFonts.topBarImage.getHeight()
					- buttonImage.getHeight(), 0);
			g.setColor(255, 0, 0);
			// Columns are fixed fractions of the width; on 240 px the arrow count is centred at
			// 210 - 15 - 5 = 190 and the kill count at 60 - 15 = 45.
			g.drawString("Arrow", 7*screenWidth/8-screenWidth/16-5, hudTop, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString(arrowsLeft + " ", 7*screenWidth/8-screenWidth/16-5, hudTop
					+ screenHeight / 20, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Disk", screenWidth/4-screenWidth/16, hudTop, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString(ghostsKilled + " ", screenWidth/4-screenWidth/16, hudTop
					+ screenHeight / 20, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Life", screenWidth / 2, hudTop, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString(lives + " ", screenWidth / 2, hudTop
					+ screenHeight / 20, Graphics.TOP | Graphics.HCENTER);
			

			g.setColor(255, 255, 0);
			// Fill height is twice powerLevel against an outline of half the screen; on 320 px the
			// charge stops at 80, so the fill reaches 160 px, the outline's full height.
			g.fillRect(screenWidth / 16-screenWidth/48, screenHeight / 4, screenWidth/48, powerLevel << 1);
			g.setColor(255, 0, 0);
			g.drawRect(screenWidth / 16-screenWidth/48, screenHeight / 4, screenWidth/48, screenHeight / 2);

			if (paused) {
				g.drawImage(pauseImage, screenWidth / 2
						- pauseImage.getWidth() / 2, screenHeight / 2
						- pauseImage.getHeight() / 2, 0);
				// Forcing frame 0 on every paused paint keeps the button in the paused state even
				// when pausing came from a bar tap or the -1/-2 keys.
				pauseToggle.setFrame(0);
				arrow.arrowSprite.setVisible(false);
			}
			if (showingReady) {
				g.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				// tickCounter runs from 0 to 81 here, so the ready image stays for 82 paints; the
				// count then continues from 1.
				if (tickCounter > 80) {
					showingReady = false;
					tickCounter = 0;
				}
				tickCounter++;
			}
			// All game logic below runs only in live play; flags set during pause or the ready
			// screen wait until it resumes.
			if (inputEnabled && !gameOver && !paused && !showingReady && !won) {
				// Step flags are one-shot: each key press or tap changes the hunter frame once,
				// while the moving flags keep it walking.
				if (leftStep) {
					leftStep = false;
					hunter.setLeftFrame();
				} else if (rightStep) {
					rightStep = false;
					hunter.setRightFrame();
				}
				// The else-if chain gives left priority over right, lowering and raising the aim,
				// and charging grows only while none of them is held.
				if (movingLeft) {
					arrow.setVisible(false);
					hunter.walkLeft();
					System.out.println("hunterSetFrameNollllllllllnexttttttttt LEFT ------ " + hunter.getFrame());
					background.scrollRight();
					tree.wrapRight();
				} else if (movingRight) {
					arrow.setVisible(false);
					hunter.walkRight();
					System.out.println("hunterSetFrameNollllllllllnexttttttttt RIGHT ----- " + hunter.getFrame());
					background.scrollLeft();
					tree.wrapLeft();
				} else if (loweringAim) {
					arrow.setVisible(false);
					hunter.lowerAim();
				} else if (raisingAim) {
					arrow.setVisible(false);
					hunter.raiseAim();
				} else if (charging && powerLevel < screenHeight / 4) {
					powerLevel += powerStep;
					powerDisplay = powerLevel;
				}
				if (arrowFlying) {
					// The arrow frame follows the hunter pose: hunter frames 10 to 13 give arrow
					// frame 0 and 14 to 17 give frame 5; other frames are copied directly.
					if (hunter.getFrame() >= 10
							&& hunter.getFrame() < 14) {
						arrow.arrowSprite.setFrame(0);
					} else if (hunter.getFrame() >= 14
							&& hunter.getFrame() < 18) {
						arrow.arrowSprite.setFrame(5);
					} else {
						arrow.arrowSprite.setFrame(hunter.getFrame());
					}

					arrow.setVisible(true);
					// Arrow frames 5 to 9 fly one way and 0 to 4 the other, so the pose picked
					// above sets the direction.
					if (arrow.arrowSprite.getFrame() >= 5
							&& arrow.arrowSprite.getFrame() <= 9) {
						arrow.flyBackward();
					}
					if (arrow.arrowSprite.getFrame() >= 0
							&& arrow.arrowSprite.getFrame() <= 4) {
						arrow.flyForward();
					}
				}
				// Pixel-level test; a hit hides both the arrow and the ghost, clears ghostActive
				// and starts the blood sprite at the ghost's position.
				if (ghosts.ghostSprite1.collidesWith(arrow.arrowSprite, true)) {
					arrow.setVisible(false);
					arrowFlying = false;
					ghosts.ghostSprite1.setVisible(false);
					ghosts.ghostActive = false;
					blood.bloodSprite0.setPosition(ghosts.ghostSprite1.getX(), ghosts.ghostSprite1.getY());
					blood.bloodSprite0.setVisible(true);
					ghostsKilled++;
				}
				// Blood is hidden and rewound once its animation reaches frame 3, ready for the
				// next hit.
				if (blood.bloodSprite0.isVisible()) {
					if (blood.bloodSprite0.getFrame() == 3) {
						blood.bloodSprite0.setVisible(false);
						blood.bloodSprite0.setFrame(0);
					}
				}
				// ghostSprite2 is paired with bloodSprite2, while ghostSprite3 below uses
				// bloodSprite1.
				if (ghosts.ghostSprite2.collidesWith(arrow.arrowSprite, true)) {
					arrow.setVisible(false);
					arrowFlying = false;
					ghosts.ghostSprite2.setVisible(false);
					ghosts.ghostActive = false;
					blood.bloodSprite2.setPosition(ghosts.ghostSprite2.getX(), ghosts.ghostSprite2.getY());
					blood.bloodSprite2.setVisible(true);
					ghostsKilled++;
				}
				if (blood.bloodSprite2.isVisible()) {
					if (blood.bloodSprite2.getFrame() == 3) {
						blood.bloodSprite2.setVisible(false);
						blood.bloodSprite2.setFrame(0);
					}
				}
				if (ghosts.ghostSprite3.collidesWith(arrow.arrowSprite, true)) {
					System.out.println("ghost3Sprite.collidesWith");
					arrow.setVisible(false);
					arrowFlying = false;
					ghosts.ghostSprite3.setVisible(false);
					ghosts.ghostActive = false;
					blood.bloodSprite1.setPosition(ghosts.ghostSprite3.getX(), ghosts.ghostSprite3.getY());
					blood.bloodSprite1.setVisible(true);
					ghostsKilled++;
				}
				if (blood.bloodSprite1.isVisible()) {
					if (blood.bloodSprite1.getFrame() == 3) {
						blood.bloodSprite1.setVisible(false);
						blood.bloodSprite1.setFrame(0);
					}
				}
				// Only ghostSprite3 passing to the right of the hunter's right edge costs a life.
				if (ghosts.ghostSprite3.isVisible()
						&& ghosts.ghostSprite3.getX() > (hunter.getX() + hunter
								.getWidth()) && !ghostPassed) {
					lives--;
					ghostPassed = true;
				}
				// Ghosts move after the hit tests, so a hit is judged on positions from the
				// previous paint.
				ghosts.updateGhosts();
				// An arrow fully off either side counts as spent, which lets the next shot start.
				if (arrow.arrowSprite.getX() > screenWidth
						|| arrow.arrowSprite.getX() + arrow.arrowSprite.getWidth() < 0) {
					arrow.setVisible(false);
					arrowFlying = false;
				}
				// Wraps at 10000 so the counter cannot grow without bound during a long game.
				if (tickCounter >= 10000) {
					tickCounter = 0;
				} else {
					tickCounter++;
				}
				// deathCount goes 0, 1, 2 over the next paints, so gameOver is set on the third
				// live paint that meets the end condition.
				if ((arrowsLeft <= 0) || lives <= 0) {
					if (deathCount < 2) {
						deathCount++;
					} else {
						gameOver = true;
					}
				}
				// won is set on the sixth live paint on which exactly ten ghosts are down.
				if (ghostsKilled == 10) {
					if (winCounter < 5) {
						winCounter++;
					} else {
						won = true;
					}
				}
				// Runs on every live paint, so a new best score is stored as soon as it is
				// reached.
				updateHighScore();
			}
			// If tickCounter is not a multiple of 60, the game-over image shows while it counts
			// up; once it hits a multiple the score screen is drawn and the reset to 0 keeps it
			// there. For example, from 45 the image shows for 15 paints.
			if (gameOver) {
				deathCount = 0;
				if (tickCounter % 60 == 0) {
					g.drawImage(gameOverBackground, 0, 0, 0);
					g.setFont(hudFont);
					g.setColor(0, 0, 0);

					// Text positions are tuned by screen height so the numbers line up with the
					// score background; only heights of 400 px or more shift the kill count 3 px
					// down.
					if (screenHeight == 320) {
						g.drawString(highScore + "", 2*screenWidth /3, screenHeight / 3-5, Graphics.TOP
								| Graphics.HCENTER);
						g.drawString(ghostsKilled + "", 2*screenWidth / 3, screenHeight / 2-screenHeight /32, Graphics.TOP
								| Graphics.HCENTER);
					} else if (screenHeight > 320 && screenHeight <= 400) {
						g.drawString(highScore + "", 2*screenWidth /3, screenHeight / 3-5, Graphics.TOP
								| Graphics.HCENTER);
						g.drawString(ghostsKilled + "", 2*screenWidth / 3, screenHeight / 2-screenHeight /32, Graphics.TOP
								| Graphics.HCENTER);
					}
					else if (screenHeight >400) {
						g.drawString(highScore + "", 2*screenWidth /3, screenHeight / 3-5, Graphics.TOP
								| Graphics.HCENTER);
						g.drawString(ghostsKilled + "", 2*screenWidth / 3, screenHeight / 2-screenHeight /32+3, Graphics.TOP
								| Graphics.HCENTER);
					}
					else if (screenHeight < 320) {
						g.drawString(highScore + "", 2*screenWidth /3, screenHeight / 4+screenHeight /32+5, Graphics.TOP
								| Graphics.HCENTER);
						g.drawString(ghostsKilled + "", 2*screenWidth / 3, screenHeight / 2-screenHeight /16+2, Graphics.TOP
								| Graphics.HCENTER);
					}
					tickCounter = 0;
				} else {
					g.drawImage(gameOverImage, getWidth() / 2
							- gameOverImage.getWidth() / 2, getHeight() / 2
							- gameOverImage.getHeight() / 2, 0);
					tickCounter++;
				}
			}
			// The win screen covers the whole canvas on every paint; clearing winCounter lets the
			// count start over after a reset.
			if (won) {
				winCounter = 0;
				g.drawImage(winImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				tickCounter++;
			}
			// The bars, exit icon and pause button are drawn last so they stay on top of the scene
			// and any overlay.
			drawControls(g);
			g.drawImage(ImageScaler.exitImage, screenWidth
					- ImageScaler.exitImage.getWidth(), screenHeight
					- ImageScaler.exitImage.getHeight(), Graphics.TOP
					| Graphics.LEFT);
			if (Screen.showPauseToggle) {
				if ((inputEnabled || paused) && !gameOver) {
					pauseToggle.paint(g);
				}
			}
		} else if (state == STATE_MENU) {
			menu.draw(g);
		}
	}

	private void updateHighScore() {
		// An empty setting means no score has been saved yet; unparsable text keeps the previous
		// highScore.
		String temp = Settings.read("HighScore#");
		if (temp.length() == 0)
			highScore = 0;
		else {
			try {
				highScore = Double.parseDouble(temp);
			} catch (NumberFormatException e) {
			}
		}
		// The stored value is replaced when the kill count reaches or passes it, or when it is 0;
		// for example, stored 7.0 with 3 kills is kept, and with 7 kills "7.0" is written again.
		if (highScore > ghostsKilled
				&& highScore != 0) {
		} else {
			highScore = ghostsKilled;
			Settings.write("HighScore#", highScore + "");
		}
	}

	private void loadImages() {
		try {
                        Image img = Image.createImage("/res/add.png");
                        // Sizes are fractions of the screen; on 240 x 320 the game-over image
                        // becomes 150 x 90, the pause image 150 x 50 and the shoot button 30 x 30.
                        img = ImageScaler.scale(img, screenWidth, 50) ;
			winImage = Image.createImage("/res/items/score/win.png");
			winImage = ImageScaler.scale(winImage, screenWidth, screenHeight);
			gameOverImage = Image.createImage("/res/items/score/gameover.png");
			gameOverImage = ImageScaler.scale(gameOverImage,
					(int) (screenWidth * 0.625), (int) (screenHeight * 0.28125));
			pauseImage = Image.createImage("/res/items/score/pause.png");
			pauseImage = ImageScaler.scale(pauseImage,
					(int) (screenWidth * 0.625), (int) (screenHeight * 0.15625));
			readyImage = Image.createImage("/res/items/score/ready.png");
			readyImage = ImageScaler.scale(readyImage, screenWidth,
					screenHeight);
			buttonImage = Image.createImage("/res/item/decorator/btn.png");
			buttonImage = ImageScaler.scale(buttonImage,
					(int) (screenWidth * 0.125), (int) (screenHeight * 0.09375));
			pauseButtonImage = Image.createImage("/res/pause.png");
			pauseButtonImage = ImageScaler.scale(pauseButtonImage,
					2*(int) (screenWidth * 0.125), (int) (screenHeight * 0.09375));
			gameOverBackground =  Image.createImage("/res/item/decorator/gameover.png");
			gameOverBackground =  ImageScaler.scale(gameOverBackground,
					 screenWidth, screenHeight);
		} catch (IOException e) {
			System.out.println("Exception loadImage--MyGameCanvas " + e);
		}
		menu.setSize(screenWidth, screenHeight);
		background.loadImages();
		moon.loadImage();
		ghosts.loadImages();
		tree.loadImage();
		arrow.loadImage();
		hunter.loadImage();
		int g = 0;
		while (g < 3) {
			blood.loadImages();
			g++;
		}
	}

	protected final void keyPressed(int keyCode) {
		if (!sizeOk) {
			return;
		}
		if (state == STATE_GAME) {
			switch (keyCode) {
			// Raw code -5 runs the selected option: a bar link or a return to play.
			case -5:
				handleMenuSelect();
				break;

			case Canvas.KEY_NUM8:
				// Aiming and charging are blocked on the ready screen, but walking is not, so a
				// walk pressed then starts once it clears.
				if (!gameOver && !paused && !showingReady) {
					arrowFlying = false;
					loweringAim = true;
				}
				break;

			case Canvas.KEY_NUM4:
				if (!gameOver && !paused) {
					arrowFlying = false;
					movingLeft = true;
					leftStep = true;
					System.out.println("moveUpB44444444444444444444444444444" + raisingAim );
				}
				break;

			case Canvas.KEY_NUM6:
				if (!gameOver && !paused) {
					arrowFlying = false;
					movingRight = true;
					rightStep = true;
				}
				break;

			case Canvas.KEY_NUM2:
				if (!gameOver && !paused) {
					// Before raising the aim, a hunter in frames 10 to 13 is set to idle and one
					// in frames 14 to 17 to the left-facing frame.
					if (hunter.getFrame() <= 13 && hunter.getFrame() >= 10) {
						hunter.setIdleFrame();
					} else if (hunter.getFrame() >= 14
							&& hunter.getFrame() <= 17) {
						hunter.setFacingLeftFrame();
					}
					arrowFlying = false;
					raisingAim = true;
				}
				break;
			case Canvas.KEY_NUM5:
				if (!gameOver && !paused && !showingReady) {
					charging = true;
				}
				break;
			// Flips the pause button; landing on frame 0 pauses and turns input off, and frame 1
			// resumes play on option 1.
			case -6:
				pauseToggle.nextFrame();
				if (pauseToggle.getFrame() == 0) {
					paused = true;
					inputEnabled = false;
				} else {
					paused = false;
					inputEnabled = true;
					selectedOption = 1;
				}
				break;
			case -7:
				midlet.exitGame();
				break;
			// Each press pauses and steps the option down, with input on only at lastOption; from
			// 1 the steps run 0, then below the minimum to maxOption (2).
			case -1:
				if (!paused) {
					paused = true;
				}
				selectedOption--;
				if (selectedOption != lastOption) {
					inputEnabled = false;
				}
				if (selectedOption == lastOption) {
					inputEnabled = true;
				}
				if (selectedOption < minOption)
					selectedOption = maxOption;
				if (selectedOption == 1 && !paused) {
					paused = true;
				}
				break;
			// Steps the option up the same way, wrapping from above maxOption to minOption.
			case -2:
				if (!paused) {
					paused = true;
				}
				selectedOption++;
				if (selectedOption != lastOption) {
					inputEnabled = false;
				}
				if (selectedOption == lastOption) {
					inputEnabled = true;
				}
				if (selectedOption > maxOption)
					selectedOption = minOption;
				if (selectedOption == 1 && !paused && !showingReady) {
					paused = true;
				}
				break;
			}
		} else
			menu.keyPressed(keyCode);
		// Repaints after every key so the result shows without waiting for the timer.
		repaint();
	}

	protected final void keyReleased(int keyCode) {
		if (!sizeOk) {
			return;
		}
		// While input is disabled the exit and fire releases are dropped, so a charge flag set
		// before pausing stays set until a later release gets through. Movement releases pass.
		if (!inputEnabled && (keyCode == -7 || keyCode == Canvas.KEY_NUM5)) {
			return;
		}

		switch (keyCode) {

		case -7:
			inputEnabled = false;
			midlet.exitGame();
			break;

		// A shot needs an arrow left; it spends one, restarts the arrow from the hunter and
		// empties the power bar.
		case Canvas.KEY_NUM5:
			if (!gameOver && !paused && !showingReady) {
				if (arrowsLeft > 0) {
					charging = false;
					arrowFlying = true;
					arrowsLeft--;
					arrow.reset();
					powerLevel = 0;
					System.out.println(" moveArrowB    - --KeyRELEASED - - - - - - - " + arrowFlying );
				}
			}
			break;
		// Each key release clears only its own hold flag, so keys held at the same time are
		// released one by one.
		case Canvas.KEY_NUM2:
			raisingAim = false;
			break;
		case Canvas.KEY_NUM8:
			loweringAim = false;
			break;
		case Canvas.KEY_NUM4:
			movingLeft = false;
			break;
		case Canvas.KEY_NUM6:
			movingRight = false;
			break;
		}

	}

	private void handleMenuSelect() {
		// Either bar link pauses and turns input off before handing its address to the platform;
		// an exception from the request leaves the game paused.
		if (selectedOption == 0) {
			paused = true;
			inputEnabled = false;
			try {
				midlet.platformRequest(GameFonts.urlTop);
			} catch (Exception ex) {

			}
		} else if (selectedOption == lastOption + 1) {
			paused = true;
			inputEnabled = false;
			try {
				midlet.platformRequest(GameFonts.urlBottom);
			} catch (Exception ex) {

			}
		} else {
			// Any other option resumes play and returns the selection to play.
			if (paused)
				paused = false;
			selectedOption = 1;
			inputEnabled = true;
		}
	}

	private void drawControls(Graphics g) {
		try {

			// The 2 px green line marks the chosen link just inside the 35 px band of its bar, the
			// band that pointerPressed uses for bar taps.
			if (selectedOption == 0) {
				g.setColor(0, 255, 0);
				g.fillRect(0, 35, screenWidth, 2);
			}
			if (selectedOption == lastOption + 1) {
				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 2 - 35, screenWidth, 2);
			}

			g.drawImage(GameFonts.bottomBarImage, 0, screenHeight - 35,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(GameFonts.topBarImage, 0, 0, Graphics.TOP
					| Graphics.LEFT);
		} catch (Exception e) {
			System.out
					.println("Exception drawAdd with GameCanvas : " + e);
		}
	}

	/**
	 * Tap areas are checked in order: exit corner, pause toggle, shoot button, then (with input on
	 * or paused) the 35 px top and bottom bars, followed by the walk and aim zones around the
	 * hunter. A bar tap does not stop the zone checks.
	 */
	protected final void pointerPressed(int x, int y) {
		if (x > (screenWidth - ImageScaler.exitImage.getWidth())
				&& y > (screenHeight - ImageScaler.exitImage.getHeight())) {
			midlet.exitGame();
			return;
		}
		// The pause hit area uses the exit icon's height, with a 5 px margin, rather than the
		// toggle's own size.
		if (x < (5 + pauseToggle.getWidth())
				&& y > (screenHeight - 5 - ImageScaler.exitImage.getHeight())) {
			pauseToggle.nextFrame();
			if (pauseToggle.getFrame() == 0) {
				paused = true;
				inputEnabled = false;
			} else {
				paused = false;
				inputEnabled = true;
				selectedOption = 1;
			}
			return;
		} else if ((x > 0 && x < buttonImage.getWidth())
				&& (y < screenHeight - GameFonts.topBarImage.getHeight())
				&& (y > (screenHeight - GameFonts.topBarImage.getHeight() - buttonImage
						.getHeight()))) {
			if (!gameOver && !paused && !showingReady) {
				charging = true;
			}
		} else if ((inputEnabled || paused)) {
			// A bar tap picks its option and runs it at once, without the key-driven selection
			// step.
			if (y >= screenHeight - 35) {
				selectedOption = lastOption + 1;
				handleMenuSelect();
			} else if (y < 35) {
				selectedOption = 0;
				handleMenuSelect();
			}
			// Lower half, up to groundY: taps left of the hunter walk left and taps right of the
			// hunter walk right.
			if ((x > 0 && x < hunter.getX()) && (y > screenHeight / 2)
					&& (y < groundY)) {
				if (!gameOver && !paused && !showingReady) {
					arrowFlying = false;
					movingLeft = true;
					leftStep = true;
				}
			} else if ((x > (hunter.getX() + hunter.getWidth())
					&& (x < canvasWidth))
					&& (y > screenHeight / 2) && (y < groundY)) {
				if (!gameOver && !paused && !showingReady) {
					arrowFlying = false;
					movingRight = true;
					rightStep = true;
				}
			} else if (y > hudTop && y < screenHeight / 2) {
				if (!gameOver && !paused && !showingReady) {
					if (hunter.getFrame() <= 13 && hunter.getFrame() >= 10) {
						hunter.setIdleFrame();
					} else if (hunter.getFrame() >= 14
							&& hunter.getFrame() <= 17) {
						hunter.setFacingLeftFrame();
					}
					arrowFlying = false;
					raisingAim = true;
				}
			} else if ((y > screenHeight / 2 && y < groundY)
					&& (x > hunter.getX() && x < hunter.getX()
							+ hunter.getWidth())) {
				if (!gameOver && !paused && !showingReady) {
					arrowFlying = false;
					loweringAim = true;
				}
			}
		}
	}

	protected final void pointerReleased(int x, int y) {
		// if windows size is not watched to corrected orientation
		if (!sizeOk) {
			return;
		} else if (state == STATE_GAME || state == STATE_OPTIONS) {
			movingLeft = false;
			movingRight = false;
			raisingAim = false;
			loweringAim = false;
			// Fires on release only if a charge was started by a shoot-button tap or the 5 key,
			// using the same steps as the key release.
			if (charging && !paused && !gameOver && !showingReady) {
				if (arrowsLeft > 0) {
					charging = false;
					arrowFlying = true;
					arrowsLeft--;
					arrow.reset();
					powerLevel = 0;
				}

			}
			// The exit corner acts on release as well as on press, and turns input off before
			// leaving.
			if (x > (screenWidth - ImageScaler.exitImage.getWidth())
					&& y > (screenHeight - ImageScaler.exitImage.getHeight())) {
				inputEnabled = false;
				midlet.exitGame();
			}

		} else {
			// Outside the game states the release goes to the menu screen.
			menu.pointerReleased(x, y);
		}
	}

}
