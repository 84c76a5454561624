/*
 * Singleton that restores heart state from GameSettings: loadHeartState reads when the next heart
 * is due and how many hearts are held, falling back to now plus heartIntervalMs and to maxHearts.
 */
package ad.splash;

import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.TimeUtils;

public class HeartManager {

    private static HeartManager instance;

    private HeartManager() {

    }

    public void loadHeartState() {
        long now = TimeUtils.millis();
        long heartTimeDefault = now + HeartManager.heartIntervalMs;
        nextHeartTime = GameSettings.getInstance().getLong("start_heart_time_3", heartTimeDefault);
        // A value equal to the fresh default is taken as no stored time, so it is saved to keep
        // the first due time across restarts.
        if (nextHeartTime == heartTimeDefault) {
            GameSettings.getInstance().putLong("start_heart_time_3", nextHeartTime);
        }
        heartCount = GameSettings.getInstance().getLong("stars_num_3", HeartManager.maxHearts);
    }

    private long nextHeartTime = 0;
    public static long heartIntervalMs = 1000 * 60 * 5;
    public static int maxHearts = 9;

    public static HeartManager getInstance() {
        if (instance == null) {
            instance = new HeartManager();
        }
        return instance;
    }

    private StringBuilder timerLabel = new StringBuilder();
    private StringBuilder heartsLabel = new StringBuilder();

    private long heartCount = maxHearts;
}
