package ad.splash;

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
        aspect = (float)GdxApp.graphics.getWidth() / GdxApp.graphics.getHeight();
        float vH = width / aspect;
        return new ScaledViewport(width, vH);
    }


    ViewportCache pool = new ViewportCache();
}
