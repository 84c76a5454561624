/*
 * Builds a pooled callback action for the target. When the action runs, it hands the callback the
 * target actor and the configured event name.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CallbackFactory implements ActionFactory {

    private String eventName;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        // The target actor goes in as the data argument, so callbacks receive it as their first
        // parameter.
        Action action = ActionBuilder.createCallbackAction(eventName, target, callback);
        action.setTarget(target);
        action.setActor(target);

        return action;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
