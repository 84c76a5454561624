package ad.splash;

/**
 * Records ad clicks, shows and closes in the log.
 */
public class AdTracker {
    public static void trackClick() {
        AppLogger.log("click", "AdTracker");
    }

    public static void trackClose() {
        AppLogger.log("close", "AdTracker");
    }

    public static void trackShow() {
        AppLogger.log("show", "AdTracker");
    }
}
