/**
 * Sprite with position, size and speed
 */
public class Sprite
{
	public int x;
	public int y;
	public int width;
	public int height;
	public int speedX;
	public int speedY;
	
	/**
	 * Overwrites all six fields at once, so pass current values for any that should stay.
	 */
	public	void set (int _x, int _y, int _w, int _h, int _sx, int _sy)
	{
		this.x = _x;
		this.y = _y;
		this.width = _w;
		this.height = _h;
		this.speedX = _sx;
		this.speedY = _sy;
	}
	
	public void update() {};
}
