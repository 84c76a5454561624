package ad.splash;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class Stepper {
    private Sprite target;
    private float regionWidth;
    private float uStep = 0;
    private float widthStep = 0;
    private float targetValue = 0;
    private float startValue = 0;
    public float width = 0;

    /**
     * regionWidth holds the region width. uStep spreads the move from U to U2 over duration
     * steps. Example: U 0, U2 1, duration 4, then advance(2) sets U to 0.5.
     */
    public Stepper(Sprite target, float duration) {
        this.target = target;
        this.targetValue = target.getU2();
        this.startValue = target.getU();
        this.regionWidth = target.getWidth();
        this.widthStep = this.regionWidth/(duration);
        this.uStep = (this.targetValue-this.startValue)/(duration);
    }

    public void advance(int count) {
        target.setU(this.startValue+this.uStep*count);
        // The shown width is the region width scaled by count / duration.
        width = this.widthStep*count;
    }
}
