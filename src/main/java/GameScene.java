/*
 * Runs the in-game screen: update draws the map, hero and open overlays, then steps the one active
 * script overlay or asks ScriptRunner for its next command, and finally checks the stage goals.
 * handleKey sends keys to help, then the menu, then hero movement, map exits and hotspot scripts,
 * and ignores input while a script runs. Script commands call back into setDialogue, showMessage
 * and showChoices. Closing an overlay moves controller.scriptPos on and runs the next command.
 * startGame or restoreGame must run first, because every other method uses the map, hero and
 * controller that they create.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Holds the in-game state: map, hero, script runner, progress flags and the dialogue, message,
 * choice, menu and help overlays. Only one of the script overlays runs per frame.
 */
public class GameScene {

	/**
	 * 地图
	 */
	public MapScene map;
	/**
	 * 主角
	 */
	public HeroSprite hero;
	/**
	 * 控制
	 */
	public ScriptRunner controller;
	/**
	 * 阶段
	 */
	public int stage;
	/**
	 * 物品状态
	 */
	public int[] itemFlags = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * 任务状态
	 */
	public int[] taskFlags = {0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * 事件状态
	 */
	public int[] eventFlags = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * 暂停
	 */
	public boolean paused;
	/**
	 * 主角坐标X
	 */
	public int savedHeroX;
	/**
	 * 主角坐标Y
	 */
	public int savedHeroY;
	/**
	 * 主角方向
	 */
	public int savedHeroFacing;
	/**
	 * 地图相机坐标X
	 */
	public int savedMapX;
	/**
	 * 地图相机坐标Y
	 */
	public int savedMapY;
	/**
	 * 场景标识符
	 */
	public int sceneId;
	/**
	 * 开始提示
	 */
	public boolean hasText;
	/**
	 * 提示字符串
	 */
	public String text;
	/**
	 * 文字步骤
	 */
	public int textStep;
	/**
	 * Speaker name characters, drawn in the small frame above the dialogue box.
	 */
	char[] textChars;
	/**
	 * Body text of the current dialogue, shown one page at a time using textPos and textEnd.
	 */
	char[] choiceChars;
	/**
	 * True while a dialogue box is open; update checks it before messages and choices.
	 */
	boolean messageActive;
	/**
	 * Portrait number taken from the speaker name's ending, or -1 for no portrait.
	 */
	int speakerId;
	/**
	 * Index of the first character on the current page of the dialogue or message text.
	 */
	int textPos;
	/**
	 * Index just past the last character drawn on the current page; each draw sets it again.
	 */
	int textEnd;
	int scrollMode;
	int menuMode = 1;
	int lineSpacing = 5;
	/**
	 * Portrait image; drawDialogue loads and drops it within a single call.
	 */
	Image speakerIcon;
	public Image dialogBox = null;
	int tempCounter;
	/**
	 * True while a full-screen message is shown; it also stops update from drawing the map layer.
	 */
	public boolean textActive;
	public char[] textBuffer;
	/**
	 * -1 centres the message at mid-screen; any other value draws it where the dialogue body goes.
	 */
	public int textAlign;
	public Image frameImage;
	public boolean choiceActive;
	public int choiceIndex;
	public String[] choiceLabels;
	/**
	 * Value stored for each choice, indexed by choiceIndex.
	 */
	public int[] choiceTargets;
	/**
	 * Event slot that receives the chosen value, and also the script id started after the pick.
	 */
	public int choiceTarget;
	/**
	 * Number of entries the choice cursor wraps over.
	 */
	public int choiceCount;
	/**
	 * Camera position read from the save, held until restoreGame has loaded the map.
	 */
	int loadedMapX = 0;
	int loadedMapY = 0;
	public boolean menuActive;
	/**
	 * Slot 0 is the menu background; slot 1 is the arrow image that drawHelp draws.
	 */
	public Image[] menuImages;
	public int menuIndex;
	/**
	 * Set when Save is chosen; update then draws a banner and writes the record on the third
	 * frame.
	 */
	boolean saveActive;
	boolean helpActive;
	/**
	 * Help scroll position in 5-pixel steps, kept between 0 and maxScroll.
	 */
	int scrollOffset;
	int maxScroll;
	int saveTimer;

	/**
	 * 开始
	 */
	public void startGame() {
		// The objects are built before any script runs, because script commands call back into the
		// map, the hero and this scene.
		map = new MapScene();
		this.hero = new HeroSprite();
		this.hero.loadFrames();
		controller = new ScriptRunner();
		//控制开始
		this.controller.startScript(0);
		//运行
		this.controller.runCommand();
	}

	/**
	 * 读取存档继续游戏
	 */
	public void restoreGame() {
		map = new MapScene();
		this.hero = new HeroSprite();
		this.hero.loadFrames();
		controller = new ScriptRunner();
		// loadFromStore needs the hero and controller to exist, because it teleports the hero and
		// fills controller.eventValues; it also sets map.mapId for the loadMap call below.
		this.loadFromStore();
		map.loadMap(map.mapId, 0, 0, 0, 0);
		// The stored map camera is applied after loadMap, so it is the last value set.
		map.cameraX = this.loadedMapX;
		map.cameraY = this.loadedMapY;
	}

	/**
	 * 更新
	 */
	public void update() {
		// The map and hero are skipped while a full-screen message is up, because drawMessage
		// paints over the whole screen.
		if (!this.textActive) {
			this.map.draw();
			this.map.drawHotspots();
			this.hero.render();
		}
		if (this.menuActive) {
			this.drawMenu();
		}
		if (this.saveActive) {
			this.saveTimer++;
			GameCanvas.setColor(4992020);
			GameCanvas.fillRect(0, GameCanvas.screenHeight / 3, GameCanvas.screenWidth, 30);
			GameCanvas.setColor(14462052);
			GameCanvas.fillRect(2, GameCanvas.screenHeight / 3 + 2, GameCanvas.screenWidth - 4, 26);
			GameCanvas.setColor(16045228);
			GameCanvas.fillRect(4, GameCanvas.screenHeight / 3 + 4, GameCanvas.screenWidth - 8, 22);
			GameCanvas.setColor(0);
			GameCanvas.drawText("     保存中   ", 6, GameCanvas.screenHeight / 3 + 4 + 2, 0);
			// The write runs on the third frame, so the banner has already been drawn on the
			// frames before it.
			if (this.saveTimer == 3) {
				this.saveToStore();
				this.saveActive = false;
			}
		}
		this.drawStatusLine();
		if (this.helpActive) {
			this.drawHelp();
		}
		// Only one script overlay is stepped per frame, in the order dialogue, message, choice;
		// when none is open, the runner gets its next command.
		if (this.controller.running) {
			if (this.messageActive) {
				this.updateDialogue();
				this.drawDialogue();
			} else if (this.textActive) {
				this.updateMessage();
				this.drawMessage();
			} else if (this.choiceActive) {
				this.updateChoices();
				this.drawChoices();
			} else {
				this.controller.runCommand();
			}
			// Clearing lastKey makes each key press reach an overlay once, not on every frame
			// after it.
			GameCanvas.lastKey = 0;
		}
		// Stage goals are checked every frame, even while the menu or help is open.
		this.updateItemStates();
	}

	/**
	 * 按下键盘键
	 *
	 * @param key 键盘键代码
	 */
	public void handleKey(int key) {
		// Input is ignored while a script runs. Help comes before the menu, and the menu before
		// hero movement.
		if (this.controller.running) {
			return;
		}
		if (this.helpActive) {
			this.updateHelpInput(key);
			return;
		}
		if (this.menuActive) {
			this.updateMenuInput(key);
			return;
		}
		// hero.onKey receives every key, including 0, before the direction is worked out.
		this.hero.onKey(key);
		if (key != 0) {
			// direction stays -1 for keys that are not directions, such as the menu key, and is
			// still passed to findNpcAt.
			int direction = -1;
			switch (key) {
				case -1:
				case 50:
					direction = 0;
					break;
				case -2:
				case 56:
					direction = 1;
					break;
				case -3:
				case 52:
					direction = 2;
					break;
				case -4:
				case 54:
					direction = 3;
					break;
				case -6:
					if (!this.paused) {
						this.loadMenu();
						this.scrollOffset = 0;
					}
					break;
			}
			// Looks for an exit or trigger NPC at the hero's map position in the pressed
			// direction; a hit ends the key handling.
			Sprite hit = this.map.findNpcAt(this.getHeroMapX(), this.getHeroMapY(), direction);
			if (hit != null) {
				// targetMap -1 marks a script trigger, with targetId as the script id. Otherwise
				// targetId is the id of the arrival NPC, whose map position the hero takes.
				if (hit.targetMap == -1) {
					this.controller.startScript(hit.targetId);
					this.controller.runCommand();
				} else {
					// The new map is loaded first, so findNpcById searches the NPCs of the map
					// being entered.
					this.map.loadMap(hit.targetMap, 0, -1, 0, 0);
					Sprite loadNpc = this.map.findNpcById(hit.targetId);
					this.hero.teleport(loadNpc.x, loadNpc.y);
					// The camera is clamped to a 240 by 320 map, with the hero placed on the
					// arrival NPC.
					this.centerCamera(loadNpc.x, loadNpc.y, 240, 320, GameCanvas.screenWidth, GameCanvas.screenHeight);
					// The arrival NPC's facing gives a direction. It is mapped to a facing with 0
					// and 1 swapped and 2 and 3 swapped.
					if (loadNpc.facing == 0) {
						this.hero.setFacing(1);
					} else if (loadNpc.facing == 1) {
						this.hero.setFacing(0);
					} else if (loadNpc.facing == 2) {
						this.hero.setFacing(3);
					} else if (loadNpc.facing == 3) {
						this.hero.setFacing(2);
					}
				}
				return;
			}
		}
		// The confirm keys test hotspots in slot order: the first null slot stops the search, and
		// only the first hotspot near the hero starts its script.
		if (key == -5 || key == 53) {
			for (int i3 = 0; i3 < this.map.hotspotCount; i3++) {
				if (this.map.hotspots[i3] == null) {
					return;
				}
				if (this.isNear(this.map.hotspots[i3])) {
					this.controller.startScript(this.map.hotspots[i3].scriptId);
					this.controller.runCommand();
					return;
				}
			}
		}
	}

	/**
	 * 居中摄像机
	 *
	 * @param i 目标X
	 * @param i2 目标Y
	 * @param i3 地图宽
	 * @param i4 地图高
	 * @param i5 屏宽
	 * @param i6 屏高
	 */
	public void centerCamera(int i, int i2, int i3, int i4, int i5, int i6) {
		// Each axis is clamped to the map. Near the start, the camera stays at 0 and the hero is
		// drawn at the target. Near the far edge, the camera stops at map size minus screen size.
		// Otherwise the hero sits at mid-screen. Example: target x 200, map width 240, screen
		// width 176. Since 200 is past 240 - 88 = 152, camera x becomes 64 and the hero is drawn
		// at 136.
		int i7;
		int i8;
		if (i < i5 / 2) {
			i7 = 0;
			i8 = i;
		} else if (i > i3 - (i5 / 2)) {
			i7 = (i3 - i5) + 0;
			i8 = (i - i7) + 0;
		} else {
			i7 = (i - (i5 / 2)) + 0;
			i8 = (i5 / 2) + 0;
		}
		int i9;
		int i10;
		if (i2 < i6 / 2) {
			i9 = 0;
			i10 = i2;
		} else if (i2 > i4 - (i6 / 2)) {
			i9 = (i4 - i6) + 0;
			i10 = (i2 - i9) + 0;
		} else {
			i9 = (i2 - (i6 / 2)) + 0;
			i10 = (i6 / 2) + 0;
		}
		this.map.setCamera(i7, i9);
		this.hero.setPosition(i8, i10);
	}

	/**
	 * 更新项目状态
	 */
	public void updateItemStates() {
		// Each stage counts the positive flags in its array. The count reaches the array length
		// only at the last index, and only when every flag is set, so the stage advances once and
		// its script starts. Stage 0 uses itemFlags and starts script 1, stage 1 uses taskFlags
		// and starts script 2, and stage 2 uses eventFlags and starts script 3; from stage 3 on
		// nothing happens.
		int i = 0;
		switch (this.stage) {
			case 0:
				for (int i2 = 0; i2 < this.itemFlags.length; i2++) {
					if (this.itemFlags[i2] > 0) {
						i++;
					}
					if (i >= this.itemFlags.length) {
						this.stage++;
						this.controller.startScript(1);
						this.controller.runCommand();
					}
				}
				break;
			case 1:
				for (int i3 = 0; i3 < this.taskFlags.length; i3++) {
					if (this.taskFlags[i3] > 0) {
						i++;
					}
					if (i >= this.taskFlags.length) {
						this.stage++;
						// Before script 2 starts, event slots 28, 29, 31, 32 and 33 are set to 4.
						this.controller.setEventValue(28, 4);
						this.controller.setEventValue(29, 4);
						this.controller.setEventValue(31, 4);
						this.controller.setEventValue(32, 4);
						this.controller.setEventValue(33, 4);
						this.controller.startScript(2);
						this.controller.runCommand();
					}
				}
				break;
			case 2:
				for (int i4 = 0; i4 < this.eventFlags.length; i4++) {
					if (this.eventFlags[i4] > 0) {
						i++;
					}
					if (i >= this.eventFlags.length) {
						this.stage++;
						this.controller.startScript(3);
						this.controller.runCommand();
					}
				}
				break;
		}
	}

	/**
	 * Records the hero's screen position, facing and camera for restoreState, and sets paused,
	 * which stops the menu key from opening the menu.
	 */
	public void saveState(int i) {
		this.paused = true;
		this.savedHeroX = this.hero.getPosX();
		this.savedHeroY = this.hero.getPosY();
		this.savedHeroFacing = this.hero.facing;
		this.savedMapX = this.map.cameraX;
		this.savedMapY = this.map.cameraY;
	}

	/**
	 * Puts back the values recorded by saveState, moving the hero with teleport, and clears
	 * paused.
	 */
	public void restoreState() {
		this.paused = false;
		this.hero.teleport(this.savedHeroX, this.savedHeroY);
		this.hero.facing = this.savedHeroFacing;
		this.map.cameraX = this.savedMapX;
		this.map.cameraY = this.savedMapY;
	}

	/**
	 * Arms the status banner; drawStatusLine shows it for five frames while textStep counts from 0
	 * to 4.
	 */
	public void showText(String str) {
		this.hasText = true;
		this.text = str;
		this.textStep = 0;
	}

	public void drawStatusLine() {
		if (this.text == null || !this.hasText || this.textStep >= 5) {
			return;
		}
		GameCanvas.setColor(4992020);
		GameCanvas.fillRect(0, GameCanvas.screenHeight / 3, GameCanvas.screenWidth, 30);
		GameCanvas.setColor(14462052);
		GameCanvas.fillRect(2, GameCanvas.screenHeight / 3 + 2, GameCanvas.screenWidth - 4, 26);
		GameCanvas.setColor(16045228);
		GameCanvas.fillRect(4, GameCanvas.screenHeight / 3 + 4, GameCanvas.screenWidth - 8, 22);
		GameCanvas.setColor(0);
		GameCanvas.drawText(this.text, 6, GameCanvas.screenHeight / 3 + 4 + 2, 0);
		this.textStep++;
	}

	/**
	 * 主角是否在热点附近
	 */
	public boolean isNear(TextItem hotspot) {
		// The hero must be strictly within 16 pixels of the hotspot on both axes, in map
		// coordinates; for a hotspot at x 100, the hero's x must be 85 to 115.
		if (this.getHeroMapX() > hotspot.x - 16 && this.getHeroMapX() < hotspot.x + 16 && this.getHeroMapY() > hotspot.y - 16 && this.getHeroMapY() < hotspot.y + 16) {
			return true;
		}
		return false;
	}

	/**
	 * 主角在地图上的坐标X
	 */
	public int getHeroMapX() {
		// Hero positions are kept in screen pixels, so adding the camera offset gives the map
		// position.
		return this.hero.getPosX() + this.map.cameraX;
	}

	/**
	 * 主角在地图上的坐标Y
	 */
	public int getHeroMapY() {
		return this.hero.getPosY() + this.map.cameraY;
	}

	public void onResume() {
	}

	/**
	 * 尝试移动
	 *
	 * @param i dx
	 * @param i2 dy
	 */
	public void tryMove(int i, int i2) {
		// Horizontal movement takes priority: when dx is non-zero, every path in its branch
		// returns, so the vertical branches are not reached.
		int posX = this.hero.getPosX();
		int posY = this.hero.getPosY();
		int i3 = this.map.cameraX;
		int i4 = this.map.cameraY;
		// Two probe points are tested at the map position after the step: 2 pixels ahead in the
		// move direction, and 2 pixels to each side.
		if (i > 0) {
			if (this.map.isWalkable((i3 + posX + i) - (-2), (i4 + posY + i2) - 2) && this.map.isWalkable((i3 + posX + i) - (-2), (i4 + posY + i2) + 2)) {
				// Past mid-screen the camera scrolls instead of the hero, unless isOutOfBounds
				// rejects the new camera position; then the hero moves on screen instead. On a
				// 176-pixel-wide screen, moving from x 90 by 2 gives 92 > 88, so the camera scroll
				// is tried.
				if (posX + i > GameCanvas.screenWidth / 2) {
					if (this.map.isOutOfBounds(i3 + i, i4 + i2)) {
						this.hero.move(i, i2);
						return;
					} else {
						this.map.moveCamera(i, i2);
						return;
					}
				}
				this.hero.move(i, i2);
				return;
			}
			return;
		}
		// Works like the rightward move, with the probes on the left and the mid-screen test
		// reversed.
		if (i < 0) {
			if (this.map.isWalkable((i3 + posX + i) - 2, (i4 + posY + i2) - 2) && this.map.isWalkable((i3 + posX + i) - 2, (i4 + posY + i2) + 2)) {
				if (posX + i < GameCanvas.screenWidth / 2) {
					if (this.map.isOutOfBounds(i3 + i, i4 + i2)) {
						this.hero.move(i, i2);
						return;
					} else {
						this.map.moveCamera(i, i2);
						return;
					}
				}
				this.hero.move(i, i2);
				return;
			}
			return;
		}
		// Vertical moves mirror the horizontal ones, with the probes 2 pixels below here and 2
		// pixels above in the next branch.
		if (i2 > 0) {
			if (this.map.isWalkable((i3 + posX + i) - 2, (i4 + posY + i2) + 2) && this.map.isWalkable((i3 + posX + i) - (-2), (i4 + posY + i2) + 2)) {
				if (posY + i2 > GameCanvas.screenHeight / 2) {
					if (this.map.isOutOfBounds(i3 + i, i4 + i2)) {
						this.hero.move(i, i2);
						return;
					} else {
						this.map.moveCamera(i, i2);
						return;
					}
				}
				this.hero.move(i, i2);
				return;
			}
			return;
		}
		if (i2 < 0) {
			if (this.map.isWalkable((i3 + posX + i) - 2, (i4 + posY + i2) - 2) && this.map.isWalkable((i3 + posX + i) - (-2), (i4 + posY + i2) - 2)) {
				if (posY + i2 < GameCanvas.screenHeight / 2) {
					if (this.map.isOutOfBounds(i3 + i, i4 + i2)) {
						this.hero.move(i, i2);
						return;
					} else {
						this.map.moveCamera(i, i2);
						return;
					}
				}
				this.hero.move(i, i2);
			}
		}
	}

	/**
	 * str is the speaker name and str2 the spoken text; the portrait is chosen only from the
	 * name's ending, and names with no matching ending get -1.
	 */
	public void setDialogue(int i, String str, String str2) {
		this.speakerId = i;
		if (str.endsWith("直仁")) {
			this.speakerId = 1;
		} else if (str.endsWith("珣真")) {
			this.speakerId = 2;
		} else if (str.endsWith("老板娘")) {
			this.speakerId = 3;
		} else if (str.endsWith("老板")) {
			this.speakerId = 4;
		} else if (str.endsWith("易凡")) {
			this.speakerId = 5;
		} else if (str.endsWith("小尤")) {
			this.speakerId = 6;
		} else if (str.endsWith("阿汉")) {
			this.speakerId = 7;
		} else if (str.endsWith("陈副理")) {
			this.speakerId = 8;
		} else {
			this.speakerId = -1;
		}
		// Both page counters are reset so the new text starts at its first character;
		// messageActive makes update send frames to this dialogue.
		this.textChars = str.toCharArray();
		this.choiceChars = str2.toCharArray();
		this.textPos = 0;
		this.textEnd = 0;
		this.messageActive = true;
	}

	public void drawDialogue() {
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The name frame is the name's width plus 20 pixels wide and sits above a two-line body
		// frame that spans the screen.
		int charsWidth = GameCanvas.font.charsWidth(this.textChars, 0, this.textChars.length);
		int i = GameCanvas.fontHeight;
		// The portrait is loaded, drawn and dropped in the same call, so it is loaded again on
		// every frame it is shown.
		if (this.speakerIcon == null && this.speakerId != -1) {
			this.speakerIcon = GameCanvas.loadPng(new StringBuffer().append("speak0").append(this.speakerId).toString());
			GameCanvas.drawImage(this.speakerIcon, (GameCanvas.screenWidth - 0), ((GameCanvas.screenHeight - ((i * 2) + 21)) + 4) - 0, 40);
			this.speakerIcon = null;
		}
		this.drawFrame(0, (GameCanvas.screenHeight - ((i * 3) + 21)) - 0, charsWidth + 20, i + 8);
		this.drawFrame(0, (GameCanvas.screenHeight - ((i * 2) + 16)) - 0, GameCanvas.screenWidth, (i * 2) + 16);
		GameCanvas.setColor(0);
		GameCanvas.drawChars(this.textChars, 0, this.textChars.length, 10, ((GameCanvas.screenHeight - ((i * 3) + 21)) + 4) - 0, 0);
		// drawWrapped draws up to two lines starting at textPos; its result added to textPos gives
		// the index where the next page starts.
		this.textEnd = this.textPos + GameCanvas.drawWrapped(GameCanvas.graphics, GameCanvas.font, this.choiceChars, this.textPos, 10, ((GameCanvas.screenHeight - ((i * 2) + 16)) + 8) - 0, GameCanvas.screenWidth - 20, 2, true);
	}

	public void updateDialogue() {
		switch (GameCanvas.lastKey) {
			case -5:
			case 53:
				this.scrollMode = 2;
				// If text remains and this page showed some, the box moves to the next page: for
				// 50 characters with 20 on the first page, textPos becomes 20. If a page showed
				// nothing, the box closes instead.
				if (this.textEnd < this.choiceChars.length && this.textEnd > this.textPos) {
					this.textPos = this.textEnd;
					return;
				} else {
					// Closing moves the script past the dialogue command and runs the next command
					// at once.
					this.messageActive = false;
					this.controller.scriptPos++;
					this.controller.runCommand();
					return;
				}
			default:
				return;
		}
	}

	//画对话框边框
	public void drawFrame(int i, int i2, int i3, int i4) {
		// Three pairs of overlapping rectangles, each pair inset one pixel more than the last,
		// give a border with corners cut by 3 pixels.
		GameCanvas.setColor(15783856);
		GameCanvas.fillRect(i, i2 + 3, i3, i4 - 6);
		GameCanvas.fillRect(i + 3, i2, i3 - 6, i4);
		GameCanvas.setColor(16777215);
		GameCanvas.fillRect(i + 1, i2 + 4, i3 - 2, i4 - 8);
		GameCanvas.fillRect(i + 4, i2 + 1, i3 - 8, i4 - 2);
		GameCanvas.setColor(15783856);
		GameCanvas.fillRect(i + 2, i2 + 5, i3 - 4, i4 - 10);
		GameCanvas.fillRect(i + 5, i2 + 2, i3 - 10, i4 - 4);
	}

	public void showMessage(String str, int i) {
		this.textBuffer = str.toCharArray();
		this.textAlign = i;
		this.textActive = true;
		this.textPos = 0;
		this.textEnd = 0;
	}

	public void drawMessage() {
		int i = GameCanvas.fontHeight;
		GameCanvas.setColor(0);
		// The whole screen is cleared first; update also skips the map while textActive is set, so
		// only the text shows.
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.setColor(16777215);
		if (this.textAlign == -1) {
			this.textEnd = this.textPos + GameCanvas.drawWrapped(GameCanvas.graphics, GameCanvas.font, this.textBuffer, this.textPos, 10, GameCanvas.screenHeight / 2, GameCanvas.screenWidth - 20, 2, true);
		} else {
			this.textEnd = this.textPos + GameCanvas.drawWrapped(GameCanvas.graphics, GameCanvas.font, this.textBuffer, this.textPos, 10, (GameCanvas.screenHeight - ((i * 2) + 16)) + 8, GameCanvas.screenWidth - 20, 2, true);
		}
	}

	public void updateMessage() {
		switch (GameCanvas.lastKey) {
			case -5:
			case 53:
				// Paging works as in updateDialogue, but against textBuffer.
				if (this.textEnd < this.textBuffer.length && this.textEnd > this.textPos) {
					this.textPos = this.textEnd;
					return;
				} else {
					this.textActive = false;
					this.controller.scriptPos++;
					this.controller.runCommand();
					return;
				}
			default:
				return;
		}
	}

	/**
	 * i is both the event slot for the result and the script run after the pick; i2 sets the
	 * cursor wrap; iArr holds the value stored for each label.
	 */
	public void showChoices(int i, int i2, String[] strArr, int[] iArr) {
		this.choiceActive = true;
		this.choiceCount = i2;
		this.choiceLabels = strArr;
		this.choiceTargets = iArr;
		this.choiceTarget = i;
		this.choiceIndex = 0;
	}

	public void drawChoices() {
		int i = GameCanvas.screenWidth;
		int i2 = 76;
		// A 76-pixel-high box is centred vertically; label rows start 4 pixels in and are 22
		// pixels apart.
		int i3 = (GameCanvas.screenHeight - 76) / 2;
		GameCanvas.setColor(9069057);
		GameCanvas.fillRect(0, i3, i, 76);
		GameCanvas.setColor(0);
		GameCanvas.fillRect(1, i3 + 1, i - 2, i2 - 2);
		for (int i4 = 0; i4 < this.choiceLabels.length; i4++) {
			if (this.choiceIndex == i4) {
				GameCanvas.setColor(16711935);
			} else {
				GameCanvas.setColor(16777215);
			}
			GameCanvas.drawText(this.choiceLabels[i4], 4, i3 + 4 + (i4 * 22), 0);
		}
	}

	public void updateChoices() {
		switch (GameCanvas.lastKey) {
			case -5:
			case 53:
				// The chosen value is stored before the script starts, so the script can branch on
				// it.
				this.controller.setEventValue(this.choiceTarget, this.choiceTargets[this.choiceIndex]);
				this.controller.startScript(this.choiceTarget);
				this.controller.runCommand();
				this.choiceActive = false;
				return;
			case -2:
			case 56:
				this.choiceIndex = (this.choiceIndex + 1) % this.choiceCount;
				return;
			case -1:
			case 50:
				// Adding count - 1 instead of subtracting 1 keeps the index non-negative: with 3
				// choices, moving up from 0 gives 2.
				this.choiceIndex = (this.choiceIndex + (this.choiceCount - 1)) % this.choiceCount;
				return;
			default:
				return;
		}
	}

	public void releaseImages() {
		this.map.releaseImages();
		this.hero.releaseFrames();
	}

	public void saveToStore() {
		RecordStore openRecordStore = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			// Record layout, each value a 4-byte int: hero x, y, facing, camera x, y, map id,
			// stage, then the item, task and event flags, then the runner's event values.
			// loadFromStore reads them in the same order, so both methods must change together.
			dataOutputStream.writeInt(this.hero.getPosX());
			dataOutputStream.writeInt(this.hero.getPosY());
			dataOutputStream.writeInt(this.hero.facing);
			dataOutputStream.writeInt(this.map.cameraX);
			dataOutputStream.writeInt(this.map.cameraY);
			dataOutputStream.writeInt(this.map.mapId);
			dataOutputStream.writeInt(this.stage);
			for (int i2 = 0; i2 < this.itemFlags.length; i2++) {
				dataOutputStream.writeInt(this.itemFlags[i2]);
			}
			for (int i3 = 0; i3 < this.taskFlags.length; i3++) {
				dataOutputStream.writeInt(this.taskFlags[i3]);
			}
			for (int i4 = 0; i4 < this.eventFlags.length; i4++) {
				dataOutputStream.writeInt(this.eventFlags[i4]);
			}
			for (int i5 = 0; i5 < this.controller.eventValues.length; i5++) {
				dataOutputStream.writeInt(this.controller.eventValues[i5]);
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			openRecordStore = RecordStore.openRecordStore("DataMode", true);
			// Only record 1 is used: it is overwritten when the store already has records, and
			// created otherwise.
			if (openRecordStore.getNumRecords() > 0) {
				openRecordStore.setRecord(1, byteArray, 0, byteArray.length);
			} else {
				openRecordStore.addRecord(byteArray, 0, byteArray.length);
			}
			dataOutputStream.close();
			byteArrayOutputStream.close();
		} catch (Exception e) {
			// Failures are only printed; the game carries on without a save.
			e.printStackTrace();
		} finally {
			try {
				if (openRecordStore != null) {
					openRecordStore.closeRecordStore();
				}
			} catch (Exception e) {
			}
		}
	}

	public void loadFromStore() {
		RecordStore openRecordStore = null;
		try {
			// The store is opened with create set, so an empty store leaves every value unchanged.
			openRecordStore = RecordStore.openRecordStore("DataMode", true);
			if (openRecordStore.getNumRecords() > 0) {
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(openRecordStore.getRecord(1));
				DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
				// Java evaluates arguments left to right, so the first int read is x and the
				// second is y.
				this.hero.teleport(dataInputStream.readInt(), dataInputStream.readInt());
				this.hero.setFacing(dataInputStream.readInt());
				// The camera is held in fields rather than set on the map, because map.loadMap
				// runs only after this method returns.
				this.loadedMapX = dataInputStream.readInt();
				this.loadedMapY = dataInputStream.readInt();
				this.map.mapId = dataInputStream.readInt();
				this.stage = dataInputStream.readInt();
				for (int i2 = 0; i2 < this.itemFlags.length; i2++) {
					this.itemFlags[i2] = dataInputStream.readInt();
				}
				for (int i3 = 0; i3 < this.taskFlags.length; i3++) {
					this.taskFlags[i3] = dataInputStream.readInt();
				}
				for (int i4 = 0; i4 < this.eventFlags.length; i4++) {
					this.eventFlags[i4] = dataInputStream.readInt();
				}
				for (int i5 = 0; i5 < this.controller.eventValues.length; i5++) {
					this.controller.eventValues[i5] = dataInputStream.readInt();
				}
				dataInputStream.close();
				byteArrayInputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (openRecordStore != null) {
					openRecordStore.closeRecordStore();
				}
			} catch (Exception e) {
			}
		}
	}

	public void loadMenu() {
		this.menuActive = true;
		this.menuIndex = 0;
		this.menuImages = new Image[2];
		this.menuImages[0] = GameCanvas.loadPng("info_bg");
		this.menuImages[1] = GameCanvas.loadPng("info_updown");
	}

	public void drawMenu() {
		// The 176 by 200 background is centred on screen; drawMenuItems places its first label 90
		// pixels below the background's top edge.
		int i = (GameCanvas.screenHeight - 200) / 2;
		GameCanvas.drawImage(this.menuImages[0], ((GameCanvas.screenWidth - 176) / 2) + 0, i + 0, 0);
		drawMenuItems();
	}

	public void drawMenuItems() {
		// The label order matches the menuIndex cases in updateMenuInput: 0 resume, 1 save, 2
		// help, 3 return to title.
		String[] strArr = {"继续游戏", "保存游戏", "操作说明", "回到主菜单"};
		int i = GameCanvas.screenWidth >> 1;
		int i2 = ((GameCanvas.screenHeight - 200) / 2) + 90;
		for (int i3 = 0; i3 < strArr.length; i3++) {
			if (i3 == this.menuIndex) {
				GameCanvas.setColor(16711935);
			} else {
				GameCanvas.setColor(16777215);
			}
			GameCanvas.drawText(strArr[i3], i, i2 + (i3 * 22), 33);
		}
	}

	public void drawHelp() {
		String[] strArr = {"真相，就在眼睛看", "不到的地方！本作", "是市面上少见的侦", "探推理游戏！", "操作指南", "手机导向键", "上  上移", "下  下移", "左  左移", "右  右移", "中  确定", "", "左功能键", "系统菜单", "右功能键", "返回上一步", "", "数字键部分", "２ 上移", "８ 下移", "４ 左移", "６ 右移", "５ 确定", "", "示例互动娱乐", "游戏工作室", "精品主题 精品游戏", "www.studio.example", "", ""};
		int length = strArr.length;
		int i = 5;
		GameCanvas.setColor(15783856);
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int i2 = 23;
		// maxScroll is the number of 5-pixel steps that scroll the list past the screen; with 30
		// lines at 23 pixels and a 208-pixel screen it is (690 - 208) / 5 = 96.
		this.maxScroll = ((length * i2) - GameCanvas.screenHeight) / i;
		// The clip keeps the list out of the bottom 23 pixels, which hold the back label and the
		// arrow.
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - i2);
		for (int i4 = 0; i4 < length; i4++) {
			GameCanvas.setColor(0);
			GameCanvas.drawText(strArr[i4], GameCanvas.screenWidth >> 1, 20 + (i4 * 21) - (this.scrollOffset * i), 33);
		}
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.drawText("返回", (GameCanvas.screenWidth - GameCanvas.font.stringWidth("返回")) - 5, GameCanvas.screenHeight - 5, 68);
		// menuImages[1] is loaded by loadMenu; help opens only from the menu, which has already
		// loaded it.
		GameCanvas.drawImage(this.menuImages[1], GameCanvas.screenWidth >> 1, GameCanvas.screenHeight, 33);
	}

