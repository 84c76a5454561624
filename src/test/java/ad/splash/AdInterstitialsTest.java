/*
 * Drives each interstitial and native ad wrapper under Robolectric through a failed load, a
 * successful load and a second show, then compares the event words the shared AdEvents listener
 * recorded. Readiness changes only after the main looper is idled, so every load is followed by
 * looper.idle() before it is checked. Each failNextLoad flag makes only the next load fail, so the
 * load after it succeeds.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shadow of the main looper; idle() runs the tasks queued on it, and only then do load results
     * reach the wrappers.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final AdEvents events = new AdEvents();

    @Test
    public void facebookInterstitialShowsOncePerLoad() {
        FacebookInterstitialAd ad = new FacebookInterstitialAd(activity);
        ad.setListener(events);
        // Only the next load fails: the first loadAd logs "failed" and leaves the ad not ready,
        // while the second logs "receive".
        InterstitialAd.failNextLoad = true;
        ad.loadAd();
        looper.idle();
        assertFalse(ad.isReady());
        ad.loadAd();
        looper.idle();
        assertTrue(ad.isReady());
        ad.show();
        // show consumes the loaded ad, so the second show finds nothing ready and adds no event;
        // the log ends with a single "closed".
        assertFalse(ad.isReady());
        ad.show();
        looper.idle();
        assertEquals("failed receive closed ", events.log);
    }

    @Test
    public void baiduInterstitialShowsOncePerLoad() {
        BaiduInterstitialAd ad = new BaiduInterstitialAd(activity);
        ad.setListener(events);
        com.baidu.mobads.InterstitialAd.failNextLoad = true;
        ad.loadAd();
        looper.idle();
        assertFalse(ad.isReady());
        ad.loadAd();
        looper.idle();
        assertTrue(ad.isReady());
        ad.show();
        assertFalse(ad.isReady());
        ad.show();
        looper.idle();
        // Unlike the Facebook wrapper, the Baidu wrapper reports exposure and exposure end before
        // "closed".
        assertEquals("failed receive exposure exposureEnd closed ", events.log);
    }

    @Test
    public void dualInterstitialLoadsOneWhileTheOtherShows() {
        DualInterstitialAd dual = new DualInterstitialAd(activity);
        dual.setListener(events);
        // With nothing ready, show only starts a load and logs nothing until the looper runs.
        dual.show(); // none ready: loads the first
        looper.idle();
        assertTrue(dual.isReady());
        // Each round, show consumes the ready ad ("closed") and the next load completes on idle
        // ("receive"): one initial receive plus two rounds gives the five words checked below.
        for (int i = 0; i < 2; i++) {
            dual.show();
            assertFalse(dual.isReady());
            looper.idle();
            assertTrue(dual.isReady());
        }
        assertEquals("receive closed receive closed receive ", events.log);
    }

    @Test
    public void facebookNativeAdShowsOneDialogPerLoad() {
        FacebookNativeAd ad = new FacebookNativeAd(activity);
        ad.setListener(events);
        NativeAd.failNextLoad = true;
        ad.loadAd();
        looper.idle();
        assertFalse(ad.isLoaded());
        ad.loadAd();
        looper.idle();
        assertTrue(ad.isLoaded());
        ad.show();
        ad.show();
        // Two show calls still open one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Content frame, then its first child (the ad layout), whose first child is the close
        // button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick(); // the close button
        looper.idle();
        assertFalse(dialog.isShowing());
        assertEquals("failed receive closed ", events.log);
    }
}
