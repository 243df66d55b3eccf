package midaRex;

/**
 * The device's full-screen canvas size, measured once by DiskShooter before GameCanvas is built.
 * GameCanvas lays out from it and blocks any other size.
 */
final class Screen {
	static int width;
	static int height;
	static boolean showPauseToggle = true;
}
