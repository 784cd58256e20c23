/**
 * Map link with id, map position, facing, target map and target id
 */
public class Sprite
{
	public int id;
	public int x;
	public int y;
	public int facing;
	public int targetMap;
	public int targetId;
	
	/**
	 * Overwrites all six fields at once, so pass current values for any that should stay.
	 */
	public	void set (int _id, int _x, int _y, int _facing, int _targetMap, int _targetId)
	{
		this.id = _id;
		this.x = _x;
		this.y = _y;
		this.facing = _facing;
		this.targetMap = _targetMap;
		this.targetId = _targetId;
	}
	
	public void update() {};
}
