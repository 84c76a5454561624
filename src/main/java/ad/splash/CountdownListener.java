/*
 * Callbacks from CountdownTimer: onExpired at timeout, onTick about once per second.
 */
package ad.splash;

public interface CountdownListener {
    public void onExpired();
    public void onTick();
}
