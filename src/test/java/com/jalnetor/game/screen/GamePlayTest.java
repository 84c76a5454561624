/*
 * Each test starts the real game headless through App, with 480x800 screens, 0.05-second frames
 * and mocked audio, and it uses a fresh ScreenManager over a Mockito Platform. play() runs frames
 * up to the menu and then starts levels[config] the way the menu does. The tests then act only
 * through stage touches at computed screen points, layout buttons, the back key and the reward
 * callback. Checks read the board back from the Tile actors, the find and star counters, the
 * progress bar, layout visibility and the mocked Sound calls. At 0.05 seconds a frame, 20 frames
 * make one second.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import ad.splash.BoardUtil;
import ad.splash.Cell;
import ad.splash.GameSettings;
import ad.splash.Globals;
import ad.splash.GridUtil;
import ad.splash.Platform;
import ad.splash.ScreenManager;
import ad.splash.Tile;

/**
 * The play screen of the real game (headless, real data files), entered the way the menu enters
 * it: taps on the board, clicks on the layouts' buttons, the back key, the platform's reward.
 */
public class GamePlayTest {
    /**
     * Set anew by play() in each test, and replaced again when a test makes a second start.
     */
    private Platform platform;
    private ScreenManager game;
    private GameScreen screen;

    /**
     * The backend is swapped once for the class, and the original Gdx.graphics and Gdx.audio come
     * back after it.
     */
    @BeforeClass
    public static void backend() {
        App.backend();
    }

    @AfterClass
    public static void restore() {
        App.restore();
    }

    /** A start to the menu, then a game of levels[config] as the menu starts it; tiles come in. */
    private void play(int config, boolean clearSaves) {
        // The mock platform answers false or zero to every query unless a test stubs it, so no
        // video is offered by default.
        platform = mock(Platform.class);
        game = new ScreenManager(platform);
        App.create(game, clearSaves);
        App.toMenu(game);
        // The level must be current before startGame, which builds the play screen from it. The 30
        // frames (1.5 seconds) let the tiles come in.
        ScreenManager.currentLevel = ScreenManager.levels[config];
        game.startGame();
        screen = (GameScreen) game.getScreen();
        frames(30);
    }

    private void frames(int n) {
        App.frames(game, n);
    }

    private Actor actor(String layout, String name) {
        return screen.getXml(layout).findActor(name);
    }

    private boolean shown(String layout) {
        return screen.getXml(layout).isVisible();
    }

    private void click(String layout, String name) {
        App.click(game, screen.stage, actor(layout, name));
    }

    private Sound sound(int slot) {
        return Globals.StageHandles.sounds.getSound(slot);
    }

    private int finds() {
        return screen.afFind.getCounter().getValue();
    }

    private int stars() {
        return screen.afStar.getCounter().getValue();
    }

    private Group tiles() {
        return screen.stage.getRoot().findActor("linkupTable");
    }

    /** The board as the tiles show it, border ring included. */
    private int[][] board() {
        // Tiles sit inside a border ring, so the size is the largest row or column plus 2. For
        // example, a largest row of 8 gives 10 rows (0 to 9). Cells without a tile stay 0.
        int rows = 0, cols = 0;
        for (Actor a : tiles().getChildren()) {
            rows = Math.max(rows, ((Tile) a).row + 2);
            cols = Math.max(cols, ((Tile) a).col + 2);
        }
        int[][] board = new int[rows][cols];
        for (Actor a : tiles().getChildren())
            board[((Tile) a).row][((Tile) a).col] = ((Tile) a).getType();
        return board;
    }

    private static String sorted(int[][] board) {
        // Flattens the board, drops empty cells and sorts it, giving the multiset of tile types
        // regardless of their positions.
        return Arrays.toString(Arrays.stream(board).flatMapToInt(Arrays::stream).filter(v -> v > 0).sorted().toArray());
    }

