/*
 * Drives one Baidu interstitial, created in the constructor and reused for every load. The flags
 * form a cycle: loadAd sets loading, onAdReady sets ready, show consumes ready and displays the
 * ad, and dismissal clears ready again. Each SDK event is passed on to the AdListener.
 */
package ad.splash;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

public class BaiduInterstitialAd {
	private InterstitialAd		interstitialAd = null;
	private Activity			activity = null;
	private AdListener			listener = null;
	private boolean				ready = false;
	private boolean				loading = false;
	
	public BaiduInterstitialAd(Activity act) {
		// Init InterstitialAd
		BaiduAdInitializer.initAppSid(act);
		
		// init data
		activity = act;
		
		// create AdInterstitial
		interstitialAd = new InterstitialAd(act, AdUnitIds.baiduIds[2]);
		interstitialAd.setListener(new InterstitialAdListener() {
			public void onAdClick(InterstitialAd ad) {
			}
			
			// The listener hears exposure end before close; ready is then reset through destroy,
			// which changes only that flag.
			public void onAdDismissed() {
				AppLogger.log("BD: Close", "GameAD");
				if (listener != null) {
					listener.onAdExposureEnd();
					listener.onAdClosed();
				}
				
				// reset all data
				AdTracker.trackClose();
				destroy(activity);
			}
			
			public void onAdFailed(String reason) {
				AppLogger.log("BD: Load Failed:" + reason, "GameAD");
				loading = false;
				if (listener != null) {
					listener.onAdFailed(reason);
				}
			}
			
			public void onAdPresent() {
				if (listener != null) {
					listener.onAdExposure();
				}
			}

			public void onAdReady() {
				AppLogger.log("BD: Load Success", "GameAD");
				ready = true;
				loading = false;
				if (listener != null) {
					listener.onAdReceive();
				}
			}
		});
		
	}
	
	public void loadAd() {
		// A call made while a load is pending is ignored, not queued.
		if (loading) return;
		
		AppLogger.log("BD: Load Ad:" + AdUnitIds.baiduIds[2], "GameAD");
		
		// Load ad from baidu
		ready = false;
		loading = true;
		interstitialAd.loadAd();
	}
	
	public void destroy(Activity activity) {
		ready = false;
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}

	public boolean isReady() {
		return ready;
	}
	
	/**
	 * Does nothing until a load completes; ready is cleared first, so a second call cannot show
	 * the same ad twice.
	 */
	public void show() {
		if (isReady()) {
			AppLogger.log("BD: Show Ad", "GameAD");
			ready = false;
			AdTracker.trackShow();
			interstitialAd.showAd(activity);
		}
	}
}
