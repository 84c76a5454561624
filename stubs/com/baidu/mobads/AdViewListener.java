// Stand-in for the Baidu Mobads banner listener.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onVideoError(String step);

    void onVideoClose(String step);

    void onVideoClickAd(String step);

    void onVideoStart(String step);

    void onVideoFinish(String step);

    void onVideoClickReplay(String step);
}
