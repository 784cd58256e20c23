/*
 * One press of 6 turns the hero right and walks him along row 158 in 4 px steps. Holding left
 * first changes his animation frame. It then walks him until map 0's collision box stops him at x
 * 92, where three more frames do not move him and the camera stays at 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalkTest {

	@Test
	public void directionKeysWalkTheHeroUntilACollisionBoxStopsHim() {
		GameScene scene = GameHost.toGame();
		HeroSprite hero = scene.hero;
		GameHost.press(GameCanvas.KEY_6);
		assertEquals(hero.dirRight, hero.facing);
		assertEquals(HeroSprite.ANIM_WALK, hero.phase);
		assertEquals(158, scene.getHeroMapY());
		assertTrue(scene.getHeroMapX() > 100 && (scene.getHeroMapX() - 100) % 4 == 0);
		int frame = hero.frameIndex;
		GameHost.hold(GameCanvas.KEY_LEFT, () -> hero.frameIndex != frame);
		// map 0's box {0, 140, 88, 190} stops him once a step would put his left side inside it
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() == 92);
		GameHost.frames(3);
		assertEquals(92, scene.getHeroMapX());
		assertEquals(hero.dirLeft, hero.facing);
		assertEquals(0, scene.map.cameraX);
	}
}
