/*
 * Completes each stage by writing flags directly, and the game must notice on its own. All item
 * flags except the sixth, plus 珣真's talk, reach stage 1. All task flags reach stage 2, leaving
 * event 33 in state 4 and the hero at (150, 213) on map 6. All event flags reach stage 3 on map
 * 13, with the scene paused and the map locked.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StageTest {

	@Test
	public void eachCompletedStageRunsItsScriptAndTheLastLeadsToTheSuspects() {
		GameScene scene = GameHost.toGame();
		for (int i = 0; i < scene.itemFlags.length; i++) {
			scene.itemFlags[i] = i == 5 ? 0 : 1;
		}
		// 珣真's talk sets the last item flag
		GameHost.press(GameCanvas.KEY_5);
		GameHost.press(GameCanvas.KEY_5);
		GameHost.waitUntil("stage 1", () -> scene.stage == 1 && scene.textActive);
		GameHost.finishScript(scene);
		assertEquals(2, scene.controller.eventValues[28]);

		for (int i = 0; i < scene.taskFlags.length; i++) {
			scene.taskFlags[i] = 1;
		}
		GameHost.waitUntil("stage 2", () -> scene.stage == 2 && scene.textActive);
		assertEquals(4, scene.controller.eventValues[33]);
		GameHost.finishScript(scene);
		assertEquals(6, scene.map.mapId);
		assertEquals(150, scene.getHeroMapX());
		assertEquals(213, scene.getHeroMapY());

		for (int i = 0; i < scene.eventFlags.length; i++) {
			scene.eventFlags[i] = 1;
		}
		GameHost.waitUntil("stage 3", () -> scene.stage == 3 && scene.textActive);
		GameHost.finishScript(scene);
		assertEquals(13, scene.map.mapId);
		assertTrue(scene.paused);
		assertTrue(scene.map.locked);
	}
}
