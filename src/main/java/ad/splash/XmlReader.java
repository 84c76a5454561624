package ad.splash;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * libGDX's XmlReader whose parse gives the tree as XmlElements, the elements the layout parser
 * reads.
 */
public class XmlReader extends com.badlogic.gdx.utils.XmlReader {

    @Override
    public XmlElement parse(FileHandle file) {
        return new XmlElement(super.parse(file), null);
    }

    /**
     * A copy of a parsed Element. The getAttr reads see attributes only.
     */
    public static class XmlElement extends Element {
        private AttributeMap<String, String> attributes;

        XmlElement(Element source, XmlElement parent) {
            super(source.getName(), parent);
            if (source.getAttributes() != null) {
                attributes = new AttributeMap<String, String>();
                for (ObjectMap.Entry<String, String> entry : source.getAttributes()) {
                    attributes.put(entry.key, entry.value);
                    setAttribute(entry.key, entry.value);
                }
            }
            setText(source.getText());
            for (int i = 0; i < source.getChildCount(); i++) {
                addChild(new XmlElement(source.getChild(i), this));
            }
        }

        /**
         * Null when the element has no attributes.
         */
        @Override
        public AttributeMap<String, String> getAttributes() {
            return attributes;
        }

        @Override
        public XmlElement getChild(int index) {
            return (XmlElement) super.getChild(index);
        }

        @Override
        public XmlElement getChildByName(String name) {
            return (XmlElement) super.getChildByName(name);
        }

        /**
         * Every child is an XmlElement, so the result may be read as an array of XmlElements.
         */
        @Override
        public Array getChildrenByName(String name) {
            return super.getChildrenByName(name);
        }

        public String getAttr(String name, String defaultValue) {
            return getAttribute(name, defaultValue);
        }

        public int getAttr(String name, int defaultValue) {
            return getIntAttribute(name, defaultValue);
        }

        public float getAttr(String name, float defaultValue) {
            return getFloatAttribute(name, defaultValue);
        }

        public String getAttrRequired(String name) {
            return getAttribute(name);
        }

        public boolean getBool(String name, boolean defaultValue) {
            return getBooleanAttribute(name, defaultValue);
        }
    }
}
