package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Reads a Tiled .tmx map: only its first layer, whose data must be CSV. Tilesets and properties
 * are not read.
 */
public class TmxReader {

    public TmxMap read(String path) {
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(path));
        XmlReader.Element layerXml = root.getChildByName("layer");
        int width = layerXml.getIntAttribute("width");
        int height = layerXml.getIntAttribute("height");
        String[] values = layerXml.getChildByName("data").getText().trim().split("\\s*,\\s*");
        TileLayer layer = new TileLayer(width, height);
        for (int i = 0; i < values.length && i < width * height; i++) {
            // The first CSV line is the top row, so it becomes y = height - 1.
            int x = i % width;
            int y = height - 1 - i / width;
            // The top bits of a gid are Tiled's flip flags.
            int gid = (int) (Long.parseLong(values[i]) & 0x1FFFFFFFL);
            layer.setCell(x, y, gid);
        }
        TmxMap map = new TmxMap();
        map.getLayers().add(layer);
        return map;
    }
}
