package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

/**
 * Single instance that advances, draws and retires running actors every frame.
 */
public class AnimationManager implements MessageHandler {

    private Array<BaseActor> animations;
    private MessageQueue messageQueue;
    private static AnimationManager instance;
    private TweenManager tweenManager;

    private AnimationManager() {
        animations = new Array<>();
        messageQueue = new MessageQueue();
        tweenManager = new TweenManager();
        ClassRegistry.register(BaseActor.class, new BaseActorAccessor());
    }

    static public AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    /**
     * Creates the instance on first use.
     */
    static public void tick(float time) {
        getInstance().update(time);
    }

    static public void drawAll(Batch batch) {
        getInstance().draw(batch);
    }

    public AnimationManager addAnimation(BaseActor animation) {
        animations.add(animation);
        return this;
    }

    /**
     * Pooled actors are freed to their pool, and that pool is then emptied.
     */
    public void clear() {

        for (int i = 0; i < animations.size; i++) {
            if (animations.get(i).pool != null) {
                animations.get(i).pool.free(animations.get(i));
                animations.get(i).pool.clear();
            }
        }

        animations.clear();
        tweenManager.clear();

    }

    public void update(float time) {

        // The tweens and queued messages run before any actor advances in the same frame.
        tweenManager.update(time);
        messageQueue.process();

        for (int i = 0; i < animations.size; i++) {

            BaseActor animation = animations.get(i);

            // Plays the start sound once the start delay has run out.
            if (animation.soundId > 0 && animation.delay <= 0) {
                Globals.StageHandles.sounds.playSound(animation.soundId);
                // Setting -1 keeps the sound from playing again on later frames.
                animation.soundId = -1;
            }

            if (animation.advance(time)) {

                // Removal shifts later entries down; stepping i back keeps the next actor from
                // being skipped.
                animations.removeIndex(i);
                i--;

                if (animation.target != null) {
                    animation.target.onChanged(animation.frame);
                }

                if (animation.messageReceiver != null) {
                    if (GameSettings.debugMode) {
                        messageQueue.setEnabled(true);
                        System.err.println("AnimationManagerEx send msg: " + animation.messageId + " delay " + animation.messageDelay + "  obj " + animation.messageReceiver.toString());
                    }
                    // The message delay and id are set when the skeleton actor is built.
                    messageQueue.post(animation.messageDelay, this, animation.messageReceiver, animation.messageId, animation);
                }

                // The actor is freed only after its target callback has used it. One that posted a
                // message is not freed, so the receiver gets it as it was and not reused.
                if (animation.pool != null && animation.messageReceiver == null) {
                    animation.pool.free(animation);
                }

            }
        }

    }

    public void draw(Batch batch) {
        for (int i = 0; i < animations.size; i++) {
            BaseActor animation = animations.get(i);
            animation.draw(batch);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