	public void updateHelpInput(int i) {
		switch (i) {
			case -2:
			case 56:
				// Scrolling stops at 0 and at maxScroll, the value computed by the last drawHelp.
				if (this.scrollOffset < this.maxScroll) {
					this.scrollOffset++;
					return;
				}
				return;
			case -1:
			case 50:
				if (this.scrollOffset > 0) {
					this.scrollOffset--;
					return;
				}
				return;
			case -7:
				// Only the help closes. The menu stays open underneath.
				this.helpActive = false;
				GameCanvas.lastKey = 0;
				return;
			default:
				return;
		}
	}

	public void updateMenuInput(int i) {
		switch (i) {
			case -5:
			case 53:
				switch (this.menuIndex) {
					case 0:
						this.menuActive = false;
						this.menuImages = null;
						break;
					case 1:
						// Only the flag is set here; update draws the banner and writes the record
						// on the third frame.
						this.saveActive = true;
						this.saveTimer = 0;
						break;
					case 2:
						this.helpActive = true;
						this.scrollOffset = 0;
						break;
					case 3:
						this.menuActive = false;
						this.menuImages = null;
						GameCanvas.instance.changeState(GameCanvas.STATE_TITLE);
						break;
				}
				GameCanvas.lastKey = 0;
				return;
			case -2:
			case 56:
				this.menuIndex = (this.menuIndex + 1) % 4;
				GameCanvas.lastKey = 0;
				return;
			case -1:
			case 50:
				// Adding 3 wraps the cursor: moving up from 0 gives 3.
				this.menuIndex = (this.menuIndex + 3) % 4;
				GameCanvas.lastKey = 0;
				return;
			case -7:
				this.menuActive = false;
				this.menuImages = null;
				GameCanvas.lastKey = 0;
				return;
			default:
				return;
		}
	}
}
