/*
 * Takes 珣真's second choice at the start and checks her reply text. It then checks that the script
 * ends with the hero still on map 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChoiceTest {

	@Test
	public void aChoiceRunsTheScriptInTheStateChosen() {
		GameScene scene = GameHost.toGame();
		GameHost.chooseWithXunzhen(scene, 1);
		GameHost.waitUntil("her answer", () -> scene.messageActive);
		assertEquals("好，那我们先在房间里看看。", new String(scene.choiceChars));
		GameHost.finishScript(scene);
		assertEquals(0, scene.map.mapId);
		GameHost.toHall(scene);
	}
}
