/*
 * Drives the last stage to its end. With stage 2 set and every event flag raised, the game moves
 * itself to stage 3, and that script finishes on map 13. The cursor then goes to two suspects in
 * turn. Picking 阿汉 leaves the scene on map 13, and picking 老板娘 runs a script that ends back at the
 * main menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccusationTest {

	@Test
	public void theWrongSuspectSaysSoAndTheRightOneEndsTheGame() {
		GameScene scene = GameHost.toGame();
		scene.stage = 2;
		for (int i = 0; i < scene.eventFlags.length; i++) {
			scene.eventFlags[i] = 1;
		}
		GameHost.waitUntil("stage 3", () -> scene.stage == 3 && scene.textActive);
		GameHost.finishScript(scene);
		assertEquals(13, scene.map.mapId);
		// the cursor from (128, 223) to 阿汉 at (124, 168), then to 老板娘 at (158, 153)
		GameHost.hold(GameCanvas.KEY_UP, () -> scene.getHeroMapY() <= 175);
		GameHost.press(GameCanvas.KEY_5);
		GameHost.finishScript(scene);
		assertEquals(13, scene.map.mapId);
		GameHost.hold(GameCanvas.KEY_RIGHT, () -> scene.getHeroMapX() >= 150);
		GameHost.hold(GameCanvas.KEY_UP, () -> scene.getHeroMapY() <= 160);
		GameHost.press(GameCanvas.KEY_5);
		GameCanvas canvas = GameCanvas.instance;
		// State 3 is the game state that gameReady checks, so 5 pages the closing script until the
		// canvas leaves it. The cap of 20 presses stops the loop if the script stalls, and
		// waitUntil then fails after 20 seconds.
		for (int i = 0; i < 20 && canvas.state == 3; i++) {
			GameHost.press(GameCanvas.KEY_5);
		}
		GameHost.waitUntil("the main menu", () -> GameHost.menuReady(canvas));
		assertEquals(1, canvas.gameScreen.state);
	}
}
