/*
 * A scene2d stage that shows a link-up tile board and runs the matching. loadLevel builds one Tile
 * actor per interior board cell plus card backgrounds, and turns input on after a 1.1-second
 * delay. Touches are unprojected to stage coordinates and passed to onTileTouched, which keeps one
 * selected tile and calls linkTiles with the second. When BoardUtil finds a connecting path,
 * linkTiles clears both tiles, applies BoardUtil.applyMove, ensures a playable pair remains
 * through checkPath and draws the path through the LinkListener. The LevelData int board is the
 * shared state that the tiles mirror by row and col.
 */
package ad.splash;

import java.util.ArrayList;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LinkupStage extends Stage {

    /**
     * Indexed by tile id; createTile looks up only ids above 0, so entry 0 is never read and id 1
     * maps to icon1.
     */
    static final String[] iconNames = {"icon1", "icon1", "icon2", "icon3", "icon4", "icon5", "icon6",
            "icon7", "icon8", "icon9", "icon10", "icon11", "icon12", "icon13",
            "icon14", "icon15", "icon16", "icon17", "icon18", "icon19", "icon20",
            "icon21", "icon22", "icon23", "icon24", "icon25", "icon26", "icon27",
            "icon28", "icon29", "icon30", "icon31", "icon32", "icon33", "icon34","r1","r2","s1","s2","t1","t2","u1","u2","v1","v2"};

    private Group linkupTable;
    private LinkListener listener;
    private LevelData level;
    private Group bgTable;
    /**
     * Cells of the most recent path from linkTiles, released and refilled on each call.
     */
    private ArrayList<Cell> path = new ArrayList<Cell>();
    private ArrayList<Image> bgSprites = new ArrayList<Image>();
    private int moveCount = -1;
    /**
     * False while a level loads; loadLevel sets it true through a delayed action 1.1 seconds
     * later.
     */
    private boolean inputEnabled = false;
    /**
     * Written by linkTiles with the linked pair and passed to findFirstPath in checkPath, which
     * then looks up the hint tiles by these cells.
     */
    public Cell firstCell = new Cell();
    public Cell secondCell = new Cell();
    private AssetManager assets;

    public LinkupStage(AssetManager assets) {
        // A 480 by 800 virtual screen stretched to fit the window.
        super(new StretchViewport(480.0F, 800.0F));
        this.assets = assets;
    }

    /**
     * Negative ids become type 0 like empty cells, and only ids above 0 get an icon drawable.
     */
    private Tile createTile(int id, int row, int col) {
        Tile tile;
        if (id < 0) {
            tile = new Tile(0, row, col);
        } else {
            tile = new Tile(id, row, col);
            if (id > 0) {
                tile.setDrawable(new TextureRegionDrawable(assets.createSprite("Game", iconNames[id])));
            }
        }
        return tile;
    }

    // Draws one segment per straight run of the path, then the link between both ends.
    private void drawPath() {
        if (path.size() >= 2) {
            Cell lastCell = path.get(0);
            Cell lastCorner = null;
            int lastDirection = 0;
            // lastCorner follows the straight run from lastCell; when a cell shares neither row
            // nor col with lastCell, the run from lastCell to lastCorner is sent and lastCell
            // moves to that corner. For (1,1),(1,2),(1,3),(2,3),(3,3) the loop sends (1,1) to
            // (1,3), and the step after the loop sends (1,3) to (3,3).
            for (int i = 1; i < path.size(); i++) {
                Cell curCell = path.get(i);
                boolean sameRow = lastCell.row == curCell.row;
                boolean sameCol = lastCell.col == curCell.col;
                if (!sameRow && !sameCol) {
                    Rectangle last = GridUtil.cellCentre(lastCell.row, lastCell.col);
                    Rectangle cur = GridUtil.segmentEnd(lastCorner.row, lastCorner.col);
                    // Each segment gets the next index, starting at 0.
                    listener.onPointShown(last, cur, lastDirection++);
                    lastCell = lastCorner;
                } else {
                    lastCorner = curCell;
                }
            }

            // The loop sends a run only when the path turns, so the final run from lastCell to the
            // end cell is sent here.
            if (!lastCell.equals(path.get(path.size() - 1))) {
                Rectangle last = GridUtil.cellCentre(lastCell.row, lastCell.col);
                Rectangle cur = GridUtil.segmentEnd(path.get(path.size() - 1).row, path.get(path.size() - 1).col);
                listener.onPointShown(last, cur, lastDirection++);
            }

            Rectangle first = GridUtil.cellCentre(path.get(0).row, path.get(0).col);
            Rectangle last = GridUtil.segmentEnd(path.get(path.size() - 1).row, path.get(path.size() - 1).col);
            // One extra call joins the first cell's centre to the last cell's end.
            listener.onPathShown(first, last);
        }
    }

    public int getBombCount() {
        return 1;
    }

    /**
     * Linear scan of the tile actors by row and col, stopping at the first match.
     */
    public Tile findTile(int row, int col) {
        Actor result = null;
        for (int i = 0; i < linkupTable.getChildren().size; i++) {
            result = linkupTable.getChildren().get(i);
            Tile child = (Tile) result;
            if (child.row == row && child.col == col) {
                break;
            }
        }
        return (Tile) result;
    }

    Vector3 touchPoint = new Vector3();

    public int getRefreshCount() {
        return 1;
    }

    /**
     * The tiles stay in linkupTable, faded out and set to type 0, and their board cells become 0,
     * so later path searches treat both cells as empty.
     */
    public void removePair(Tile first, Tile second) {
        first.deselect();
        second.deselect();
        // Both tiles fade out, a sliding one too: a slide left running on an emptied tile is
        // stopped when gravity moves it.
        CardAnimations.hideCard(first);
        first.setType(0);
        second.setType(0);
        CardAnimations.hideCard(second);
        int[][] board = level.getBoard();
        board[first.row][first.col] = 0;
        board[second.row][second.col] = 0;
    }

    public int getFindCount() {
        return 1;
    }

    Tile selected = null;
    ArrayList<Cell> hintPath = new ArrayList<Cell>();

    /**
     * Does nothing before input is enabled or when either tile is null.
     */
    public void linkTiles(Tile fromTile, Tile toTile) {
        if (!inputEnabled || fromTile == null || toTile == null) {
            return;
        }
        int[][] board = level.getBoard();
        BoardUtil.releasePoints(path);
        BoardUtil.findPath(board, path, fromTile.row, fromTile.col, toTile.row, toTile.col, true);
        firstCell.row = fromTile.row;
        firstCell.col = fromTile.col;
        secondCell.row = toTile.row;
        secondCell.col = toTile.col;
        // A path of more than one cell counts as a successful link.
        if (path.size() > 1) {
            if (fromTile.getType() != 21) {
                // A first tile of type 20 sends 8 through onTick.
                if (fromTile.getType() == 20) {
                    listener.onTick(8);
                } else if (fromTile.getType() != 19 && fromTile.getType() == 22) {
                }
            }

            // Levels with isTimeAdded send 1 per link.
            if (level.isTimeAdded()) {
                listener.onTick(1);
            }
            // The pair must leave the board before applyMove and checkPath, or the hint search would
            // still see it.
            removePair(fromTile, toTile);
            // The linked tiles are gone, so the next tap starts a new selection.
            selected = null;
            moveCount++;
            // Keeps the level's remaining tile count in step with the two cleared cells.
            level.removeTiles(2);
            listener.onPairMatched(2);
            BoardUtil.applyMove(linkupTable, level);
            // findmode true only makes sure a playable pair exists, shuffling if needed. It shows
            // no hint.
            checkPath(true, false);
            if (BoardUtil.moving) {
            }

            listener.onTilesLinked(fromTile, toTile);
            drawPath();
        } else {
            // No link: the second tile becomes the selection, and the listener receives null as
            // the first tile.
            selected = toTile;
            listener.onTilesLinked(null, selected);
        }
    }

    public void setListener(LinkListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds both actor tables from the level; input stays off until the delayed action below
     * runs.
     */
    public void loadLevel(LevelData level, boolean animate) {
        inputEnabled = false;
        this.level = level;
        onStart();
        selected = null;
        // GridUtil is sized with the full board, border rows and columns included.
        GridUtil.init(level.getBoard().length, level.getBoard()[0].length);
        int[][] board = level.getBoard();
        int[][] orgBoard = level.getOriginalBoard();
        // Both groups are found by name in the stage root, so actors with these names must already
        // be there.
        linkupTable = getRoot().findActor("linkupTable");
        bgTable = getRoot().findActor("linkupBgTable");
        linkupTable.setTouchable(Touchable.enabled);
        bgTable.clearChildren();
        linkupTable.clearChildren();
        int rows = level.getRows();
        int cols = level.getCols();

        for (int i = 1; i < board.length - 1; i++) {
            for (int j = 1; j < board[0].length - 1; j++) {
                Rectangle position = GridUtil.cellPosition(i, j);
                // Backgrounds follow the original board, inset by 2 on each side, so a card's
                // place stays marked after its tile is cleared.
                if (orgBoard[i][j] > 0) {
                    Image cardBg = new Image(this.assets.getDrawableByPath("Game/cardbg"));
                    cardBg.setPosition(position.getX() + 2, position.getY() + 2);
                    cardBg.setSize(position.getWidth() - 4, position.getHeight() - 4);
                    bgTable.addActor(cardBg);
                }
                // Every interior cell gets a tile, a type-0 one where it is empty, because gravity
                // and shuffle move an actor in each cell.
                {
                    Tile tile;
                    tile = createTile(board[i][j], i, j);
                    // A -1 cell gets an untouchable tile and becomes 0 on the board, the same
                    // value as an empty cell.
                    if (board[i][j] == -1) {
                        tile.setTouchable(Touchable.disabled);
                        board[i][j] = 0;
                    }
                    tile.setOrigin(position.getWidth() / 2, position.getHeight() / 2);
                    tile.setSize(position.getWidth(), position.getHeight());
                    tile.setPosition(position.getX(), position.getY());
                    tile.setX(position.getX());
                    tile.setY(position.getY());
                    // Tiles start transparent; fadeIn reveals them using the board size, the cell
                    // and the level mode.
                    tile.getColor().a = 0;
                    tile.fadeIn(rows, cols, i, j, level.getMode());
                    linkupTable.addActor(tile);
                }
            }
        }
        // Until this runs, touches, linkTiles and shuffle do nothing.
        linkupTable.addAction(Actions.sequence(Actions.delay(1.1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                inputEnabled = true;
            }
        })));
        Rectangle position = GridUtil.cellPosition(1, 1);
        // Hides every sprite in bgSprites and resizes it to one cell.
        for (int i = 0; i < bgSprites.size(); i++) {
            Image sprite = bgSprites.get(i);
            sprite.setVisible(false);
            sprite.setSize(position.getWidth(), position.getHeight());
            sprite.setOrigin(position.getWidth() / 2, position.getHeight() / 2);
            sprite.invalidate();
        }
    }

    /**
     * Repeats shuffle and compact until a hint exists or the level is cleared. The listener
     * learns of a shuffle only if one happened.
     */
    public void checkPath(boolean findmode, boolean autofind) {
        BoardUtil.releasePoints(hintPath);
        BoardUtil.findFirstPath(level.getBoard(), hintPath, firstCell, secondCell);
        boolean shuffled = false;
        // Ends when a hint pair is found or the level reports itself cleared.
        while (hintPath.isEmpty() && !level.isCleared()) {
            shuffled = true;
            BoardUtil.scramble(linkupTable, level.getBoard());
            BoardUtil.applyMove(linkupTable, level);
            BoardUtil.findFirstPath(level.getBoard(), hintPath, firstCell, secondCell);
        }
        if (shuffled) {
            listener.onShuffled();
        }
        if (!findmode) {
            if (!hintPath.isEmpty()) {
                // autofind links the hint pair at once, before the listener is told of the
                // selection.
                if (autofind) {
                    linkTiles(findTile(firstCell.row, firstCell.col), findTile(secondCell.row, secondCell.col));
                }
                listener.onTilesSelected(findTile(firstCell.row, firstCell.col), findTile(secondCell.row, secondCell.col));
            }
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Input goes on only when the listener allows it; the event is passed to the stage either
        // way.
        if (listener.canTouch()) {
            touchPoint.y = y;
            touchPoint.x = x;
            getCamera().unproject(touchPoint);
            // hit with touchable false returns the actor under the point whatever its
            // touchability, so the isTouchable check below filters out disabled tiles.
            final Actor actor = linkupTable.hit(touchPoint.x, touchPoint.y, false);
            if (inputEnabled && actor != null && actor.isTouchable()) {
                onTileTouched(actor, true);
            }
        }
        return super.touchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Handled the same way as touchUp, so one tap reaches onTileTouched twice; the second call
        // does nothing because the tile is already selected or has become type 0 after a link.
        if (listener.canTouch()) {
            touchPoint.x = x;
            touchPoint.y = y;
            getCamera().unproject(touchPoint);
            final Actor actor = linkupTable.hit(touchPoint.x, touchPoint.y, false);
            if (inputEnabled && actor != null && actor.isTouchable()) {
                onTileTouched(actor, true);
            }
        }
        return super.touchDown(x, y, pointer, button);
    }

    public void onTileTouched(Actor actor, boolean sound) {
        Tile tile = ((Tile) actor);
        // Only tiles of type above 0 that are not fixed react, and tapping the selected tile again
        // does nothing.
        if (tile.getType() > 0 && !tile.isFixed()) {
            if (selected == null || !selected.equals(tile)) {
                if (!tile.equals(selected)) {
                    if (selected != null) {
                        linkTiles(selected, tile);
                    } else {
                        listener.onTilesLinked(tile, null);
                        selected = tile;

                    }
                }
            }
        }
    }

    public void onStart() {
    }

    /**
     * Only acts once input is enabled, so a shuffle during the load delay changes nothing.
     */
    public void shuffle() {
        if (inputEnabled) {
            if (selected != null) {
                selected.deselect();
            }
            // Scrambles the board and its actors, then applyMove settles them.
            BoardUtil.scramble(linkupTable, level.getBoard());
            BoardUtil.applyMove(linkupTable, level);
            onLevelReady();
        }
    }

    public void onLevelReady() {
        if (!inputEnabled) {

        }
    }

    /**
     * Removes all card backgrounds; the next loadLevel creates them again.
     */
    public void refreshBg() {
        bgTable.clearChildren();
    }

    /**
     * Switches touchability for the tile group as a whole.
     */
    public void disableTouch() {
        linkupTable.setTouchable(Touchable.disabled);
    }

    public void enableTouch() {
        linkupTable.setTouchable(Touchable.enabled);
    }
}
