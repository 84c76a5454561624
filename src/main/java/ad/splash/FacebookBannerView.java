/*
 * Builds one Facebook AdView in the constructor, sized and laid out from the AdConfig orientation
 * and the AdSizing bucket, and reuses it for every load. loadAd requests an ad; the SDK listener
 * tracks loaded and loading state, retries failures, and passes results and clicks on. destroy
 * releases the AdView and empties the layout.
 */
package ad.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

import co.gamoper.oper.ads.AdBannerType;
import co.gamoper.oper.ads.mediation.facebook.FBListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerView extends RelativeLayout {	
	private AdView				adView = null;	
	private AdListener			listener = null;	
	private boolean				adLoaded = false;
	private boolean				loading = false;
	private int					retryCount = 0;
	
	public FacebookBannerView(Activity activity) {
		super(activity);
				
		// Every branch assigns adView, which setAdListener below relies on. Only portrait with the
		// 728 bucket gets the 90-dp-tall banner; every other case uses the 320x50 size.
		if (AdConfig.smartBanner) {
			if (!AdConfig.isLandscape() && AdSizing.getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_728) {
				adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_HEIGHT_90);
				addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			else {
				if (AdConfig.isLandscape()) {
					RelativeLayout.LayoutParams params
					= null;
					// A LEFT_CENTER banner spans the full width at 50 dp high; other landscape
					// types get a fixed 320x50 dp box, for example 640x100 px at density 2.0.
					if (AdBannerType.LEFT_CENTER == AdConfig.bannerType) {
						params = new LayoutParams(
								LayoutParams.MATCH_PARENT, (int) (50 * AdSizing.getDensity()));
						adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_320_50);
					}
					else {
						params = new LayoutParams(
								(int) (320 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()));
						adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_320_50);
					}
					addView(adView, params);
				}
				else {
					adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_320_50);
					addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
			}
		} else {
			if (!AdConfig.isLandscape() && AdSizing.getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_728) {
				adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_HEIGHT_90);
				addView(adView);
			}
			else {
				if (AdConfig.isLandscape()) {
					RelativeLayout.LayoutParams params = new LayoutParams(
							(int) (320 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()));
					adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_320_50);
					addView(adView, params);
				}
				else {
					adView = new AdView(activity, AdUnitIds.facebookBannerId, AdSize.BANNER_320_50);
					addView(adView);
				}
			}
		}
		
		adView.setAdListener(new FBListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				// Unlike the Baidu banner, this one tells the listener about every failed attempt,
				// with a null reason, not just the last. loading is cleared before the retry so
				// that loadAd's guard lets it through. Attempts one and two retry, the third
				// stops, and a success resets the count.
				AppLogger.log("FB: Load Failed:" + (error != null ? error.getErrorMessage() : ""), "BannerAD");
				if (listener != null) {
					listener.onAdFailed(null);
				}              
				adLoaded = false;
				loading = false;
				
				// Retry 3 times
				retryCount ++;
				if (retryCount < 3) {
					loadAd();
				}
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				AppLogger.log("FB: Load Success", "BannerAD");
				if (listener != null) {
					listener.onAdReceive();
				}
				adLoaded = true;
				loading = false;
				retryCount = 0;
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				AdTracker.trackClick();
			}
		});
	}
	
	public void loadAd() {
		if (loading) return;
		
		AppLogger.log("FB: Load Ad:" + AdUnitIds.facebookBannerId, "BannerAD");
		
		// Load ad from facebook
		adLoaded = false;
		loading = true;
		// Exceptions thrown while the load starts are printed and swallowed instead of reaching
		// the caller.
		try {
			adView.loadAd();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void destroy(Activity activity) {
		if (adView != null) {
			adView.destroy();
		}
		
		removeAllViews();
		
		adLoaded = false;
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}
	
	public boolean isAdLoaded() {
		return adLoaded;
	}

}
