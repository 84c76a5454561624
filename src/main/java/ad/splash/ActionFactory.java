/*
 * Builds a new scene2d action for a given actor, context and callback.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActionFactory {

    Action create(VariableMap context, Actor target, EventCallback callback);
}
