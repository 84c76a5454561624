package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The board stage with a real loader over a tiny atlas (board/board.load): taps link equal tiles,
 * gravity packs the rest, a stuck board shuffles itself.
 */
public class LinkupStageTest {

    private static AssetManager assets;
    private final List<String> events = new ArrayList<String>();
    private Tile t1, t2;
    private LinkupStage stage;
    private LevelData level;

    @BeforeClass
    public static void start() {
        Headless.start();
        assets = new AssetManager("board", "board/board.load");
        assets.finishLoading();
        assets.process();
    }

    /** A saved-game-like level (as LevelConfig.load builds one) shown on a new stage. */
    private void load(int mode, int[]... rowsTopDown) {
        int[][] board = BoardPathTest.board(rowsTopDown);
        level = new LevelData();
        level.setRows(board.length - 2);
        level.setCols(board[0].length - 2);
        level.allocate();
        int tiles = 0;
        for (int r = 0; r < board.length; r++)
            for (int c = 0; c < board[0].length; c++)
                if ((level.getBoard()[r][c] = board[r][c]) > 0)
                    tiles++;
        level.copyAndCheckEmpty();
        level.setTilesLeft(tiles);
        level.setMode(mode);
        stage = new LinkupStage(assets);
        // the two groups the play layout (game.xml) gives the stage
        for (String name : new String[] {"linkupBgTable", "linkupTable"}) {
            Group group = new Group();
            group.setName(name);
            stage.addActor(group);
        }
        stage.setListener(new LinkListener() {
            public boolean canTouch() { return true; }
            public void onShuffled() { events.add("shuffled"); }
            public void onPairMatched(int n) { events.add("matched " + n); }
            public void onTick(int tick) { events.add("tick " + tick); }
            public void onPathShown(Rectangle p1, Rectangle p2) { events.add("path"); }
            public void onPointShown(Rectangle p1, Rectangle p2, int dir) { events.add("segment " + dir); }
            public void onTilesSelected(Tile a, Tile b) { events.add("hint"); }
            public void onTilesLinked(Tile a, Tile b) { t1 = a; t2 = b; events.add("linked"); }
        });
        stage.loadLevel(level, false);
        // taps are taken once the tiles have come in: the 1.1 s delay, then its run a frame later
        stage.act(1.2f);
        stage.act(0.1f);
    }

    private void tap(int row, int col) {
        stage.onTileTouched(stage.findTile(row, col), true);
    }

    /** Every interior cell holds one tile whose kind and place match the grid. */
    private void assertInStep(int[]... rowsTopDown) {
        int[][] board = level.getBoard();
        if (rowsTopDown.length > 0)
            for (int r = 1; r < board.length - 1; r++)
                for (int c = 1; c < board[0].length - 1; c++)
                    assertEquals("cell " + r + "," + c, rowsTopDown[board.length - 2 - r][c - 1], board[r][c]);
        Group tiles = stage.getRoot().findActor("linkupTable");
        assertEquals((board.length - 2) * (board[0].length - 2), tiles.getChildren().size);
        boolean[][] seen = new boolean[board.length][board[0].length];
        for (Actor a : tiles.getChildren()) {
            Tile t = (Tile) a;
            assertFalse(seen[t.row][t.col]);
            seen[t.row][t.col] = true;
            assertEquals("tile at " + t.row + "," + t.col, board[t.row][t.col], t.getType());
            assertEquals((int) GridUtil.cellPosition(t.row, t.col).x, (int) t.getX());
            assertEquals((int) GridUtil.cellPosition(t.row, t.col).y, (int) t.getY());
        }
    }

    @Test
    public void tapsLinkEqualTilesAndAnUnlinkableSecondTapBecomesTheSelection() {
        load(0, new int[] {2, 3, 2},
                new int[] {3, 1, 1},
                new int[] {4, 0, 4});
        // a card background under each of the 8 tiles
        assertEquals(8, ((Group) stage.getRoot().findActor("linkupBgTable")).getChildren().size);
        tap(2, 2);
        assertSame(stage.findTile(2, 2), t1);
        tap(3, 1); // a 2: cannot link with the 1
        assertNull(t1);
        assertSame(stage.findTile(3, 1), t2);
        assertEquals(8, level.getTilesLeft());
        events.clear();
        tap(3, 3); // the other 2: linked over the top border, two turns
        assertEquals(6, level.getTilesLeft());
        assertEquals("[matched 2, linked, segment 0, segment 1, segment 2, path]", events.toString());
        assertInStep(new int[] {0, 3, 0},
                new int[] {3, 1, 1},
                new int[] {4, 0, 4});
        tap(2, 2); // the linked tiles are gone: a new selection starts
        assertSame(stage.findTile(2, 2), t1);
    }

