/**
 * Callbacks a screen receives for keys, commands, frame ticks, painting, reset and disposal.
 */
public interface Screen {
    void onKeyPressed(int i);

    void onKeyReleased(int i);

    void onCommand(int i);

    void tick();

    void paint();

    void reset();

    void dispose();
}
