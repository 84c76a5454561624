/*
 * Holds an integer value and a reusable label made of a fixed text followed by that value.
 * animateTo, called once per frame, rolls the value toward a target; setValue jumps directly.
 * Every change rebuilds the label.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * 分数计数器
 */
public class ScoreCounter {

    public interface Listener {

        public void onStep();
    }

    private StringBuilder label;
    private int value = 0;
    public void setValue(int v) {
        value = v;
        refreshLabel();
    }
    private boolean enabled = true;

    public void setEnabled(boolean b) {enabled = b;}

    private boolean padded = false;
    float elapsedSeconds = 0;

    /**
     * 每次递增剩余差值的八分之一，产生滚动计数效果
     */
    public void animateTo(int target) {
        elapsedSeconds += Gdx.graphics.getDeltaTime();


            // Rising values step by an eighth of the gap, at least 1: from 0 toward 100 the value
            // goes 12, 23, 32 and so on, snapping to the target on the last step. Falling values
            // snap at once.
            if (value != target) {
                if (value < target) {
                    step = (target - value) / 8;
                    if (step <= 0) {
                        step = 1;
                    }
                    if (value + step < target) {
                        value += step;
                        if (listener != null) {
                            // Frame time accumulates across calls, so onStep runs at most once per
                            // 0.1 s of frame time.
                            if (elapsedSeconds > 0.1f) {
                                elapsedSeconds = 0;
                                listener.onStep();
                            }
                        }
                    } else {
                        value = target;
                    }
                } else {
                    value = target;
                }

                refreshLabel();
            }
    }

    private Listener listener;

    private void refreshLabel() {
        label.setLength(0);
        label.append(text);
        if (padded) {
            if (value < 10) {
                label.append("0");
            }
        }
        label.append(value);
    }

    public ScoreCounter(String text) {
        super();
        label = new StringBuilder();
            this.text = text;
            refreshLabel();

    }

    private String text;

    private int step = 1;

    public int getValue() {
        return value;
    }

    public StringBuilder getLabel() {
        return label;
    }

    /**
     * Replaces the label with arbitrary content and zeroes the value, so the label no longer shows
     * the value until the next change.
     */
    public void setLabelFrom(StringBuilder content) {
        label.setLength(0);
        value = 0;
        label.append(content);
    }

    public void setListener(Listener listener) {
        this.listener = listener;

    }
}
