package ad.splash;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * The libGDX action factory plus the names the project calls.
 */
public class Actions extends com.badlogic.gdx.scenes.scene2d.actions.Actions {

    public static <T extends Action> T obtain(Class<T> type) {
        return action(type);
    }

    public static ActionQueue queue() {
        return action(ActionQueue.class);
    }

    public static ActionChain chain() {
        return action(ActionChain.class);
    }

    public static RunnableAction runnable(Runnable runnable) {
        return run(runnable);
    }

    public static RunnableAction runAction(Runnable runnable) {
        return run(runnable);
    }

    public static AlphaAction interpolate(float alpha, float duration, Interpolation interpolation) {
        return alpha(alpha, duration, interpolation);
    }

    public static AlphaAction fade(float alpha, float duration) {
        return alpha(alpha, duration);
    }

    public static AlphaAction fadeTo(float alpha, float duration) {
        return alpha(alpha, duration);
    }

    public static RepeatAction offset(int count, Action action) {
        return repeat(count, action);
    }

    public static MoveToAction tween(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return moveToAligned(x, y, alignment, duration, interpolation);
    }
}
