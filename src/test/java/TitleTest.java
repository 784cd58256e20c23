/*
 * Key 1 pressed as soon as the title is ready leaves the screen in state 0. After five more frames
 * the same key moves it to state 1.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TitleTest {

	@Test
	public void titleTakesAnyKeyOnlyAfterFiveFrames() {
		GameCanvas canvas = GameHost.boot();
		GameHost.waitUntil("the title", () -> GameHost.menuReady(canvas));
		GameHost.press(GameCanvas.KEY_1);
		assertEquals(0, canvas.gameScreen.state);
		GameHost.frames(5);
		GameHost.press(GameCanvas.KEY_1);
		assertEquals(1, canvas.gameScreen.state);
	}
}
