/*
 * Runs the game's main loop and screen switching on a MIDP canvas. The constructor fixes a 240x320
 * logical screen and starts a thread whose run loop repaints about every frameDelayMs. Each paint
 * dispatches on state to one scene's draw, key and tick calls. changeState moves between splash,
 * title, intro, game and over, releasing the old scene and loading the next while a loading
 * message is shown. The static draw helpers go through the Graphics saved by the latest paint.
 * Other helpers load PNG images and image sheets from resources, wrap text, give random numbers
 * and keep one byte record per record store.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable
{

	/**
	 * Set by the constructor so static helpers such as repaintNow, and the scenes, can reach the
	 * canvas.
	 */
	public static GameCanvas instance;

	public static DetectiveMIDlet midlet;

	/**
	 * Fixed in initScreen rather than read from the device; every layout in the scenes is computed
	 * from these.
	 */
	public static int screenWidth;

	public static int screenHeight;

	public static int halfWidth;

	public static int halfHeight;

	public static int unusedL;

	public static int unusedJ;

	/**
	 * Graphics passed to the most recent paint; the static draw helpers use it, so they belong
	 * inside paint.
	 */
	public static Graphics graphics;

	public static Font font;

	public static int fontHeight;

	/**
	 * Width of one CJK glyph in the small system font, measured again on every paint.
	 */
	public static int chineseCharWidth;

	public static boolean unusedFlag;

	public int unusedIntA;

	public int unusedIntB;

	public Screen resourceScene;

	public SplashScreen splashScene;

	public GameScreen gameScreen;

	public GameScene gameScene;

	public DialogScreen introScene;

	Image overImage;

	public Thread thread;

	/**
	 * Target time per frame in run; the 120 ms set by initScreen gives about 8 frames a second.
	 */
	public static int frameDelayMs;

	/**
	 * -1 before the first changeState; changeState picks its load and release steps from the pair
	 * (previousState, state).
	 */
	public int previousState;

	public int state;

	public static final int STATE_SPLASH = 0;

	public static final int STATE_TITLE = 1;

	public static final int STATE_INTRO = 2;

	public static final int STATE_GAME = 3;

	public static final int STATE_OVER = 4;

	/**
	 * Latest pressed key code, or 0 when none; scenes read it each frame and some clear it to
	 * consume the press.
	 */
	public static int lastKey;

	public boolean running;

	/**
	 * While true, paint shows only the loading text instead of the current scene.
	 */
	public boolean loading;

	/**
	 * Counts frames spent in STATE_OVER; paint returns to the title once it passes 10.
	 */
	public int idleCounter;

	/**
	 * When true, load and record failures print a stack trace.
	 */
	public static boolean debugEnabled = true;

	public GameCanvas(DetectiveMIDlet midlet)
	{
		// Both start at -1 so the first changeState(STATE_SPLASH) matches the initial splash
		// branch.
		previousState = -1;
		state = -1;
		running = true;
		GameCanvas.midlet = midlet;
		instance = this;
		initScreen();
		changeState(STATE_SPLASH);
	}

	public void initScreen()
	{
		setFullScreenMode(true);
		screenWidth = 240;
		screenHeight = 320;
		halfWidth = screenWidth >> 1;
		halfHeight = screenHeight >> 1;
		setFrameDelay(120);
		startThread();
	}

	public void startThread()
	{
		thread = new Thread(this);
		thread.start();
	}

	public static void setFrameDelay(int delay)
	{
		frameDelayMs = delay;
	}

	public void changeState(int state)
	{
		// Worked example: going from splash (0) to title (1) makes previousState 0, so the second
		// branch releases the logos and builds the title screen. Game to over does nothing here
		// because renderOver loads its image lazily. Any pair not listed only updates the two
		// fields.
		previousState = this.state;
		this.state = state;
		if (previousState == -1 && state == STATE_SPLASH)
		{
			loading = true;
			// Each branch sets loading, yields, then forces a synchronous repaint so the loading
			// text is on screen before the slow image loading starts.
			Thread.yield();
			repaintNow();
			splashScene = new SplashScreen();
			splashScene.loadLogos();
			loading = false;
		}
		else if (previousState == STATE_SPLASH && state == STATE_TITLE)
		{
			splashScene.releaseLogos();
			loading = true;
			Thread.yield();
			repaintNow();
			gameScreen = new GameScreen();
			gameScreen.loadImages();
			gameScreen.setState(0);
			loading = false;
		}
		else if (previousState == STATE_TITLE && state == STATE_INTRO)
		{
			gameScreen.release();
			loading = true;
			Thread.yield();
			repaintNow();
			introScene = new DialogScreen();
			introScene.reset();
			loading = false;
		}
		else if (previousState == STATE_INTRO && state == STATE_GAME)
		{
			introScene.dispose();
			loading = true;
			Thread.yield();
			repaintNow();
			gameScene = new GameScene();
			gameScene.startGame();
			loading = false;
		}
		else if (previousState == STATE_GAME && state == STATE_TITLE)
		{
			gameScene.releaseImages();
			loading = true;
			Thread.yield();
			repaintNow();
			gameScreen = new GameScreen();
			gameScreen.loadImages();
			gameScreen.setState(1);
			loading = false;
		}
		else if (previousState == STATE_GAME && state == STATE_OVER)
		{
		}
		else if (previousState == STATE_OVER && state == STATE_TITLE)
		{
			loading = true;
			Thread.yield();
			repaintNow();
			// Drops the game-over image so it is loaded again the next time renderOver runs.
			overImage = null;
			gameScreen = new GameScreen();
			gameScreen.loadImages();
			gameScreen.setState(1);
			loading = false;
		}
	}

	public void renderOver()
	{
		// Loaded on first draw, since changeState does nothing on entering STATE_OVER.
		if (overImage == null)
		{
			overImage = loadPng("over");
		}
		setColor(0);
		fillRect(0, 0, screenWidth, screenHeight);
		// Anchor 3 is HCENTER|VCENTER, centring the image on the screen.
		drawImage(overImage, screenWidth >> 1, screenHeight >> 1, 3);
	}

	public void keyPressed(int keyCode)
	{
		// After hideNotify, the first non-zero key only clears the pause and is not passed to the
		// scenes.
		if (paused)
		{
			if (keyCode != 0)
				paused = false;
			return;
		}
		lastKey = keyCode;
	}

	public static void clearKey()
	{
		lastKey = 0;
	}

	public void keyReleased(int keyCode)
	{
		// Any release clears the key, so a held key stays in lastKey until it is released.
		lastKey = 0;
	}

	public static void repaintNow()
	{
		// serviceRepaints waits for the queued paint to finish, so callers know the frame has been
		// drawn.
		instance.repaint();
		instance.serviceRepaints();
	}

	public void run()
	{
		long startMs = 0L;
		while (running)
		{
			// Worked example: with the 120 ms delay, a frame taking 30 ms is followed by a 90 ms
			// sleep; a frame of 120 ms or more still sleeps 10 ms so other threads get time.
			startMs = System.currentTimeMillis();
			repaintNow();
			long endMs = System.currentTimeMillis();
			long delta = endMs - startMs;
			if (delta < frameDelayMs)
			{
				try
				{
					Thread.sleep(frameDelayMs - delta);
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				try
				{
					Thread.sleep(10L);
				}
				catch (Exception e)
				{
				}
			}
		}
		// Reached once running is set false, as the menu's exit item does.
		midlet.exit();
	}

	protected void paint(Graphics g)
	{
		try
		{
			graphics = g;
			// font and chineseCharWidth are refreshed on every paint.
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			graphics.setFont(font);
			fontHeight = font.getHeight();
			chineseCharWidth = font.stringWidth("国");
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			graphics.setFont(font);

			setColor(0);
			fillRect(0, 0, screenWidth, screenHeight);
			// The paused and loading screens replace the scene entirely, so scenes get no key or
			// tick calls while they show.
			if (paused)
			{
				setColor(0);
				fillRect(0, 0, screenWidth, screenHeight);
				String string = "按任意键继续";
				setColor(0xffffff);
				// Anchor 0x21 is HCENTER|BOTTOM.
				drawText(string, screenWidth >> 1, screenHeight >> 1, 0x21);
			}
			else if (loading)
			{
				setColor(0);
				fillRect(0, 0, screenWidth, screenHeight);
				String string = "载入中...";
				setColor(0xffffff);
				drawText(string, screenWidth / 2 - getFont().stringWidth(string)
						/ 2, screenHeight - 20 - fontHeight / 2, 0x00);
				// Holds each loading-screen paint for 100 ms.
				sleep(100);
			}
			else
			{
				switch (state)
				{	
					case STATE_SPLASH:
						renderSplash();
						break;
					case STATE_GAME:
						renderGame();
						break;
					case STATE_TITLE:
						renderTitle();
						break;
					case STATE_OVER:
						renderOver();
						// Worked example: at 120 ms per frame the 11th frame here, about 1.3 s in,
						// returns to the title; the fire or 5 key does it sooner.
						idleCounter++;
						if(idleCounter > 10)
						{
							changeState(STATE_TITLE);
						}
						if(lastKey == KEY_FIRE || lastKey == KEY_5)
						{
							changeState(STATE_TITLE);
						}
						break;
					case STATE_INTRO:
						renderIntro();
						break;
				}
			}
		}
		catch (Exception ex)
		{
			// An exception from a scene is printed and that frame is dropped; the run loop keeps
			// going.
			ex.printStackTrace();
		}
	}

	public void renderGame()
	{
		// Called once per frame from paint with the latest key code, in the same draw, key, tick
		// order as the other render methods.
		gameScene.update();
		gameScene.handleKey(lastKey);
		gameScene.onResume();
	}

	public void renderSplash()
	{
		splashScene.paint();
		splashScene.onKey(lastKey);
		splashScene.tick();
	}

	public void renderTitle()
	{
		gameScreen.render();
		gameScreen.handleKey(lastKey);
		gameScreen.tick();
	}

	public void renderIntro()
	{
		introScene.paint();
		introScene.onKey(lastKey);
		introScene.hide();
	}

	public static void sleep(int time)
	{
		try
		{
			Thread.sleep(time);
		}
		catch (Exception ex)
		{
		}
	}

	public static Image loadPng(String name)
	{
		Image image = null;

		InputStream in = null;
		try
		{
			in = Runtime.getRuntime().getClass()
					.getResourceAsStream("/" + name + ".png");
			// available() is taken as the whole resource length and read with a single read call.
			byte[] b = new byte[in.available()];
			in.read(b);
			// image stays null if the resource is missing or cannot be decoded; the error prints
			// only when debugEnabled.
			image = Image.createImage(b, 0, b.length);
			in.close();
			in = null;
			b = null;
		}
		catch (Exception e)
		{
			if (debugEnabled)
			{
				e.printStackTrace();
				System.out.println("Util.CreatePNGImage error========" + name);
			}
		}
		return image;
	}

	// Each entry in the .mpng file is a 16-bit little-endian length followed by PNG data
	public static void loadImageSheet(Image[] array, int offset, String name,
			int startIndex, int endIndex)
	{
		// i is declared outside the loop so the error message can report which entry failed.
		int i = 0;
		int a = 0, b = 0, c = 0, d = 0;

		InputStream is = null;
		try
		{
			is = Runtime.getRuntime().getClass()
					.getResourceAsStream("/" + name + ".mpng");
			for (; i <= endIndex; i++)
			{
				// Worked example: bytes 0x34 then 0x12 give length 0x1234 = 4660.
				d = is.read() | is.read() << 8;
				byte[] data = new byte[d];
				// Worked example: startIndex 2, endIndex 4, offset 0 skips entries 0 and 1 and
				// stores entries 2 to 4 in array[0] to array[2].
				if (i > startIndex - 1)
				{
					is.read(data, 0, data.length);
					// Entries of 100 bytes or fewer are read but leave their array slot unchanged.
					if (data.length > 100)
					{
						array[offset + i - startIndex] = Image.createImage(
								data, 0, data.length);
					}
				}
				else
				{
					is.skip(data.length);
				}
				data = null;
			}
			is.close();
			is = null;
		}
		catch (Exception e)
		{
			if (debugEnabled)
			{
				e.printStackTrace();
				System.out.println("Util.loadMPNGImage erorr======" + name
						+ "==i==" + i);
			}
		}
	}

	public static void setClip(int x, int y, int w, int h)
	{
		graphics.setClip(x, y, w, h);
	}

	public static void setColor(int color)
	{
		graphics.setColor(color);
	}

	public static void setColorRgb(int r, int g, int b)
	{
		graphics.setColor(r, g, b);
	}

	public static void fillRect(int x, int y, int w, int h)
	{
		graphics.fillRect(x, y, w, h);
	}

	public static Font getFont()
	{
		return graphics.getFont();
	}

	public static void drawImage(Image image, int x, int y, int anchor)
	{
		try
		{
			graphics.drawImage(image, x, y, anchor);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void drawText(String string, int x, int y, int anchor)
	{
		graphics.drawString(string, x, y, anchor);
	}

	public static void drawChars(char[] chars, int x, int y, int w, int h,
			int flags)
	{
		// Resets the small system font before each draw, replacing whatever font was set.
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		graphics.setFont(font);
		graphics.drawChars(chars, x, y, w, h, flags);
	}

	// Draws text wrapped to the given width; returns the number of chars consumed
	public static int drawWrapped(Graphics g, Font font, char[] chars,
			int offset, int x, int y, int width, int maxLines, boolean flag)
	{
		int pos = offset;
		int fullLen = chars.length;
		int fh = font.getHeight();

		int lineCount = 0;
		while (pos < fullLen)
		{
			// With flag set, spaces at the start of each line are skipped and count as consumed.
			if (flag)
			{
				while ((pos < fullLen) && (chars[pos] == ' '))
				{
					pos++;
				}
			}
			int lineStart = pos;

			while (true)
			{
				if (pos == fullLen)
				{
					// Anchor 20 is TOP|LEFT; line n is drawn fh*n pixels below y.
					g.drawChars(chars, lineStart, pos - lineStart, x, y + fh
							* lineCount, 20);
					break;
				}
				if (chars[pos] == '\n')
				{
					// The newline is consumed but not drawn.
					pos++;
					g.drawChars(chars, lineStart, pos - lineStart - 1, x, y
							+ fh * lineCount, 20);
					break;
				}
				// Stops before the character that would make the line wider than width, and that
				// character starts the next line. Worked example: "ab\ncd" with ample width and
				// maxLines 5 draws "ab", then "cd", and returns 5.
				if (font.charsWidth(chars, lineStart, pos - lineStart + 1) > width)
				{
					g.drawChars(chars, lineStart, pos - lineStart, x, y + fh
							* lineCount, 20);
					break;
				}
				pos++;
			}
			if (++lineCount >= maxLines)
			{
				break;
			}
		}

		// When maxLines stops drawing early, the caller can resume at offset plus this count.
		return pos - offset;
	}

	public static final byte KEY_0 = 48;

	public static final byte KEY_1 = 49;

	public static final byte KEY_2 = 50;

	public static final byte KEY_3 = 51;

	public static final byte KEY_4 = 52;

	public static final byte KEY_5 = 53;

	public static final byte KEY_6 = 54;

	public static final byte KEY_7 = 55;

	public static final byte KEY_8 = 56;

	public static final byte KEY_9 = 57;

	public static final byte KEY_UP = -1;

	public static final byte KEY_DOWN = -2;

	public static final byte KEY_LEFT = -3;

	public static final byte KEY_RIGHT = -4;

	public static final byte KEY_FIRE = -5;

	public static final byte KEY_SOFT_LEFT = -6;

	public static final byte KEY_SOFT_RIGHT = -7;

	public static final byte KEY_STAR = 42;

	public static final byte KEY_POUND = 35;

	public static int randomInt(int limit)
	{
		// Keeps the top 16 bits of nextInt (0 to 65535) and divides by 65535/limit; for limit 10
		// the divisor is 6553.
		return (random.nextInt() >>> 16 & 0xFFFF) / (65535 / limit);
	}

	/**
	 * Shared by all randomInt calls.
	 */
	public static Random random = new Random();

	public boolean paused;

	public void showNotify()
	{
	}

	public void hideNotify()
	{
		// Set when the canvas is hidden; paint then shows the continue prompt until a key is
		// pressed.
		paused = true;
	}

	public static void saveRecord(String recordName, byte[] data)
	{
		RecordStore record = null;
		try
		{
			record = RecordStore.openRecordStore(recordName, true);
			// The store keeps one record: the first save adds it, and later saves overwrite record
			// ID 1.
			if (record.getNumRecords() > 0)
			{
				record.setRecord(1, data, 0, data.length);
			}
			else
			{
				record.addRecord(data, 0, data.length);
			}
			record.closeRecordStore();
			record = null;
		}
		catch (Exception e)
		{
			if (debugEnabled)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			// Closes the store when an exception skipped the close in the try block.
			try
			{
				if (record != null)
				{
					record.closeRecordStore();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public static byte[] loadRecord(String recordName)
	{
		byte[] data = null;
		try
		{
			// Opening with create set makes an empty store on first load, and this method then
			// returns null.
			RecordStore record = RecordStore.openRecordStore(recordName, true);
			if (record.getNumRecords() > 0)
			{
				ByteArrayInputStream byInput = new ByteArrayInputStream(record
						.getRecord(1));
				DataInputStream dataInput = new DataInputStream(byInput);
				// The whole record is copied, sized by available().
				data = new byte[dataInput.available()];
				dataInput.read(data, 0, data.length);
				dataInput.close();
				byInput = null;
				dataInput = null;
			}
			record.closeRecordStore();
			record = null;
		}
		catch (Exception e)
		{
			if (debugEnabled)
			{
				e.printStackTrace();
			}
		}
		// null when the store is empty or reading failed.
		return data;
	}
}
