package midaRex;

import java.util.TimerTask;

/**
 * Scheduled by GameCanvas every 50 ms; each run repaints the canvas.
 */
final class RefreshTask extends TimerTask {
	private GameCanvas canvas;

	RefreshTask(GameCanvas gameCanvas) {
		canvas = gameCanvas;
	}

	public void run() {
		canvas.repaint();
	}
}
