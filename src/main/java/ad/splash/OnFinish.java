package ad.splash;

/**
 * Runs after the stage loader has cleared the old scene.
 */
public interface OnFinish {
    void finish();
}
