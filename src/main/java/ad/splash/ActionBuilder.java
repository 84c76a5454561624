/*
 * Static helpers that take pooled scene2d actions and configure them. They build a callback action
 * carrying an event name and payload, visibility actions, and single-axis move tweens with a
 * duration, end value and interpolation. Extending Actions gives direct access to its pooled
 * action(Class) factory.
 */
package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ActionBuilder extends Actions {

    public static CallbackAction createCallbackAction(String eventName, Object data, EventCallback callback) {
        // action(Class) takes an instance from the libGDX pool for that class and records the pool
        // on it, so the action can be returned there once it has finished.
        CallbackAction action = action(CallbackAction.class);
        action.setCallback(callback);
        action.setEventName(eventName);
        action.setData(data);
        return action;
    }

    public static VisibleAction createVisibleAction(Actor actor, boolean value, EventCallback function) {
        VisibleAction action = action(VisibleAction.class);
        action.setVisible(value);
        // This action is bound to the given actor here. The UiShowAction below gets no target in
        // this method.
        action.setTarget(actor);
        return action;
    }

    public static UiShowAction createUiShowAction(boolean value, EventCallback function) {
        UiShowAction action = action(UiShowAction.class);
        action.setVisible(value);
        return action;
    }

    /**
     * x is passed to the XTween as its end value.
     */
    public static XTween createMoveXAction(float x, float duration, Interpolation interpolation) {

        // Only the duration, end value and interpolation are set here; the caller binds the
        // target.
        XTween action = action(XTween.class);
        action.setDuration(duration);
        action.setEndValue(x);
        action.setInterpolation(interpolation);

        return action;
    }

    /**
     * y becomes the YTween end value.
     */
    public static YTween createMoveYAction(float y, float duration, Interpolation interpolation) {

        YTween action = action(YTween.class);
        action.setDuration(duration);
        action.setEndValue(y);
        action.setInterpolation(interpolation);

        return action;
    }

}
