/*
 * Hands AdView the first configured app id once; a static flag turns every later call into a
 * no-op.
 */
package ad.splash;

import android.content.Context;

import com.baidu.mobads.AdView;

public class BaiduAdInitializer {

    private static boolean sidInitialized = false;

    public static void initAppSid(Context context) {
        if (!sidInitialized) {
            sidInitialized = true;
            AdView.setAppSid(context, AdConfig.appSids[0]);
        }
    }
}
