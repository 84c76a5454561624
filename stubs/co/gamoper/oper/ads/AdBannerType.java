// Stand-in for the Gamoper SDK's banner placement.
package co.gamoper.oper.ads;

public enum AdBannerType {
    CENTER_BOTTOM,
    LEFT_CENTER
}
