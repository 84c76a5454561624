package ad.splash;

import java.util.ArrayList;
import java.util.Random;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Tile extends Image {

	private static float ANIM_DURATION = 0.3f;

	private int type = -1;
	private int initialRow = 0;
	private int initialCol = 0;
	public int row = 0, col = 0;
	public int targetRow = 0;
	public int targetCol = 0;
	public float x = 0, y = 0;
	private boolean animating = false;
	Action currentAction = null;
	ArrayList<Action> actions = new ArrayList<Action>();

	Random random = new Random();

	public Tile(int type, int row, int col) {
		this.type = type;
		this.row = row;
		initialRow = row;
		this.col = col;
		initialCol = col;
		this.animating = false;
	}

	public int getRow() {
		return row;
	}

	/**
	 * row and col are 1-based grid positions. The default delay is the larger distance from the
	 * centre, and modes 1..9 replace it. Example: 8 rows and row 1 give rowIndex 0, so the
	 * distance is |0-4+0.5| = 3.5.
	 */
	public void fadeIn(float rows, float cols, float row, float col, int animation) {

		float rowIndex = row - 1;
		float colIndex = col - 1;

		float rowDistance = Math.abs(rowIndex - (rows / 2) + 0.5f);
		float colDistance = Math.abs(colIndex - (cols / 2) + 0.5f);

		float delay = 0;

		if (rowDistance < colDistance) delay = colDistance;
		else delay = rowDistance;

		switch (animation) {

		case 1: delay = cols - colIndex; break;
		case 2: delay = rowIndex; break;
		case 3: delay = colIndex; break;
		case 4: delay = rows - rowIndex; break;

		case 5:
		case 6: delay = rowDistance; break;

		case 7:
		case 8: delay = colDistance; break;

		case 9: delay = rows - delay; break;
		case 10: default: break;
		}

		// The cast applies to delay alone, so 3.5 becomes 3 and the wait is 0.3 s. The tile then
		// fades in over 0.33 s.
		addAction(Actions.sequence(
				Actions.delay((int)delay * 0.1f), 
				Actions.alpha(1.0f,0.33f)));

	}

	/**
	 * Coordinates are truncated to whole units. Tiles with type 0 or less take the new place
	 * without animating. Others, when scale is set, slide over ANIM_DURATION and clear animating
	 * when done.
	 */
	public void moveTo(float x, float y, int row, int col, boolean scale) {

		this.row = row;
		this.col = col;
		this.targetRow = row;
		this.targetCol = col;
		this.x = (int)x;
		this.y = (int)y;

		if (type > 0) {

			animating = true;

			if (scale) addAction(
					Actions.sequence(
							Actions.moveTo(this.x, this.y, ANIM_DURATION), 
							Actions.run(new Runnable() {
								public void run() {
									animating = false;
								}
							})));
		} else {
			// Hits are tested at the actor's own position, so an empty tile takes it at once.
			stopSlide();
			setPosition(this.x, this.y);
		}
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		super.draw(spriteBatch, parentAlpha);
	}


	/**
	 * Takes other's row, col, targets, x and y, but keeps its own type.
	 */
	public void copyFrom(Tile other, boolean animate) {

		row = other.row;
		col = other.col;
		targetRow = other.row;
		targetCol = other.col;

		x = other.x;
		y = other.y;

		if (type > 0) {

			animating = true;

			if (animate) addAction(
					Actions.sequence(
							Actions.moveTo(x, y, ANIM_DURATION), 
							Actions.run(new Runnable() {
								public void run() {
									animating = false;
								}
							})));
		} else {
			stopSlide();
			setPosition(x, y);
		}
	}

	/**
	 * Drops a slide begun while the tile still had a type, which would carry it back to its old
	 * cell. The fade-out hideCard added is not a sequence and keeps running.
	 */
	private void stopSlide() {
		animating = false;
		for (int i = getActions().size - 1; i >= 0; i--) {
			if (getActions().get(i) instanceof SequenceAction) removeAction(getActions().get(i));
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCol() {
		return col;
	}

	public boolean isFixed() {
		return false;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void deselect() {
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void onStart() {
	}

	public void clearActions() {
		actions.clear();
	}

	public float getX() {
		return x;
	}

	public void onEnd() {
	}

	public float getY() {
		return y;
	}

}
