/*
 * Measures the display once and keeps the results in shared static fields that the ad views read:
 * pixel size, density, orientation, a low-resolution flag, a tablet flag and a width bucket. init
 * must run before the getters are used, because until then density and sizes are zero.
 * getSizeParams then turns the bucket and orientation into a banner type code and a pixel size.
 */
package ad.splash;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AdSizing {
	private static float	density = 0.0f;
	private static AdSizeUnit   adSizeUnit = AdSizeUnit.ADSIZE_UNIT_320;
	private static boolean	lowResolution = false;
	private static boolean	landscape = false;
	private static int		screenWidth = 0;
	private static int		screenHeight = 0;
	
	public static boolean	tablet = false;
	
	public enum AdSizeUnit {
		ADSIZE_UNIT_320,
		ADSIZE_UNIT_468,
		ADSIZE_UNIT_728
	}
	
	public static float getDensity() {
		return density;
	}
	
	public static int getScreenWidth() {
		return screenWidth;
	}
	
	public static AdSizeUnit getAdSizeUnit() {
		return adSizeUnit;
	}

	private static void setDensity(float density) {
		AdSizing.density = density;
	}
	
	public static void init(Activity activity) {		
		// Set density
		final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		AdSizing.setDensity(activity.getResources().getDisplayMetrics().density);

		// Dimensions in device-independent pixel units
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		final float density = AdSizing.getDensity();
		// Width in dp, truncated, picks the bucket: 1080 px at density 3.0 is 360 dp, inside
		// 320..467, so ADSIZE_UNIT_320; 1536 px at 2.0 is 768 dp, so ADSIZE_UNIT_728. Widths under
		// 320 dp also fall back to ADSIZE_UNIT_320.
		final int deviceWidth = (int)(screenWidth / density);
		if (deviceWidth >= 320 && deviceWidth < 468) {
			AdSizing.setAdSizeUnit(AdSizeUnit.ADSIZE_UNIT_320);
		} else if (deviceWidth >= 468 && deviceWidth < 728){
			AdSizing.setAdSizeUnit(AdSizeUnit.ADSIZE_UNIT_468);
		} else if (deviceWidth >= 728){
			AdSizing.setAdSizeUnit(AdSizeUnit.ADSIZE_UNIT_728);
		} else {
			AdSizing.setAdSizeUnit(AdSizeUnit.ADSIZE_UNIT_320);
		}
		
		// Check for low resolution devices
		if (screenWidth == 240 && screenHeight == 320) {
			AdSizing.lowResolution = true;
		}
		if (screenHeight == 240 && screenWidth == 320) {
			AdSizing.lowResolution = true;
		}
		
		// check landscape
		if (screenWidth > screenHeight) {
			landscape = true;
		}
		else {
			landscape = false;
		}

		// check tablet
		final DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay(
	    ).getMetrics(dm);
	    // Diagonal in inches, taking density*160 as dots per inch: 1080x1920 at density 3.0 gives
	    // about 2203/480, or 4.6, so not a tablet.
	    double screenInches = Math.sqrt(Math.pow(dm.widthPixels, 2.0) + Math.pow(dm.heightPixels, 2.0))
	    		/ (dm.density * 160.0f);
        if (screenInches > 7.0) {
        	tablet = true;
        }
        else {
        	tablet = false;
        }
	}
	
	private static void setAdSizeUnit(AdSizeUnit adSizeUnit) {
		AdSizing.adSizeUnit = adSizeUnit;
	}

	public static boolean isLowResolution() {
		return lowResolution;
	}
	
	/**
	 * Returns {type, width, height} in pixels, with type 0 for bucket 468, 1 for 728 and 2 for
	 * 320. Portrait takes the full screen width and a 60, 72 or 50 dp height, so bucket 468 at
	 * density 2.0 is 120 px high. Landscape uses a fixed 320x50 or 400x72 dp box.
	 */
	public static int[] getSizeParams() {
		int[] desc = new int[3];		// type, width, height
		if (getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_468) {
			if(isLandscape()){
				desc[1] = (int) (320 * getDensity());
				desc[2] = (int) (50 * getDensity());
			}
			else{
				desc[1] = getScreenWidth();
				desc[2] = (int) (60 * getDensity());
			}
			desc[0] = 0;
		}
		else if (getAdSizeUnit() == AdSizing.AdSizeUnit.ADSIZE_UNIT_728) {
			if(isLandscape()){
				desc[1] = (int) (400 * getDensity());
				desc[2] = (int) (72 * getDensity());
			}
			else{
				desc[1] = getScreenWidth();
				desc[2] = (int) (72 * getDensity());
			}
			desc[0] = 1;
		}
		else {
			if(isLandscape()){
				desc[1] = (int) (320 * getDensity());
				desc[2] = (int) (50 * getDensity());
			}
			else{
				desc[1] = getScreenWidth();
				desc[2] = (int) (50 * getDensity());
			}
			desc[0] = 2;
		}
		return desc;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static boolean isLandscape() {
		return landscape;
	}
	
	/**
	 * Uses raw pixels, not dp, in either orientation, so 720x1280 and 1280x720 both qualify.
	 */
	public static boolean isLargeScreen() {
		if ((AdSizing.getScreenWidth() >= 480 && AdSizing.getScreenHeight() >= 800) ||
				(AdSizing.getScreenWidth() >= 800 && AdSizing.getScreenHeight() >= 480)) {
			return true;
		}
		
		return false;
	}
}
