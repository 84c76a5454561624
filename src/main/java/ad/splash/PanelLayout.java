package ad.splash;

/**
 * Four edge images cut from one drawable, placed from the padding values.
 */
public class PanelLayout extends ActorGroup {

    private TextureRef topEdge;
    private TextureRef leftEdge;
    private TextureRef bottomEdge;
    private TextureRef rightEdge;

    private Position padding = new Position();

    /**
     * Must run before any padding setter, because relayout uses all four edges.
     */
    @Override
    public void init(Drawable drawable) {
        topEdge = new TextureRef(drawable);
        rightEdge = new TextureRef(drawable);
        leftEdge = new TextureRef(drawable);
        bottomEdge = new TextureRef(drawable);

        topEdge.setTouchable(TouchState.enabled);
        rightEdge.setTouchable(TouchState.enabled);
        leftEdge.setTouchable(TouchState.enabled);
        bottomEdge.setTouchable(TouchState.enabled);

        addActor(topEdge);
        addActor(rightEdge);
        addActor(leftEdge);
        addActor(bottomEdge);
    }

    /**
     * Each padding setter lays out again immediately.
     */
    public void setTop(float top) {
        this.padding.setTop(top);
        relayout();
    }

    public void setRight(float right) {
        this.padding.setRight(right);
        relayout();
    }

    public void setBottom(float bottom) {
        this.padding.setBottom(bottom);
        relayout();
    }

    public void setLeft(float left) {
        this.padding.setLeft(left);
        relayout();
    }

    /**
     * The top and bottom widths are read before they are set, so the result depends on the
     * previous layout. Example: group width 100 with an old top width of 10 gives a new top width
     * of 90.
     */
    public void relayout() {

        topEdge.setY(padding.bottom + padding.right);
        topEdge.setWidth(getWidth() - topEdge.getWidth());
        topEdge.setX(getHeight());

        rightEdge.setWidth(padding.bottom);
        rightEdge.setX(getHeight());

        leftEdge.setX(padding.left);
        leftEdge.setWidth(padding.right);
        leftEdge.setY(padding.bottom);

        bottomEdge.setY(padding.bottom);
        bottomEdge.setWidth(padding.right);
        bottomEdge.setX(getHeight() - bottomEdge.getWidth());
        bottomEdge.setHeight(padding.left + padding.top);
    }
}
