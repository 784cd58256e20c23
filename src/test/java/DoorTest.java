/*
 * Walks from the hall on map 2 up into the door to map 5 and back down. After each crossing the
 * hero must stand at the arrival door's map position, facing the way he walked.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoorTest {

	@Test
	public void walkingIntoADoorLoadsItsMapAtTheArrivalDoorAndLeadsBack() {
		GameScene scene = GameHost.toGame();
		GameHost.toHall(scene);
		// he stands in the door to map 5, which faces up
		GameHost.hold(GameCanvas.KEY_UP, () -> scene.map.mapId == 5);
		assertEquals(120, scene.getHeroMapX());
		assertEquals(266, scene.getHeroMapY());
		assertEquals(scene.hero.dirUp, scene.hero.facing);
		GameHost.hold(GameCanvas.KEY_DOWN, () -> scene.map.mapId == 2);
		assertEquals(105, scene.getHeroMapX());
		assertEquals(162, scene.getHeroMapY());
		assertEquals(scene.hero.dirDown, scene.hero.facing);
	}
}