    /** The tiles of a map file, sorted. */
    private static String mapTiles(String file) {
        // Keeps only the CSV between the data tag and its closing tag of the TMX map; (?s) lets .
        // match across line breaks.
        String csv = Gdx.files.internal(file).readString().replaceAll("(?s).*<data encoding=\"csv\">|</data>.*", "");
        // Splits on commas and whitespace, drops zeros and sorts, so the result compares directly
        // with sorted(board()).
        return Arrays.toString(Arrays.stream(csv.trim().split("[,\\s]+")).mapToInt(Integer::parseInt).filter(v -> v > 0).sorted().toArray());
    }

    /** The first linkable pair: two cells. */
    private Cell[] pair() {
        Cell[] pair = { new Cell(), new Cell() };
        // findFirstPath writes the two ends of the first linkable pair it finds into the two
        // cells.
        BoardUtil.findFirstPath(board(), new ArrayList<Cell>(), pair[0], pair[1]);
        return pair;
    }

    /** A tap (touch down and up) on the middle of a board cell. */
    private void tap(Cell cell) {
        // The cell's centre is turned into screen coordinates because stage.touchDown and touchUp
        // take screen points. One frame then lets the tap take effect.
        Vector2 p = screen.stage.stageToScreenCoordinates(GridUtil.cellPosition(cell.row, cell.col).getCenter(new Vector2()));
        screen.stage.touchDown((int) p.x, (int) p.y, 0, 0);
        screen.stage.touchUp((int) p.x, (int) p.y, 0, 0);
        frames(1);
    }

    /** The cell under the middle of a highlight. */
    private int[] under(String highlight) {
        // Only inner cells are scanned, so ring cells never match. The result holds the row, the
        // column and the tile type of the cell containing the actor's x and y, or null if none
        // contains it.
        Actor a = actor("game", highlight);
        int[][] b = board();
        for (int r = 1; r < b.length - 1; r++)
            for (int c = 1; c < b[0].length - 1; c++)
                if (GridUtil.cellPosition(r, c).contains(a.getX(), a.getY()))
                    return new int[] { r, c, b[r][c] };
        return null;
    }

    @Test
    public void everyModeStartsItsLevelFromTheMapWithTheBarAsTimerOrProgress() {
        // Index m gives the map folder and the starting finds for levels[m]. Slots 0 to 7
        // alternate easy and hard, and slot 8 is classic.
        String[] paths = { "easy", "hard", "easy", "hard", "easy", "hard", "easy", "hard", "classic" };
        int[] findMax = { 10, 15, 3, 6, 5, 10, 3, 6, 3 };
        for (int m = 0; m < 9; m++) {
            play(m, true);
            if (m == 8) {
                // Classic from a chosen level
                ScreenManager.levels[8].modeId = 31;
                game.startGame();
                frames(30);
            }
            assertEquals(mapTiles("data/lev/" + paths[m] + (m == 8 ? "/lev31.tmx" : "/lev1.tmx")), sorted(board()));
            assertEquals(findMax[m], finds());
            // Slots 0 and 1 use the bar as progress, with a total of 100 and nothing left. The
            // rest count down: 40 frames × 0.05 seconds = 2 seconds, so two fewer.
            int left = screen.progressBar.getRemaining();
            frames(40);
            if (m < 2) {
                assertEquals(100, screen.progressBar.getTotal());
                assertEquals(0, screen.progressBar.getRemaining());
            } else {
                assertEquals(left - 2, screen.progressBar.getRemaining());
            }
        }
    }

    @Test
    public void twoEqualLinkableTilesLeaveWithThePathDrawnPairsAndStarsCountedAndGravityApplied() {
        play(0, true);
        Cell[] pair = pair();
        int before = sorted(board()).length();
        // The first tap highlights the first cell, and the second shows the link path and plays
        // sound 11. After 40 frames, the pair has given 20 stars, the bar reads 2, and the board
        // holds fewer tiles.
        tap(pair[0]);
        assertTrue(actor("game", "selected1").isVisible());
        assertArrayEquals(new int[] { pair[0].row, pair[0].col, board()[pair[0].row][pair[0].col] }, under("selected1"));
        tap(pair[1]);
        assertTrue(actor("game", "point1").isVisible());
        verify(sound(11)).play(anyFloat());
        frames(40);
        assertEquals(20, stars());
        assertEquals(2, screen.progressBar.getRemaining());
        assertTrue(sorted(board()).length() < before);
        // level 1 packs every row towards the first column
        for (int[] row : board())
            assertTrue(Arrays.toString(row), Arrays.toString(row).matches("\\[0(, [1-9]\\d*)*(, 0)*\\]"));
    }

