package ad.splash;

import com.badlogic.gdx.utils.Array;

/**
 * A map read by TmxReader.
 */
public class TmxMap {

    private final Array<TileLayer> layers = new Array<TileLayer>();

    public Array<TileLayer> getLayers() {
        return layers;
    }
}
