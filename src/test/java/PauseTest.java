/*
 * Hides the canvas behind a Form and checks that the game stays paused after the canvas is shown
 * again. The first key only ends the pause and does not move the hero, who stays at x 100, and the
 * second key walks him.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PauseTest {

	@Test
	public void hiddenCanvasPausesUntilAKeyThatIsNotPassedOn() {
		GameScene scene = GameHost.toGame();
		GameCanvas canvas = GameCanvas.instance;
		Display display = Display.getDisplay(GameCanvas.midlet);
		display.setCurrent(new Form("call"));
		GameHost.waitUntil("the pause", () -> canvas.paused);
		display.setCurrent(canvas);
		GameHost.frames(3);
		assertTrue(canvas.paused);
		GameHost.press(GameCanvas.KEY_RIGHT);
		assertFalse(canvas.paused);
		assertEquals(100, scene.getHeroMapX());
		GameHost.press(GameCanvas.KEY_RIGHT);
		assertTrue(scene.getHeroMapX() > 100);
	}
}
