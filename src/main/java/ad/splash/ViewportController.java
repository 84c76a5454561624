package ad.splash;

import com.badlogic.gdx.Gdx;

public class ViewportController {
    /**
     * Counts blocked touches. At two or more, game ad 0 is shown; release then shows game ad 1
     * and zeroes the count.
     */
    private int pressCount = 0;

    // 更新视口
    private void updateViewport(float refWidth, float refHeight, float maxWidth, float maxHeight) {
        // Scales from a 480x800 reference. For example, a 960-wide screen with refWidth 240 gives
        // 480.
        float width = Gdx.graphics.getWidth() * refWidth / 480f;
        float height = Gdx.graphics.getHeight() * refHeight / 800.0f;
        float x = 0f;
        float y = 0f;
        // aspect-fitted sizes are computed here but not applied
        if (height * 1.4746544f > width) {
            float fittedHeight = width * 0.678125f;
        }
        if (0.678125f * width > height) {
            float fittedWidth = 1.4746544f * height;
        }
        x = x + Gdx.graphics.getWidth() * maxWidth / 480f;
        y = y + Gdx.graphics.getHeight() * maxHeight / 800f + Math.abs(0f);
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

    public boolean tryBegin(float refWidth, float refHeight, float maxWidth, float maxHeight) {
        // Proceeds when the SDK has its native-with-NGS flag set and a native ad loaded. With fewer
        // than two presses, a loaded native ad is enough.
        boolean z = Globals.platform.isNativeWithNgs() && Globals.platform.isNativeAdLoaded();
        if (!z) {
            if (pressCount < 2) {
                z = Globals.platform.isNativeAdLoaded();
            }
        }
        if (z) {
            updateViewport(refWidth, refHeight, maxWidth, maxHeight);
        }
        return z;
    }

    public void reset() {
    	this.pressCount = 0;
    }
}
