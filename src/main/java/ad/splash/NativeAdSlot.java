package ad.splash;

import com.badlogic.gdx.Gdx;

public class NativeAdSlot {
    /**
     * Counts blocked touches. At two or more, game ad 0 is shown; release then shows game ad 1
     * and zeroes the count.
     */
    private int pressCount = 0;

    // Shows the native ad at its place scaled to the screen.
    private void placeNativeAd(float adWidth, float adHeight, float adX, float adY) {
        // Scales from a 480x800 reference. For example, a 960-wide screen with adWidth 240 gives
        // 480.
        float width = Gdx.graphics.getWidth() * adWidth / 480f;
        float height = Gdx.graphics.getHeight() * adHeight / 800.0f;
        float x = 0f;
        float y = 0f;
        x = x + Gdx.graphics.getWidth() * adX / 480f;
        y = y + Gdx.graphics.getHeight() * adY / 800f + Math.abs(0f);
        Globals.platform.showNativeAd(x, y, width, height);
    }
    
    public void release() {
        if (this.pressCount >= 2) {
        	Globals.platform.showGameAd(1);
        	this.pressCount = 0;
        }
    }

    public void onTouch(boolean block) {
        if (block) {
            this.pressCount++;
        }
        if (this.pressCount >= 2) {
        	Globals.platform.showGameAd(0);
        }
    }

    public boolean tryBegin(float adWidth, float adHeight, float adX, float adY) {
        // Proceeds when the SDK has its native-with-NGS flag set and a native ad loaded. With fewer
        // than two presses, a loaded native ad is enough.
        boolean ready = Globals.platform.isNativeWithNgs() && Globals.platform.isNativeAdLoaded();
        if (!ready) {
            if (pressCount < 2) {
                ready = Globals.platform.isNativeAdLoaded();
            }
        }
        if (ready) {
            placeNativeAd(adWidth, adHeight, adX, adY);
        }
        return ready;
    }

    public void reset() {
    	this.pressCount = 0;
    }
}
