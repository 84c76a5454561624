/*
 * Builds a run action that plays a sound by id through the global sound manager when the action
 * runs.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Plays one sound of the sound manager.
 */
public class SoundFactory implements ActionFactory {

    private int soundId = -1;

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {
        // Copied into a final local so the action keeps the id it was created with even if
        // setSoundId changes later; -1 is the unset default.
        final int id = soundId;
        Action action = Actions.run(new Runnable() {
            @Override
            public void run() {
                Globals.StageHandles.sounds.playSound(id);
            }
        });
        action.setTarget(target);

        return action;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }
}
