package ad.splash;

import com.badlogic.gdx.math.Rectangle;

/**
 * Board events for a listener. Nothing here bounds pairs, tick or dir.
 */
public interface LinkListener {

	boolean canTouch();

	void onShuffled();

	void onPairMatched(int pairsMatched);

	void onTick(int tick);

	void onPathShown(Rectangle p1, Rectangle p2);

	void onPointShown(Rectangle p1, Rectangle p2, int dir);

	void onTilesSelected(Tile t1, Tile t2);

	void onTilesLinked(Tile t1, Tile t2);
}
