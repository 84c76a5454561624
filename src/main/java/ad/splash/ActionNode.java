/*
 * One configured step of a UI animation. run asks the factory for an action and wraps it in a
 * sequence with an optional start delay and sound cue. It then adds that sequence to a parallel
 * action supplied by the caller, so several nodes can play together. The target's existing actions
 * are cleared first.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class ActionNode {

    public String name;
    public Actor target;
    public ActionFactory factory;
    public VariableMap actionContext;
    public String groupName;
    private EventCallback callback = null;

    public boolean enabled = true;
    public int soundId = -1;
    public float delay = 0;

    /**
     * soundId is read when the runnable executes, so changing it after run still affects sequences
     * already built.
     */
    private Runnable playSoundTask = new Runnable() {
        @Override
        public void run() {
            Globals.StageHandles.sounds.playSound(soundId);
        }
    };

    public void run(Actor target, ActorGroup parent, ParallelAction chain) {
        // Clearing stops any earlier action on this actor, so it cannot fight the newly queued
        // sequence.
        target.clearActions();
        if (delay > 0) {
            SequenceAction sequence = Actions.sequence();
            sequence.addAction(Actions.delay(this.delay));
            if (this.soundId >= 0)
                sequence.addAction(Actions.run(playSoundTask));
            // With a delay, the sound is queued after the wait, so it plays just as the built
            // action starts. For example, a delay of 0.5 gives the order wait 0.5 s, sound,
            // action.
            Action action = this.factory.create(actionContext, target, callback);
            sequence.addAction(action);
            sequence.setTarget(target);
            sequence.setActor(target);
            chain.addAction(sequence);
        } else {
            SequenceAction sequence = Actions.sequence();
            // Here the factory is called before the sound step is added, but the sequence still
            // runs the sound first and then the action, with no wait.
            Action action = this.factory.create(actionContext, target, callback);
            if (this.soundId >= 0)
                sequence.addAction(Actions.run(playSoundTask));
            sequence.addAction(action);
            sequence.setTarget(target);
            sequence.setActor(target);
            chain.addAction(sequence);
        }
    }

    public void run(ActorGroup parent, ParallelAction chain) {
        run(target, parent, chain);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

}
