/*
 * Shows three logos in turn, each for frameLength ticks, then switches the game to the title
 * state. tick only counts frames, and paint picks the logo from that count. With frameLength 10,
 * counts 0 to 9 show the first logo on white, 10 to 19 the second on white, and 20 to 29 the third
 * on black; the state changes once the count passes 30. loadLogos must run before paint, and
 * releaseLogos drops the images, so paint must not run after it.
 */
import javax.microedition.lcdui.Image;

public class SplashScreen {
    private Image[] logoImages;
    private int frameTimer;
    private int frameLength = 10;
    Image[] fadeImages = new Image[10];
    int fadeIndex;
    int fadeStep = 0;
    int holdFrames = 4;
    int stepDelay = 5;
    int unusedInt = 6;
    public Image logoLarge = null;
    public Image logoSmall = null;
    public Image logoFooter = null;
    public boolean skippable = true;

    public void loadLogos() {
        this.logoImages = new Image[3];
        this.logoImages[0] = GameCanvas.loadPng("logo1");
        this.logoImages[1] = GameCanvas.loadPng("logo2");
        this.logoImages[2] = GameCanvas.loadPng("logo3");
    }

    public void onKey(int i) {
    }

    public void tick() {
        this.frameTimer++;
        // When frameTimer equals 3 * frameLength, no branch in paint draws anything for that
        // frame.
        if (this.frameTimer > 3 * this.frameLength) {
            GameCanvas.instance.changeState(GameCanvas.STATE_TITLE);
        }
    }

    public void paint() {
        if (this.frameTimer < this.frameLength) {
            GameCanvas.setColor(16777215);
            GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.drawImage(this.logoImages[0], GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        } else if (this.frameTimer < 2 * this.frameLength) {
            GameCanvas.setColor(16777215);
            GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.drawImage(this.logoImages[1], GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        } else if (this.frameTimer < 3 * this.frameLength) {
            GameCanvas.setColor(0);
            GameCanvas.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            GameCanvas.drawImage(this.logoImages[2], GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 3);
        }
    }

    public void releaseLogos() {
        this.logoImages[0] = null;
        this.logoImages[1] = null;
        this.logoImages[2] = null;
        this.logoImages = null;
        // All three slots and the array are cleared before the collection request, so the images
        // are no longer referenced from here.
        System.gc();
    }
}
