/*
 * Lazily created singleton holding move, hint, bonus and count counters; only count can be read,
 * and reset zeroes those four while leaving paused and elapsed as they are.
 */
package ad.splash;

public class ProgressCounter {
    private static ProgressCounter instance;
    private boolean paused = false;
    private float elapsed = 0f;
    private int count = 0;
    private int bonus = 0;
    private int hintCount = 0;
    private int moves = 0;

    private ProgressCounter() {
    }

    public static ProgressCounter getInstance() {
        if (instance == null) {
            instance = new ProgressCounter();
        }
        return instance;
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        moves = 0;
        hintCount = 0;
        bonus = 0;
        count = 0;
    }
}
