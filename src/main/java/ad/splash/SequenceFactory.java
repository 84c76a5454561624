/*
 * Composite factory that holds child factories. On each create, it asks every child in list order
 * for a new action, binds that action to the target and appends it.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

/**
 * Builds its children in order into a queue that runs them one after another.
 */
public class SequenceFactory implements ActionFactory {

    /**
     * Package-visible and returned by getFactories, so callers fill it directly. An empty list
     * yields a sequence that completes on its first act.
     */
    Array<ActionFactory> factories = new Array<>(4);

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        SequenceAction queue = Actions.sequence();

        for (int i = 0; i < factories.size; i++) {
            Action action = factories.get(i).create(context, target, callback);
            action.setTarget(target);
            action.setActor(target);
            queue.addAction(action);
        }

        queue.setTarget(target);
        queue.setActor(target);

        return queue;
    }

    public Array<ActionFactory> getFactories() {
        return factories;
    }
}
