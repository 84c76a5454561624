/*
 * Builds a scale-to action whose target scale and interpolation come from the setters, and whose
 * duration comes either from setDuration or, when dynamic, from the layout's VariableMap.
 */
package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Scales the target to (x, y). With dynamic set, the duration is resolved from durationKey on
 * every call.
 */
public class ScaleFactory implements ActionFactory {

    private float duration;
    private String durationKey;
    private float x;
    private float y;
    /**
     * False by default, so durationKey is ignored and the set duration is used.
     */
    private boolean dynamic = false;
    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        if (this.dynamic) {
            // The resolved value is written back into duration and stays in use if dynamic is
            // later turned off; durationKey "t * 2" with t = 0.5 gives 1 second.
            this.duration = context.resolve(this.durationKey, target);
        }

        Action action = Actions.scaleTo(x, y, duration, interpolation);
        action.setTarget(target);

        return action;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDurationKey(String durationKey) {
        this.durationKey = durationKey;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }
}
