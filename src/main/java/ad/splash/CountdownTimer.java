/*
 * Singleton countdown driven by update with frame seconds. It subtracts them from remainingMillis,
 * fires onExpired and restarts from defaultDuration once less than a second remains, and fires
 * onTick each accumulated second. The MM:SS display is rebuilt only when the shown minute or
 * second changes. pause stops updates until reset or setDuration.
 */
package ad.splash;

import com.badlogic.gdx.utils.StringBuilder;

public  class CountdownTimer {

    private static CountdownTimer instance;
    private CountdownTimer() {
    }
    public StringBuilder getDisplay() {return display;}

    public void reset() {
        remainingMillis = defaultDuration;
        tickAccum = 0;
        state = 0;
    }

    public void update(float elapsed) {
        if (state ==1) return;
        // Compound assignment truncates the float product to whole milliseconds.
        remainingMillis -= elapsed * 1000;
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        long remainingSeconds = remainingMillis / 1000;
        // Integer division makes this true below 1000 ms; the display for this call still uses the
        // zero seconds computed here.
        if (remainingSeconds <= 0) {
            if (listener != null) {
                listener.onExpired();
            }
            reset();
        }

        tickAccum += elapsed;
        if (tickAccum >= 1) {
            if (listener != null) {
                listener.onTick();
            }
            tickAccum = 0;
        }

        long remainingMinutes = remainingSeconds / 60;

        remainingSeconds = remainingSeconds % 60;
        // For example, 75000 ms gives 1 and 15, shown as 01:15.
        if (lastMinutes != remainingMinutes || lastSeconds != remainingSeconds) {
            display.setLength(0);
            if (remainingMinutes < 10) display.append("0");
            display.append(remainingMinutes);
            display.append(":");
            if (remainingSeconds < 10) display.append("0");
            display.append(remainingSeconds);

            lastSeconds = remainingSeconds;
            lastMinutes = remainingMinutes;
        }

    }
    private float lastSeconds;
    private float lastMinutes;


    public void setDuration(long duration) {
        defaultDuration = duration;
        remainingMillis = defaultDuration;
        tickAccum = 0;
        state = 0;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }
    private CountdownListener listener;
    private float tickAccum = 0;

    /**
     * Reads the last displayed values, so it is true from 00:10 down.
     */
    public boolean isWarning() {
        return lastMinutes == 0 && lastSeconds <= 10;
    }

    public void pause() {
        state = 1;
    }

    /**
     * 剩余时间（毫秒）
     */
    public static long remainingMillis = 60 * 1000;
    /**
     * Both durations are static fields, shared across the process.
     */
    public static long defaultDuration = 60 * 1000;

    private int state = 0;

    private StringBuilder display = new StringBuilder();

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }
}
