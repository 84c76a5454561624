// Stand-in for the Facebook Audience Network native ad: blank text, no images; no network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad = false;
    private AdListener listener;
    private boolean loaded = false;

    public static class Image {
        /**
         * This is always null here, where Audience Network gives the image's address.
         */
        public String getUrl() {
            return null;
        }
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                loaded = !fail;
                if (fail) listener.onError(NativeAd.this, new AdError("No fill"));
                else listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public Image getAdChoicesIcon() { return new Image(); }

    public Image getAdIcon() { return new Image(); }

    public Image getAdCoverImage() { return new Image(); }

    /**
     * The title, subtitle, body and call to action are empty strings here, not the loaded ad's
     * text.
     */
    public String getAdTitle() { return ""; }

    public String getAdSubtitle() { return ""; }

    public String getAdBody() { return ""; }

    public String getAdCallToAction() { return ""; }

    /** Null until the ad has loaded. */
    public String getAdChoicesLinkUrl() {
        // This gives one fixed link once loaded, not a link that belongs to the ad.
        return loaded ? "https://www.facebook.com/ads/choices" : null;
    }

    /** A click on the view reports the ad clicked. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAd.this);
            }
        });
    }
}