    @Test
    public void aHintSpendsOneFindAndShowsALinkablePairAndNoneLeftSpendsNothing() {
        // Slot 2 starts with 3 finds. Each click spends one (2, 1, 0), and both highlights must
        // sit on the same type with a path of more than one cell between them.
        play(2, true);
        for (int left = 2; left >= 0; left--) {
            click("top", "find");
            assertEquals(left, finds());
            int[] a = under("selected1"), b = under("selected2");
            assertEquals(a[2], b[2]);
            ArrayList<Cell> path = new ArrayList<Cell>();
            BoardUtil.findPath(board(), path, a[0], a[1], b[0], b[1], true);
            assertTrue(path.size() > 1);
        }
        // The highlight is hidden by hand so that a hint shown by the fourth click would be
        // visible. With no finds left, none may appear, the count stays 0, and sound 12 has played
        // only three times.
        actor("game", "selected1").setVisible(false);
        click("top", "find");
        assertEquals(0, finds());
        assertFalse(actor("game", "selected1").isVisible());
        verify(sound(12), times(3)).play(anyFloat());
    }

    @Test
    public void theShopSellsFindsAShuffleAndTimeForAHundredStarsAndRefusesWhenShort() {
        play(2, true);
        click("top", "shop");
        assertTrue(shown("shop"));
        // the shop takes every touch: the pause button under it does nothing
        click("game", "pause");
        assertFalse(shown("pause"));
        // With 0 stars, the purchase is refused: finds stay 3 and the shop stays open.
        click("shop", "buyfind");
        assertEquals(3, finds());
        assertEquals(0, stars());
        assertTrue(shown("shop"));
        click("shop", "close");
        assertFalse(shown("shop"));

        // 300 stars pay for three purchases at 100 each. A find purchase adds 5 finds (3 to 8) and
        // closes the shop.
        screen.addStars(300, false);
        click("top", "shop");
        click("shop", "buyfind");
        assertFalse(shown("shop"));
        assertEquals(8, finds());
        int[][] board = board();
        click("top", "shop");
        click("shop", "buyshuffle");
        // A shuffle keeps the same tiles but moves them.
        assertEquals(sorted(board), sorted(board()));
        assertNotEquals(Arrays.deepToString(board), Arrays.deepToString(board()));
        int left = screen.progressBar.getRemaining();
        click("top", "shop");
        click("shop", "buytime");
        // Bought time adds 30, capped at the total, within a tolerance of 1. A second of frames
        // later, the stars have gone from 300 to 0.
        assertEquals(Math.min(left + 30, screen.progressBar.getTotal()), screen.progressBar.getRemaining(), 1);
        frames(20);
        assertEquals(0, stars());
    }

