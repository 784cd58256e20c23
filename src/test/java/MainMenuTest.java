/*
 * All tests share one main menu booted once in @BeforeClass, so each test moves the cursor with
 * choose and leaves the screen in state 1 for the next. They check the cursor's wrap-around, the
 * help screen's scroll bounds and the self-scrolling about screen, each closed with the right soft
 * key.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainMenuTest {

	static GameCanvas canvas;

	@BeforeClass
	public static void openMenu() {
		canvas = GameHost.toMenu();
	}

	/**
	 * Only steps down, so it ends for any item because down wraps from the last item to the first.
	 */
	static void choose(int item) {
		while (canvas.gameScreen.menuIndex != item) {
			GameHost.press(GameCanvas.KEY_DOWN);
		}
	}

	@Test
	public void menuMovesThroughFiveItemsWithWrapAround() {
		choose(0);
		int[] keys = {GameCanvas.KEY_UP, GameCanvas.KEY_DOWN, GameCanvas.KEY_8, GameCanvas.KEY_RIGHT, GameCanvas.KEY_2, GameCanvas.KEY_LEFT};
		// Up from 0 wraps to 4 and down wraps back to 0. Then 8 and right each step forward and 2
		// and left each step back, giving 1, 2, 1, 0.
		int[] indexes = {4, 0, 1, 2, 1, 0};
		for (int i = 0; i < keys.length; i++) {
			GameHost.press(keys[i]);
			assertEquals(indexes[i], canvas.gameScreen.menuIndex);
		}
	}

	@Test
	public void helpScrollsWithinItsBoundsAndTheRightSoftKeyReturns() {
		choose(2);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameScreen screen = canvas.gameScreen;
		assertEquals(5, screen.state);
		GameHost.press(GameCanvas.KEY_UP);
		assertEquals(0, screen.helpScroll);
		// Down is held rather than pressed so the scroll keeps running to helpScrollMax. Holding
		// it three more frames shows that the scroll stops there.
		canvas.keyPressed(GameCanvas.KEY_DOWN);
		GameHost.waitUntil("the end of the help", () -> screen.helpScrollMax > 0 && screen.helpScroll == screen.helpScrollMax);
		GameHost.frames(3);
		canvas.keyReleased(GameCanvas.KEY_DOWN);
		assertEquals(screen.helpScrollMax, screen.helpScroll);
		GameHost.press(GameCanvas.KEY_SOFT_RIGHT);
		assertEquals(1, screen.state);
	}

	@Test
	public void aboutScrollsByItselfAndTheRightSoftKeyReturns() {
		choose(3);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameScreen screen = canvas.gameScreen;
		assertEquals(6, screen.state);
		GameHost.frames(5);
		assertTrue(screen.frameCounter >= 4);
		GameHost.press(GameCanvas.KEY_SOFT_RIGHT);
		assertEquals(1, screen.state);
	}
}
