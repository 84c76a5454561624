package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/**
 * BoardUtil.findPath: two equal tiles link through empty cells, the border included, with at most
 * two turns. Boards are written as drawn, top row first, inside their empty border.
 */
public class BoardPathTest {

    /** Row 1 is the bottom row, as LevelLoader builds the grid. */
    static int[][] board(int[]... rowsTopDown) {
        int rows = rowsTopDown.length;
        int[][] b = new int[rows + 2][rowsTopDown[0].length + 2];
        for (int k = 0; k < rows; k++) {
            System.arraycopy(rowsTopDown[k], 0, b[rows - k], 1, rowsTopDown[k].length);
        }
        return b;
    }

    static ArrayList<Cell> path(int[][] b, int r1, int c1, int r2, int c2) {
        ArrayList<Cell> path = new ArrayList<Cell>();
        BoardUtil.findPath(b, path, r1, c1, r2, c2, true);
        return path;
    }

    /** Number of direction changes along the path; corner cells may be listed twice. */
    static int turns(ArrayList<Cell> path) {
        int turns = 0;
        int dir = -1;
        for (int i = 1; i < path.size(); i++) {
            Cell a = path.get(i - 1), b = path.get(i);
            if (a.row == b.row && a.col == b.col)
                continue;
            int d = a.row == b.row ? 0 : 1;
            if (dir != -1 && d != dir)
                turns++;
            dir = d;
        }
        return turns;
    }

    static void assertLinked(ArrayList<Cell> path, int r1, int c1, int r2, int c2, int turns) {
        assertTrue("no path", path.size() > 1);
        assertEquals(r1, path.get(0).row);
        assertEquals(c1, path.get(0).col);
        assertEquals(r2, path.get(path.size() - 1).row);
        assertEquals(c2, path.get(path.size() - 1).col);
        assertEquals(turns, turns(path));
    }

    @Test
    public void equalTilesLinkWithAtMostTwoTurns() {
        int[][] b = board(
                new int[] {1, 0, 0, 1},
                new int[] {2, 3, 0, 4},
                new int[] {5, 3, 2, 5});
        // straight along the top row
        assertLinked(path(b, 3, 1, 3, 4), 3, 1, 3, 4, 0);
        // straight down a column between neighbours
        assertLinked(path(b, 2, 2, 1, 2), 2, 2, 1, 2, 0);
        // one turn: right along the middle row, then down
        int[][] c = board(
                new int[] {6, 6, 6, 6},
                new int[] {2, 0, 0, 6},
                new int[] {6, 6, 2, 6});
        assertLinked(path(c, 2, 1, 1, 3), 2, 1, 1, 3, 1);
        // two turns through the border: 5s at both ends of the bottom row, blocked between
        ArrayList<Cell> border = path(b, 1, 1, 1, 4);
        assertLinked(border, 1, 1, 1, 4, 2);
        for (Cell cell : border)
            assertTrue(cell.row <= 1);
        assertTrue(border.get(1).row == 0);
    }

    @Test
    public void noPathWhenThreeTurnsNeededBlockedOrDifferent() {
        // The only way between the 1s runs right, down, left, down: three turns.
        int[][] b = board(
                new int[] {9, 9, 9, 9, 9},
                new int[] {9, 1, 0, 0, 9},
                new int[] {9, 9, 9, 0, 9},
                new int[] {9, 0, 0, 0, 9},
                new int[] {9, 0, 9, 9, 9},
                new int[] {9, 1, 9, 9, 9});
        assertTrue(path(b, 5, 2, 1, 2).isEmpty());
        // Blocked: the left 4 is walled in on every side.
        int[][] c = board(
                new int[] {5, 5, 5, 5, 5},
                new int[] {5, 4, 5, 4, 5},
                new int[] {5, 5, 5, 5, 5});
        assertTrue(path(c, 2, 2, 2, 4).isEmpty());
        // Different ids never link, even side by side; a tile does not link with itself.
        assertTrue(path(c, 2, 2, 2, 1).isEmpty());
        assertTrue(path(c, 2, 2, 2, 2).isEmpty());
    }
}
