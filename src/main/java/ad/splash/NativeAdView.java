/*
 * Builds a fixed-size native ad unit from an inflated template, requests one AppLovin native ad,
 * and places the unit on screen either upright or turned a quarter turn. The constructor sizes the
 * template's children by the configured ad type, starts a load and wraps the view in its own
 * container. attachToLayout then adds that container to a caller's layout, and scaleToFit scales,
 * moves and rotates the view inside it. The flags adRequested, adReady and pendingLoad are shared
 * by the load listener and the public methods: isAdReady retries a load while no ad is ready, and
 * reloadIfPending loads once after scaleToFit.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.gamoper.oper.ads.AdNativeType;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;

public class NativeAdView extends RelativeLayout {

    private Activity activity = null;

    /**
     * Wrapper that holds this view; attachToLayout adds the wrapper, not this view, to the
     * caller's layout, so the two are positioned separately.
     */
    private RelativeLayout adContainer = null;
    private RelativeLayout adUnitView = null;

    /**
     * Unscaled size of the unit, set once in the constructor: 320x217 for the square types,
     * 320x100 otherwise; scaleToFit scales from these.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    /**
     * True once a load returned at least one ad; cleared when a new request starts or a load
     * fails.
     */
    private boolean adReady = false;

    /**
     * While true, loadAd does nothing; after a successful load it stays set, so later loadAd calls
     * request nothing.
     */
    private boolean adRequested = false;
    /**
     * Set by scaleToFit and consumed by the next reloadIfPending.
     */
    private boolean pendingLoad = false;

    /**
     * Requests one ad at a time: adRequested is set here and cleared when a request fails or brings
     * no ad, so a later call (isAdReady, reloadIfPending) asks again.
     */
    private void loadAd() {
        if (!adRequested) {
            AppLogger.log("AL: Load Ad", "NativeAD");
            // Cleared before the request so isAdReady reports false until the listener confirms an
            // ad.
            adReady = false;
            adRequested = true;
            AppLovinSdk.getInstance(activity).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
                @Override
                public void onNativeAdsLoaded(List<AppLovinNativeAd> appLovinNativeAds) {
                    if (appLovinNativeAds.size() > 0) {
                        AppLogger.log("AL: Ad Loaded", "NativeAD");
                        adReady = true;
                    } else {
                        adRequested = false;
                    }
                }

                @Override
                public void onNativeAdsFailedToLoad(int errorCode) {
                    AppLogger.log("AL: Failed To Load NativeAD,  " + errorCode, "NativeAD");
                    adReady = false;
                    adRequested = false;
                }
            });
        }
    }

    /**
     * Steps run in a fixed order: container, size, inflated template, child sizes, first load,
     * then wrapping into the container, which scaleToFit and attachToLayout both rely on.
     */
    public NativeAdView(Activity activity) {
        super(activity);

        this.activity = activity;

        adContainer = new RelativeLayout(this.activity);
        adContainer.setBackgroundColor(AdConfig.backgroundColor);

        // SQUARE and SQUARE_ROTATION share the 320x217 size and the square template; every other
        // type gets 320x100 and the long template.
        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.SQUARE_ROTATION) {
            adWidth = 320;
            adHeight = 217;
        } else {
            adWidth = 320;
            adHeight = 100;
        }

        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adUnitView = (RelativeLayout) layoutInflater.inflate(ResourceUtil.getLayoutId(this.activity, AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.SQUARE_ROTATION ? "gamoper_native_unit" : "gamoper_native_unit_long"), null);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(adWidth, adHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);    // center
        addView(adUnitView, layoutParams);

        // In the square template the text row and icon are a fifth of the height, 217 / 5 = 43 in
        // integer math, and the text column is 320 * 3 / 5 = 192 wide.
        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.SQUARE_ROTATION) {
            LinearLayout lyTx = adUnitView.findViewById(ResourceUtil.getId(this.activity, "nativeLyTx"));
            LinearLayout.LayoutParams layoutParamsLyTx = (LinearLayout.LayoutParams) lyTx.getLayoutParams();
            layoutParamsLyTx.height = adHeight / 5;
            lyTx.setLayoutParams(layoutParamsLyTx);
            ImageView nativeAdIcon = adUnitView.findViewById(ResourceUtil.getId(this.activity, "nativeAdIcon"));
            LinearLayout.LayoutParams layoutParamsItem = (LinearLayout.LayoutParams) nativeAdIcon.getLayoutParams();
            layoutParamsItem.width = adHeight / 5;
            layoutParamsItem.height = adHeight / 5;
            nativeAdIcon.setLayoutParams(layoutParamsItem);

            LinearLayout llTx = adUnitView.findViewById(ResourceUtil.getId(this.activity, "lyTx"));
            LinearLayout.LayoutParams layoutParamsLlTx = (LinearLayout.LayoutParams) llTx.getLayoutParams();
            layoutParamsLlTx.width = adWidth * 3 / 5;
            llTx.setLayoutParams(layoutParamsLlTx);
        } else {
            // The long template gets fixed sizes: icon 77x77, media 148x77 and button 83x77, whose
            // widths add up to 308.
            ImageView nativeAdIcon = adUnitView.findViewById(ResourceUtil.getId(this.activity, "nativeAdIcon"));
            LinearLayout.LayoutParams layoutParamsItem = (LinearLayout.LayoutParams) nativeAdIcon.getLayoutParams();
            layoutParamsItem.width = 77;
            layoutParamsItem.height = 77;
            nativeAdIcon.setLayoutParams(layoutParamsItem);

            ImageView nativeAdMedia = adUnitView.findViewById(ResourceUtil.getId(this.activity, "nativeAdMedia"));
            LinearLayout.LayoutParams layoutParamsMedia = (LinearLayout.LayoutParams) nativeAdMedia.getLayoutParams();
            layoutParamsMedia.width = 148;
            layoutParamsMedia.height = 77;
            nativeAdMedia.setLayoutParams(layoutParamsMedia);

            Button button = adUnitView.findViewById(ResourceUtil.getId(this.activity, "nativeAdCallToAction"));
            LinearLayout.LayoutParams layoutParamsButton = (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParamsButton.width = 83;
            layoutParamsButton.height = 77;
            button.setLayoutParams(layoutParamsButton);
        }

        loadAd();
        // scaleToFit places the view from the container's corner that attachToLayout counts from:
        // bottom-left, or top-left for the rotated types.
        RelativeLayout.LayoutParams viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.LONG) {
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // This view becomes the container's child, so its layout params are RelativeLayout params,
        // which scaleToFit casts.
        adContainer.addView(this, viewParams);
    }

    /**
     * The flag is cleared whether or not a load was tried, so one scaleToFit call allows at most
     * one reload.
     */
    public void reloadIfPending() {
        if (pendingLoad) {
            loadAd();
        }

        pendingLoad = false;
    }

    /**
     * Scales this view from its unscaled size to fit a target box of adWidth x adHeight, keeping
     * its aspect ratio, then moves it to posX, posY; -1 means fill the screen or center on that
     * axis. The parameters shadow the fields, so this.adWidth and this.adHeight are the unscaled
     * size.
     */
    public void scaleToFit(int adWidth, int adHeight, int posX, int posY) {
        pendingLoad = true;

        int screenWidth = 0;
        int screenHeight = 0;
        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.LONG) {
            screenWidth = AdSizing.getScreenWidth();
            screenHeight = AdSizing.getScreenHeight();

            // Example: on a 1080x1920 screen with -1 for everything the box is 1080x1920 at 0, 0;
            // a 540-wide box with posX -1 gets posX (1080 - 540) / 2 = 270.
            if (adWidth == -1) {
                adWidth = screenWidth;
            }

            if (adHeight == -1) {
                adHeight = screenHeight;
            }

            if (posX == -1) {
                posX = (screenWidth - adWidth) / 2;
            }

            if (posY == -1) {
                posY = (screenHeight - adHeight) / 2;
            }
        } else {
            // Rotate by 90 degrees
            screenWidth = AdSizing.getScreenHeight();
            screenHeight = AdSizing.getScreenWidth();
            // With the screen sides swapped, the -1 defaults fill and center along the rotated
            // axes.
            if (adWidth == -1) {
                adWidth = screenWidth;
            }

            if (adHeight == -1) {
                adHeight = screenHeight;
            }

            if (posX == -1) {
                posX = (screenWidth - adWidth) / 2;
            }

            if (posY == -1) {
                posY = (screenHeight - adHeight) / 2;
            }
        }

        // Resets the view to its unscaled size so the scale below applies to it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = this.adWidth;
        layoutParams.height = this.adHeight;
        setLayoutParams(layoutParams);

        // Example: a 320x100 unit (aspect 3.2) into a 1080x1920 box (aspect 0.5625) takes the
        // width branch: scaleX = 1080 / 320 = 3.375 and scaleY = (1080 / 3.2) / 100 = 3.375.
        float localAdAspect = (this.adWidth * 1.0f) / (this.adHeight * 1.0f);
        float targetAspect = (adWidth * 1.0f) / (adHeight * 1.0f);
        float scaleX = 0.0f;
        float scaleY = 0.0f;
        // Fit into the target area, keeping the ad's aspect ratio
        if (localAdAspect < targetAspect) {
            // Matching height
            scaleX = adHeight * localAdAspect / this.adWidth;
            scaleY = (adHeight * 1.0f) / (this.adHeight * 1.0f);
        } else {
            // Matching width
            scaleX = (adWidth * 1.0f) / (this.adWidth * 1.0f);
            scaleY = (adWidth / localAdAspect) / (this.adHeight * 1.0f);
        }

        setScaleX(scaleX);
        setScaleY(scaleY);

        // Scaling is about the view's center, so these half-differences shift the scaled view's
        // corner back to the container corner; a 320 unit scaled to 1080 gives adjustH = -380.
        float adjustH = (this.adWidth - adWidth) / 2.0f;
        float adjustV = (this.adHeight - adHeight) / 2.0f;

        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.LONG) {
            // Y is negated because the view is pinned to the container's bottom, so posY counts
            // upward from that edge.
            setTranslationX(posX - adjustH);
            setTranslationY(-(posY - adjustV));
        } else {
            // Landscape Mode. Rotate 90 degrees
            float adjustX = (adWidth - adHeight) / 2;

            // Under the quarter turn posY drives the horizontal offset and posX the vertical one,
            // matching the swapped screen sides.
            setTranslationX(posY - adjustH - adjustX);
            setTranslationY(posX - adjustV + adjustX);

            setRotation(90.0f);
        }
    }

    /**
     * Adds the container, sized to the target box, to the given layout at posX, posY, with -1
     * defaults as in scaleToFit. Call it once per instance: Android rejects adding a view that
     * already has a parent.
     */
    public void attachToLayout(int adWidth, int adHeight, int posX, int posY, RelativeLayout layout) {
        int screenWidth = 0;
        int screenHeight = 0;


        if (AdConfig.nativeAdType == AdNativeType.SQUARE || AdConfig.nativeAdType == AdNativeType.LONG) {
            screenWidth = AdSizing.getScreenWidth();
            screenHeight = AdSizing.getScreenHeight();

            if (adWidth == -1) {
                adWidth = screenWidth;
            }

            if (adHeight == -1) {
                adHeight = screenHeight;
            }

            if (posX == -1) {
                posX = (screenWidth - adWidth) / 2;
            }

            if (posY == -1) {
                posY = (screenHeight - adHeight) / 2;
            }

            // Margins count from the bottom-left corner, so posY is measured upward from the
            // layout's bottom edge.
            LayoutParams params = new LayoutParams(adWidth, adHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = posX;
            params.bottomMargin = posY;
            layout.addView(adContainer, params);
        } else {
            // Landscape Mode: width and height are swapped
            screenWidth = AdSizing.getScreenHeight();
            screenHeight = AdSizing.getScreenWidth();

            if (adWidth == -1) {
                adWidth = screenWidth;
            }

            if (adHeight == -1) {
                adHeight = screenHeight;
            }

            if (posX == -1) {
                posX = (screenWidth - adWidth) / 2;
            }

            if (posY == -1) {
                posY = (screenHeight - adHeight) / 2;
            }

            // Sides are swapped so the container spans the rotated box, and it is moved by
            // translation rather than margins, posY horizontally and posX vertically.
            LayoutParams params = new LayoutParams(adHeight, adWidth);

            layout.addView(adContainer, params);
            adContainer.setTranslationX(posY);
            adContainer.setTranslationY(posX);
        }
    }

    /**
     * A load started here finishes later in the listener, so a false result can turn true on a
     * later call.
     */
    public boolean isAdReady() {
        if (!adReady) {
            loadAd();
        }

        return adReady;
    }

}
