/*
 * Loads one Facebook native ad at a time and hands it to FacebookNativeInterstitial for display.
 * Each load destroys the previous NativeAd and creates a new one. On success, its three images are
 * preloaded before the listener is told. show passes the ad and the listener on and clears loaded.
 */
package ad.splash;

import android.app.Activity;

import co.gamoper.oper.ads.mediation.facebook.FBListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

public class FacebookNativeAd {	
	private NativeAd				nativeAd = null;
	private Activity				activity = null;
	private AdListener				listener = null;
	private boolean					loading = false;
	private boolean					loaded = false;
	
	public FacebookNativeAd(Activity act) {
		activity = act;
	}
	
	public void loadAd() {
		// Also returns while a loaded ad is waiting; show clears loaded, which allows the next
		// load.
		if (loading || loaded) return;
		
		AppLogger.log("FBN: Load Ad:" + AdUnitIds.facebookNativeId, "GameAD");
		
		// A failure while destroying the old ad is printed and does not stop the new load.
		try {
			// Destroy old
			if (nativeAd != null) {
				nativeAd.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loaded = false;
		loading = true;
		nativeAd = null;	
		nativeAd = new NativeAd(activity, AdUnitIds.facebookNativeId);
		nativeAd.setAdListener(new FBListener() {			
			@Override
			public void onError(Ad ad, AdError error) {
				AppLogger.log("FBN: Load Failed:" + (error != null ? error.getErrorMessage() : ""), "GameAD");
				loaded = false;
				loading = false;
				if (listener != null) {
					listener.onAdFailed(null);
				}
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				// Only the current NativeAd counts; a late callback from an ad that a later load
				// replaced is ignored.
				if (ad == nativeAd) {
					AppLogger.log("FBN: Load Success", "GameAD");
					loaded = true;
					loading = false;
					// Requests the ad-choices icon, the app icon and the cover image before the
					// listener learns the ad is ready.
					ImageLoader.preload(activity, nativeAd.getAdChoicesIcon().getUrl());
					ImageLoader.preload(activity, nativeAd.getAdIcon().getUrl());
					ImageLoader.preload(activity, nativeAd.getAdCoverImage().getUrl());
					if (listener != null) {
						listener.onAdReceive();
					}
				}
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				AdTracker.trackClick();
				if (listener != null) {
					listener.onAdClick();
				}
			}
		});
		nativeAd.loadAd();
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void show() {
		if (loaded) {
			AppLogger.log("FBN: Show Ad", "GameAD");
			loaded = false;
			AdTracker.trackShow();
			new FacebookNativeInterstitial(activity, nativeAd, listener).show();
		}
	}

}
