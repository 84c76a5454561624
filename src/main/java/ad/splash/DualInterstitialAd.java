/*
 * Keeps two Facebook interstitials on the same unit, sharing one listener and logged as FB1 and
 * FB2, so one can load while the other is shown.
 */
package ad.splash;

import android.app.Activity;

public class DualInterstitialAd {
	private FacebookInterstitialAd	first;
	private FacebookInterstitialAd	second;
	
	public DualInterstitialAd(Activity activity) {
		first = new FacebookInterstitialAd(activity);
		second = new FacebookInterstitialAd(activity);
		first.networkName = "FB1";
		second.networkName = "FB2";
	}
	
	public void loadAd() {
		if (!first.isReady() && !second.isReady()) {
			first.loadAd();
		}
	}
	
	public void destroy(Activity activity) {
		first.destroy(activity);
		second.destroy(activity);
	}
	
	public void setListener(AdListener adlistener) {
		first.setListener(adlistener);
		second.setListener(adlistener);
	}
	
	public boolean isReady() {
		return first.isReady() || second.isReady();
	}
	
	/**
	 * Shows whichever ad is ready, preferring the first, then starts loading the other; if neither
	 * is ready, it only starts a load.
	 */
	public void show() {
		if (first.isReady()) {
			first.show();
			
			// Load the other
			if (!second.isReady()) {
				second.loadAd();
			}
		}
		else if (second.isReady()) {
			second.show();
			
			// Load the other
			if (!first.isReady()) {
				first.loadAd();
			}
		}
		else {
			loadAd();
		}
	}
}
