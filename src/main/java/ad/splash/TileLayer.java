package ad.splash;

/**
 * A grid of tile gids; y = 0 is the bottom row. Empty cells (gid 0) have no TileCell.
 */
public class TileLayer {

    private final int width;
    private final int height;
    private final TileCell[][] cells;

    public TileLayer(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new TileCell[width][height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Null for an empty cell or a place outside the layer.
     */
    public TileCell getCell(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return null;
        }
        return cells[x][y];
    }

    void setCell(int x, int y, int gid) {
        cells[x][y] = gid == 0 ? null : new TileCell(gid);
    }

    /**
     * One filled cell, holding its tile's gid.
     */
    public static class TileCell {
        private final int id;

        TileCell(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
