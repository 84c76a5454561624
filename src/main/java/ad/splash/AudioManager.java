package ad.splash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * The application listener. It holds the platform services and forwards the native-ad calls to
 * them.
 */
public abstract class AudioManager extends Game {
    private Renderer services;

    public AudioManager(Renderer services) {
        this.services = services;
        Globals.soundManager = this;
        Globals.viewport = services;
    }

    @Override
    public void create() {
        GameSettings.loadConfig();
    }

    public Screen getCurrentScreen() {
        return getScreen();
    }

    public abstract void startGame();

    public abstract void returnToMenu();

    public void setColor(float x, float y, float w, float h) {
        services.setColor(x, y, w, h);
    }

    public void setBlendMode(int blend) {
        services.setBlendMode(blend);
    }

    public boolean isDrawing() {
        return services.isDrawing();
    }

    public boolean isBlending() {
        return services.isBlending();
    }
}
