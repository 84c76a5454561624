package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Builds its children in order into a queue that runs them one after another.
 */
public class SequenceFactory implements ActionFactory {

    Array<ActionFactory> factories = new Array<>(4);

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        ActionQueue queue = Actions.queue();

        for (int i = 0; i < factories.size; i++) {
            Action action = factories.get(i).create(context, target, callback);
            action.setTarget(target);
            action.setActor(target);
            queue.add(action);
        }

        queue.setTarget(target);
        queue.setActor(target);

        return queue;
    }

    public Array<ActionFactory> getFactories() {
        return factories;
    }
}
