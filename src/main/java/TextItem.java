public class TextItem {
	public String label;

	public int posX;

	public int posY;

	public int width;

	public int height;

	public String hint;

	/**
	 * Overwrites all five placement fields; hint is left unchanged.
	 */
	public void setup(String lbl, int x, int y, int w, int h) {
		label = lbl;
		posX = x;
		posY = y;
		width = w;
		height = h;
	}
}
