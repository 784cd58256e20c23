import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChoiceTest {

	@Test
	public void aChoiceRunsTheScriptInTheStateChosen() {
		GameScene scene = GameHost.toGame();
		GameHost.chooseWithXunzhen(scene, 1);
		assertTrue(scene.messageActive);
		assertEquals("好，那我们先在房间里看看。", new String(scene.choiceChars));
		GameHost.finishScript(scene);
		assertEquals(0, scene.map.mapId);
		GameHost.chooseWithXunzhen(scene, 0);
		GameHost.waitUntil("the hall", () -> !scene.controller.running);
		assertEquals(2, scene.map.mapId);
	}
}
