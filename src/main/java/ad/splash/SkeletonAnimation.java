/*
 * Actor that plays a Spine skeleton. advance counts down the start delay and then updates the
 * animation state. draw poses and renders the skeleton once the delay is over. A listener on the
 * state marks the actor finished after targetCount non-looping completions, provided the inherited
 * active flag is false. reset restores the counts and rewinds every track so a pooled actor can be
 * reused.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonAnimation extends BaseActor {

    public int targetCount = 1;
    private int completedCount = 0;

    private SkeletonRenderer renderer;
    public AnimationState animationState;
    public Skeleton skeleton;

    public SkeletonAnimation(AnimationState state, Skeleton skeleton) {

        renderer = new SkeletonRenderer();
        animationState = state;
        this.skeleton = skeleton;

        state.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {

                // Completions of a looping animation are not counted, so a looping actor cannot
                // finish through this listener. With targetCount 2, the second non-looping
                // completion finishes the actor if active is false at that moment.
                if (!isLoop()) {
                    completedCount++;
                }

                if (completedCount > 0 && completedCount >= targetCount && !active) {
                    setFinished(true);
                }

            }
        });
    }

    @Override
    public void reset() {

        super.reset();

        targetCount = 1;
        completedCount = 0;

        // Rewinding each track to time 0 makes a reused actor replay from the start instead of
        // where its last run ended.
        if (this.animationState != null && this.animationState.getTracks() != null) {

            for (int i = 0; i < this.animationState.getTracks().size; i++) {
                if (this.animationState.getTracks().get(i) != null)
                    this.animationState.getTracks().get(i).setTrackTime(0);
            }

        }
    }

    @Override
    public void setPos(float x, float y) {
        super.setPos(x, y);
    }

    @Override
    public void draw(Batch batch) {

        // Nothing is drawn while the start delay remains.
        if (delay > 0)
            return;

        // The position is copied on every draw, so setPos takes effect on the next frame. apply
        // and updateWorldTransform must run before rendering so the bones match the current state.
        skeleton.setPosition(getPosX(), getPosY());
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();

        renderer.draw(batch, skeleton);
    }

    /**
     * The delay countdown and the state update never happen in the same call. With delay 0.05 and
     * time 0.1, delay becomes -0.05 with no update, and the next call starts the animation. The
     * return value is the finished flag that the listener sets.
     */
    @Override
    public boolean advance(float time) {

        // The start delay runs out before the skeleton state is advanced.
        if (delay > 0)
            delay -= time;
        else {
            animationState.update(time);
        }

        return isFinished();
    }
}
