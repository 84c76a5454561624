/*
 * Abstract, disposable template for a named animation whose create returns an actor of type T.
 * AnimationLibrary fills the shared sound, loop, delay and message fields from XML.
 */
package ad.splash;

import com.badlogic.gdx.utils.Disposable;

public abstract class AnimationData<T extends BaseActor> implements Disposable {

    public String name;

    public abstract T create();

    @Override
    public abstract void dispose();

    public int soundId;
    public boolean loop;
    public float delay;
    public int messageId;
    public float messageDelay;

}
