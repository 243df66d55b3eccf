package midaRex;

import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real DiskShooter in MicroEmulator's Headless on the large device, in-process, and
 * drives its GameCanvas by the canvas's own key, pointer and paint methods. The canvas's 50 ms
 * timer is stopped so that each test paints the frames it counts.
 */
public abstract class EmulatorTest {
	protected DiskShooter midlet;
	protected GameCanvas canvas;
	protected Image screen;

	@Before
	public void startGame() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--device",
				"org/microemu/device/large/device.xml", "midaRex.DiskShooter" });
		midlet = (DiskShooter) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		screen = Image.createImage(240, 320);
		((Timer) get(canvas, "gameTimer")).cancel();
		for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() != canvas; i++) {
			Thread.sleep(20);
		}
		canvas.serviceRepaints();
	}

	/** Play from the menu, then paint past the ready image. */
	protected void play() {
		press(-5);
		frames(82);
	}

	protected void press(int keyCode) {
		canvas.keyPressed(keyCode);
		canvas.serviceRepaints();
	}

	protected void release(int keyCode) {
		canvas.keyReleased(keyCode);
	}

	protected void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			canvas.paint(screen.getGraphics());
		}
	}

	protected int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	protected static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target instanceof Class ? null : target);
	}

	protected static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof Class ? null : target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		Field f = (target instanceof Class ? (Class) target : target.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
