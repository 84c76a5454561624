/*
 * Writes msg to the Android debug log; the message comes before the tag, unlike Log.d.
 */
package ad.splash;

import android.util.Log;

public class AppLogger {
    public static void log(String msg, String tag) {
        Log.d(tag, msg);
    }
}
