/*
 * Shows a Facebook native ad as a hand-built banner. loadAd fetches a NativeAd; on success,
 * renderAd replaces this layout's children with an icon, title and body text, a call-to-action tag
 * and an ad-choices button, all sized from the AdSizing bucket and density. Failed loads retry as
 * the other banners do, and setRefreshInterval can run a timer that calls loadAd on the UI thread.
 * AdSizing.init must run first, or every dp size comes out as zero.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.gamoper.oper.ads.mediation.facebook.FBListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.util.Timer;
import java.util.TimerTask;

public class FacebookNativeBannerView extends RelativeLayout {
	private NativeAd				nativeAd = null;	
	private Activity				activity = null;
	private AdListener				listener = null;
	private boolean					loading = false;
	private boolean					loaded = false;
	private int						retryCount = 0;
	
	private Timer					refreshTimer = null;

	public FacebookNativeBannerView(Activity act) {
		super(act);
		
		// init data
		activity = act;
	}
	
	/**
	 * Does nothing when no ad has been requested. removeAllViews runs first, so each refresh
	 * replaces the previous rendering instead of stacking on top of it.
	 */
	private void renderAd() {
		if (nativeAd != null) {
			removeAllViews();

			// Set layout
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setBackgroundColor(Color.WHITE);
			ImageView adImage = new ImageView(activity);
			TextView adTitle = new TextView(activity);
			adTitle.setGravity(Gravity.CENTER_VERTICAL);
			adTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			adTitle.setTextColor(Color.BLACK);
			TextView adDesc = new TextView(activity);
			adDesc.setGravity(Gravity.TOP);
			adDesc.setTextColor(Color.BLACK);
			
			RelativeLayout.LayoutParams layoutParam;
			RelativeLayout.LayoutParams adImageParam;
			RelativeLayout.LayoutParams layoutTextParam;
			RelativeLayout.LayoutParams layoutTag;
			// The bucket sets the box, icon, text margins, tag width and text size. At bucket 320
			// (the else branch), density 2.0 and portrait: the box is full width by 100 px and the
			// icon 100x100 px. The text starts 100 px from the left and stops 200 px short of the
			// right, where a 200 px tag sits, and it is 10 sp.
			if (AdSizing.getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_468) {
				layoutParam = AdSizing.isLandscape() ? new LayoutParams(
						(int) (320 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()))
				:new LayoutParams(
						LayoutParams.MATCH_PARENT, (int) (60 * AdSizing.getDensity()));
						
				adImageParam = new LayoutParams((int) (50 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()));
				layoutTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				adTitle.setTextSize(12);
				adDesc.setTextSize(12);
				layoutTextParam.leftMargin = (int) (48 * AdSizing.getDensity());
				layoutTextParam.rightMargin = (int) (110 * AdSizing.getDensity());
				
				layoutTag = new LayoutParams(
						(int) (110 * AdSizing.getDensity()), LayoutParams.MATCH_PARENT);
			}
			else if (AdSizing.getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_728) {
				layoutParam = AdSizing.isLandscape() ? new LayoutParams(
						(int) (400 * AdSizing.getDensity()), (int) (72 * AdSizing.getDensity()))
				:new LayoutParams(
						LayoutParams.MATCH_PARENT, (int) (72 * AdSizing.getDensity()));
						
				adImageParam = new LayoutParams((int) (72 * AdSizing.getDensity()), (int) (72 * AdSizing.getDensity()));
				layoutTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				adTitle.setTextSize(15);
				adDesc.setTextSize(15);
				layoutTextParam.leftMargin = (int) (72 * AdSizing.getDensity());
				layoutTextParam.rightMargin = (int) (144 * AdSizing.getDensity());
				
				layoutTag = new LayoutParams(
						(int) (144 * AdSizing.getDensity()), LayoutParams.MATCH_PARENT);
			}
			else {
				layoutParam = AdSizing.isLandscape() ? new LayoutParams(
						(int) (320 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()))
				:new LayoutParams(
						LayoutParams.MATCH_PARENT, (int) (50 * AdSizing.getDensity()));
						
				adImageParam = new LayoutParams((int) (50 * AdSizing.getDensity()), (int) (50 * AdSizing.getDensity()));
				layoutTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				adTitle.setTextSize(10);
				adDesc.setTextSize(10);
				layoutTextParam.leftMargin = (int) (50 * AdSizing.getDensity());
				layoutTextParam.rightMargin = (int) (100 * AdSizing.getDensity());
				
				layoutTag = new LayoutParams(
						(int) (100 * AdSizing.getDensity()), LayoutParams.MATCH_PARENT);
			}
			
			// Set layout
			adImageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);			
			// In landscape the icon is inset 2 dp from the left, top and bottom.
			if (AdSizing.isLandscape()) {
				adImageParam.setMargins((int) (2 * AdSizing.getDensity()), (int) (2 * AdSizing.getDensity()), 0, (int) (2 * AdSizing.getDensity()));
			}
			addView(layout, layoutParam);
			// A non-empty subtitle takes priority over the title.
			adTitle.setText(TextUtils.isEmpty(nativeAd.getAdSubtitle()) ? nativeAd.getAdTitle() : nativeAd.getAdSubtitle());
			adDesc.setText(nativeAd.getAdBody());
			layout.addView(adImage, adImageParam);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// Title and body each get weight 1 in the vertical column, so they split its height
			// evenly; titles are cut to one line and bodies to two, ending in an ellipsis.
			LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			titleParam.weight = 1.0f;
			titleParam.setMargins((int) (8 * AdSizing.getDensity()), (int) (6 * AdSizing.getDensity()), 0, 0);
			linearLayout.addView(adTitle, titleParam);
			LinearLayout.LayoutParams bodyParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			bodyParam.weight = 1.0f;
			bodyParam.setMargins((int) (8 * AdSizing.getDensity()), (int) (3 * AdSizing.getDensity()), 0, (int) (5 * AdSizing.getDensity()));
			linearLayout.addView(adDesc, bodyParam);
			layout.addView(linearLayout, layoutTextParam);
			adTitle.setLines(1);
			adTitle.setEllipsize(TextUtils.TruncateAt.END);
			adDesc.setLines(2);
			adDesc.setEllipsize(TextUtils.TruncateAt.END);
			LinearLayout taglayout = new LinearLayout(activity);
			taglayout.setBackgroundColor(Color.parseColor("#65b436"));
			// The tag is pinned to the right edge, in the width that the text column's right
			// margin leaves free.
			layoutTag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			taglayout.setGravity(Gravity.CENTER);
			TextView tagText = new TextView(activity);
			tagText.setTextColor(Color.WHITE);
			tagText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tagText.setText(nativeAd.getAdCallToAction());
			tagText.setTextSize(17);
			taglayout.addView(tagText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layout.addView(taglayout, layoutTag);
			
			// Load
			ImageLoader.load(activity, adImage, nativeAd.getAdIcon().getUrl());
			Button button = new Button(activity);
			ImageLoader.load(activity, button, nativeAd.getAdChoicesIcon().getUrl());
			// A 15 dp square button in the bottom-left corner, 2 dp from both edges, carries the
			// ad-choices icon.
			RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
					(int) (15 * AdSizing.getDensity()), (int) (15 * AdSizing.getDensity()));
			imageParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageParam.setMargins((int) (2 * AdSizing.getDensity()), 0, 0, (int) (2 * AdSizing.getDensity()));
			layout.addView(button, imageParam);

			// Register views
			nativeAd.registerViewForInteraction(layout);

			// Register click listener
			final String adChoicesLink = nativeAd.getAdChoicesLinkUrl();
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppLogger.log("FBN: Icon", "BannerAD");
					AdTracker.trackClick();
					IntentHelper.openUrl(activity, adChoicesLink);
				}});
		}
	}
	
	/**
	 * Every call makes a new NativeAd and replaces the field. The guard blocks only while a
	 * request is pending, so a refresh tick that arrives during a load is skipped.
	 */
	public void loadAd() {
		if (loading) return;
		
		AppLogger.log("FBN: Load Ad:" + AdUnitIds.facebookNativeBannerId, "BannerAD");
		
		// Load ad from facebook
		loading = true;
		nativeAd = new NativeAd(activity, AdUnitIds.facebookNativeBannerId);
		nativeAd.setAdListener(new FBListener() {			
			@Override
			public void onError(Ad ad, AdError error) {
				AppLogger.log("FBN: Load Failed:" + (error != null ? error.getErrorMessage() : ""), "BannerAD");
				loading = false;
				// Retry 3 times
				retryCount ++;
				if (retryCount < 3) {
					loadAd();
				}
				else {
					if (listener != null) {
						listener.onAdFailed(null);
					}
				}
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks from an ad that a newer loadAd has already replaced.
				if (ad == nativeAd) {
					AppLogger.log("FBN: Load Success", "BannerAD");
					loaded = true;
					loading = false;
					retryCount = 0;
					// The banner is drawn before the listener is told, so the listener sees a
					// filled view.
					renderAd();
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
	
	/**
	 * Starts a timer only when none is running and the interval is positive; ticks then come
	 * intervalSeconds apart, so 30 gives ticks at 30000 ms, 60000 ms and so on. A positive value
	 * while a timer runs keeps the old interval; zero or less cancels the timer.
	 */
	public void setRefreshInterval(int intervalSeconds) {
		if (refreshTimer == null) {
			if (intervalSeconds > 0) {
				refreshTimer = new Timer();
				refreshTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Timer tasks run on the timer's own thread, so the load is posted to the
						// UI thread, where the views are built.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppLogger.log("FBN: Refresh Ad:" + AdUnitIds.facebookNativeBannerId, "BannerAD");
								loadAd();
							}
						});
					}
				}, intervalSeconds * 1000, intervalSeconds * 1000);
			}
		}
		else {
			if (intervalSeconds <= 0) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}
	}
	
	public void setListener(AdListener adlistener) {
		listener = adlistener;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
}
