package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class MoveToFactory implements ActionFactory {

    private float x;
    private String xKey;

    private float y;
    private String yKey;

    private float duration;

    private boolean moveX = true;
    private boolean moveY = true;
    private boolean dynamic = false;

    /**
     * alignment is passed unchanged to Actions.moveToAligned when neither single-axis move applies.
     */
    private int alignment = Align.bottomLeft;
    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        // When dynamic, x and y are resolved from the context on every call and overwrite the
        // stored values.
        if (this.dynamic) {
            this.x = context.resolve(this.xKey, target);
            this.y = context.resolve(this.yKey, target);
        }

        Action tween = null;

        // Only moveX set uses x; only moveY set uses y. Both set (the default) or neither
        // falls through to a move on both axes.
        if (this.moveX && !this.moveY) {
            tween = ActionBuilder.createMoveXAction(x, duration, interpolation);
        }

        if (this.moveY && !this.moveX) {
            tween = ActionBuilder.createMoveYAction(y, duration, interpolation);
        }

        if (tween == null)
            tween = Actions.moveToAligned(x, y, alignment, duration, interpolation);

        tween.setTarget(target);
        tween.setActor(target);

        return tween;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setXKey(String xKey) {
        this.xKey = xKey;
    }

    public void setMoveX(boolean moveX) {
        this.moveX = moveX;
    }

    public boolean isMoveX() {
        return moveX;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setYKey(String yKey) {
        this.yKey = yKey;
    }

    public void setMoveY(boolean moveY) {
        this.moveY = moveY;
    }

    public boolean isMoveY() {
        return moveY;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDynamic(boolean value) {
        this.dynamic = value;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
