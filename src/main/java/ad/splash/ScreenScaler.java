/*
 * Singleton that builds stretch viewports of a given width with a height matching the screen's
 * aspect ratio; width 800 on a 1080x1920 screen gives a height of about 1422.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * 根据屏幕宽高比创建视口
 */
public class ScreenScaler {

    private static ScreenScaler instance;
    private float designWidth = 800;

    public static ScreenScaler getInstance() {
        if (instance == null) {
            instance = new ScreenScaler();

        }
        return instance;
    }

    public Viewport createViewport(float width) {
        float aspect;
        aspect = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        float vH = width / aspect;
        return new StretchViewport(width, vH);
    }


    ViewportCache pool = new ViewportCache();
}
