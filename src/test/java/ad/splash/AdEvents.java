package ad.splash;

/** Records what an ad adapter reports, one word per event. */
class AdEvents implements AdListener {
    String log = "";

    public void onAdReceive() { log += "receive "; }

    public void onAdFailed(String reason) { log += "failed "; }

    public void onAdClosed() { log += "closed "; }

    public void onAdExposure() { log += "exposure "; }

    public void onAdExposureEnd() { log += "exposureEnd "; }

    public void onAdClick() { log += "click "; }
}
