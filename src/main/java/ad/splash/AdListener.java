package ad.splash;

/**
 * Events the ad adapters report to their owner.
 */
public interface AdListener {
    public void onAdReceive();

    public void onAdFailed(String reason);

    public void onAdClosed();

    public void onAdExposure();

    public void onAdExposureEnd();

    public void onAdClick();
}
