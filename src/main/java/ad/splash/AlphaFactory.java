/*
 * Builds a scene2d alpha tween from the stored target alpha, duration and interpolation; create
 * ignores its context and callback arguments.
 */
package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Builds an alpha action. Default interpolation is Interpolation.linear.
 */
public class AlphaFactory implements ActionFactory {

    private float duration;
    /**
     * Duration and alpha both start at 0, so an unset factory gives an instant change to fully
     * transparent.
     */
    private float alpha;

    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        Action tween = Actions.alpha(alpha, duration, interpolation);
        // Target and actor are both set, so the returned action already points at the given actor.
        tween.setTarget(target);
        tween.setActor(target);

        return tween;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

}
