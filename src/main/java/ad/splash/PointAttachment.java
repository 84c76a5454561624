package ad.splash;

import com.esotericsoftware.spine.Skeleton;

/**
 * Only holds a Skeleton. The protected constructor is for subclasses.
 */
public class PointAttachment extends Attachment {
    private Skeleton pose;

    public Skeleton getPose() {
        return pose;
    }

    protected PointAttachment(String name) {
        super(name);
    }
}
