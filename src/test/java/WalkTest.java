import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalkTest {

	@Test
	public void directionKeysWalkTheHeroUntilACollisionBoxStopsHim() {
		GameScene scene = GameHost.toGame();
		HeroSprite hero = scene.camera;
		GameHost.press(GameCanvas.KEY_6);
		assertEquals(hero.dirRight, hero.facing);
		assertEquals(HeroSprite.ANIM_WALK, hero.phase);
		assertEquals(158, scene.getScreenY());
		assertTrue(scene.getScreenX() > 100 && (scene.getScreenX() - 100) % 4 == 0);
		int frame = hero.frameIndex;
		GameHost.hold(GameCanvas.KEY_LEFT, () -> hero.frameIndex != frame);
		// map 0's box {0, 140, 88, 190} stops him once a step would put his left side inside it
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getScreenX() == 92);
		GameHost.frames(3);
		assertEquals(92, scene.getScreenX());
		assertEquals(hero.dirLeft, hero.facing);
		assertEquals(0, scene.map.cameraX);
	}
}
