import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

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
		waitUntil("the title", () -> canvas.state == 1 && canvas.gameScreen != null && !canvas.loading && canvas.gameScreen.frameCounter > 5);
		press(GameCanvas.KEY_FIRE);
		waitUntil("the main menu", () -> canvas.gameScreen.state == 1);
		return canvas;
	}

	/** Opens the game from the main menu through the intro: the hero stands on map 0. */
	static GameScene toGame() {
		GameCanvas canvas = toMenu();
		press(GameCanvas.KEY_FIRE);
		waitUntil("the intro", () -> canvas.state == 2);
		while (canvas.state == 2) {
			press(GameCanvas.KEY_5);
		}
		waitUntil("the game", () -> canvas.state == 3 && !canvas.loading && !canvas.gameScene.controller.running);
		return canvas.gameScene;
	}

	static void press(int key) {
		GameCanvas.instance.keyPressed(key);
		sleep(250);
		GameCanvas.instance.keyReleased(key);
		sleep(150);
	}

	static void frames(int count) {
		sleep(count * 120);
	}

	static void waitUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			sleep(20);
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
