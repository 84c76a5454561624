package ad.splash;

/**
 * Countdown or progress value behind a bar: current out of total. After startTimer, current
 * drops one step every rate seconds; onThreshold fires once when it reaches the low mark and
 * onEnd once at 0. After clear there is no timer and setProgress sets the shown value.
 */
public class ProgressModel {

    private PhaseListener listener;
    private int total = 100;
    private int current = 100;
    private int threshold = 10;
    private float rate = 1f;
    private float elapsed = 0f;
    private boolean timer = false;
    private boolean paused = false;
    private boolean done = false;
    private boolean thresholdFired = false;

    public void setListener(PhaseListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the total and fills current up to it.
     */
    public void setTotal(int total) {
        this.total = total;
        this.current = total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Ignored while a timer is set, so a running countdown keeps its value.
     */
    public void setProgress(float progress) {
        if (!timer) {
            current = (int) progress;
        }
    }

    public int getTotal() {
        return total;
    }

    public int getRemaining() {
        return current;
    }

    /**
     * Arms the model again: not done, and the threshold may fire once more.
     */
    public void prepare() {
        done = false;
        thresholdFired = false;
        elapsed = 0f;
    }

    public void startTimer() {
        timer = true;
        paused = false;
        elapsed = 0f;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void clear() {
        timer = false;
    }

    /**
     * One more step, up to total. Time added to an ended countdown lets it run again, and time
     * above the low mark lets onThreshold fire again.
     */
    public void tick() {
        if (current < total) {
            current++;
        }
        if (current > threshold) {
            thresholdFired = false;
        }
        if (timer && done && current > 0) {
            done = false;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Stops the countdown without calling onEnd.
     */
    public void finish() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public void update(float delta) {
        if (!timer || paused || done) {
            return;
        }
        elapsed += delta;
        while (elapsed >= rate && !done) {
            elapsed -= rate;
            if (current > 0) {
                current--;
            }
            if (!thresholdFired && current <= threshold) {
                thresholdFired = true;
                if (listener != null) {
                    listener.onThreshold();
                }
            }
            if (current <= 0) {
                done = true;
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
    }
}
