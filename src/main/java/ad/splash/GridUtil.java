package ad.splash;

import com.badlogic.gdx.math.Rectangle;

/**
 * Places the board grid, border ring included, in the 480x800 stage: square cells as large as
 * fit, the grid centred. Row 0 is the bottom row and column 0 the left column.
 */
public class GridUtil {

    private static float cellSize = 48f;
    private static float originX = 0f;
    private static float originY = 0f;

    public static void init(int rows, int cols) {
        cellSize = Math.min(480f / cols, 800f / rows);
        originX = (480f - cellSize * cols) / 2f;
        originY = (800f - cellSize * rows) / 2f;
    }

    /**
     * Lower-left corner and size of the cell.
     */
    public static Rectangle cellPosition(int row, int col) {
        return new Rectangle(originX + col * cellSize, originY + row * cellSize, cellSize, cellSize);
    }

    /**
     * Centre of the cell, where a path segment starts.
     */
    public static Rectangle cellCentre(int row, int col) {
        return new Rectangle(originX + (col + 0.5f) * cellSize, originY + (row + 0.5f) * cellSize, 0, 0);
    }

    /**
     * Centre of the cell, where a path segment ends.
     */
    public static Rectangle segmentEnd(int row, int col) {
        return cellCentre(row, col);
    }
}
