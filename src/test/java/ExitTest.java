/*
 * Picks the fifth main-menu item and waits for the canvas thread to end. The running flag must
 * then be false and the MIDlet's self reference null.
 */
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ExitTest {

	@Test
	public void exitEndsTheFrameLoopAndTheMidlet() {
		GameCanvas canvas = GameHost.toMenu();
		for (int i = 0; i < 4; i++) {
			GameHost.press(GameCanvas.KEY_DOWN);
		}
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the loop to end", () -> !canvas.thread.isAlive());
		assertFalse(canvas.running);
		assertNull(GameCanvas.midlet.self);
	}
}
