/*
 * Examines the ring on map 0, which opens map 7 and pauses the scene. There the left soft key does
 * not open the menu. Moving the cursor to 退出 and pressing 5 returns to map 0, where the hero's
 * position and facing must equal those recorded before the close-up, with the camera at 0, 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CloseUpTest {

	@Test
	public void aCloseUpRoundTripPutsTheHeroAndCameraBack() {
		GameScene scene = GameHost.toGame();
		// to the ring at (73, 200)
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.getHeroMapY() >= 198);
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() <= 88);
		// Read before 5 is pressed, because the close-up moves the hero and his stored values are
		// what the return must restore.
		int x = scene.hero.posX;
		int y = scene.hero.posY;
		int facing = scene.hero.facing;
		GameHost.press(GameCanvas.KEY_5);
		GameHost.finishScript(scene);
		assertEquals(7, scene.map.mapId);
		assertTrue(scene.paused);
		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		assertFalse(scene.menuActive);
		// the cursor to 退出 at (14, 116)
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() <= 28);
		GameHost.hold(GameCanvas.KEY_UP, () -> scene.getHeroMapY() <= 128);
		GameHost.press(GameCanvas.KEY_5);
		GameHost.waitUntil("the room", () -> scene.map.mapId == 0 && !scene.controller.running);
		assertFalse(scene.paused);
		assertEquals(x, scene.hero.posX);
		assertEquals(y, scene.hero.posY);
		assertEquals(facing, scene.hero.facing);
		assertEquals(0, scene.map.cameraX);
		assertEquals(0, scene.map.cameraY);
	}
}
