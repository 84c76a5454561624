/*
 * Wraps one Facebook interstitial, created in the constructor and reused. loadAd requests an ad,
 * the SDK listener sets ready on success and passes load, error, click and close events on, and
 * show consumes ready. A showing flag holds off new loads from the moment show runs until
 * dismissal.
 */
package ad.splash;

import android.app.Activity;

import co.gamoper.oper.ads.mediation.facebook.FBInterstitialAdListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialAd {
	/**
	 * Used only as a prefix for log lines; DualInterstitialAd gives its two instances distinct
	 * names.
	 */
	public String				networkName = "FB";
	private InterstitialAd		interstitialAd = null;
	private AdListener			listener = null;
	private boolean				ready = false;
	private boolean				loading = false;
	private boolean				showing = false;
	
	public FacebookInterstitialAd(Activity activity) {
		// create AdInterstitial
		interstitialAd = new InterstitialAd(activity, AdUnitIds.facebookInterstitialId);
		interstitialAd.setAdListener(new FBInterstitialAdListener() {
			public void onAdClicked(Ad ad) {
				AdTracker.trackClick();
			}

			public void onError(Ad ad, AdError error) {
				AppLogger.log(networkName + ": Load Failed:" + (error != null ? error.getErrorMessage() : ""), "GameAD");
				if (listener != null) {
					listener.onAdFailed(null);
				}
				ready = false;
				loading = false;
			}
			
			public void onAdLoaded(Ad ad) {
				AppLogger.log(networkName + ": Load Success", "GameAD");
				if (listener != null) {
					listener.onAdReceive();
				}
				ready = true;
				loading = false;
			}
			
			public void onInterstitialDisplayed(Ad ad) {
			}
			
			public void onInterstitialDismissed(Ad ad) {
				AppLogger.log(networkName + ": Close", "GameAD");
				AdTracker.trackClose();
				showing = false;
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
	
	public void loadAd() {
		// No load starts while one is pending or while the ad is on screen, because either would
		// reuse the same InterstitialAd object.
		if (loading || showing) return;
		
		AppLogger.log(networkName + ": Load Ad:" + AdUnitIds.facebookInterstitialId, "GameAD");
		
		// Load ad from facebook
		ready = false;
		loading = true;
		try {
			interstitialAd.loadAd();
		}
		catch (Exception e) {
			AppLogger.log(networkName + ": Load failed:" + e.getMessage(), "GameAD");
		}
	}
	
	public void destroy(Activity activity) {
		interstitialAd.destroy();
		ready = false;
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public void show() {
		// Needs both this class's ready flag and the SDK's own loaded state; ready is cleared
		// before showing, so repeated calls show the ad only once.
		if (isReady() && interstitialAd.isAdLoaded()) {
			AppLogger.log(networkName + ": Show Ad", "GameAD");
			ready = false;
			AdTracker.trackShow();
			interstitialAd.show();
			showing = true;
		}
	}
}
