package ad.splash;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Maps a class to the accessor that tweens its instances.
 */
public class ClassRegistry {

    private static final ObjectMap<Class<?>, TweenAccessor<?>> accessors = new ObjectMap<Class<?>, TweenAccessor<?>>();

    public static void register(Class<?> type, TweenAccessor<?> accessor) {
        accessors.put(type, accessor);
    }
}
