package ad.splash;

/**
 * Held by ScreenScaler as its pool field; nothing reads from it.
 */
public class ViewportCache {
}
