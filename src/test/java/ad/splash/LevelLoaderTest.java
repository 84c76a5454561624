package ad.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

/**
 * LevelLoader builds a level from the map files under data/lev/: the map's cells with row 1 at
 * the bottom, the tiles shuffled, the gravity mode taken from the level number.
 */
public class LevelLoaderTest {

    @BeforeClass
    public static void start() {
        Headless.start();
    }

    /** The CSV cells of a map file, top line first. */
    static int[][] csv(String file) {
        String text = Gdx.files.internal(file).readString();
        String[] lines = text.substring(text.indexOf("csv\">") + 5, text.indexOf("</data>")).trim().split("\n");
        int[][] cells = new int[lines.length][];
        for (int k = 0; k < lines.length; k++) {
            String[] v = lines[k].trim().split(",");
            cells[k] = new int[v.length];
            for (int c = 0; c < v.length; c++)
                cells[k][c] = Integer.parseInt(v[c].trim());
        }
        return cells;
    }

    @Test
    public void everyFallbackMapLoadsAsAShuffledEvenBoard() {
        boolean moved = false;
        for (String folder : new String[] {"easy", "hard", "classic"}) {
            for (int lev : new int[] {1, 31, 40, 50}) {
                String file = "data/lev/" + folder + "/lev" + lev + ".tmx";
                int[][] map = csv(file);
                LevelData level = LevelLoader.getInstance().load(lev, "data/lev/" + folder + "/");
                int[][] board = level.getBoard();
                int rows = map.length, cols = map[0].length;
                assertEquals(file, rows + 2, board.length);
                assertEquals(file, cols + 2, board[0].length);
                assertTrue(file + " too large for the path search", board.length <= 30 && board[0].length <= 30);
                int[] counts = new int[LinkupStage.iconNames.length];
                int[] loaded = new int[LinkupStage.iconNames.length];
                int tiles = 0;
                for (int k = 0; k < rows; k++) {
                    for (int c = 0; c < cols; c++) {
                        int id = map[k][c];
                        assertTrue(file + " id " + id, id >= 0 && id < counts.length);
                        counts[id]++;
                        if (id > 0)
                            tiles++;
                        // the last CSV line is board row 1; shuffling keeps empty cells in place
                        assertEquals(file, id == 0, board[rows - k][c + 1] == 0);
                        loaded[board[rows - k][c + 1]]++;
                        moved |= board[rows - k][c + 1] != id;
                    }
                }
                for (int id = 1; id < counts.length; id++)
                    assertEquals(file + " id " + id + " odd", 0, counts[id] % 2);
                assertArrayEquals(file, counts, loaded);
                assertEquals(file, tiles, level.getTilesLeft());
                assertEquals(lev, level.getLevel());
                // the shuffled board is also the original one, which places the card backgrounds
                assertTrue(file, Arrays.deepEquals(board, level.getOriginalBoard()));
            }
        }
        assertTrue("tiles not shuffled", moved);
    }

    @Test
    public void levelsWithoutAMapUseTheFallbackAndTheirOwnGravityMode() {
        int[][] lev40 = csv("data/lev/easy/lev40.tmx");
        LevelData level = LevelLoader.getInstance().load(45, "data/lev/easy/");
        // lev40's shape, holes included (lev50 has the same size and no holes)
        int rows = lev40.length;
        assertEquals(rows + 2, level.getBoard().length);
        for (int k = 0; k < rows; k++)
            for (int c = 0; c < lev40[0].length; c++)
                assertEquals(lev40[k][c] == 0, level.getBoard()[rows - k][c + 1] == 0);
        assertEquals(45, level.getLevel());
        assertEquals(10, level.getMode());
        assertEquals(1, LevelLoader.getInstance().load(1, "data/lev/hard/").getMode());
        assertEquals(4, LevelLoader.getInstance().load(2, "data/lev/hard/").getMode());
        assertEquals(0, LevelLoader.getInstance().load(5, "data/lev/hard/").getMode());
        // the cycle of 28 starts again at level 29
        assertEquals(1, LevelLoader.getInstance().load(29, "data/lev/classic/").getMode());
    }
}
