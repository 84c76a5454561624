package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs its actions one after another.
 */
public class ActionQueue extends com.badlogic.gdx.scenes.scene2d.actions.SequenceAction {

    public void add(Action action) {
        addAction(action);
    }
}
