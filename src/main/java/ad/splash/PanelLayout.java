package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A cover of four images of one drawable around a hole, placed from the padding values.
 */
public class PanelLayout extends ActorGroup {

    private Image topEdge;
    private Image leftEdge;
    private Image bottomEdge;
    private Image rightEdge;

    private float top, right, bottom, left;

    /**
     * Must run before any padding setter, because relayout uses all four edges.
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
     * Each padding setter lays out again immediately.
     */
    public void setTop(float top) {
        this.top = top;
        relayout();
    }

    public void setRight(float right) {
        this.right = right;
        relayout();
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
        relayout();
    }

    public void setLeft(float left) {
        this.left = left;
        relayout();
    }

    /**
     * The hole is left at x left, y top, width right and height bottom (the cx, cy, cw and ch of
     * the layout); the four images cover the rest of the group.
     */
    public void relayout() {

        topEdge.setBounds(0, top + bottom, getWidth(), getHeight() - top - bottom);

        rightEdge.setBounds(left + right, top, getWidth() - left - right, bottom);

        leftEdge.setBounds(0, top, left, bottom);

        bottomEdge.setBounds(0, 0, getWidth(), top);
    }
}
