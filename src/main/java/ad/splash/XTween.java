package ad.splash;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

// Moves the target horizontally from its start x to the end value.
public class XTween extends TemporalAction {
    private float startValue;
    private float endValue;

    @Override
    protected void update(float percent) {
        // Linear in percent, and y is kept. Example: start 10, end 30, percent 0.5 gives 20.
        target.setPosition(this.startValue+(this.endValue-this.startValue)*percent, target.getY());
    }

    public void setEndValue(float value) {
        this.endValue = value;
    }

    @Override
    protected void begin() {
        // Read at start, so the tween moves from wherever the target currently is.
        this.startValue = target.getX();
    }
}
