/*
 * Builds a libGDX ParallelAction in which one action from each child factory runs at the same time
 * on a single target actor. Every child factory gets the same context and callback. Callers fill
 * the child list through getFactories.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class ParallelFactory implements ActionFactory {

    Array<ActionFactory> factories = new Array<>(4);

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        ParallelAction chain = Actions.parallel();

        // With no child factories, the result is a parallel action with no children.
        for (int i = 0; i < factories.size; i++) {
            Action action = factories.get(i).create(context, target, callback);
            action.setTarget(target);
            action.setActor(target);
            chain.addAction(action);
        }

        chain.setTarget(target);
        chain.setActor(target);

        return chain;
    }

    /**
     * Returns the live list, so anything added to it also shapes every later create call.
     */
    public Array<ActionFactory> getFactories() {
        return factories;
    }
}
