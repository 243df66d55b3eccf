/*
 * Plays rounds on the emulator and checks the game rules by frame counts, sprite positions,
 * private canvas fields and screen pixels. The helpers stack: shoot gives a full charge,
 * shootGhost turns left, fires and puts a ghost where the arrow lands, and playToResults shoots
 * until no arrows are left. Some tests move sprites or set spawner fields directly to set up a
 * case.
 */
package midaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.Arrow;
import unnamed.BloodDecor;
import unnamed.GhostSpawner;
import unnamed.Hunter;
import unnamed.ScrollingBackground;

/**
 * Walking, aiming, shooting, kills, lives, ghost lanes, game over, the win and the high score, on
 * the large device: the hunter stands at x 78 and is 85 wide, the arrow sets off at x 92, the
 * lower ghost lane is at y 233.
 */
public class PlayTest extends EmulatorTest {

	/**
	 * The hunter sprite is static, and its frame index changes with walking and aim.
	 */
	private int hunterFrame() {
		return Hunter.hunterSprite.getFrame();
	}

	private Sprite arrow() throws Exception {
		return ((Arrow) get(canvas, "arrow")).arrowSprite;
	}

	protected int intField(String name) throws Exception {
		return ((Integer) get(canvas, name)).intValue();
	}

	/** Holds 5 for ten frames, a full charge, and lets go. */
	protected void shoot() {
		press(Canvas.KEY_NUM5);
		frames(9);
		release(Canvas.KEY_NUM5);
	}

	/**
	 * Turns left (arrow frame 5) and shoots level with a ghost waiting where the arrow lands on its
	 * first frame.
	 */
	protected void shootGhost() throws Exception {
		press(Canvas.KEY_NUM4);
		release(Canvas.KEY_NUM4);
		shoot();
		GhostSpawner ghosts = (GhostSpawner) get(canvas, "ghosts");
		// On the lower lane, x 12 is 92 less the 80 px a full-charge arrow covers in its first
		// frame, so the ghost sits where the arrow will be.
		ghosts.ghostSprite2.setPosition(12, 233);
		ghosts.ghostSprite2.setVisible(true);
		frames(1);
	}

	@Test
	public void walkingCyclesItsFramesAndScrollsBothWaysByKeyAndTap() throws Exception {
		play();
		int offset = ScrollingBackground.backgroundOffsetX;
		press(Canvas.KEY_NUM6);
		assertEquals(11, hunterFrame());
		frames(3);
		assertEquals(10, hunterFrame());
		assertEquals(offset - 8, ScrollingBackground.backgroundOffsetX);
		// The second background strip stays 240 px, one screen width, right of the first.
		assertEquals(offset + 240 - 8, ScrollingBackground.backgroundOffsetX2);
		release(Canvas.KEY_NUM6);
		frames(1);
		assertEquals(10, hunterFrame());
		canvas.pointerPressed(20, 200);
		frames(3);
		assertEquals(17, hunterFrame());
		// The offset goes from offset-8 back to offset-2 in three frames, which is 2 px a frame
		// the other way.
		assertEquals(offset - 2, ScrollingBackground.backgroundOffsetX);
		frames(1);
		assertEquals(14, hunterFrame());
		canvas.pointerReleased(20, 200);
		// x 200 is right of the hunter, who spans 78 to 162, so he faces and walks right again.
		canvas.pointerPressed(200, 200);
		frames(1);
		assertEquals(11, hunterFrame());
	}

	@Test
	public void aimStepsTenDegreesAndStopsAtBothEndsOnEachSide() throws Exception {
		play();
		press(Canvas.KEY_NUM2);
		frames(5);
		assertEquals(4, hunterFrame());
		release(Canvas.KEY_NUM2);
		press(Canvas.KEY_NUM8);
		frames(5);
		assertEquals(0, hunterFrame());
		release(Canvas.KEY_NUM8);
		press(Canvas.KEY_NUM4);
		release(Canvas.KEY_NUM4);
		press(Canvas.KEY_NUM8);
		assertEquals(15, hunterFrame());
		release(Canvas.KEY_NUM8);
		// A tap at y 100 raises the aim and one at y 250 lowers it, stopping at frames 9 and 5.
		canvas.pointerPressed(120, 100);
		frames(1);
		assertEquals(6, hunterFrame());
		frames(5);
		assertEquals(9, hunterFrame());
		canvas.pointerReleased(120, 100);
		canvas.pointerPressed(120, 250);
		frames(6);
		assertEquals(5, hunterFrame());
	}

	@Test
	public void chargeFillsThePowerBarAndReleaseFliesAnArrowFromTheHunter() throws Exception {
		play();
		press(Canvas.KEY_NUM5);
		frames(11);
		assertEquals(80, intField("powerLevel"));
		assertEquals(0xffff00, pixel(12, 239));
		release(Canvas.KEY_NUM5);
		// The arrow leaves on release: one arrow is spent and the sprite is set at x 92.
		assertEquals(14, intField("arrowsLeft"));
		assertEquals(92, arrow().getX());
		frames(1);
		assertTrue(arrow().isVisible());
		// Its first frame covers 80 px, the power reached.
		assertEquals(172, arrow().getX());
		int y = arrow().getY();
		// A held tap at (10, 270) charges and fires like key 5, and the arrow restarts from the
		// same point.
		canvas.pointerPressed(10, 270);
		frames(10);
		canvas.pointerReleased(10, 270);
		assertEquals(13, intField("arrowsLeft"));
		assertEquals(92, arrow().getX());
		assertEquals(y, arrow().getY());
		press(Canvas.KEY_NUM2);
		frames(3);
		release(Canvas.KEY_NUM2);
		shoot();
		frames(1);
		// After aiming up, 61 right and 51 up is about 80 px at 40 degrees: 80 cos 40 ≈ 61 and 80
		// sin 40 ≈ 51.
		assertEquals(92 + 61, arrow().getX());
		assertEquals(y - 51, arrow().getY());
	}

