/*
 * Template for RotatingSprite actors built from one frame animation. create draws from a pool that
 * makes new sprites through createScale. createScale applies the scale, the initial loop flag and
 * the sound id, and points each sprite back at the pool. dispose empties the pool's free objects.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;

public class ScaleAnimationData extends AnimationData<RotatingSprite> {

    public float scale = 1;
    public Animation animation;
    public boolean initialLoop = false;

    @Override
    public RotatingSprite create() {
        return pool.obtain();
    }

    protected RotatingSprite createScale() {

        RotatingSprite sprite = new RotatingSprite(this.animation);
        sprite.setScale(scale);
        // Uses initialLoop rather than the inherited loop field; both are read from the same loop
        // attribute.
        sprite.setLoop(initialLoop);
        sprite.setSoundId(soundId);
        // Keeping the pool on the sprite lets AnimationManager return the sprite there once it
        // finishes.
        sprite.pool = pool;

        return sprite;
    }

    @Override
    public void dispose() {
        pool.clear();
    }

    public Pool<RotatingSprite> pool = new Pool<RotatingSprite>() {
        @Override
        protected RotatingSprite newObject() {

            if (GameSettings.logPoolCreation) {
                System.err.println("XmlScaleAnimation " + ScaleAnimationData.this.name + " newObject");
            }

            return createScale();
        }
    };
}
