package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class RepeatFactory extends SequenceFactory {

    private int offset = -1;

    /**
     * Wraps the action built by the parent in an offset action. The offset defaults to -1.
     */
    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        Action action = Actions.repeat(offset, super.create(context, target, callback));
        action.setTarget(target);
        action.setActor(target);

        return action;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
