/*
 * Checks how three banner views report loads and failures to an AdEvents listener under
 * Robolectric. Each test makes an attempt fail by setting the failNextLoad flag of the ad class
 * before it, runs the queued retries on the main looper, and compares the words AdEvents appends
 * to its log. The Facebook banner reports every failure, the Baidu banner only the third in a row,
 * and the native banner also opens its AdChoices link and refreshes on a timer.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdBannersTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own activity, looper
     * handle and listener.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final AdEvents events = new AdEvents();

    @Before
    public void sizes() {
        AdSizing.init(activity);
    }

    /** Starts a load whose first n attempts (the load and its retries) fail, and runs it out. */
    private void loadFailing(int n, Runnable failNext, Runnable load) {
        failNext.run();
        load.run();
        // The load is armed to fail before it starts, and each later attempt is armed before one
        // queued retry runs; with n = 3 the load and two retries fail, then idle runs whatever is
        // left, such as a retry that succeeds.
        for (int i = 1; i < n; i++) {
            failNext.run();
            looper.runOneTask();
        }
        looper.idle();
    }

    @Test
    public void facebookBannerReportsEveryFailureAndRetriesTwice() {
        FacebookBannerView banner = new FacebookBannerView(activity);
        banner.setListener(events);
        assertEquals(1, banner.getChildCount());

        // With n = 1 only the first load fails, so the retry run by idle succeeds and the log
        // reads "failed receive ".
        loadFailing(1, () -> com.facebook.ads.AdView.failNextLoad = true, banner::loadAd);
        assertEquals("failed receive ", events.log);
        assertTrue(banner.isAdLoaded());

        // The success reset the count: three failures in a row, then no further load.
        events.log = "";
        loadFailing(3, () -> com.facebook.ads.AdView.failNextLoad = true, banner::loadAd);
        assertEquals("failed failed failed ", events.log);
        assertFalse(banner.isAdLoaded());

        banner.destroy(activity);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void baiduBannerReportsOnlyTheThirdFailureInARow() throws Exception {
        // Clears the static flag so initAppSid logs setAppSid again, whatever an earlier test in
        // the same process did.
        Field sid = BaiduAdInitializer.class.getDeclaredField("sidInitialized");
        sid.setAccessible(true);
        sid.set(null, false);
        BaiduAdInitializer.initAppSid(activity);
        BaiduBannerView banner = new BaiduBannerView(activity);
        assertEquals(1, ShadowLog.getLogsForTag("Mobads").size());
        assertEquals("setAppSid " + AdConfig.appSids[0], ShadowLog.getLogsForTag("Mobads").get(0).msg);

        banner.setListener(events);
        // Two failures then a success: the failures are not reported, since fewer than three came
        // in a row.
        loadFailing(2, () -> com.baidu.mobads.AdView.failNextLoad = true, banner::loadAd);
        assertEquals("receive ", events.log);
        assertEquals(1, banner.getChildCount());

        loadFailing(3, () -> com.baidu.mobads.AdView.failNextLoad = true, banner::loadAd);
        assertEquals("receive failed ", events.log);

        banner.destroy(activity);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void facebookNativeBannerRendersRetriesAndRefreshes() throws Exception {
        FacebookNativeBannerView banner = new FacebookNativeBannerView(activity);
        banner.setListener(events);
        loadFailing(2, () -> NativeAd.failNextLoad = true, banner::loadAd);
        assertEquals("receive ", events.log);
        assertTrue(banner.isLoaded());
        assertEquals(1, banner.getChildCount());

        // The AdChoices button of the ad on screen opens that ad's link while the next one loads.
        banner.loadAd();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(3).performClick();
        // Clicking AdChoices started an activity whose data is the link that is checked.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.facebook.com/ads/choices", opened.getDataString());
        looper.idle();
        assertEquals("receive receive ", events.log);

        banner.setRefreshInterval(1);
        // Polls for at most 50 × 100 ms = 5 seconds, until the log holds 24 characters, that is
        // three 8-character "receive " words.
        for (int i = 0; i < 50 && events.log.length() < 24; i++) {
            Thread.sleep(100);
            looper.idle();
        }
        // An interval of 0 stops the refresh, so no further load changes the log before the
        // checks.
        banner.setRefreshInterval(0);
        assertEquals("receive receive receive ", events.log);

        loadFailing(3, () -> NativeAd.failNextLoad = true, banner::loadAd);
        assertEquals("receive receive receive failed ", events.log);
    }
}
