/*
 * Produces a new delay action of the configured length, bound to the target. The context and
 * callback are ignored, and the delay is 0 until setDelay is called.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DelayFactory implements ActionFactory {

    private float delay;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        Action action = Actions.delay(delay);
        action.setTarget(target);
        action.setActor(target);

        return action;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