    @Test
    public void eachTileKindShowsItsOwnIcon() {
        AssetManager menu = new AssetManager("menu", "data/load/menu.load");
        menu.finishLoading();
        menu.process();
        Set<String> regions = new HashSet<String>();
        for (int kind = 1; kind < LinkupStage.iconNames.length; kind++) {
            Sprite icon = menu.createSprite("Game", LinkupStage.iconNames[kind]);
            assertTrue("kind " + kind, regions.add(icon.getRegionX() + "," + icon.getRegionY()));
        }
        menu.dispose();
    }

    @Test
    public void gravityPacksTheTilesLeftByTheLevelsMode() {
        int[][][] after = {
                {{2, 3, 2}, {3, 0, 0}, {4, 0, 4}}, // 0: none
                {{2, 3, 2}, {3, 0, 0}, {4, 4, 0}}, // 1: rows to the first column
                {{2, 3, 2}, {3, 0, 4}, {4, 0, 0}}, // 2: columns to the top row
                {{2, 3, 2}, {0, 0, 3}, {0, 4, 4}}, // 3: rows to the last column
                {{2, 0, 0}, {3, 0, 2}, {4, 3, 4}}, // 4: columns to the bottom row
        };
        for (int mode = 0; mode < after.length; mode++) {
            load(mode, new int[] {2, 3, 2},
                    new int[] {3, 1, 1},
                    new int[] {4, 0, 4});
            tap(2, 2);
            tap(2, 3);
            assertInStep(after[mode]);
        }
        // 9 (levels 16, 27, 44): the columns, then each half of a row toward the middle column
        load(9, new int[] {2, 3, 2},
                new int[] {3, 1, 1},
                new int[] {4, 0, 4});
        tap(2, 2);
        tap(2, 3);
        assertInStep(new int[] {2, 3, 2},
                new int[] {0, 3, 4},
                new int[] {0, 4, 0});
        assertFalse(events.contains("shuffled"));
    }

    @Test
    public void aStuckBoardShufflesItself() {
        load(0, new int[] {2, 1, 3},
                new int[] {1, 2, 3});
        tap(2, 3);
        tap(1, 3); // the 3s go; the 1s and 2s left lie crosswise and cannot link
        assertEquals(1, events.stream().filter("shuffled"::equals).count());
        ArrayList<Cell> hint = new ArrayList<Cell>();
        BoardUtil.findFirstPath(level.getBoard(), hint, new Cell(), new Cell());
        assertFalse(hint.isEmpty());
        int sum = 0, tiles = 0;
        for (int[] row : level.getBoard())
            for (int v : row) {
                sum += v;
                tiles += v > 0 ? 1 : 0;
            }
        assertEquals(4, tiles);
        assertEquals(6, sum);
        assertInStep();
    }

    @Test
    public void aPairLinkedWhileSlidingLeavesEachTileAtItsCell() {
        load(3, new int[] {3, 3, 2, 2, 1, 1});
        tap(1, 5);
        tap(1, 6); // the 1s go; the 2s slide to the last column
        stage.act(0.1f);
        tap(1, 5);
        tap(1, 6); // the 2s go while still sliding; the 3s take their cells
        for (int i = 0; i < 10; i++)
            stage.act(0.1f);
        assertInStep(new int[] {0, 0, 0, 0, 3, 3});
        Group tiles = stage.getRoot().findActor("linkupTable");
        Rectangle cell = null;
        for (Actor a : tiles.getChildren()) {
            cell = GridUtil.cellPosition(((Tile) a).row, ((Tile) a).col);
            assertSame(a, tiles.hit(cell.x + cell.width / 2, cell.y + cell.height / 2, false));
            // a linked tile, sliding or not, has faded out
            if (((Tile) a).getType() == 0)
                assertEquals(0f, a.getColor().a, 0f);
        }
        // a tap on the 3 in the last cell, found as touchDown finds it, selects it
        cell = GridUtil.cellPosition(1, 6);
        stage.onTileTouched(tiles.hit(cell.x + cell.width / 2, cell.y + cell.height / 2, false), true);
        assertSame(stage.findTile(1, 6), stage.selected);
        assertEquals(3, stage.selected.getType());
    }
}
