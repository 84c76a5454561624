/*
 * Builds a show or hide action through ActionBuilder and passes the callback on; visible starts
 * true, so an unconfigured factory shows its target.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shows or hides the target layout (see UiShowAction).
 */
public class UiShowFactory implements ActionFactory {

    private boolean visible = true;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        Action action = ActionBuilder.createUiShowAction(visible, callback);
        action.setTarget(target);

        return action;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
