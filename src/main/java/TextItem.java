/**
 * Holds a label, image index, map position, script id and hint; setup fills all but hint.
 */
public class TextItem {
	public String label;

	public int imageIndex;

	public int x;

	public int y;

	public int scriptId;

	public String hint;

	public void setup(String lbl, int image, int mapX, int mapY, int script) {
		label = lbl;
		imageIndex = image;
		x = mapX;
		y = mapY;
		scriptId = script;
	}
}
