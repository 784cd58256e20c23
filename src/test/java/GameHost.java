import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless host, with the game classes on the test's own
 * class path, and plays it the way a player does: keys held about a quarter second.
 */
public class GameHost {

	static GameCanvas boot() {
		Thread host = new Thread(() -> Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
				"--rms", "memory", "--appclassloader", "system", "DetectiveMIDlet"}));
		host.setDaemon(true);
		host.start();
		waitUntil("the canvas", () -> GameCanvas.instance != null && GameCanvas.instance.state >= 0);
		return GameCanvas.instance;
	}

	/** Boots and goes through the splash and the title to the main menu. */
	static GameCanvas toMenu() {
		GameCanvas canvas = boot();
		waitUntil("the title", () -> menuReady(canvas) && canvas.gameScreen.frameCounter > 5);
		press(GameCanvas.KEY_FIRE);
		waitUntil("the main menu", () -> canvas.gameScreen.state == 1);
		return canvas;
	}

	/** Opens the game from the main menu through the intro: the hero stands on map 0. */
	static GameScene toGame() {
		GameCanvas canvas = toMenu();
		press(GameCanvas.KEY_FIRE);
		return throughIntro(canvas);
	}

	/** Pages through the intro that the main menu opened, to the new game on map 0. */
	static GameScene throughIntro(GameCanvas canvas) {
		waitUntil("the intro", () -> canvas.state == 2);
		while (canvas.state == 2) {
			press(GameCanvas.KEY_5);
		}
		waitUntil("the game", () -> gameReady(canvas));
		return canvas.gameScene;
	}

	/** The title or main menu is built: a new GameScreen with its images. */
	static boolean menuReady(GameCanvas canvas) {
		return canvas.state == 1 && canvas.gameScreen != null && canvas.gameScreen.images != null && !canvas.loading;
	}

	/** A new game has loaded map 0 and its opening script has ended. */
	static boolean gameReady(GameCanvas canvas) {
		GameScene scene = canvas.gameScene;
		return canvas.state == 3 && scene != null && scene.map != null && scene.map.hotspotCount > 0
				&& !scene.controller.running && !canvas.loading;
	}

	static void press(int key) {
		GameCanvas.instance.keyPressed(key);
		sleep(250);
		GameCanvas.instance.keyReleased(key);
		sleep(150);
	}

	/** Holds a key until the game reaches a condition, as a player holds a direction to walk. */
	static void hold(int key, BooleanSupplier until) {
		GameCanvas.instance.keyPressed(key);
		waitUntil("the hold to end", until);
		GameCanvas.instance.keyReleased(key);
		sleep(150);
	}

	/** Pages the running script on with 5 until it ends. */
	static void finishScript(GameScene scene) {
		for (int i = 0; i < 20 && scene.controller.running; i++) {
			press(GameCanvas.KEY_5);
		}
		assertFalse("the script ends", scene.controller.running);
	}

	/** Talks to 珣真 beside the hero at the start and takes her choice at the given index. */
	static void chooseWithXunzhen(GameScene scene, int index) {
		for (int i = 0; i < 10 && !scene.choiceActive; i++) {
			press(GameCanvas.KEY_5);
		}
		assertTrue("her choice", scene.choiceActive);
		while (scene.choiceIndex != index) {
			press(GameCanvas.KEY_DOWN);
		}
		press(GameCanvas.KEY_5);
	}

	/** Takes 珣真's 去大厅 and waits until the hero stands in the hall, map 2. */
	static void toHall(GameScene scene) {
		chooseWithXunzhen(scene, 0);
		waitUntil("the hall", () -> scene.map.mapId == 2 && !scene.controller.running);
	}

	static void frames(int count) {
		sleep(count * 120);
	}

	static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
