/**
 * State of one actor: the player or one of the 20 enemy slots. GameLoop moves it, setupLevel places
 * it and paint draws it.
 */
public final class Actor {
	/** Half-block row; an even row stands at the foot of a block. */
	public int row;
	/** Map column, 0 to GameLoop.cols. */
	public int column;
	/** Animation and action step. */
	public int action;
	/** Pixel offset within the column, 0 to 32. */
	public int offsetX;
	/** Pixel height above the row. */
	public int offsetY;
	/** 1 right, 2 left; paint draws 1 from the sprite sheet and 2 from its mirror. */
	public int direction;
	/** Player: lives, shown as HUD pips. */
	public int lives;
	/** Player: squad member 1 to 8. Enemy: 0 for an empty slot, 1 in use. */
	public int type;
	/** Enemy: frames until it turns round. */
	public int moveTimer;
	/** Enemy: non-zero while it carries something. */
	public int jumpDelay;
	/** Cleared with the other fields for each level. */
	public int jumpDistance;
}
