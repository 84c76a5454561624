package ad.splash;

/**
 * Board events for a listener. Nothing here bounds speed, level or dir.
 */
public interface LinkListener {

	boolean isDone();

	void setSpeed(int i);

	void onCollide(Tile first, Tile second);

	void reset();

	void setLevel(int levelIndex);

	void onSwap(Position p1, Position p2);

	void onSwapWithDirection(Position p1, Position p2, int dir);

	void onMove(Tile start, Tile point);
}
