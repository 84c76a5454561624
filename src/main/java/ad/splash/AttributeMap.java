package ad.splash;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The attributes of an XmlElement: an ObjectMap that also tells whether a name is present.
 */
public class AttributeMap<K, V> extends ObjectMap<K, V> {

    public boolean getChildByName(K key) {
        return containsKey(key);
    }
}
