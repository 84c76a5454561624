package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MoveToFactory implements ActionFactory {

    private float from;
    private String fromKey;

    private float to;
    private String toKey;

    private float duration;

    private boolean fadeIn = true;
    private boolean fadeOut = true;
    private boolean dynamic = false;

    /**
     * flags are passed unchanged to Actions.moveToAligned when neither single fade applies.
     */
    private int flags = 12;
    private Interpolation interpolation = Interpolation.linear;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        // When dynamic, from and to are resolved from the context on every call and overwrite the
        // stored values.
        if (this.dynamic) {
            this.from = context.resolve(this.fromKey, target);
            this.to = context.resolve(this.toKey, target);
        }

        Action tween = null;

        // Only fadeIn set uses from; only fadeOut set uses to. Both set (the default) or neither
        // falls through to a full from-to tween.
        if (this.fadeIn && !this.fadeOut) {
            tween = ActionBuilder.createFadeInAction(from, duration, interpolation);
        }

        if (this.fadeOut && !this.fadeIn) {
            tween = ActionBuilder.createFadeOutAction(to, duration, interpolation);
        }

        if (tween == null)
            tween = Actions.moveToAligned(from, to, flags, duration, interpolation);

        tween.setTarget(target);
        tween.setActor(target);

        return tween;
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setFromKey(String from) {
        this.fromKey = from;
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

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public void setToKey(String to) {
        this.toKey = to;
    }

    public void setFadeOut(boolean fadeOut) {
        this.fadeOut = fadeOut;
    }

    public boolean isFadeOut() {
        return fadeOut;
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
