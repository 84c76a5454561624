package ad.splash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * The application listener. It makes itself Globals.game and the platform services
 * Globals.platform.
 */
public abstract class BaseGame extends Game {

    public BaseGame(Platform services) {
        Globals.game = this;
        Globals.platform = services;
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
}
