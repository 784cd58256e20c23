import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CloseUpTest {

	@Test
	public void aCloseUpRoundTripPutsTheHeroAndCameraBack() {
		GameScene scene = GameHost.toGame();
		// to the ring at (73, 200)
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.getScreenY() >= 198);
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getScreenX() <= 88);
		int x = scene.camera.posX;
		int y = scene.camera.posY;
		int facing = scene.camera.facing;
		GameHost.press(GameCanvas.KEY_5);
		GameHost.finishScript(scene);
		assertEquals(7, scene.map.mapId);
		assertTrue(scene.paused);
		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		assertFalse(scene.menuActive);
		// the cursor to 退出 at (14, 116)
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getScreenX() <= 28);
		GameHost.hold(GameCanvas.KEY_UP, () -> scene.getScreenY() <= 128);
		GameHost.press(GameCanvas.KEY_5);
		GameHost.waitUntil("the room", () -> scene.map.mapId == 0 && !scene.controller.running);
		assertFalse(scene.paused);
		assertEquals(x, scene.camera.posX);
		assertEquals(y, scene.camera.posY);
		assertEquals(facing, scene.camera.facing);
		assertEquals(0, scene.map.cameraX);
		assertEquals(0, scene.map.cameraY);
	}
}
