package midaRex;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The font and the two 35 px ad bars, filled by DiskShooter before GameCanvas is built. The ad
 * service behind the bars is not rebuilt: the links are plain settings pointing at this machine.
 */
public final class GameFonts {
	public static Font font;
	public static Image topBarImage;
	public static Image bottomBarImage;
	public static final String urlTop = "http://localhost/top";
	public static final String urlBottom = "http://localhost/bottom";
}
