/*
 * Goes from the hall through the door to map 3 and talks to 阿汉, speaker 7. After that script,
 * event 28 holds 1. Talking again at once shows different text, so the state set by the script
 * decides what the same hotspot runs next.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SetEventTest {

	@Test
	public void aTalkThatSetsItsEventChangesWhatTheHotspotSaysNext() {
		GameScene scene = GameHost.toGame();
		GameHost.toHall(scene);
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.getHeroMapY() >= 198);
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() <= 66);
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.map.mapId == 3);
		// from the door at (191, 65) to 阿汉 at (104, 125)
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.getHeroMapY() >= 133);
		GameHost.hold(GameCanvas.KEY_LEFT, () -> scene.getHeroMapX() <= 116);
		GameHost.press(GameCanvas.KEY_5);
		assertEquals(7, scene.speakerId);
		String first = new String(scene.choiceChars);
		GameHost.finishScript(scene);
		assertEquals(1, scene.controller.eventValues[28]);
		GameHost.press(GameCanvas.KEY_5);
		assertTrue(scene.messageActive);
		assertTrue(!first.equals(new String(scene.choiceChars)));
	}
}
