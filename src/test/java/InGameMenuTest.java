/*
 * Works through the in-game menu that the left soft key opens. Fire on the first item closes it,
 * the second item saves exactly one record into the DataMode store, and the third opens help. Up
 * from where the menu opens reaches the item that returns to the main menu and releases the map
 * background and the hero's frames.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InGameMenuTest {

	@Test
	public void leftSoftKeyMenuContinuesSavesShowsHelpAndReturnsToTheMainMenu() throws Exception {
		GameScene scene = GameHost.toGame();
		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		assertTrue(scene.menuActive);
		GameHost.press(GameCanvas.KEY_FIRE);
		assertFalse(scene.menuActive);

		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameHost.waitUntil("the save", () -> !scene.saveActive);
		assertEquals(3, scene.saveTimer);
		RecordStore store = RecordStore.openRecordStore("DataMode", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();

		// After saving, the cursor stays on the save item, so one step down reaches help.
		GameHost.press(GameCanvas.KEY_DOWN);
		GameHost.press(GameCanvas.KEY_FIRE);
		assertTrue(scene.helpActive);
		// Up at the top leaves the scroll at 0, and down moves it but never past maxScroll, so
		// both bounds are checked.
		GameHost.press(GameCanvas.KEY_UP);
		assertEquals(0, scene.scrollOffset);
		GameHost.press(GameCanvas.KEY_DOWN);
		assertTrue(scene.scrollOffset > 0 && scene.scrollOffset <= scene.maxScroll);
		// The right soft key backs out one level per press: first from help to the menu, then from
		// the menu to the game.
		GameHost.press(GameCanvas.KEY_SOFT_RIGHT);
		assertFalse(scene.helpActive);
		assertTrue(scene.menuActive);
		GameHost.press(GameCanvas.KEY_SOFT_RIGHT);
		assertFalse(scene.menuActive);

		GameHost.press(GameCanvas.KEY_SOFT_LEFT);
		GameHost.press(GameCanvas.KEY_UP);
		GameHost.press(GameCanvas.KEY_FIRE);
		GameCanvas canvas = GameCanvas.instance;
		GameHost.waitUntil("the main menu", () -> GameHost.menuReady(canvas));
		assertEquals(1, canvas.gameScreen.state);
		assertNull(scene.map.backgroundImage);
		assertNull(scene.hero.frames);
	}
}
