package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class CardAnimations {
    /**
     * Clearing actions first stops an earlier animation from fighting the fade. The actor fades
     * out over 0.5 seconds and stays in its parent (a cleared board cell keeps its tile).
     */
    public static void hideCard(Actor actor) {
        actor.clearActions();
        actor.addAction(Actions.alpha(0f, 0.5f));
    }

    /**
     * The callback runs after the 0.3-second delay plus duration.
     */
    public static void hideCardDelayed(Actor actor, float duration, Runnable callback) {
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(0f, duration), Actions.run(callback)));
    }

    /**
     * Ends fully transparent, with no fade back in.
     */
    public static void pulseCard(Actor actor) {
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.alpha(0f, 0.1f)));
    }

    public static void showCard(Actor actor) {
        actor.clearActions();
        actor.addAction(Actions.alpha(1f, 0.3f));
    }

}
