/*
 * Builds a rotate-to action from fields set beforehand through the setters; each create call makes
 * a new action from the current fields, and context and callback are not read.
 */
package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Rotates the target to the given degrees.
 */
public class RotateToFactory implements ActionFactory {

    private float duration;
    private float to;
    /**
     * Linear unless replaced; duration and to start at 0, so an unset factory rotates instantly to
     * 0 degrees.
     */
    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        Action action = Actions.rotateTo(to, duration, interpolation);
        action.setTarget(target);

        return action;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }
}
