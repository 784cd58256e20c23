/*
 * Loads every script the game can reach, in every event state it can reach, and requires each to
 * have lines. The starts come from fixed ids and from the hotspots and script NPCs of maps 0 to
 * 20, loaded under stages 0 and 2 with five entry values. The list then grows while it is walked,
 * as SetEvent and SelectEvent lines add the states they set.
 */
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ScriptResourcesTest {

	@Test
	public void everyScriptTheMapsAndTheCodeStartLoadsInEveryStateItCanReach() {
		GameScene scene = GameHost.toGame();
		List<int[]> starts = new ArrayList<>();
		// the opening and the three stage scripts, and the state 4 that stage 2 sets
		for (int id = 0; id <= 3; id++) {
			starts.add(new int[] {id, 0});
		}
		for (int id : new int[] {28, 29, 31, 32, 33}) {
			starts.add(new int[] {id, 4});
		}
		for (int stage : new int[] {0, 2}) {
			scene.stage = stage;
			for (int mapId = 0; mapId <= 20; mapId++) {
				for (int entry : new int[] {0, 1, 10, 11, 12}) {
					MapScene map = new MapScene();
					map.loadMap(mapId, entry, 0, 0, 0);
					// Stops at the first null slot even when it is below hotspotCount.
					for (int i = 0; i < map.hotspotCount && map.hotspots[i] != null; i++) {
						if (map.hotspots[i].scriptId != -1) {
							starts.add(new int[] {map.hotspots[i].scriptId, 0});
						}
					}
					for (int i = 0; i < map.npcCount; i++) {
						// When targetMap is -1, the NPC's targetId is taken as a script id.
						if (map.npcs[i].targetMap == -1) {
							starts.add(new int[] {map.npcs[i].targetId, 0});
						}
					}
				}
			}
		}
		// each SetEvent and SelectEvent in a script reached leads to another state to load
		List<String> loaded = new ArrayList<>();
		// The size is read again on each pass because the loop appends to the list. The loaded
		// keys stop any id and state pair from loading twice, which is what lets the walk end.
		for (int n = 0; n < starts.size(); n++) {
			int id = starts.get(n)[0];
			int state = starts.get(n)[1];
			if (loaded.contains(id + "_" + state)) {
				continue;
			}
			loaded.add(id + "_" + state);
			ScriptRunner runner = new ScriptRunner();
			// The event value is set before loadScript, so the lines loaded belong to that state.
			runner.eventValues[id] = state;
			String[] lines = runner.loadScript(id);
			assertTrue(id + "_" + state + " has lines", lines.length > 0);
			for (String line : lines) {
				String[] words = line.split(" ");
				if (words[0].equals("SetEvent")) {
					starts.add(new int[] {Integer.parseInt(words[1]), Integer.parseInt(words[2])});
				} else if (words[0].equals("SelectEvent")) {
					// The event id is word 1 and the states are every second word from index 4.
					// For example, the words SelectEvent 28 x y 3 z 5 add 28 in states 3 and 5.
					for (int i = 4; i < words.length; i += 2) {
						starts.add(new int[] {Integer.parseInt(words[1]), Integer.parseInt(words[i])});
					}
				}
			}
		}
		assertTrue(loaded.size() > 50);
	}
}
