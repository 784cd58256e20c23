/*
 * Uses the continue item twice in one boot. The first time there is no save, so it plays the intro
 * into a new game. The test then moves the hero, writes a stage and several flags straight into
 * the scene, saves from the in-game menu and quits. The second time continue builds a new
 * GameScene from the save, whose map, position, camera, stage and flag arrays must equal the saved
 * scene's.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class ContinueTest {

	@Test
	public void continueGoesToTheIntroWithoutASaveAndResumesTheSaveWithOne() {
		GameCanvas canvas = GameHost.toMenu();
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameScene saved = GameHost.throughIntro(canvas);
		assertEquals(2, canvas.previousState);
		GameHost.hold(GameCanvas.KEY_DOWN, () -> saved.getHeroMapY() >= 170);
		// One right press turns the hero right, which is why the resumed facing is compared with
		// dirRight.
		GameHost.press(GameCanvas.KEY_RIGHT);
		saved.stage = 1;
		saved.itemFlags[3] = 1;
		saved.taskFlags[2] = 2;
		saved.eventFlags[16] = 1;
		saved.controller.eventValues[28] = 4;
		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the save", () -> !saved.saveActive);
		// The cursor stays on the save item after saving, so two steps down reach the entry that
		// returns to the main menu.
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the main menu", () -> GameHost.menuReady(canvas));

		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the saved game", () -> canvas.state == 3 && !canvas.loading);
		GameScene resumed = canvas.gameScene;
		assertNotSame(saved, resumed);
		assertEquals(saved.map.mapId, resumed.map.mapId);
		assertEquals(saved.getHeroMapX(), resumed.getHeroMapX());
		assertEquals(saved.getHeroMapY(), resumed.getHeroMapY());
		assertEquals(saved.hero.dirRight, resumed.hero.facing);
		assertEquals(saved.map.cameraX, resumed.map.cameraX);
		assertEquals(saved.map.cameraY, resumed.map.cameraY);
		assertEquals(1, resumed.stage);
		assertArrayEquals(saved.itemFlags, resumed.itemFlags);
		assertArrayEquals(saved.taskFlags, resumed.taskFlags);
		assertArrayEquals(saved.eventFlags, resumed.eventFlags);
		assertArrayEquals(saved.controller.eventValues, resumed.controller.eventValues);
	}
}
