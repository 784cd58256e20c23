/*
 * Animated hero sprite for a keypad game: it keeps a screen position, a facing direction and an
 * animation phase, and draws one 16x32 cell cut from an atlas image by clipping. Key presses in
 * onKey set the facing, step the walk animation through advanceFrame and ask the game scene to
 * scroll, without changing posX or posY. While the scene is paused, render draws one of two still
 * images instead. loadFrames must run before render, because all drawing reads the frames array.
 */
import javax.microedition.lcdui.Image;

public class HeroSprite {
    public Image[] frames;

    // frame sequences as atlas cell indices
    public int[][] frameSlots = {
        {4}, {1}, {7}, {10}, {3, 4, 5}, {0, 1, 2}, {6, 7, 8}, {9, 10, 11}
    };

    public int posX = 75;
    public int posY = 183;

    // cellGrid[phase][facing] -> row of frameSlots to use
    private int[][] cellGrid = {{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 8, 8, 8}, {9, 9, 9, 9}, {10, 10, 10, 10}};

    public int facing;
    public int phase;
    public int mode;

    public static final int ANIM_STAND = 0, ANIM_WALK = 1, ANIM_ATTACK = 2, ANIM_JUMP = 3, ANIM_HURT = 4;

    public int frameIndex;
    /**
     * Pixels passed to scrollBy for each accepted key press.
     */
    public int step = 4;

    /**
     * These direction values are also the column index into cellGrid.
     */
    public int dirUp = 0;
    public int dirDown = 1;
    public int dirLeft = 2;
    public int dirRight = 3;

    public void loadFrames() {
        // Index 0 is the atlas used by drawCell, and indexes 1 and 2 are the still images shown
        // while paused.
        frames = new Image[3];
        frames[0] = GameCanvas.loadPng("hero01");
        frames[1] = GameCanvas.loadPng("hero02");
        frames[2] = GameCanvas.loadPng("hero03");
    }

    private void drawCell(int phase, int frame, int x, int y, int facing) {
        // For example, walking right on frame 1 gives cellGrid[1][3] = 7 and frameSlots[7][1] =
        // 10. That cell is column 10 % 3 = 1 and row 10 / 3 = 3.
        int cell = cellGrid[phase][facing];
        int sprite = frameSlots[cell][frame];
        int cellW = 16, cellH = 32;
        int atlasCols = 3;
        // The whole atlas is shifted left and up by the cell's offset, here 16 and 96 pixels, so
        // only the chosen cell falls inside the clip.
        int ox = x - (sprite % atlasCols) * cellW;
        int oy = y - (sprite / atlasCols) * cellH;
        // The clip is centred horizontally on x, and its bottom edge sits two pixels below y.
        GameCanvas.setClip(x - cellW / 2, y - cellH + 2, cellW, cellH);
        GameCanvas.drawImage(frames[0], ox - cellW / 2, oy - cellH + 2, 0);
        // The full-screen clip is restored so that later drawing is not cut to the sprite box.
        GameCanvas.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void render() {
        if(GameCanvas.instance.gameScene.paused) {
            if(GameCanvas.instance.gameScene.map.locked) {
                GameCanvas.drawImage(frames[2], posX, posY, 3);
            } else {
                GameCanvas.drawImage(frames[1], posX, posY, 3);
            }
        } else {
            drawCell(phase, frameIndex, posX, posY, facing);
        }
    }

    public int getFrameCount(int phase, int facing) {
        int cell = cellGrid[phase][facing];
        return frameSlots[cell].length;
    }

    /**
     * Both branches do the same thing: the sprite returns to the standing phase at its first
     * frame.
     */
    public void reset() {
        if (phase == 0) {
            frameIndex = 0;
            phase = 0;
        } else {
            frameIndex = 0;
            phase = 0;
        }
    }

    /**
     * The first call from any other phase switches to walking at frame 0. Later calls cycle modulo
     * the walk length, for example 0, 1, 2, 0 for three cells.
     */
    public void advanceFrame() {
        if (phase == 1) {
            frameIndex++;
            frameIndex %= getFrameCount(1, facing);
        } else {
            phase = 1;
            frameIndex = 0;
        }
    }

    public void setFacing(int dir) {
        facing = dir;
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public void move(int dx, int dy) {
        posX += dx;
        posY += dy;
    }

    public void teleport(int x, int y) {
        posX = x;
        posY = y;
    }

    /**
     * Movement is passed to the scene, so the hero's own coordinates stay the same.
     */
    public void scrollBy(int dx, int dy) {
        GameCanvas.instance.gameScene.tryMove(dx, dy);
    }

    public int getPosX() {
        return posX;
    }

   public int getPosY() {
        return posY;
    }
    
    // negative codes are the handset's direction keys, digits the keypad
    public void onKey(int code) {
        // Only the standing and walking phases react to direction keys; any other phase ignores
        // them.
        switch (code) {
            case -1:
            case '2':
                switch (phase) {
                    case ANIM_STAND:
                        setFacing(dirUp);
                        advanceFrame();
                        scrollBy(0, -step);
                        break;
                    case ANIM_WALK:
                        setFacing(dirUp);
                        advanceFrame();
                        scrollBy(0, -step);
                        break;
                   default:
                        break;
                }
                break;
            case -2:
            case '8':
                switch (phase) {
                    case ANIM_STAND:
                        setFacing(dirDown);
                        advanceFrame();
                        scrollBy(0, step);
                        break;
                    case ANIM_WALK:
                        setFacing(dirDown);
                        advanceFrame();
                        scrollBy(0, step);
                        break;
                   default:
                        break;
                }
                break;
            case -3:
            case '4':
                switch (phase) {
                    case ANIM_STAND:
                        setFacing(dirLeft);
                        advanceFrame();
                        scrollBy(-step, 0);
                        break;
                    case ANIM_WALK:
                        setFacing(dirLeft);
                        advanceFrame();
                        scrollBy(-step, 0);
                        break;
                    default:
                        break;
                }
                break;
            case -4:
            case '6':
                switch (phase) {
                    case ANIM_STAND:
                        setFacing(dirRight);
                        advanceFrame();
                        scrollBy(step, 0);
                        break;
                    case ANIM_WALK:
                        setFacing(dirRight);
                        advanceFrame();
                        scrollBy(step, 0);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * render dereferences frames, so loadFrames must be called again before the next draw.
     */
    public void releaseFrames() {
        frames = null;
    }

}
