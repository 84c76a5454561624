// Stand-in for the Gamoper SDK's base for Facebook interstitial listeners.
package co.gamoper.oper.ads.mediation.facebook;

import com.facebook.ads.InterstitialAdListener;

public abstract class FBInterstitialAdListener implements InterstitialAdListener {
}
