/*
 * Public static, non-final ad unit ids for Baidu and four Facebook placements; any code can
 * reassign them at run time.
 */
package ad.splash;

/**
 * Ad unit ids per network. baiduIds: [1] banner, [2] interstitial.
 */
public class AdUnitIds {
    /**
     * Index 0 starts with the same string as AdConfig.appSids[0].
     */
    public static String[] baiduIds = {"baidu-app-sid", "baidu-banner", "baidu-interstitial"};
    public static String facebookBannerId = "fb-banner";
    public static String facebookInterstitialId = "fb-interstitial";
    public static String facebookNativeId = "fb-native";
    public static String facebookNativeBannerId = "fb-native-banner";
}
