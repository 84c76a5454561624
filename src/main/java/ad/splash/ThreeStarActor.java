/*
 * Lays out three star buttons left to right and advances and draws a countdown animator beneath
 * them. Each star setter adds the star as a child and invalidates, so the next layout pass
 * positions it; layout chains place calls, each returning the x where the next star starts.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Three star buttons in a row, gap apart, the second raised by offset2, over an optional
 * progress ring drawn by a CountdownAnimator at the table's origin.
 */
public class ThreeStarActor extends ActorGroup {

    private ImageButtonBase star1;
    private ImageButtonBase star2;
    private ImageButtonBase star3;
    private CountdownAnimator animator;
    private float offset2 = 0;
    private float gap = 0;

    public void setStar1(ImageButtonBase star) {
        star1 = star;
        addActor(star);
        invalidate();
    }

    public void setStar2(ImageButtonBase star) {
        star2 = star;
        addActor(star);
        invalidate();
    }

    public void setStar3(ImageButtonBase star) {
        star3 = star;
        addActor(star);
        invalidate();
    }

    public void setAnimator(CountdownAnimator animator) {
        this.animator = animator;
    }

    public void setOffset2(float offset2) {
        this.offset2 = offset2;
        invalidate();
    }

    public void setGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    @Override
    public void layout() {
        super.layout();
        // With star widths of 40 and a gap of 10, star1 sits at 0, star2 at 50 raised by offset2,
        // and star3 at 100; a null star leaves x unchanged.
        float x = place(star1, 0, 0);
        x = place(star2, x, offset2);
        place(star3, x, 0);
    }

    /**
     * Returns the x of the next star.
     */
    private float place(ImageButtonBase star, float x, float y) {
        if (star == null) {
            return x;
        }
        star.setPosition(x, y);
        return x + star.getWidth() + gap;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Without an animator, act only runs the group's own actions.
        if (animator != null) {
            animator.update(delta);
        }
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        super.drawBackground(batch, parentAlpha, x, y);
        if (animator != null) {
            // Called before each draw with the origin given to drawBackground and zeros for the
            // other arguments, so the ring follows the group as it moves.
            animator.layout(x, y, 0, 0, 0, 0);
            animator.draw(batch);
        }
    }
}
