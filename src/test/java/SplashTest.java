/*
 * Boots into the splash state on a 240 by 320 screen and times the change to the title, which must
 * take at least 30 × 100 ms. The title then builds a GameScreen in state 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest {

	@Test
	public void splashShowsThreeLogosForTenFramesEachThenTheTitle() {
		long start = System.currentTimeMillis();
		GameCanvas canvas = GameHost.boot();
		assertEquals(GameCanvas.STATE_SPLASH, canvas.state);
		assertEquals(240, GameCanvas.screenWidth);
		assertEquals(320, GameCanvas.screenHeight);
		GameHost.waitUntil("the title", () -> canvas.state == GameCanvas.STATE_TITLE);
		assertTrue(System.currentTimeMillis() - start >= 30 * 100);
		assertEquals(0, canvas.previousState);
		GameHost.waitUntil("the title screen", () -> canvas.gameScreen != null && !canvas.loading);
		assertEquals(0, canvas.gameScreen.state);
	}
}
