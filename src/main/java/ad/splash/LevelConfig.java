/*
 * Per-mode game settings plus a saved unfinished board, kept in libGDX Preferences. Each create
 * factory sets counts and limits by difficulty, sets mode and difficultyName, then calls load.
 * load reads a preferences file named "linkup3" plus mode plus difficultyName and, when the stored
 * finish flag is false, rebuilds the level and restores the counters. save writes the same keys
 * back, with toCsv and parseMap turning the board interior into a comma-separated string and back.
 * markFinished sets only the finish flag, so the next load skips restoring the board.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelConfig {
    public String path;
    public int modeId = 0;
    public String mode;
    public int bestScore = 0;
    public int stars = 0;
    /**
     * -1 marks no shuffle count; the factories copy it into shuffleMax, and reset copies
     * shuffleMax back.
     */
    public int shuffleCount = -1;
    public int shuffleMax = -1;
    public boolean shuffleEnabled = false;
    public int findCount = 0;
    public int findMax = 0;
    /**
     * -1 means no limit (isTimeless); hasTime needs a positive value, so 0 counts as neither: -1
     * is timeless, 0 is neither, 200 has time.
     */
    public int timeLimit = -1;
    public int bestTime = -1;
    public int sumProgress = -1;
    public int currentProgress = -1;
    public int lastLevel = 0;
    public boolean timeAutoHead = false;
    /**
     * Defaults to true because load passes it as the default for the stored flag, so with no save
     * stored nothing is restored.
     */
    public boolean finished = true;
    public boolean unlocked = true;
    public boolean hintEnabled = true;
    public LevelData level;
    public String difficultyName;
    public boolean survivalMode = false;

    /**
     * Leisure has no time limit and shuffling on; EASY gives 3 shuffles and 10 finds, HARD gives 6
     * and 15.
     */
    public static LevelConfig createLeisure(Difficulty difficulty) {
        LevelConfig result = new LevelConfig();
        result.shuffleCount = difficulty == Difficulty.EASY ? 3 : 6;
        result.findCount = difficulty == Difficulty.EASY ? 10 : 15;
        result.shuffleMax = result.shuffleCount;
        result.findMax = result.findCount;
        result.timeLimit = -1;
        result.timeAutoHead = false;
        result.shuffleEnabled = true;
        result.sumProgress = 100;
        result.path = difficulty == Difficulty.EASY ? "data/lev/easy/" : "data/lev/hard/";
        result.mode = "Leisure";
        result.difficultyName = difficulty == Difficulty.EASY ? "easy" : "hard";
        // mode and difficultyName must be set before load because they name the preferences file;
        // values restored from an unfinished save override those set above.
        result.load();
        // Set after load, which never reads or writes modeId.
        result.modeId = 1;
        return result;
    }

    /**
     * Timed mode has no shuffle count and a time limit of 200 for EASY or 320 for HARD, with 3 or
     * 6 finds.
     */
    public static LevelConfig createTimed(Difficulty difficulty) {
        LevelConfig result = new LevelConfig();
        result.shuffleCount = -1;
        result.findCount = difficulty == Difficulty.EASY ? 3 : 6;
        result.shuffleMax = result.shuffleCount;
        result.findMax = result.findCount;
        result.timeLimit = difficulty == Difficulty.EASY ? 200 : 320;
        result.timeAutoHead = true;
        result.path = difficulty == Difficulty.EASY ? "data/lev/easy/" : "data/lev/hard/";
        result.mode = "Time";
        result.difficultyName = difficulty == Difficulty.EASY ? "easy" : "hard";
        result.load();
        result.modeId = 2;
        return result;
    }

    public static LevelConfig createChallenge(Difficulty difficulty) {
        LevelConfig result = new LevelConfig();
        result.shuffleCount = difficulty == Difficulty.EASY ? 6 : 12;
        result.findCount = difficulty == Difficulty.EASY ? 5 : 10;
        result.shuffleCount = -1;
        result.shuffleEnabled = false;
        result.shuffleMax = result.shuffleCount;
        result.findMax = result.findCount;
        // Challenge keeps shuffling off; EASY allows 5 finds within a limit of 160, HARD 10 within
        // 300.
        result.timeLimit = difficulty == Difficulty.EASY ? 160 : 300;
        result.timeAutoHead = true;
        result.path = difficulty == Difficulty.EASY ? "data/lev/easy/" : "data/lev/hard/";
        result.mode = "Challenge";
        result.difficultyName = difficulty == Difficulty.EASY ? "easy" : "hard";
        result.load();
        result.modeId = 3;
        return result;
    }

    /**
     * Survival turns shuffling on with 3 or 6 shuffles and finds, a limit of 180 or 260,
     * survivalMode set and timeAutoHead left false.
     */
    public static LevelConfig createSurvival(Difficulty difficulty) {
        LevelConfig result = new LevelConfig();
        result.shuffleCount = difficulty == Difficulty.EASY ? 3 : 6;
        result.findCount = difficulty == Difficulty.EASY ? 3 : 6;
        result.shuffleMax = result.shuffleCount;
        result.findMax = result.findCount;
        result.shuffleEnabled = true;
        result.timeLimit = difficulty == Difficulty.EASY ? 180 : 260;
        result.timeAutoHead = false;
        result.path = difficulty == Difficulty.EASY ? "data/lev/easy/" : "data/lev/hard/";
        result.mode = "Survival";
        result.difficultyName = difficulty == Difficulty.EASY ? "easy" : "hard";
        result.survivalMode = true;
        result.load();
        result.modeId = 4;
        return result;
    }

    /**
     * Classic reads maps from its own folder and always uses the "easy" preferences name, so both
     * difficulties share one save. shuffleCount keeps its default -1 while shuffleMax is 2, so
     * reset raises it to 2.
     */
    public static LevelConfig createClassic(Difficulty difficulty) {
        LevelConfig result = new LevelConfig();
        result.findCount = difficulty == Difficulty.EASY ? 3 : 6;
        result.shuffleMax = 2;
        result.findMax = result.findCount;
        result.timeLimit = difficulty == Difficulty.EASY ? 200 : 320;
        result.timeAutoHead = true;
        result.path = "data/lev/classic/";
        result.mode = "Classic";
        result.difficultyName = "easy";
        result.load();
        // Set after load; load never reads this flag, so the result always has hints off.
        result.hintEnabled = false;
        // Same modeId value that createTimed uses.
        result.modeId = 2;
        return result;
    }

    /**
     * Skips the border ring and ends every value with a comma: a 4x4 board whose interior is 1,2
     * over 3,4 gives "1,2,3,4,".
     */
    public String toCsv(int[][] board) {
        String result = "";
        for (int i = 1; i < board.length - 1; i++) {
            for (int j = 1; j < board[0].length - 1; j++) {
                result += board[i][j];
                result += ",";
            }
        }
        return result;
    }

    /**
     * Writes only the finish flag and leaves every other stored key as it was.
     */
    public void markFinished() {
        Preferences prefs = Gdx.app.getPreferences("linkup3" + mode + difficultyName);
        finished = true;
        prefs.putBoolean("finish", true);
        prefs.flush();
    }

    /**
     * Stores the counters and both of the level's boards; bestScore becomes the larger of stars
     * and the old bestScore, so stars 3 over bestScore 2 stores 3 for both.
     */
    public void save(LevelData level, boolean finished, boolean updateLast) {
        this.level = level;
        Preferences prefs = Gdx.app.getPreferences("linkup3" + mode + difficultyName);
        if (stars > bestScore) {
            bestScore = stars;
        }
        prefs.putInteger("bestScore", bestScore);
        prefs.putInteger("stars", stars);
        prefs.putInteger("shuffle", shuffleCount);
        prefs.putInteger("find", findCount);
        prefs.putInteger("time", timeLimit);
        prefs.putBoolean("timeAutoHead", timeAutoHead);
        this.finished = finished;
        prefs.putBoolean("finish", finished);
        // The current and original boards are both stored so load can rebuild them separately.
        prefs.putString("map", toCsv(level.getBoard()));
        prefs.putString("orgMap", toCsv(level.getOriginalBoard()));
        prefs.putInteger("orientation", level.getMode());
        prefs.putInteger("level", level.getLevel());
        prefs.putInteger("row", level.getRows());
        prefs.putInteger("col", level.getCols());
        prefs.putInteger("sumProgress", sumProgress);
        prefs.putInteger("currentProgress", currentProgress);
        prefs.putInteger("sumPic",level.getTilesLeft());
        // lastLevel only grows, and only when updateLast is true: saving level 5 over a lastLevel
        // of 7 leaves 7.
        if (level.getLevel() > lastLevel && updateLast) {
            prefs.putInteger("lastLevel", level.getLevel());
            lastLevel = level.getLevel();
        }
        prefs.flush();
    }

    /**
     * Inverse of toCsv: fills interior cells row by row from (1,1), wrapping to the next row when
     * the column reaches the right border column. On a 4-column board values go to (1,1), (1,2),
     * then wrap to (2,1).
     */
    public void parseMap(String[] map, int[][] board) {
        int i = 1;
        int j = 1;
        for (String c : map) {
            if (j >= board[0].length - 1) {
                j = 1;
                i++;
            }
            // Integer.valueOf throws NumberFormatException on a non-numeric entry; the trailing
            // comma from toCsv adds no entry because String.split drops trailing empty strings.
            board[i][j] = Integer.valueOf(c);
            // Negative values such as -1 are stored as 0.
            if (board[i][j] <= 0) {
                board[i][j] = 0;
            }
            j++;
        }
    }

    public boolean isTimeless() {
        return timeLimit == -1;
    }

    public void load() {
        Preferences p = Gdx.app.getPreferences("linkup3" + mode + difficultyName);
        finished = p.getBoolean("finish", finished);
        bestScore = p.getInteger("bestScore", bestScore);
        // lastLevel is read even when the mode is finished, defaulting to 0.
        lastLevel = p.getInteger("lastLevel", 0);
        // Only an unfinished save restores the board and counters; otherwise the factory values
        // stay.
        if (!finished) {
            level = new LevelData();
            level.setRows(p.getInteger("row", 0));
            level.setCols(p.getInteger("col", 0));
            parseMap(p.getString("map").split(","), level.createBoard());
            parseMap(p.getString("orgMap").split(","), level.createOriginalBoard());
            level.setMode(p.getInteger("orientation", 0));
            level.setLevel(p.getInteger("level", 0));
            stars = p.getInteger("stars", stars);
            shuffleCount = p.getInteger("shuffle", shuffleCount);
            findCount = p.getInteger("find", findCount);
            sumProgress = p.getInteger("sumProgress", sumProgress);
            currentProgress = p.getInteger("currentProgress", currentProgress);
            level.setTilesLeft(p.getInteger("sumPic",level.getTilesLeft()));
            timeAutoHead = p.getBoolean("timeAutoHead", timeAutoHead);
        }
    }

    public boolean hasTime() {
        return timeLimit > 0;
    }

    /**
     * Restores shuffle and find counts to their maxima and zeroes stars and currentProgress;
     * bestScore and lastLevel are kept.
     */
    public void reset() {
        shuffleCount = shuffleMax;
        findCount = findMax;
        stars = 0;
        currentProgress = 0;
    }
}
