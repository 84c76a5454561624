// Stand-in for the AppLovin native ad service: loads blank ads; no network.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AppLovinNativeAdService {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad = false;

    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onNativeAdsFailedToLoad(204);
                    return;
                }
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) ads.add(new AppLovinNativeAd());
                listener.onNativeAdsLoaded(ads);
            }
        });
    }
}
