import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContinueTest {

	@Test
	public void continueWithoutASaveGoesToTheIntro() {
		GameCanvas canvas = GameHost.toMenu();
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the intro", () -> canvas.state == GameCanvas.STATE_INTRO);
		assertEquals(1, canvas.previousState);
	}
}
