/*
 * Animates a progress bar made of an icon sprite and a progress sprite whose width and x follow
 * currentStep out of steps. update drives a phase machine. ANIMATION sweeps the step one unit per
 * frame-sized interval toward full (reversing) or empty, then enters BEGIN. BEGIN counts down by
 * stepSize each tickInterval and calls the listener's onThreshold and onEnd. END and INIT leave
 * the step unchanged. Callers set the phase and progress, call update each frame, then draw.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A countdown progress bar built from an icon sprite and a progress sprite.
 */
public class CountdownAnimator {

    /**
     * 倒计时的图标
     */
    private Sprite iconView;


    /**
     * 显示时间进度,左右移动
     */
    private Sprite valueView;

    private Sprite extraView;
    private DigitDisplay minutesDigits;
    private DigitDisplay secondsDigits;

    private Phase phase;

    /**
     * Creates the countdown progress bar from its two sprites.
     *
     * @param background icon sprite of the countdown
     * @param progress sprite that grows or shrinks to show the progress
     */
    public CountdownAnimator(Sprite background, Sprite progress) {
        bind(background, progress);
    }

    /**
     * Captures the progress sprite's x and width at this moment as the bar's range; with the
     * default 100 steps and a width of 200, each step adds 2 to both the width and the x offset.
     */
    private final void bind(Sprite icon, Sprite value) {
        iconView = icon;
        valueView = value;
        iconView.setOrigin(icon.getWidth() / 2.0f, icon.getHeight() / 2.0f);
        valueView.setOrigin(value.getWidth() / 2.0f, value.getHeight() / 2.0f - 12);
        maxX = valueView.getX() + valueView.getWidth();
        minX = valueView.getX();
        fullWidth = value.getWidth();
        fullHeight = value.getHeight();
        stepWidth = fullWidth / steps;
        stepOffset = (maxX - minX) / steps;

    }

    private int steps = 100;
    private int currentStep = 0;
    private int stepSize = 1;
    private float threshold = -1;
    private float armedThreshold = -1;
    private float tickInterval = 1f;
    private boolean reversing = false;
    private PhaseListener listener;


    float lastFrameTime = 0;
    private float fullWidth;
    private float fullHeight;
    private float elapsedTime = 0;

    /**
     * Offset of the progress bar's left edge per step.
     */
    private float stepOffset = 0;

    /**
     * Width the progress bar gains per step.
     */
    private float stepWidth =0;

    private float maxX = 0;
    private float minX = 0;

    private boolean showDigits = false;
    private boolean hasExtra = false;
    private boolean extraEnabled =false;
    public void update(float deltaTime) {
        if (phase == Phase.ANIMATION) {
            elapsedTime += deltaTime;
            // Elapsed time is zeroed rather than reduced, so at most one step is taken per call
            // and leftover time is dropped.
            if (elapsedTime > 0.016f) {
                elapsedTime = 0;
                if (reversing) {
                    currentStep += 1;
                    if (currentStep > steps) {
                        currentStep = steps;
                        phase = Phase.BEGIN;
                    }

                } else {
                    currentStep += -1;
                    if (currentStep < 0) {
                        currentStep = 0;
                        phase = Phase.BEGIN;
                    }

                }
            }
        } else if (phase == Phase.BEGIN) {
            elapsedTime += deltaTime;

            if (elapsedTime > tickInterval) {
                elapsedTime = 0;
                // Clamping afterward keeps currentStep within 0 to steps whatever the sign of
                // stepSize.
                currentStep =   currentStep - stepSize;
                if (currentStep >= steps) {
                    currentStep = steps;
                }

                if (currentStep <= 0) {
                    currentStep = 0;
                }

                // END is entered only when a listener exists; without one the phase stays BEGIN
                // with the step held at 0.
                if (currentStep <= 0 && phase == Phase.BEGIN && listener != null) {
                    listener.onEnd();
                    phase = Phase.END;
                }
                // A positive threshold fires once: it is cleared to -1 after onThreshold.
                if(threshold > 0) {
                    if(currentStep <= threshold && listener != null) {
                        listener.onThreshold();
                        threshold = -1;
                    }
                }
            }

        }


        if (showDigits) {
            // Digits show the step as minutes and seconds, e.g. step 125 reads 2 and 5.
            minutesDigits.setValue(currentStep / 60, false);
            secondsDigits.setValue(currentStep % 60, false);
        }
            // Both x and width scale with the step, measured from minX captured in bind, so this
            // replaces any x set by layout.
            valueView.setX(minX + stepOffset * currentStep);
            valueView.setSize(stepWidth * currentStep, fullHeight);

        if(hasExtra && extraEnabled) {
            extraView.setX(iconView.getX() - (extraView.getWidth() / 2) + (stepWidth * currentStep));
        }
    }

    /**
     * 将倒计时进度条控件放置在指定位置
     */
    public void layout(float x, float y, float width, float height, float extraOffsetX, float extraOffsetY) {
        iconView.setPosition(x, y);
        valueView.setPosition(x + width, (y + height));

        if (minutesDigits != null) {
            float modifiedMargin = minutesDigits.getDigitWidth() * 2;
            minutesDigits.setPos(x + extraOffsetX, y + extraOffsetY);
            // Seconds sit two digit widths below the minutes.
            secondsDigits.setPos(x + extraOffsetX, y + extraOffsetY - modifiedMargin);
        }

    }

    /**
     * Refills the bar and recomputes per-step sizes; count must be positive, because these are
     * float divisions by it.
     */
    public void setSteps(int count) {
        steps = count;
        currentStep = count;
        stepWidth = fullWidth / steps;
        stepOffset = (maxX - minX) / steps;
    }

    // 绘制计数器元素
    public void draw(Batch batch) {
            iconView.draw(batch);
            valueView.draw(batch);
            if(hasExtra) {
                extraView.draw(batch);
            }
            if(showDigits) {
                minutesDigits.draw(batch);
                secondsDigits.draw(batch);
            }
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public void setProgress(int current) {
        currentStep = current;
    }


    public enum Phase {
        INIT, ANIMATION, BEGIN, END
    }


}
