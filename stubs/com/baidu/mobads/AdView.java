// Stand-in for the Baidu Mobads banner: a blank view that loads once created; no network.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad = false;
    private AdViewListener listener;
    private boolean destroyed = false;

    public static void setAppSid(Context context, String appSid) {
        Log.d("Mobads", "setAppSid " + appSid);
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        final boolean fail = failNextLoad;
        failNextLoad = false;
        // The outcome is posted, so a listener set right after construction still hears it, and no
        // ad is fetched; Baidu's banner loads over the network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed) return;
                if (fail) {
                    listener.onAdFailed("No fill");
                } else {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(new JSONObject());
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
