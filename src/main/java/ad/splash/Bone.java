/*
 * Pairs a bone name with its BoneData and adds display state: a tint that starts opaque white, a
 * visibility flag that starts false and a label.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.BoneData;

public class Bone {
    final BoneData boneData;
    final Color color = new Color(1, 1, 1, 1);
    final String name;
    boolean visible;
    String label;

    /**
     * Leaves name and boneData null, so toString returns null for such a bone.
     */
    Bone() {
        name = null;
        boneData = null;
    }

    public Bone(String name, BoneData boneData) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        if (boneData == null) throw new IllegalArgumentException("boneData cannot be null.");
        this.name = name;
        this.boneData = boneData;
    }

    public Color getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        return name;
    }
}
