package ad.splash;

import co.gamoper.oper.ads.AdBannerType;
import co.gamoper.oper.ads.AdNativeType;

/**
 * Settings shared by the ad adapters. appSids[0] is the Baidu app SID.
 */
public class AdConfig {
    public static String[] appSids = {"baidu-app-sid"};
    public static boolean smartBanner = true;
    public static AdBannerType bannerType = AdBannerType.CENTER_BOTTOM;
    /** ARGB colour behind the native ad. */
    public static int backgroundColor = 0xFFFFFFFF;
    public static AdNativeType nativeAdType = AdNativeType.SQUARE;

    public static boolean isLandscape() {
        return AdSizing.isLandscape();
    }
}