    @Test
    public void pauseByButtonOrBackKeyResumesRetriesTogglesSoundAndSavesAGameThatResumesAtTheSameBoard() {
        play(2, true);
        click("game", "pause");
        assertTrue(shown("pause"));
        int left = screen.progressBar.getRemaining();
        // While paused, 40 frames leave the bar unchanged.
        frames(40);
        assertEquals(left, screen.progressBar.getRemaining());
        // A checked toggle means off: sound and music are both switched off, then sound is
        // switched back on before resuming.
        click("pause", "sound");
        click("pause", "music");
        assertFalse(GameSettings.getInstance().isSoundOn());
        assertTrue(screen.getXml("pause").findImageButton("sound").isChecked());
        assertTrue(screen.getXml("pause").findImageButton("music").isChecked());
        click("pause", "sound");
        click("pause", "resume");
        assertFalse(shown("pause"));
        assertTrue(GameSettings.getInstance().isSoundOn());
        frames(40);
        // After resuming, 40 frames take about 2 off the bar.
        assertEquals(left - 2, screen.progressBar.getRemaining(), 1);

        tap(pair()[0]);
        tap(pair()[1]);
        frames(40);
        // The back key opens the pause layout. Retry clears the stars and restores the full tile
        // set of the map.
        game.handleBack();
        frames(20);
        assertTrue(shown("pause"));
        click("pause", "retry");
        assertFalse(shown("pause"));
        assertEquals(0, stars());
        assertEquals(mapTiles("data/lev/easy/lev1.tmx"), sorted(board()));
        frames(30);

        tap(pair()[0]);
        tap(pair()[1]);
        frames(40);
        game.handleBack();
        frames(20);
        int[][] board = board();
        // Save returns to the menu and leaves finish false in this mode's preferences, marking the
        // game as unfinished.
        click("pause", "save");
        assertTrue(game.getScreen() instanceof MainScreen);
        assertFalse(Gdx.app.getPreferences("linkup3Timeeasy").getBoolean("finish", true));

        // a new start: the menu offers the saved game, which comes back as it was left
        game = new ScreenManager(platform);
        App.create(game, false);
        MainScreen main = App.toMenu(game);
        App.click(game, main.stage, main.getXml("main").findActor("play"));
        App.click(game, main.stage, main.getXml("main").findActor("continue"));
        screen = (GameScreen) game.getScreen();
        frames(30);
        assertEquals(Arrays.deepToString(board), Arrays.deepToString(board()));
        assertEquals(20, stars());

        click("game", "pause");
        // Leaving through the menu button marks the saved game as finished.
        click("pause", "menu");
        assertTrue(game.getScreen() instanceof MainScreen);
        assertTrue(Gdx.app.getPreferences("linkup3Timeeasy").getBoolean("finish", false));
    }

    @Test
    public void atTheWarningTheLoopPlaysAtZeroAVideoAddsTimeOrTheTimeUpDialogShowsBestAndScore() {
        play(2, true);
        // Every video offer is answered yes until the stub is changed below.
        when(platform.canOfferVideo(anyInt())).thenReturn(true);
        tap(pair()[0]);
        tap(pair()[1]);
        // The countdown runs until 10 are left; one more frame shows the warning and starts sound
        // 14 looping.
        while (screen.progressBar.getRemaining() > 10)
            frames(1);
        frames(1);
        assertTrue(actor("game", "warn").isVisible());
        verify(sound(14)).loop(anyFloat());
        // 220 frames (11 seconds) use up the time. The video offer then replaces the warning.
        frames(220);
        assertTrue(shown("video"));
        assertFalse(actor("game", "warn").isVisible());
        click("video", "free");
        verify(platform).playRewardedVideo();
        // onFreeBack delivers the reward: the offer closes and the bar is back at about 20.
        // Running down again warns a second time.
        game.onFreeBack();
        frames(20);
        assertFalse(shown("video"));
        assertEquals(20, screen.progressBar.getRemaining(), 1);
        frames(220);
        assertTrue(actor("game", "warn").isVisible());
        verify(sound(14), times(2)).loop(anyFloat());

        // With no video to offer, time running out shows the time-up layout. Its best and score
        // are the 20 stars from the one pair.
        when(platform.canOfferVideo(anyInt())).thenReturn(false);
        frames(200);
        assertTrue(shown("timeup"));
        verify(sound(2), atLeastOnce()).play(anyFloat());
        assertEquals("Best Score: 20", screen.getXml("timeup").findLabel("best").getText().toString());
        assertEquals("Score: 20", screen.getXml("timeup").findLabel("score").getText().toString());
        // Pause does nothing while time-up is shown. Retry restores the map and more than 50 on
        // the bar.
        click("game", "pause");
        assertFalse(shown("pause"));
        click("timeup", "retry");
        assertFalse(shown("timeup"));
        assertEquals(mapTiles("data/lev/easy/lev1.tmx"), sorted(board()));
        assertTrue(screen.progressBar.getRemaining() > 50);
        while (!shown("timeup"))
            frames(20);
        click("timeup", "menu");
        assertTrue(game.getScreen() instanceof MainScreen);
    }
}