	@Test
	public void anArrowMeetingAGhostHidesItShowsBloodAndCountsAKill() throws Exception {
		play();
		shootGhost();
		GhostSpawner ghosts = (GhostSpawner) get(canvas, "ghosts");
		BloodDecor blood = (BloodDecor) get(canvas, "blood");
		assertFalse(ghosts.ghostSprite2.isVisible());
		assertFalse(arrow().isVisible());
		assertEquals(1, intField("ghostsKilled"));
		assertTrue(blood.bloodSprite2.isVisible());
		// The blood shows where the ghost was hit, at x 12.
		assertEquals(12, blood.bloodSprite2.getX());
		frames(2);
		assertEquals(2, blood.bloodSprite2.getFrame());
		frames(1);
		// After its last frame the blood hides and rewinds to frame 0.
		assertFalse(blood.bloodSprite2.isVisible());
		assertEquals(0, blood.bloodSprite2.getFrame());
	}

	@Test
	public void theLowerGhostPassingTheHunterCostsOneLife() throws Exception {
		play();
		Sprite ghost = ((GhostSpawner) get(canvas, "ghosts")).ghostSprite3;
		ghost.setPosition(100, 233);
		ghost.setVisible(true);
		frames(1);
		assertEquals(5, intField("lives"));
		// x 164 is just right of the hunter's span of 78 to 162, and five frames from there cost
		// one life.
		ghost.setPosition(164, 233);
		frames(5);
		assertEquals(4, intField("lives"));
	}

	@Test
	public void aGhostOnScreenKeepsItsLaneUntilItLeaves() throws Exception {
		play();
		GhostSpawner ghosts = (GhostSpawner) get(canvas, "ghosts");
		set(ghosts, "lane", Integer.valueOf(2));
		set(ghosts, "spawnActive", Boolean.TRUE);
		// A ghost in lane 2 is forced on screen, with the other two placed just off the left and
		// right edges.
		ghosts.ghostActive = true;
		ghosts.ghostSprite1.setPosition(100, 80);
		ghosts.ghostSprite1.setVisible(true);
		ghosts.ghostSprite2.setPosition(-ghosts.ghostSprite2.getWidth(), 80);
		ghosts.ghostSprite3.setPosition(240, 233);
		frames(1);
		assertTrue(((Boolean) get(ghosts, "spawnActive")).booleanValue());
		assertTrue(ghosts.ghostActive);
		assertEquals(2, ((Integer) get(ghosts, "lane")).intValue());
		// Moved to x 240, past the right edge, the ghost is hidden and spawning stops.
		ghosts.ghostSprite1.setPosition(240, 80);
		frames(1);
		assertFalse(ghosts.ghostSprite1.isVisible());
		assertFalse(((Boolean) get(ghosts, "spawnActive")).booleanValue());
	}

	/** Shoots the arrows left and paints until the results screen. */
	protected void playToResults() throws Exception {
		while (intField("arrowsLeft") > 0) {
			shoot();
		}
		frames(3);
		assertTrue(((Boolean) get(canvas, "gameOver")).booleanValue());
		boolean gameOverImage = false;
		// Paints up to 60 frames, noting whether the game-over image was seen before the results
		// appear.
		for (int i = 0; i < 60 && pixel(20, 150) != 0xc0c0c0; i++) {
			gameOverImage |= pixel(120, 160) == 0x800000;
			frames(1);
		}
		assertTrue(gameOverImage);
		assertEquals(0xc0c0c0, pixel(20, 150));
	}

	@Test
	public void theLastArrowEndsInTheGameOverImageThenTheResults() throws Exception {
		play();
		playToResults();
	}

	/** The high score, drawn black at two thirds across, a third down the results screen. */
	protected boolean highScoreDrawn() {
		// x 150 to 169 brackets 160, two thirds of 240, and y 104 is near a third of 320.
		for (int x = 150; x < 170; x++) {
			if (pixel(x, 104) < 0x404040) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aStoredHighScoreOutlivesALowerGameAndShowsOnItsResults() throws Exception {
		// A stored 3.0 outranks the one kill this game makes.
		Settings.write("HighScore#", "3.0");
		play();
		shootGhost();
		playToResults();
		assertEquals("3.0", Settings.read("HighScore#"));
		assertEquals(3.0, ((Double) get(GameCanvas.class, "highScore")).doubleValue(), 0);
		assertTrue(highScoreDrawn());
	}

	@Test
	public void aHigherGameReplacesTheStoredHighScore() throws Exception {
		Settings.write("HighScore#", "1.0");
		play();
		shootGhost();
		shootGhost();
		// Two kills store 2.0 while the game is still going.
		assertEquals("2.0", Settings.read("HighScore#"));
	}

	@Test
	public void tenKillsWin() throws Exception {
		play();
		for (int i = 0; i < 10; i++) {
			shootGhost();
		}
		assertEquals(10, intField("ghostsKilled"));
		frames(6);
		assertTrue(((Boolean) get(canvas, "won")).booleanValue());
		assertEquals(0xffd700, pixel(120, 160));
	}
}
