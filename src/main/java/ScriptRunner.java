/*
 * Runs a line-based game script one command per runCommand call, using scriptPos as the program
 * counter. startScript must come first: it loads the lines of the file chosen by the script id and
 * that id's value in eventValues. runCommand then splits the current line with nextToken, which
 * shares the remaining and command fields with it. Most commands change the game scene and step
 * scriptPos forward themselves. Dialogue, message and choice commands leave scriptPos as it is.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ScriptRunner {

	/**
	 * Holds the state per script id. SetEvent writes it, and loadScript reads it to pick the file
	 * variant, so ids must lie in 0..499.
	 */
	public int[] eventValues = new int[500];
	int counter = 0;
	public String[] script;
	public int scriptPos;
	public boolean running;
	String remaining;
	String command;

	/**
	 * Commands match by suffix and are checked in this order. A line whose command matches none
	 * changes nothing, so the same line is read again on the next call.
	 */
	public void runCommand() {
		remaining = script[scriptPos];
		command = nextToken();
		// Setting scriptPos back to 0 and clearing running ends the script. Clearing the key stops
		// the press that ended it from acting again.
		if (command.endsWith("Exit")) {

			running = false;
			scriptPos = 0;
			GameCanvas.clearKey();
			return;
		}
		// scriptPos is not advanced here.
		if (command.endsWith("CreatTalkBox")) {
			int i = Integer.parseInt(nextToken());
			String s = nextToken();
			String s1 = nextToken();
			GameCanvas.instance.gameScene.setDialogue(i, s, s1);
			return;
		}
		if (command.endsWith("SetEvent")) {
			int id = Integer.parseInt(nextToken());

			int value = Integer.parseInt(nextToken());
			setEventValue(id, value);
			scriptPos++;
			return;
		}
		if (command.endsWith("ResetNpc")) {
			int hotspot = Integer.parseInt(nextToken());
			int x = Integer.parseInt(nextToken());
			int y = Integer.parseInt(nextToken());
			GameCanvas.instance.gameScene.map.setHotspotPosition(hotspot, x, y);
			scriptPos++;
			return;
		}
		if (command.endsWith("SetMiniGame")) {
			int i = Integer.parseInt(nextToken());
			GameCanvas.instance.gameScene.saveState(i);
			scriptPos++;
			return;
		}
		if (command.endsWith("ResetMiniGame")) {

			// The argument is read but not used. The next line runs in this same call, and then
			// the saved scene state is restored.
			Integer.parseInt(nextToken());
			scriptPos++;
			runCommand();
			GameCanvas.instance.gameScene.restoreState();

			return;
		}
		if (command.endsWith("Prologue")) {
			int i = Integer.parseInt(nextToken());
			String s = nextToken();
			GameCanvas.instance.gameScene.showMessage(s, i);

			return;
		}
		if (command.endsWith("LoadMap")) {
			int mapId = Integer.parseInt(nextToken());
			int entry = Integer.parseInt(nextToken());
			int progress = Integer.parseInt(nextToken());
			int spawnX = Integer.parseInt(nextToken());
			int spawnY = Integer.parseInt(nextToken());
			GameCanvas.instance.gameScene.map.loadMap(mapId, entry, progress, spawnX, spawnY);
			scriptPos++;

		} else if (command.endsWith("SelectEvent")) {
			int id = Integer.parseInt(nextToken());
			int selcount = Integer.parseInt(nextToken());
			// The tokens after the count alternate between option text and jump position. For
			// example, "SelectEvent 3 2 Yes 5 No 8" gives the options {Yes, No} and the jumps {5,
			// 8}.
			String[] select = new String[selcount];
			int[] selJumppos = new int[selcount];

			for (int i = 0; i < selcount; i++) {
				select[i] = nextToken();
				selJumppos[i] = Integer.parseInt(nextToken());
			}
			GameCanvas.instance.gameScene.showChoices(id, selcount, select, selJumppos);
		} else if (command.endsWith("SetGameTaskOne")) {
			int q = Integer.parseInt(nextToken());
			// Each run adds one to slot q. It does not set a fixed value.
			GameCanvas.instance.gameScene.itemFlags[q]++;
			scriptPos++;
		} else if (command.endsWith("SetGameTaskThree")) {
			int q = Integer.parseInt(nextToken());
			GameCanvas.instance.gameScene.eventFlags[q]++;
			scriptPos++;
		} else if (command.endsWith("SetGameTaskTwo")) {
			int q = Integer.parseInt(nextToken());
			GameCanvas.instance.gameScene.taskFlags[q]++;
			scriptPos++;
		} else if (command.endsWith("GameOver")) {
			running = false;
			scriptPos = 0;
			GameCanvas.instance.changeState(GameCanvas.STATE_TITLE);

			return;

		}
	}

	public void setEventValue(int id, int value) {
		eventValues[id] = value;
		System.out.println((new StringBuffer()).append("event===").append(id).append("   value===").append(value).toString());
	}

	public void startScript(int id) {
		scriptPos = 0;
		script = loadScript(id);
		running = true;
		// The key that started the script would otherwise page its first line on the next frame.
		GameCanvas.clearKey();
	}

	// Reads script id in its current state, eventValues[id], from /script/<id>_<state>.txt: one
	// command a line, UTF-8.
	public String[] loadScript(int id) {
		// For example, id 12 with eventValues[12] equal to 1 loads "/script/12_1.txt".
		String name = "/script/" + id + "_" + eventValues[id] + ".txt";
		Vector lines = new Vector();
		try {
			InputStream in = getClass().getResourceAsStream(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				out.write(b);
			}
			in.close();
			String text = new String(out.toByteArray(), "UTF-8");
			int start = 0;
			while (start < text.length()) {
				// Lines are split on '\n', and trim also removes a trailing '\r'. Blank lines are
				// dropped, so scriptPos counts only the non-empty lines.
				int end = text.indexOf('\n', start);
				if (end == -1) {
					end = text.length();
				}
				String line = text.substring(start, end).trim();
				if (line.length() > 0) {
					lines.addElement(line);
				}
				start = end + 1;
			}
		} catch (IOException e) {
			throw new RuntimeException(name);
		}
		String[] lineArray = new String[lines.size()];
		lines.copyInto(lineArray);
		return lineArray;
	}

	public int getCounter() {
		return counter;
	}

	// Returns the next space-separated token of the current line; the last token is returned as is.
	public String nextToken() {
		// Only a single space separates tokens, so two spaces in a row yield an empty token. Once
		// no space is left, every call returns the same final token.
		int i = remaining.indexOf(" ");
		if (i == -1) {
			return remaining;
		} else {
			command = remaining.substring(0, i);
			remaining = remaining.substring(i + 1, remaining.length());
			return command;
		}
	}

}
