package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Affine2;
import com.esotericsoftware.spine.Skeleton;

/**
 * Holds the skeleton a RegionAttachment is drawn on, the slot tint and the bone world transform.
 */
public class Slot {
    private final Skeleton skeleton;
    private final Color color = new Color(1, 1, 1, 1);
    private final Affine2 transform = new Affine2();

    public Slot(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public Color getColor() {
        return color;
    }

    public Affine2 getTransform() {
        return transform;
    }
}
