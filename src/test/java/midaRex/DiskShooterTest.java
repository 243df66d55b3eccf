/*
 * Drives the real MIDlet through EmulatorTest, each test on a fresh instance. It covers menu keys
 * and taps, the ready image giving way to the game, pause by key and by tap, requests for the two
 * bar links, exit by menu, soft key and icon, and a size change that shuts input off. Assertions
 * read private canvas fields by reflection and sample pixels of the 240 x 320 screen image.
 */
package midaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * The MIDlet in its host: the menu, the ready image, the game screen, pause, bar links, exit and
 * the size guard.
 */
public class DiskShooterTest extends EmulatorTest {

	@Test
	public void opensOnTheMenuAndPlayShowsTheReadyImageThenTheGame() throws Exception {
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
		// Play is selected at start, so -5 chooses it.
		press(-5);
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		// The ready image still shows after 80 frames and is gone after the 81st.
		frames(80);
		assertEquals(0x00a000, pixel(120, 160));
		assertTrue(((Boolean) get(canvas, "showingReady")).booleanValue());
		frames(1);
		assertFalse(((Boolean) get(canvas, "showingReady")).booleanValue());
		frames(1);
		assertEquals(0x101040, pixel(120, 150));
		assertEquals(0xd0a060, pixel(120, 250));
		// These samples sit in the top and bottom 35 px bars and near the bottom corners.
		assertEquals(0x606060, pixel(120, 5));
		assertEquals(0x505050, pixel(120, 315));
		assertEquals(0xe00000, pixel(235, 315));
		assertEquals(0x00c0ff, pixel(5, 315));
		assertEquals(0xc000c0, pixel(5, 260));
		assertEquals(15, ((Integer) get(canvas, "arrowsLeft")).intValue());
		assertEquals(0, ((Integer) get(canvas, "ghostsKilled")).intValue());
		assertEquals(5, ((Integer) get(canvas, "lives")).intValue());
	}

	@Test
	public void menuMovesTheSelectionAndPlayStartsByTap() throws Exception {
		press(-2);
		press(-1);
		// -2 then -1 wraps the selection from 0 to 1 and back to 0.
		assertEquals(0, ((Integer) get(get(canvas, "menu"), "selected")).intValue());
		// Entry 0 starts at 160 less two font lines, so y 60 misses it for any font under 50 px
		// tall, while 160 less one line falls inside it.
		canvas.pointerReleased(120, 60);
		assertEquals(GameCanvas.STATE_MENU, GameCanvas.state);
		canvas.pointerReleased(120, 160 - GameFonts.font.getHeight());
		assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
		assertTrue(((Boolean) get(canvas, "showingReady")).booleanValue());
	}

	@Test
	public void menuExitEndsTheMidlet() {
		press(-2);
		canvas.keyPressed(Canvas.KEY_NUM5);
		// Exiting leaves the emulator with a different current MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void pauseByKeyAndToggleStopsInputUntilResumed() throws Exception {
		play();
		press(-6);
		frames(1);
		assertEquals(0x4040ff, pixel(120, 160));
		assertEquals(0xff8000, pixel(5, 315));
		press(Canvas.KEY_NUM6);
		// While paused, key 6 sets no walking.
		assertFalse(((Boolean) get(canvas, "movingRight")).booleanValue());
		press(-6);
		assertFalse(((Boolean) get(canvas, "paused")).booleanValue());
		tap(10, 310);
		assertTrue(((Boolean) get(canvas, "paused")).booleanValue());
		assertFalse(GameCanvas.inputEnabled);
		tap(10, 310);
		assertFalse(((Boolean) get(canvas, "paused")).booleanValue());
		assertTrue(GameCanvas.inputEnabled);
	}

	@Test
	public void barLinksAreRequestedByKeysAndByTaps() throws Exception {
		final Vector requests = new Vector();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				requests.addElement(text);
			}
		});
		play();
		press(-1);
		press(-5);
		assertRequested(requests, GameFonts.urlTop);
		press(-2);
		press(-2);
		press(-5);
		assertRequested(requests, GameFonts.urlBottom);
		requests.removeAllElements();
		tap(120, 10);
		assertRequested(requests, GameFonts.urlTop);
		tap(120, 300);
		assertRequested(requests, GameFonts.urlBottom);
	}

	private void assertRequested(Vector requests, String url) throws Exception {
		// The request shows up on another thread, so this waits up to 100 x 20 ms for it.
		for (int i = 0; i < 100 && requests.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(requests.toString(), requests.size() == 1 && ((String) requests.elementAt(0)).endsWith(url));
		requests.removeAllElements();
	}

	@Test
	public void rightSoftKeyAndExitIconEndTheMidlet() throws Exception {
		play();
		canvas.keyPressed(-7);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// The first MIDlet is gone, so a new one is started to test the icon.
		startGame();
		play();
		// This point lies in the bottom-right corner, where the exit icon is drawn.
		canvas.pointerPressed(235, 315);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void anotherSizeShowsTheMessageAndBlocksKeysUntilTheSizeIsBack() throws Exception {
		play();
		// Width and height are swapped here, and any size but the measured 240 x 320 blocks input.
		canvas.sizeChanged(320, 240);
		frames(1);
		assertEquals(0x191919, pixel(5, 5));
		assertFalse(GameCanvas.inputEnabled);
		press(Canvas.KEY_NUM6);
		assertFalse(((Boolean) get(canvas, "movingRight")).booleanValue());
		canvas.sizeChanged(240, 320);
		press(Canvas.KEY_NUM6);
		assertTrue(((Boolean) get(canvas, "movingRight")).booleanValue());
	}
}
