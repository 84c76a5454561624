/*
 * Plays a frame animation as a pooled actor: advance adds frame time, and draw picks the key frame
 * for that time, tints it and centers it on the actor's position. A looping actor completes once
 * its time passes the inherited timeout; a non-looping one completes when the animation finishes,
 * and then reports its frame to the target.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Provides an animation actor
 *
 * 给定一帧的数组，用于播放帧动画
 */
public class AnimatedActor extends BaseActor {

    protected Animation animation;

    protected float elapsed = 0;

    public AnimatedActor(Animation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public void reset() {
        super.reset();
        elapsed = 0;
    }

    @Override
    public void draw(Batch batch) {
        if (elapsed < 0) return;

        // Frames must be Sprite instances for this cast to succeed.
        Sprite sprite = (Sprite) animation.getKeyFrame(elapsed, isLoop());
        if (color != null) {
            sprite.setColor(color);
        }

        ActorPlacer.centerActor(sprite, getPosX(), getPosY());
        sprite.draw(batch);
    }


    @Override
    public boolean advance(float deltaTime) {
        elapsed += deltaTime;
        boolean complete = false;
        if (isLoop()) {
            complete = elapsed > timeout;
        } else {
            complete = animation.isAnimationFinished(elapsed);
            if (complete && getTarget() != null) {
                getTarget().onChanged(getFrame());
            }
        }
        return complete;
    }

}
