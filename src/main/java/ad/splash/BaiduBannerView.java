/*
 * Wraps a Baidu banner AdView in this layout, building a fresh AdView on every load and reporting
 * the outcome to an AdListener. loadAd tears down the previous banner first. The SDK callbacks
 * clear the loading flag, retry failed loads, and pass success or final failure on to the
 * listener.
 */
package ad.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class BaiduBannerView extends RelativeLayout {
	private AdView				adView = null;
	private Activity			activity = null;
	private AdListener				listener = null;
	private boolean				canLoad = true;
	private boolean				loading = false;
	private int					retryCount = 0;
	
	/**
	 * Runs the Baidu app-id setup before loadAd creates any AdView.
	 */
	public BaiduBannerView (Activity act) {
		super(act);
		
		// Init AdSdk
		BaiduAdInitializer.initAppSid(act);

		// init data
		activity = act;
	}
	
	private AdViewListener createListener() {
		return new AdViewListener() {
			@Override
			public void onAdSwitch() {
			}
			
			@Override
			public void onAdShow(JSONObject info) {
				AppLogger.log("BD: Load Success", "BannerAD");
				
				if (listener != null) {
					listener.onAdReceive();
				}
				
				// ready
				loading = false;
				retryCount = 0;
			}
			
			@Override
			public void onAdReady(AdView adview) {
			}
			
			@Override
			public void onAdFailed(String reason) {
				// loading is cleared before the retry, or loadAd's guard would return at once.
				// Failures one and two retry and the third reaches the listener, so there are
				// three attempts in all. The count resets only on success, so after a final
				// failure the next failure is reported without a retry.
				AppLogger.log("BD: Load Failed:" + reason, "BannerAD");
				loading = false;
				// Retry 3 times
				retryCount ++;
				if (retryCount < 3) {
					loadAd();
				} else {
					if (listener != null) {
						listener.onAdFailed(reason);
					}
				}
			}
			
			@Override
			public void onAdClick(JSONObject info) {
				AdTracker.trackClick();
			}
			
			@Override
			public void onVideoError(String step) {
			}
			
			@Override
			public void onVideoClose(String step) {
			}
			
			@Override
			public void onVideoClickAd(String step) {
			}
			
			@Override
			public void onVideoStart(String step) {
			}
			
			@Override
			public void onVideoFinish(String step) {
			}
			
			@Override
			public void onVideoClickReplay(String step) {
			}
		};
	}
	
	public void loadAd() {
		if (loading) return;
		
		AppLogger.log("BD: Load Ad:" + AdUnitIds.baiduIds[1], "BannerAD");
		
		// destroy banner
		destroy(activity);
		
		// Load ad from baidu
		canLoad = false;
		loading = true;
		
		adView = new AdView(activity, AdUnitIds.baiduIds[1]);
		adView.setListener(createListener());
		// Smart banners fill the parent's width and pin to its bottom; otherwise the AdView keeps
		// default layout parameters.
		if (AdConfig.smartBanner) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);							
			addView(adView, params);
		}
		else {
			addView(adView);
		}
	}
	
	public void destroy(Activity activity) {
		if (adView != null) {
			adView.destroy();
		}
		
		// Clean view
		removeAllViews();
		
		// reset
		canLoad = false;
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}
}
