/*
 * Draws the title screen and its menu, help and credits pages, and turns key presses into menu
 * actions. GameCanvas calls render, handleKey and tick once per frame while in its title state.
 * state selects the page (0 title, 1 menu, 5 help, 6 credits), and setState resets frameCounter,
 * which drives blinking and the credits scroll. loadImages must run before render, and release
 * drops the images when the canvas leaves the title. Menu choices call back into
 * GameCanvas.instance to change its state, resume a saved game or stop the main loop.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameScreen {

	public int state;

	public final int indexNone = 0;

	public final int indexOne = 1;

	public final int indexTwo = 2;

	public final int indexThree = 3;

	public final int indexFour = 4;

	public final int indexFive = 5;

	public final int indexSix = 6;

	public final int indexSeven = 7;

	public Image[] images;

	/**
	 * Highlighted menu item, 0 to 4, wrapping in both directions.
	 */
	public int menuIndex;

	/**
	 * Number of tick calls since the last setState.
	 */
	public int frameCounter;

	public Image spareImageA;

	public Image spareImageB;

	public Image spareImageC;

	/**
	 * Help text offset in 5-pixel steps, kept between 0 and helpScrollMax.
	 */
	int helpScroll;

	int helpScrollMax;

	public GameScreen() {
		spareImageA = null;
		spareImageB = null;
		spareImageC = null;
	}

	public void loadImages() {
		// Slots by resource: 0 title name, 1 menu cursor, 2 up/down arrows for the help page, 3
		// background.
		images = new Image[4];
		images[0] = GameCanvas.loadPng("titleName");
		images[1] = GameCanvas.loadPng("title_cursor");
		images[2] = GameCanvas.loadPng("info_updown");
		images[3] = GameCanvas.loadPng("title_background");
	}

	public void setState(int state) {
		this.state = state;
		frameCounter = 0;
	}

	public void tick() {
		frameCounter++;
	}

	public void render() {
		switch (state) {
		case 0:
			renderTitle();
			break;
		case 1:
			renderMenu();
			break;
		case 5:
			renderHelp();
			break;
		case 6:
			renderProducer();
			break;
		}
	}

	public void reset() {
	}

	public void renderTitle() {
		GameCanvas.setColor(0xf0d7b0);
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		GameCanvas.drawImage(images[3], 0, 0, 0x0);
		GameCanvas.drawImage(images[0], GameCanvas.screenWidth >> 1,
				GameCanvas.screenHeight - 40, 0x21);
		// The prompt is visible on 2 of every 5 frames, so it blinks.
		if (frameCounter % 5 < 2) {
			GameCanvas.setColor(0x0fffff);
			String str = "请按任意键继续";
			GameCanvas.drawText(str, (GameCanvas.screenWidth - GameCanvas.font
					.stringWidth(str)) / 2, GameCanvas.screenHeight - 30,
					0x00);
		}
	}

	public void onTick(int state) {
	}

	public void onPause() {
	}

	public void renderMenu() {
		GameCanvas.setColor(0xf0d7b0);
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		GameCanvas.drawImage(images[3], 0, 0, 0x00);
		int x = 0;
		int y = 0;

		String[] items = { "开始游戏", "继续游戏", "游戏帮助", "游戏关于", "退出游戏" };
		// x centres the first item and every item shares that left edge. On 240x320, y is 190, so
		// the items sit at 160, 181, 202, 223 and 244.
		if (GameCanvas.screenWidth > 128) {
			x = (GameCanvas.screenWidth - GameCanvas.font
					.stringWidth(items[0])) / 2;
			y = GameCanvas.screenHeight / 2 + 30;
		} else {
			x = (GameCanvas.screenWidth - GameCanvas.font
					.stringWidth(items[0])) / 2;
			y = 40;
		}
		int size = items.length;
		for (int i = 0; i < size; i++) {

			// Each item is drawn four times, one pixel left, right, up and down, in an outline
			// colour, then once on top. The selected item gets a black outline, magenta text and
			// the cursor 35 px to its left.
			if (menuIndex == i) {
				GameCanvas.setColor(0x000000);
				GameCanvas.drawText(items[i], x + 1, y + i * 21 - 30, 0x00);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30 + 1, 0x00);
				GameCanvas.drawText(items[i], x - 1, y + i * 21 - 30, 0x00);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30 - 1, 0x00);
				GameCanvas.setColor(0xff00ff);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30, 0x00);
				GameCanvas.drawImage(images[1], x - 35, y + i * 21 - 30,
						0x00);
			} else {
				GameCanvas.setColor(0xffffff);
				GameCanvas.drawText(items[i], x + 1, y + i * 21 - 30, 0x00);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30 + 1, 0x00);
				GameCanvas.drawText(items[i], x - 1, y + i * 21 - 30, 0x00);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30 - 1, 0x00);
				GameCanvas.setColor(0x000000);
				GameCanvas.drawText(items[i], x, y + i * 21 - 30, 0x00);
			}
		}
	}

	public void renderHelp() {
		String[] lines = { "真相，就在眼睛看", "不到的地方！本作", "是市面上少见的侦", "探推理游戏！", "操作指南", "手机导向键",
				"上  上移", "下  下移", "左  左移", "右  右移", "中  确定", "", "左功能键",
				"系统菜单", "右功能键", "返回上一步", "", "数字键部分", "２ 上移", "８ 下移",
				"４ 左移", "６ 右移", "５ 确定", "", "星海示例工作室", "数码娱乐团队",
				"精品主题 精品游戏", "www.studio.example", "", "" };
		int size = lines.length;
		int step = 5;
		GameCanvas.setColor(0xf0d7b0);
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);

		// Worked example: 30 lines give (30*23-320)/5 = 74 steps. This is recomputed on every
		// render, so handleHelpKey's limit always matches the current list.
		helpScrollMax = (size * 23 - GameCanvas.screenHeight) / step;

		// The clip ends 23 px above the bottom so scrolled text does not cover the back label and
		// arrows.
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight - 23);
		for (int i = 0; i < size; i++) {
			GameCanvas.setColor(0x00);
			// Each helpScroll step moves the text up 5 pixels.
			GameCanvas.drawText(lines[i], GameCanvas.screenWidth >> 1,
					25 + i * 21 - helpScroll * step, 0x21);
		}
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		// Anchor 0x44 is BASELINE|LEFT, placing the label 5 px in from the right and bottom edges.
		GameCanvas.drawText("返回", GameCanvas.screenWidth
				- GameCanvas.font.stringWidth("返回") - 5,
				GameCanvas.screenHeight - 5, 0x44);

		GameCanvas
				.drawImage(images[2], GameCanvas.screenWidth >> 1,
						GameCanvas.screenHeight, 0x21);
	}

	public void renderProducer() {
		String[] lines = { "产品发行商", "示例市蓝鲸", "互动软件", "发行工作室", "网址",
				"http://www.", "publisher.example", "客服电话", "000-00000000", "00000000000",
				"客服邮箱", "support", "@mail.example", "产品提供商", "星海示例工作室",
				"数码娱乐团队", "网址", "www.studio.example", "版权归星河示例",
				"数码传媒集团", "团队(Sample)所有" };
		int size = lines.length;
		int step = 2;

		GameCanvas.setColor(0xf0d7b0);
		GameCanvas.fillRect(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);

		// Worked example: 21 lines give (21*21+320)/2 = 380 frames. By then the last line is at
		// 300+420-760 = -40, above the top, so the scroll restarts.
		if (frameCounter > (size * 21 + GameCanvas.screenHeight) / step) {
			frameCounter = 0;
		}

		GameCanvas.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight - 23);
		for (int i = 0; i < size; i++) {
			GameCanvas.setColor(0x00);
			// Lines start at screenHeight-20 and rise 2 px per frame.
			GameCanvas.drawText(lines[i], GameCanvas.screenWidth >> 1,
					GameCanvas.screenHeight - 20 + i * 21
							- frameCounter * step, 0x21);
		}
		GameCanvas.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		GameCanvas.drawText("返回", GameCanvas.screenWidth
				- GameCanvas.font.stringWidth("返回") - 5,
				GameCanvas.screenHeight - 5, 0x44);
	}

	public void handleKey(int key) {
		switch (state) {
		case 0:
			// Keys are ignored until more than 5 frames have passed on the title page. lastKey is
			// cleared every frame regardless, consuming any press.
			if (frameCounter > 5 && key != 0) {
				setState(1);
			}
			GameCanvas.lastKey = 0;
			break;
		case 1:
			switch (key) {
			// Soft left, fire and '5' confirm the highlighted item.
			case -6:
			case -5:
			case '5':
				switch (menuIndex) {
				case 0:
					GameCanvas.instance.changeState(GameCanvas.STATE_INTRO);
					break;
				case 1: {
					// Shows the loading screen while checking for a save.
					GameCanvas.instance.loading = true;
					Thread.yield();

					GameCanvas.repaintNow();
					boolean haveGame = false;
					try {
						RecordStore rs = RecordStore.openRecordStore(
								"DataMode", true);
						// A save counts as present when record store "DataMode" has any record.
						if (rs.getNumRecords() > 0) {
							haveGame = true;
						}
						rs.closeRecordStore();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (haveGame) {
						GameCanvas.instance.gameScene = new GameScene();
						GameCanvas.instance.gameScene.restoreGame();
						// Sets the canvas state directly instead of calling changeState, so
						// previousState keeps its value and no changeState branch runs.
						GameCanvas.instance.state = GameCanvas.STATE_GAME;
					} else {
						GameCanvas.instance.changeState(GameCanvas.STATE_INTRO);
					}
					GameCanvas.instance.loading = false;
				}
					break;
				case 2:
					setState(5);
					helpScroll = 0;
					break;
				case 3:
					setState(6);
					break;
				case 4:
					GameCanvas.instance.running = false;
					break;
				}
				break;
			case -2:
			case -4:
			case '8':
				// Down, right and '8' move forward; worked example: from item 4, (4+1)%5 wraps to
				// 0.
				menuIndex = (menuIndex + 1) % 5;
				break;
			case -3:
			case -1:
			case '2':
				// Adding 5 before subtracting keeps the result non-negative: from item 0,
				// (0+5-1)%5 = 4.
				menuIndex = (menuIndex + 5 - 1) % 5;
				break;
			}
			// Cleared so one press moves the menu only once.
			GameCanvas.lastKey = 0;
			break;
		case 5:
			// Help and credits keys are not cleared here, so a held scroll key repeats each frame
			// until keyReleased zeroes it.
			handleHelpKey(key);
			break;
		case 6:
			handleProducerKey(key);
			break;
		}
	}

	public void onKeyHeld(int key) {
	}

	/**
	 * KEY_SOFT_RIGHT returns to the menu. helpScroll stays within 0..helpScrollMax.
	 */
	public void handleHelpKey(int key) {
		switch (key) {
		case -7:
			setState(1);
			break;
		case -2:
		case '8':
			if (helpScroll < helpScrollMax)
				helpScroll++;
			break;
		case -1:
		case '2':
			if (helpScroll > 0)
				helpScroll--;
			break;
		}
	}

	public void handleProducerKey(int key) {
		switch (key) {
		case -7:
			setState(1);
			break;
		}
	}

	public void release() {
		// After this, loadImages must run again before render.
		images = null;
		System.gc();
	}
}
