// Stand-in for the Gamoper ad and analytics SDK: no network; ads are blank, calls are logged.
package co.gamoper.oper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.gamoper.oper.ads.AdBannerType;
import co.gamoper.oper.ads.AdNativeType;
import co.gamoper.oper.ads.canvas.listener.OnExitListener;

public class SDK {
    private static final String TAG = "SDK";
    /** Whether a rewarded video is ready; off until a test sets it. */
    public static boolean videoReady = false;
    /** The answers of the native-ad and dev-ad queries; off until a test sets them. */
    public static boolean nativeWithNgs = false, nativeLoaded = false, nativeWithBanner = false, devAdSwitch = false;
    private static RewardListener rewardListener;

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void onCreate(Activity activity) { log("onCreate"); }

    public static void onResume(Activity activity) { log("onResume"); }

    public static void onPause(Activity activity) { log("onPause"); }

    public static void onDestroy(Activity activity) { log("onDestroy"); }

    public static void showFullScreen(Activity activity) { log("showFullScreen"); }

    public static void adRequestBanner(Activity activity, AdBannerType type) { log("adRequestBanner " + type); }

    public static void setNativeAdType(AdNativeType type) { log("setNativeAdType " + type); }

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static void useUmengGame(boolean use) { log("useUmengGame " + use); }

    public static void showGameAd(Activity activity, int index) { log("showGameAd " + index); }

    public static void showBanner(Activity activity) { log("showBanner"); }

    public static void hideBanner(Activity activity) { log("hideBanner"); }

    public static void nativeAdHide() { log("nativeAdHide"); }

    public static void nativeAdShow(int x, int y, int w, int h) { log("nativeAdShow " + x + "," + y + "," + w + "," + h); }

    public static boolean getNativeWithNgs() { return nativeWithNgs; }

    public static boolean getNativeLoaded() { return nativeLoaded; }

    public static boolean getNativeWithBanner() { return nativeWithBanner; }

    public static boolean canPlayVideo() { return videoReady; }

    /** A ready video plays and, once over, reports it watched to the reward listener. */
    public static void playVideo(Activity activity) {
        log("playVideo");
        if (!videoReady) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) rewardListener.reward();
            }
        });
    }

    public static void devAdClick() { log("devAdClick"); }

    public static void setResumeAdOffNextTime() { log("setResumeAdOffNextTime"); }

    public static boolean getDevAdSwitch() { return devAdSwitch; }

    /** True: the app goes on to its exit prompt. */
    public static boolean onBackPressed() { return true; }

    public static void exit(Activity activity, OnExitListener listener) {
        log("exit");
        listener.onExitEvent();
    }

    public static void exitExtra() { log("exitExtra"); }

    public static void startLevel(String level) { log("startLevel " + level); }

    public static void finishLevel(String level) { log("finishLevel " + level); }

    public static void failLevel(String level) { log("failLevel " + level); }
}
