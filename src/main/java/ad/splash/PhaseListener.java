/*
 * Callbacks from CountdownAnimator: onEnd when progress reaches zero, and onThreshold once.
 */
package ad.splash;

public interface PhaseListener {

    public void onEnd();

    public void onThreshold();

    public void onReset();
}
