package ad.splash;

import com.badlogic.gdx.Gdx;

public class LevelLoader {
    private static LevelLoader instance;

    private LevelLoader() {
    }

    public static LevelLoader getInstance() {
        if (instance == null) {
            instance = new LevelLoader();
        }
        return instance;
    }

    /**
     * Orientation cycle by level. Level 1 uses index 0 (value 1), and with 28 entries level 29
     * wraps back to index 0. Levels below 1 would give a negative index.
     */
    static final int[] patternCycle = {
            1,
            4,
            2, 3,
            0,
            6, 5,
            3,
            0, 4, 5, 6, 7,
            0,
            6, 9, 10,
            0,
            1, 3,
            2,
            0, 5,
            6,
            7, 10,
            9,
            0
    };

    /**
     * Must stay ascending. The fallback loop keeps the last threshold not above the level.
     */
    static final int[] levelThresholds = {1, 31, 40, 50};

    public LevelData load(int level, String prefix) {
        // Levels without their own map file reuse the map of the highest threshold reached
        int mapLevel = level;
        // Example: level 45 with no lev45.tmx loads lev40.tmx but keeps level number 45.
        if (!Gdx.files.internal(prefix + "lev" + level + ".tmx").exists()) {
            for (int i = 0; i < levelThresholds.length; i++) {
                if (level >= levelThresholds[i]) {
                    mapLevel = levelThresholds[i];
                }
            }
        }
        TmxMap map = new TmxReader().read(prefix + "lev" + mapLevel + ".tmx");
        TileLayer layer = map.getLayers().get(0);
        LevelData result = new LevelData();
        result.setRows(layer.getHeight());
        result.setCols(layer.getWidth());
        result.allocate();
        result.setLevel(level);
        int[][] board = result.getBoard();
        int tileCount = 0;
        for (int i = 0; i < layer.getHeight(); i++) {
            for (int j = 0; j < layer.getWidth(); j++) {
                // Map rows are read bottom-up and shifted by one for the border. With height 8, i=0
                // reads layer y=7 into board row 8. Null cells leave the board value unchanged.
                TileLayer.TileCell cell = layer.getCell(j, layer.getHeight() - 1 - i);
                if (cell != null) {
                    int tile = cell.getId();
                    board[layer.getHeight() - i][j + 1] = tile;
                    if (tile > 0) {
                        tileCount++;
                    }
                }
            }
        }
        result.setTilesLeft(tileCount);
        boolean orientationSet = result.isOrientationSet();
        // shuffleBoard runs at least once, then repeats until the board has an adjacent pair.
        BoardUtil.shuffleBoard(result.getBoard());
        while (!BoardUtil.hasAdjacentPair(result.getBoard())) {
            BoardUtil.shuffleBoard(result.getBoard());
        }
        // The shuffled board is kept as the original one, which places the card backgrounds.
        result.copyAndCheckEmpty();
        // The cycle only applies when init left no orientation set.
        if (!orientationSet) {
            result.setMode(patternCycle[(level - 1) % patternCycle.length]);
        }

        return result;
    }
}
