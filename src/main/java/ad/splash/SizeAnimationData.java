/*
 * Template for ScaledSprite actors built from one frame animation. create takes from a pool that
 * builds new sprites through createSize, and dispose empties the pool's free objects.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;

public class SizeAnimationData extends AnimationData<ScaledSprite> {

    public float scale = 1;
    public Animation animation;
    public boolean initialLoop = false;

    @Override
    public ScaledSprite create() {
        return pool.obtain();
    }

    protected ScaledSprite createSize() {

        ScaledSprite sprite = new ScaledSprite(this.animation);
        sprite.setScale(scale);
        sprite.setLoop(initialLoop);
        sprite.setSoundId(soundId);
        // The pool reference lets AnimationManager free a finished sprite back here for reuse by
        // later create calls.
        sprite.pool = pool;

        return sprite;
    }

    @Override
    public void dispose() {
        pool.clear();
    }

    public Pool<ScaledSprite> pool = new Pool<ScaledSprite>() {
        @Override
        protected ScaledSprite newObject() {

            if (GameSettings.logPoolCreation) {
                System.err.println("XmlScaleAnimation " + SizeAnimationData.this.name + " newObject");
            }

            return createSize();
        }
    };

}
