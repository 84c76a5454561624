/*
 * The top-level game object: it owns the nine level configurations and the loading screen, and
 * routes menu, start and back actions to them. create must run first, because it builds the static
 * levels array and currentLevel that the static helpers read; until then the array holds nulls.
 * Each render clears the screen, draws the load screen directly and shows or hides the pause and
 * game menus to match the static paused flag.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.jalnetor.game.LoadScreen;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.MainScreen;

public class ScreenManager extends BaseGame {
    private LoadScreen loadScreen;
    /**
     * Slots by index: 0-1 leisure, 2-3 timed, 4-5 challenge and 6-7 survival, each easy then hard,
     * then 8 for the classic level.
     */
    public static LevelConfig[] levels = new LevelConfig[9];
    /**
     * Compared by identity with entries of levels, so it must be one of the array's objects.
     */
    public static LevelConfig currentLevel;
    public static boolean paused = false;
    private ViewSequence pauseMenu;
    private ViewSequence gameMenu;

    public ScreenManager(Platform services) {
        super(services);
    }

    /**
     * Returns the first level in array order that has hints enabled and is not finished, or null
     * when no level qualifies.
     */
    public static LevelConfig findAvailableLevel () {
        LevelConfig result = null;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].hintEnabled && !levels[i].finished) {
                result = levels[i];
                break;
            }
        }

        return result;
    }

    public static boolean isBonusLevelSelected () {
        return currentLevel == levels[8];
    }

    /**
     * Only unfinished levels are marked, so markFinished runs at most once per level here.
     */
    public static void markAllLevelsFinished () {
        for (int i = 0; i < levels.length; i++) {
            if (!levels[i].finished) {
                levels[i].markFinished();
            }
        }
    }

    /**
     * Index 4 is the easy challenge level.
     */
    public int getEasyChallengeBest () {
        return levels[4].bestScore;
    }

    public boolean isOkBack () {
        return getScreen() instanceof MainScreen && ((MainScreen) getScreen()).isOkBack();
    }

    /**
     * Returns false after passing the back event to a showing game screen, and true for any other
     * screen.
     */
    public boolean handleBack () {
        if (getScreen() instanceof GameScreen) {
            ((GameScreen)getScreen()).backEvent();
            return false;
        }
        return true;
    }

    @Override public void create() {
        // The pool warm-up and the settings run before super.create. The load screen is shown
        // before the levels are built, so loadInit and setScreen must not read levels.
        BoardUtil.warmPool();
        GameSettings.showHud = false;
        super.create();

        loadScreen = new LoadScreen();
        loadScreen.loadInit();
        setScreen(loadScreen);

        levels[0] = LevelConfig.createLeisure(Difficulty.EASY);
        levels[1] = LevelConfig.createLeisure(Difficulty.HARD);
        levels[2] = LevelConfig.createTimed(Difficulty.EASY);
        levels[3] = LevelConfig.createTimed(Difficulty.HARD);
        levels[4] = LevelConfig.createChallenge(Difficulty.EASY);
        levels[5] = LevelConfig.createChallenge(Difficulty.HARD);
        levels[6] = LevelConfig.createSurvival(Difficulty.EASY);
        levels[7] = LevelConfig.createSurvival(Difficulty.HARD);
        levels[8] = LevelConfig.createClassic(Difficulty.EASY);
        // Leisure easy is selected by default.
        currentLevel = levels[0];
    }

    /**
     * Index 5 is the hard challenge level.
     */
    public int getHardChallengeBest () {
        return levels[5].bestScore;
    }

    @Override public void render() {
        GameSettings.clearScreen();
        // The load screen is rendered every frame, whatever getScreen returns.
        loadScreen.render(Gdx.graphics.getDeltaTime());

        // The menus are only switched when pauseMenu's visibility disagrees with paused, so the
        // calls happen once per change rather than every frame, and both menus switch together.
        if (paused) if (pauseMenu != null && !pauseMenu.isVisible()) {
            gameMenu.setVisible(true);
            pauseMenu.setVisible(true);
        }
        if (!paused) {
            if (pauseMenu != null && pauseMenu.isVisible()) {
                gameMenu.setVisible(false);
                pauseMenu.setVisible(false);
            }
        }
    }
    @Override public void dispose() {
        super.dispose();
        loadScreen.dispose();
    }

    @Override public void pause() {
    }
    @Override public void returnToMenu() {
        loadScreen.showInit();
    }
    @Override public void startGame() {
        // The classic level in slot 8 starts through beginLevel with its modeId; every other level
        // goes through loadGame.
        if (currentLevel == levels[8]) {
            loadScreen.beginLevel(currentLevel.modeId);
        }
        else loadScreen.loadGame();
    }

    public void onFreeBack () {
        if (getScreen() instanceof GameScreen) {
            ((GameScreen)getScreen()).freeBack();
        }
    }
}
