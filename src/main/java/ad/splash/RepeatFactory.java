package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class RepeatFactory extends SequenceFactory {

    private int repeatCount = RepeatAction.FOREVER;

    /**
     * Wraps the action built by the parent in a repeat action.
     * The count defaults to RepeatAction.FOREVER.
     */
    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        Action action = Actions.repeat(repeatCount, super.create(context, target, callback));
        action.setTarget(target);
        action.setActor(target);

        return action;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
