package ad.splash;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

// Moves the target vertically from its start y to the end value.
public class YTween extends TemporalAction {
    private float startValue;
    private float endValue;

    @Override
    protected void update(float percent) {
        // Linear in percent, and x is kept. Example: start 0, end 40, percent 0.25 gives 10.
        target.setPosition(target.getX(), this.startValue+(this.endValue-this.startValue)*percent);
    }

    public void setEndValue(float value) {
        this.endValue = value;
    }

    @Override
    protected void begin() {
        // Read at start, so the tween moves from the current y.
        this.startValue = target.getY();
    }
}
