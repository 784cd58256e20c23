/*
 * Checks that a hotspot answers only when the hero is close. At map x 104 beside 珣真, 5 starts
 * nothing, while at x 96 fire starts her talk with speaker 2. While the message is shown, a
 * direction key does not move him.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExamineTest {

	@Test
	public void fiveNextToAHotspotStartsItsScriptAndHoldsTheHero() {
		GameScene scene = GameHost.toGame();
		GameHost.hold(GameCanvas.KEY_RIGHT, () -> scene.getHeroMapX() >= 104);
		// 珣真 stands at map x 85: 16 px or more away she does not answer
		GameHost.press(GameCanvas.KEY_5);
		assertFalse(scene.controller.running);
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() <= 96);
		int near = scene.getHeroMapX();
		GameHost.press(GameCanvas.KEY_FIRE);
		assertTrue(scene.controller.running);
		assertTrue(scene.messageActive);
		assertEquals(2, scene.speakerId);
		GameHost.press(GameCanvas.KEY_RIGHT);
		assertEquals(near, scene.getHeroMapX());
	}
}
