/*
 * Lazily created singleton that writes a level snapshot into the preferences file named by
 * GameSettings. Every key begins with the given prefix, so several saves can share one file, and
 * flush commits the values once all are written.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveManager {
    private static SaveManager instance;
    boolean saved = false;

    private SaveManager() {
    }

    public static SaveManager getInstance() {
        if (instance == null) {
            instance = new SaveManager();
        }
        return instance;
    }

    public void saveProgress(LevelData data, String prefix, int score) {
        Preferences prefs = Gdx.app.getPreferences(GameSettings.getInstance().getPrefsName());
        // The finish flag is written false, so a stored snapshot marks the game as unfinished.
        prefs.putBoolean(prefix + "-finish", false);
        prefs.putInteger(prefix + "-score", score);
        prefs.putInteger(prefix + "-row", data.getRows());
        prefs.putInteger(prefix + "-col", data.getCols());
        prefs.putInteger(prefix + "-level", data.getLevel());
        prefs.putInteger(prefix + "-time", data.getLimit());
        // The "-timelast" key holds the level's remaining tile count.
        prefs.putInteger(prefix + "-timelast", data.getTilesLeft());
        prefs.putBoolean(prefix + "-timeadd", data.isTimeAdded());
        prefs.putInteger(prefix + "-bomb", data.getBomb());
        prefs.putInteger(prefix + "-find", data.getFind());
        prefs.putInteger(prefix + "-refesh", data.getRefresh());
        prefs.putInteger(prefix + "-orientation", data.getMode());
        // Interior cells only, each followed by a comma, the same format LevelConfig.toCsv
        // produces.
        String map = "";
        for (int i = 1; i < data.getBoard().length - 1; i++) {
            for (int j = 1; j < data.getBoard()[0].length - 1; j++) {
                map += data.getBoard()[i][j];
                map += ",";
            }
        }
        prefs.putString(prefix + "-map", map);
        prefs.flush();
    }
}
