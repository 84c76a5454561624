package ad.splash;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Stepper {
    private Sprite target;
    private float duration;
    private float stepX = 0;
    private float stepY = 0;
    private float targetValue = 0;
    private float startValue = 0;
    public float elapsed = 0;

    /**
     * this.duration holds the region width. stepX spreads the move from U to U2 over duration
     * steps. Example: U 0, U2 1, duration 4, then advance(2) sets U to 0.5.
     */
    public Stepper(Sprite target, float duration) {
        this.target = target;
        this.targetValue = target.getU2();
        this.startValue = target.getU();
        this.duration = target.getWidth();
        this.stepY = this.duration/(duration);
        this.stepX = (this.targetValue-this.startValue)/(duration);
    }

    public void advance(int count) {
        target.setU(this.startValue+this.stepX*count);
        // Scales the region width by count / duration.
        elapsed = this.stepY*count;
    }
}
