package ad.splash;

/**
 * Only holds a BonePose. The protected constructor is for subclasses.
 */
public class PointAttachment extends Attachment {
    private BonePose pose;

    public BonePose getPose() {
        return pose;
    }

    protected PointAttachment() {
        super(null);
    }
}
