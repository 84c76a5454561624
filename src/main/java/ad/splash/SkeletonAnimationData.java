/*
 * Template for pooled Spine actors. Each new pool object loads skeleton data from skeletonPath
 * using the atlas and scale, and builds the mix table. It starts the first mix's source animation
 * on track 0 and copies the sound and message settings. After dispose the pool is null, so create
 * and obtainAnimation must not be called again.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class SkeletonAnimationData extends AnimationData {

    public TextureAtlas atlas;
    public String skeletonPath;
    public float timeScale;
    public float scale;

    public static class SkeletonMix {
        public float duration;
        public String fromAnimation;
        public String toAnimation;
    }

    public Array<SkeletonMix> mixes = new Array<>();

    @Override
    public BaseActor create() {
        return obtainAnimation();
    }

    /**
     * Skeleton data is parsed again for every new pooled actor; none of it is shared between
     * instances.
     */
    protected SkeletonAnimation createAnimation() {

        SkeletonData skeletonData = null;

        // JSON skeletons use the JSON loader, everything else the binary one.
        if (skeletonPath.contains(".json")) {

            SkeletonJson parser = new SkeletonJson(this.atlas);
            parser.setScale(this.scale);

            skeletonData = parser.readSkeletonData(Gdx.files.internal(this.skeletonPath));

        } else {

            SkeletonBinary parser = new SkeletonBinary(this.atlas);
            parser.setScale(this.scale);

            skeletonData = parser.readSkeletonData(Gdx.files.internal(this.skeletonPath));
        }

        Skeleton skeleton = new Skeleton(skeletonData);

        AnimationStateData animationStateData = new AnimationStateData(skeletonData);

        // Each from/to pair gets its blend time. Spine throws if either named animation is missing
        // from the skeleton data.
        for (int i = 0; i < mixes.size; i++) {
            animationStateData.setMix(mixes.get(i).fromAnimation, mixes.get(i).toAnimation, mixes.get(i).duration);
        }

        AnimationState state = new AnimationState(animationStateData);
        // Without mix entries no animation is set on track 0. The actor then shows the setup pose
        // and cannot complete a track unless an animation is set on the state elsewhere.
        if (mixes.size > 0)
            state.setAnimation(0, mixes.get(0).fromAnimation, loop);
        state.apply(skeleton);

        // The initial apply poses the skeleton at time 0, and the time scale only affects later
        // updates.
        state.setTimeScale(timeScale);

        SkeletonAnimation animation = new SkeletonAnimation(state, skeleton);

        animation.setSoundId(soundId);
        // The manager posts the message with this delay and id when the actor finishes.
        animation.messageDelay = messageDelay;
        animation.messageId = messageId;
        animation.pool = pool;

        return animation;
    }

    @Override
    public void dispose() {
        pool.clear();
        pool = null;
    }

    public SkeletonAnimation obtainAnimation() {
        return pool.obtain();
    }

    public Pool<SkeletonAnimation> pool = new Pool<SkeletonAnimation>() {
        @Override
        protected SkeletonAnimation newObject() {

            if (GameSettings.logPoolCreation) {
                System.err.println("SkeAnimation " + SkeletonAnimationData.this.name + " newObject");
            }

            return createAnimation();
        }
    };
}
