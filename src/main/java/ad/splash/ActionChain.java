package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

/**
 * Runs its actions together.
 */
public class ActionChain extends ParallelAction {

    public void add(Action action) {
        addAction(action);
    }
}
