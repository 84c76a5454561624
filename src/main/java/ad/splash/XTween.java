package ad.splash;

// Moves the target horizontally from its start x to the end value.
public class XTween extends TweenAction {
    private float startValue;
    private float endValue;

    @Override
    protected void interpolate(float x) {
        // Linear in x, and y is kept. Example: start 10, end 30, x 0.5 gives 20.
        target.setPosition(this.startValue+(this.endValue-this.startValue)*x, target.getY());
    }

    public void setEndValue(float value) {
        this.endValue = value;
    }

    @Override
    protected void captureStartValue() {
        // Read at start, so the tween moves from wherever the target currently is.
        this.startValue = target.getX();
    }
}
