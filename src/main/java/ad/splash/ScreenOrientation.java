package ad.splash;

/**
 * Orientation of a screen's stage: VERTICAL is 480 by 800, HORIZONTAL 800 by 480.
 */
public enum ScreenOrientation {
    VERTICAL, HORIZONTAL
}
