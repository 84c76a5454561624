package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Binds one factory to a target with an optional start delay and sound.
 */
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
     * Plays soundId when the queue reaches it.
     */
    private Runnable stopSoundTask = new Runnable() {
        @Override
        public void run() {
            Globals.StageHandles.sounds.playSound(soundId);
        }
    };

    /**
     * Clears the target's running actions first. With a delay, the order is wait, sound, action.
     * Without one, it is sound, then action. The queue is added to the given chain.
     */
    public void run3(Actor target, ActorGroup parent, ActionChain chain) {
        target.clearActions();
        if (delay > 0) {
            ActionQueue sequence = Actions.queue();
            Action prevDelay = Actions.delay(this.delay);
            sequence.add(prevDelay);
            if (this.soundId >= 0)
                sequence.add(Actions.runnable(stopSoundTask));
            Action action = this.factory.create(actionContext, target, callback);
            sequence.add(action);
            sequence.setTarget(target);
            sequence.setActor(target);
            chain.add(sequence);
        } else {
            ActionQueue sequence = Actions.queue();
            Action action = this.factory.create(actionContext, target, callback);
            if (this.soundId >= 0)
                sequence.add(Actions.runnable(stopSoundTask));
            sequence.add(action);
            sequence.setTarget(target);
            sequence.setActor(target);
            chain.add(sequence);
        }
    }

    /**
     * Runs against the stored target.
     */
    public void run2(ActorGroup parent, ActionChain chain) {
        run3(target, parent, chain);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

}
