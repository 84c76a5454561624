package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A cover of four images of one drawable around a hole, placed from the hole's values.
 */
public class CoverTable extends ActorGroup {

    private Image topEdge;
    private Image leftEdge;
    private Image bottomEdge;
    private Image rightEdge;

    private float holeY, holeWidth, holeHeight, holeX;

    /**
     * Must run before any hole setter, because relayout uses all four edges.
     */
    @Override
    public void init(Drawable drawable) {
        topEdge = new Image(drawable);
        rightEdge = new Image(drawable);
        leftEdge = new Image(drawable);
        bottomEdge = new Image(drawable);

        topEdge.setTouchable(Touchable.enabled);
        rightEdge.setTouchable(Touchable.enabled);
        leftEdge.setTouchable(Touchable.enabled);
        bottomEdge.setTouchable(Touchable.enabled);

        addActor(topEdge);
        addActor(rightEdge);
        addActor(leftEdge);
        addActor(bottomEdge);
    }

    /**
     * Each hole setter lays out again immediately.
     */
    public void setHoleY(float holeY) {
        this.holeY = holeY;
        relayout();
    }

    public void setHoleWidth(float holeWidth) {
        this.holeWidth = holeWidth;
        relayout();
    }

    public void setHoleHeight(float holeHeight) {
        this.holeHeight = holeHeight;
        relayout();
    }

    public void setHoleX(float holeX) {
        this.holeX = holeX;
        relayout();
    }

    /**
     * The hole is left at holeX, holeY, holeWidth and holeHeight (the cx, cy, cw and ch of the
     * layout); the four images cover the rest of the group.
     */
    public void relayout() {

        topEdge.setBounds(0, holeY + holeHeight, getWidth(), getHeight() - holeY - holeHeight);

        rightEdge.setBounds(holeX + holeWidth, holeY, getWidth() - holeX - holeWidth, holeHeight);

        leftEdge.setBounds(0, holeY, holeX, holeHeight);

        bottomEdge.setBounds(0, 0, getWidth(), holeY);
    }
}
