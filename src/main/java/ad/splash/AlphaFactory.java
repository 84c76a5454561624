package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Builds an interpolate action. Default interpolation is Interpolation.linear.
 */
public class AlphaFactory implements ActionFactory {

    private float start;
    private float end;

    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        // end is passed first and start second.
        Action tween = Actions.alpha(end, start, interpolation);
        tween.setTarget(target);
        tween.setActor(target);

        return tween;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public void setEnd(float end) {
        this.end = end;
    }

}
