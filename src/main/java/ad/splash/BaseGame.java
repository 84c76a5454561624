package ad.splash;

import com.badlogic.gdx.Game;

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

    public abstract void startGame();

    public abstract void returnToMenu();
}
