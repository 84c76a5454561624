/*
 * Screen states for the game screen: entering a state resumes or pauses the screen's progress bar
 * and shows the pause or continue warning. handle returns false in every state, so none consumes a
 * StateMessage, and every exit is empty.
 */
package ad.splash;

import com.jalnetor.game.screen.GameScreen;

public enum GameState implements ScreenState<GameScreen> {

    GAME_RUN() {
        @Override
        public void enter(GameScreen screen) {
            // Only this state checks progressBar for null; GAME_PASS, GAME_PAUSE and GAME_SHOP
            // call it directly, so it must be set before they are entered.
            if (screen.progressBar != null) {
                screen.progressBar.resume();
                screen.continueWarn();
            }
        }

        @Override
        public boolean handle(GameScreen screen, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen screen) {

        }
    },
    /**
     * Waiting changes nothing on enter or exit.
     */
    GAME_WAIT() {
        @Override
        public void enter(GameScreen screen) {

        }

        @Override
        public boolean handle(GameScreen screen, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen screen) {

        }
    },
    GAME_PASS() {
        @Override
        public void enter(GameScreen screen) {
            screen.progressBar.pause();
        }

        @Override
        public boolean handle(GameScreen screen, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen screen) {

        }
    },
    /**
     * Pausing stops the bar and shows the pause warning; entering GAME_RUN later resumes the bar
     * and calls continueWarn.
     */
    GAME_PAUSE() {
        @Override
        public void enter(GameScreen screen) {
            screen.progressBar.pause();
            screen.pauseWarn();
        }

        @Override
        public boolean handle(GameScreen screen, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen screen) {

        }
    },
    GAME_SHOP() {
        @Override
        public void enter(GameScreen screen) {
            screen.progressBar.pause();
        }

        @Override
        public boolean handle(GameScreen screen, StateMessage event) {
            return false;
        }

        @Override
        public void exit(GameScreen screen) {

        }
    }
}
