package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Scales the target to (from, to). With fadeIn set, the duration is resolved from durationKey on
 * every call.
 */
public class ScaleFactory implements ActionFactory {

    private float duration;
    private String durationKey;
    private float from;
    private float to;
    private boolean fadeIn = false;
    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        if (this.fadeIn) {
            this.duration = context.resolve(this.durationKey, target);
        }

        Action action = Actions.scaleTo(from, to, duration, interpolation);
        action.setTarget(target);

        return action;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setDurationKey(String durationKey) {
        this.durationKey = durationKey;
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }
}
