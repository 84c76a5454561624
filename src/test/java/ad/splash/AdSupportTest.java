/*
 * Checks the ad-support helpers under Robolectric: AdSizing's width class and banner size per
 * screen configuration, NativeAdView's inflation and on-screen placement, AppLinkData's extra
 * lookup and zzb's hand-off of its DataHolder. The activity helper sets resource qualifiers,
 * builds a fresh activity and re-runs AdSizing.init, so each size assertion reads values computed
 * for the last configuration set. AdConfig.nativeAdType is static and one test changes it, so it
 * is set back to SQUARE after every test.
 */
package ad.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import co.gamoper.oper.ads.AdNativeType;

import com.applovin.nativeAds.AppLovinNativeAdService;
import com.gamoper.fruitlink.free.R;
import com.google.android.gms.common.api.zzb;
import com.google.android.gms.common.data.DataHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSupportTest {

    @After
    public void restoreType() {
        AdConfig.nativeAdType = AdNativeType.SQUARE;
    }

    private static Activity activity(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdSizing keeps static values, so init must run again after every qualifier change or the
        // previous screen's sizes remain.
        AdSizing.init(activity);
        return activity;
    }

    @Test
    public void adSizingPicksTheWidthClassAndBannerSize() {
        activity("w320dp-h470dp-port-mdpi");
        // A 320 dp phone at mdpi (density 1) gives class 2 and a 320x50 banner.
        assertArrayEquals(new int[] {2, 320, 50}, AdSizing.getSizeParams());
        assertFalse(AdSizing.tablet);

        activity("w600dp-h400dp-land-hdpi");
        assertTrue(AdSizing.isLandscape());
        assertEquals(1.5f, AdSizing.getDensity(), 0f);
        // Sizes are in pixels: at density 1.5 the 320x50 banner becomes 480x75, and a 600 dp width
        // gives class 0.
        assertArrayEquals(new int[] {0, 480, 75}, AdSizing.getSizeParams());

        activity("w768dp-h1024dp-port-xhdpi");
        assertEquals(AdSizing.AdSizeUnit.ADSIZE_UNIT_728, AdSizing.getAdSizeUnit());
        // At density 2 the 768 dp width gives 1536 px and a 72 dp height gives 144 px.
        assertArrayEquals(new int[] {1, 1536, 144}, AdSizing.getSizeParams());
        assertTrue(AdSizing.tablet);
    }

    /**
     * Attaches a full-screen container to a 320x470 screen, places the ad at (10, 20), 160x108, and
     * returns where it shows on the screen, after scale, rotation and translation.
     */
    private static RectF place(NativeAdView ad, Activity activity) {
        RelativeLayout screen = new RelativeLayout(activity);
        ad.attachToLayout(-1, -1, -1, -1, screen);
        ad.scaleToFit(160, 108, 10, 20);
        // An exact measure and layout at 320x470 sets each view's size, position and transform
        // matrix before they are read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
        RectF r = new RectF(0, 0, ad.getWidth(), ad.getHeight());
        // Walks up from the ad, mapping the rectangle through each view's matrix (scale and
        // rotation about its pivot) and then shifting it by the view's place in its parent, until
        // the parent is no longer a View.
        for (View p = ad; p.getParent() instanceof View; p = (View) p.getParent()) {
            p.getMatrix().mapRect(r);
            r.offset(p.getLeft(), p.getTop());
        }
        return r;
    }

    @Test
    public void nativeAdViewInflatesItsUnitAndIsPlacedByScaleToFit() {
        Activity activity = activity("w320dp-h470dp-port-mdpi");
        // Only the next AppLovin load fails, and it goes to the first view created.
        AppLovinNativeAdService.failNextLoad = true;
        NativeAdView failed = new NativeAdView(activity);
        NativeAdView ad = new NativeAdView(activity);
        assertFalse(ad.isAdReady());
        // Neither view is ready before the looper runs; one idle completes the good load.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isAdReady());
        assertFalse(failed.isAdReady());
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle makes the failed view ready too, so its failure is followed by another
        // load.
        assertTrue(failed.isAdReady());

        // SQUARE: 320x217 unit, icon a fifth of its height, text column three fifths of its width.
        assertEquals(217, ad.getChildAt(0).getLayoutParams().height);
        // 217 / 5 = 43.4, held as 43; the text column is 320 * 3 / 5 = 192.
        assertEquals(43, ad.findViewById(R.id.nativeAdIcon).getLayoutParams().width);
        assertEquals(192, ad.findViewById(R.id.lyTx).getLayoutParams().width);

        // Game coordinates count from the bottom-left: left 10, bottom 470 - 20.
        RectF r = place(ad, activity);
        assertEquals(10, r.left, 1f);
        // The bottom-left game y of 20 becomes screen bottom 470 - 20 = 450.
        assertEquals(450, r.bottom, 1f);
        assertEquals(108, r.height(), 1f);

        // LONG: the long unit; a rotated type turns the ad a quarter: left = y, top = x.
        AdConfig.nativeAdType = AdNativeType.LONG;
        // The LONG unit is inflated instead, with its media view 148 px wide.
        assertEquals(148, new NativeAdView(activity).findViewById(R.id.nativeAdMedia).getLayoutParams().width);
        AdConfig.nativeAdType = AdNativeType.SQUARE_ROTATION;
        r = place(new NativeAdView(activity), activity);
        assertEquals(20, r.left, 1f);
        assertEquals(10, r.top, 1f);
        // A quarter turn swaps width and height: 160x108 is shown as 108 wide and 160 high.
        assertEquals(108, r.width(), 1f);
        assertEquals(160, r.height(), 1f);
    }

    @Test
    public void appLinkDataReadsItsExtra() {
        Bundle data = new Bundle();
        // The Bundle under "al_applink_data" is returned as the same object; without that extra
        // the result is null.
        assertSame(data, AppLinkData.getAppLinkData(new Intent().putExtra("al_applink_data", data)));
        assertNull(AppLinkData.getAppLinkData(new Intent()));
    }

    @Test
    public void zzbHandsItsDataHolderOnAndClosesItOnRelease() {
        DataHolder holder = mock(DataHolder.class);
        final Object[] got = new Object[2];
        // Records the listener and DataHolder that zza is called with.
        zzb<String> notifier = new zzb<String>(holder) {
            @Override
            public void zza(String listener, DataHolder dataHolder) {
                got[0] = listener;
                got[1] = dataHolder;
            }
        };
        // zzn passes its argument and the holder given to the constructor to zza, without closing
        // the holder.
        notifier.zzn("listener");
        assertArrayEquals(new Object[] {"listener", holder}, got);
        verify(holder, never()).close();
        // zzmw is what closes the holder.
        notifier.zzmw();
        verify(holder).close();
    }
}
