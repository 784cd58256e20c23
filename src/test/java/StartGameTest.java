/*
 * After the intro the hero must stand at (100, 158) on map 0, and one right press must move him
 * right.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartGameTest {

	@Test
	public void startGameShowsTheIntroThenMapZero() {
		GameScene scene = GameHost.toGame();
		assertEquals(0, scene.map.mapId);
		assertEquals(100, scene.getHeroMapX());
		assertEquals(158, scene.getHeroMapY());
		GameHost.press(GameCanvas.KEY_RIGHT);
		assertTrue(scene.getHeroMapX() > 100);
	}
}
