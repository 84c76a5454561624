// Stand-in for an AppLovin native ad (blank).
package com.applovin.nativeAds;

public class AppLovinNativeAd {
}
