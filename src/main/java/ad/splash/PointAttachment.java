package ad.splash;

import com.esotericsoftware.spine.Skeleton;

/**
 * Only holds a Skeleton. The protected constructor is for subclasses.
 */
public class PointAttachment extends Attachment {
    private Skeleton skeleton;

    public Skeleton getSkeleton() {
        return skeleton;
    }

    protected PointAttachment(String name) {
        super(name);
    }
}
