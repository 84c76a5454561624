package ad.splash;

import com.jalnetor.game.screen.GameScreen;

/**
 * States only pause or resume the progress bar and warnings on enter. handle never consumes a
 * message, and exit does nothing.
 */
public enum GameState implements ScreenState<GameScreen> {

    GAME_RUN() {
        @Override
        public void enter(GameScreen from) {
            // Only GAME_RUN tolerates a missing progress bar. The other states call it directly.
            if (from.progressBar != null) {
                from.progressBar.resume();
                from.continueWarn();
            }
        }

        @Override
        public boolean handle(GameScreen to, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen to) {

        }
    },
    GAME_WAIT() {
        @Override
        public void enter(GameScreen from) {

        }

        @Override
        public boolean handle(GameScreen to, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen to) {

        }
    },
    GAME_PASS() {
        @Override
        public void enter(GameScreen from) {
            from.progressBar.pause();
        }

        @Override
        public boolean handle(GameScreen to, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen to) {

        }
    },
    GAME_PAUSE() {
        @Override
        public void enter(GameScreen from) {
            from.progressBar.pause();
            from.pauseWarn();
        }

        @Override
        public boolean handle(GameScreen canvas, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen to) {

        }
    },
    GAME_SHOP() {
        @Override
        public void enter(GameScreen from) {
            from.progressBar.pause();
        }

        @Override
        public boolean handle(GameScreen to, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen to) {

        }
    }
}
