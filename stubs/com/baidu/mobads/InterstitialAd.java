// Stand-in for the Baidu Mobads interstitial: a blank ad shown and closed at once; no network.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad = false;
    private InterstitialAdListener listener;
    private boolean ready = false;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = !fail;
                if (listener == null) return;
                if (fail) listener.onAdFailed("No fill");
                else listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                // Present and dismissed come back to back here, where Baidu's interstitial stays
                // up until the user closes it.
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }
}
