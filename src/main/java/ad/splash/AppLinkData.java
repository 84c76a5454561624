/*
 * Returns the bundle extra that an intent carries under the al_applink_data key.
 */
package ad.splash;

import android.content.Intent;
import android.os.Bundle;

public final class AppLinkData {
    public static Bundle getAppLinkData(Intent queryIntent) {
        return queryIntent.getBundleExtra("al_applink_data");
    }

}
