// Stand-in for the Facebook Audience Network banner sizes.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
    public static final AdSize BANNER_320_50 = new AdSize();
}
