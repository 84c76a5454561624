package ad.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
    /**
     * Opens the url in a viewer; a null url is ignored.
     */
    public static void openUrl(Context context, String url) {
        if (url == null) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
