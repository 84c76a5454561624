/*
 * Drives the real game from a fresh start to the end of a level and checks what follows: the
 * congratulation and award cards, the pairs bonus game every third level, the rating dialog at
 * level four and the Classic win dialog. The helpers share the platform mock, the ScreenManager
 * and the current GameScreen, which play or toMenu set, so each test must call one of these first.
 * Input reaches the stage as screen-space touchDown/touchUp pairs. Time passes only through frames
 * of 0.05 s each, so frames(30) is 1.5 s of game time.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import ad.splash.Cell;
import ad.splash.GameSettings;
import ad.splash.GameState;
import ad.splash.GridUtil;
import ad.splash.LinkupStage;
import ad.splash.Platform;
import ad.splash.ScreenManager;
import ad.splash.ViewSequence;
import ad.splash.XmlMiniUiLayout;

/**
 * The end of a level in the real game (headless, real data files), entered the way the menu
 * enters a game; boards are cleared by tapping linkable pairs, dialogs by clicks on their buttons.
 */
public class LevelEndTest {
    /**
     * A Mockito mock, so calls such as finishLevel or openStorePage can be verified and unstubbed
     * queries return defaults.
     */
    private Platform platform;
    private ScreenManager game;
    /**
     * Set by play, or directly after startGame in the Classic test; every layout helper reads from
     * it.
     */
    private GameScreen screen;

    @BeforeClass
    public static void backend() {
        App.backend();
    }

    @AfterClass
    public static void restore() {
        App.restore();
    }

    /** A fresh start up to the menu. */
    private MainScreen toMenu(boolean clearSaves) {
        // A new mock per start, so each verify sees only the calls made since this start.
        platform = mock(Platform.class);
        game = new ScreenManager(platform);
        // With clearSaves false the stored progress is kept, which the best-score test relies on
        // to check values across a restart.
        App.create(game, clearSaves);
        return App.toMenu(game);
    }

    /** Starts levels[mode] as the menu's choice does, then skips (key T) to the level. */
    private void play(boolean clearSaves, int mode, int level) {
        toMenu(clearSaves);
        // levels is indexed by mode: the tests below use 0 for Leisure easy and 2 for Time easy.
        ScreenManager.currentLevel = ScreenManager.levels[mode];
        game.startGame();
        screen = (GameScreen) game.getScreen();
        // Each nextLevel skips one level, so level 3 takes two calls and level 1 takes none.
        for (int i = 1; i < level; i++)
            screen.nextLevel();
        // 1.5 s for the level to settle before any tap.
        frames(30);
    }

    private void frames(int n) {
        App.frames(game, n);
    }

    private void touch(Stage stage, float x, float y) {
        // touchDown takes screen coordinates, whose y axis runs downward, so stage points are
        // converted first; the int casts drop the fraction.
        Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** A tap on the middle of the actor, then n frames. */
    private void click(Actor a, int n) {
        // The centre is mapped from local to stage space, so actors nested in tables, such as
        // cards, are hit at their middle.
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        touch(a.getStage(), p.x, p.y);
        frames(n);
    }

    private void click(String layout, String name) {
        // Ten frames (0.5 s) let the button's action take effect before the next check.
        click(xml(layout).findActor(name), 10);
    }

    private void tap(Cell cell) {
        Rectangle c = GridUtil.cellCentre(cell.row, cell.col);
        touch(screen.stage, c.x, c.y);
    }

    /** Taps linkable pairs (the hint's pick) until the level is passed, then waits 1.1 s. */
    private void clearBoard() {
        LinkupStage board = (LinkupStage) screen.stage;
        // Loops while the board is running, with 100 rounds as a cap; the assertion after the loop
        // fails if the level ended any other way.
        for (int i = 0; i < 100 && screen.stateMachine.isIn(GameState.GAME_RUN); i++) {
            // Picks a linkable pair into firstCell and secondCell, as the hint does, so tapping
            // the two cells links them.
            board.checkPath(true, false);
            tap(board.firstCell);
            tap(board.secondCell);
            frames(8); // the tiles have slid to their places
        }
        assertTrue(screen.stateMachine.isIn(GameState.GAME_PASS));
        // The 22 frames are the 1.1 s wait named in the method's comment.
        frames(22);
    }

    private XmlMiniUiLayout xml(String name) {
        return screen.getXml(name);
    }

    private boolean shown(String name) {
        return xml(name).isVisible();
    }

    private int stars() {
        return ScreenManager.currentLevel.stars;
    }

    private String text(String layout, String name) {
        // Reads the counter's label text, so values are compared as displayed, e.g. "2" for the
        // next level.
        return xml(layout).findFontActor(name).getCounter().getLabel().toString();
    }

    private int finds() {
        return screen.afFind.getCounter().getValue();
    }

    private ViewSequence face(Group card) {
        // getIndex is the card's id. getCurrentIndex, which the tests check, is the frame shown: 1
        // once the cards have turned down.
        return (ViewSequence) card.findActor("card");
    }

    /** A card table of the layout ("card1".. in award, "sg1".. in sg) whose card has that id. */
    private Group card(String layout, int id, int skip) {
        // skip counts the matching cards to pass over: 0 returns the first card with that id and 1
        // the second, which is how both cards of a pair are found; null when fewer match.
        for (int i = 1; i <= 8; i++) {
            Group card = (Group) xml(layout).findActor((layout.equals("sg") ? "sg" : "card") + i);
            if (card != null && face(card).getIndex() == id && skip-- == 0)
                return card;
        }
        return null;
    }

    private Group card(int id) {
        return card("award", id, 0);
    }

    /** Clears the level, picks the first award card and goes on to the bonus game. */
    private void toBonus() {
        // The 70 extra frames (3.5 s) cover the congratulation and the cards turning down before
        // one is picked.
        clearBoard();
        frames(70);
        click(card(1), 50);
        click("award", "next");
        // The bonus takes the place of the scene screen that would otherwise start the next level.
        assertTrue(shown("sg"));
        assertFalse(shown("scene"));
    }

    @Test
    public void clearedLevelCongratulatesThenThePickedCardPaysAndTheSceneStartsTheNextLevel() {
        play(true, 2, 1); // Time, easy
        clearBoard();
        // The platform receives level names built from mode, difficulty and number.
        verify(platform).finishLevel("Time_easy_1");
        assertTrue(shown("cong"));
        assertFalse(shown("award"));
        // The award cards appear 1.5 s after the congratulation.
        frames(30);
        assertTrue(shown("award"));
        assertFalse(xml("award").findActor("next").isVisible());
        frames(40); // the cards have turned face down
        assertEquals(1, face(card(3)).getCurrentIndex());

        click(card(3), 50);
        // Card 3 pays 5 finds, as the next test's table gives, on top of the 3 held before.
        assertEquals(3 + 5, finds());
        assertTrue(xml("award").findActor("next").isVisible());
        click("award", "next");
        assertFalse(shown("award"));
        assertTrue(shown("scene"));
        // The scene screen shows the number of the level to come.
        assertEquals("2", text("scene", "af"));
        // After 2 s the scene and the congratulation are gone and the new board runs.
        frames(40);
        assertFalse(shown("scene"));
        assertFalse(shown("cong"));
        assertTrue(screen.stateMachine.isIn(GameState.GAME_RUN));
        clearBoard();
        verify(platform).finishLevel("Time_easy_2");
    }

    @Test
    public void aCardPaysByItsIdFindsForOneToThreeStarsForFourToSix() {
        play(true, 0, 1);
        // as after a passed level, so the taps on the cards cannot link the tiles under them
        screen.stateMachine.setState(GameState.GAME_PASS);
        // Payouts indexed by id - 1: cards 1 to 3 give finds and no stars, and cards 4 to 6 give
        // stars and no finds; e.g. card 5 adds 1000 stars.
        int[] finds = { 1, 2, 5, 0, 0, 0 };
        int[] stars = { 0, 0, 0, 500, 1000, 5000 };
        for (int id = 1; id <= 6; id++) {
            // Counts taken before each pick, so every check is a difference and earlier picks do
            // not matter.
            int f = finds(), st = stars();
            // Shows the award without clearing a board, then waits 2 s so the cards are face down
            // before the pick.
            screen.showXml("award");
            frames(40);
            click(card(id), 50);
            assertEquals("finds for " + id, f + finds[id - 1], finds());
            assertEquals("stars for " + id, st + stars[id - 1], stars());
            // Hides the award so the next round shows it afresh.
            screen.hideTopXml();
            frames(5);
        }
    }

    @Test
    public void everyThirdLevelPlaysThePairsGameAndAllPairsFoundPaysThenTheNextLevel() {
        play(true, 0, 3); // Leisure, easy
        toBonus();
        frames(25); // the faces are shown for 1.5 s, then turned down
        Group a = card("sg", 1, 0), b = card("sg", 2, 0);
        // Frame 1 is face down and frame 0 face up.
        assertEquals(1, face(a).getCurrentIndex());
        click(a, 1);
        // Two different cards: b shows its face for a moment, then both turn down.
        click(b, 2);
        assertEquals(0, face(b).getCurrentIndex());
        frames(12); // two different cards turn down again
        assertEquals(1, face(a).getCurrentIndex());
        assertEquals(1, face(b).getCurrentIndex());
        // Each id appears on two cards and skip 1 finds the second one, so these eight clicks find
        // all four pairs.
        for (int id = 1; id <= 4; id++) {
            click(card("sg", id, 0), 1);
            click(card("sg", id, 1), 1);
        }
        frames(5);
        assertFalse(shown("sg"));
        assertTrue(shown("sgpass"));
        int st = stars();
        click("sgpass", "next");
        // Finding every pair adds 1000 stars when the pass dialog is left.
        assertEquals(st + 1000, stars());
        assertTrue(shown("scene"));
        // The bonus followed level 3, so the scene announces level 4.
        assertEquals("4", text("scene", "af"));
    }

    @Test
    public void thePairsGameEndsInOverWhenItsTimeRunsOutThenTheNextLevel() {
        play(true, 0, 3);
        toBonus();
        // The pairs game timer starts at 30 s.
        assertEquals("30", text("sg", "time"));
        // 640 frames are 32 s, past the 30 s limit.
        frames(640);
        assertFalse(shown("sg"));
        assertTrue(shown("sgover"));
        int st = stars();
        click("sgover", "next");
        // Running out of time pays no stars.
        assertEquals(st, stars());
        assertTrue(shown("scene"));
        assertEquals("4", text("scene", "af"));

        // the next one (level 6) counts from 30 again while its faces are shown
        frames(30);
        // Two skips from level 4 reach level 6, the next third level.
        screen.nextLevel();
        screen.nextLevel();
        frames(30);
        toBonus();
        // The timer starts again from 30 instead of carrying over.
        assertEquals("30", text("sg", "time"));
    }

    @Test
    public void levelFourOfATimedStarModeAsksForARatingThatOpensTheStoreAndAddsTwentySeconds() {
        play(true, 2, 4); // Time, easy
        // 25 s pass first, so the remaining time has dropped below its start and the added time
        // can be seen.
        frames(500);
        clearBoard();
        assertTrue(shown("rate"));
        assertFalse(shown("cong"));
        // The gift is checked in a timed mode; the Leisure test below finds it unchecked.
        assertTrue(xml("rate").findImageButton("gift").isChecked());
        int left = screen.progressBar.getRemaining();
        click("rate", "rate");
        verify(platform).openStorePage();
        // The stored flag makes later level fours skip the dialog, as the next test checks.
        assertTrue(GameSettings.getInstance().getBoolean("rate", false));
        // The 20 seconds are added only once the game resumes.
        game.resume(); // back from the store page
        frames(5);
        assertEquals(left + 20, screen.progressBar.getRemaining());
        assertFalse(shown("rate"));
        assertTrue(shown("cong"));
    }

    @Test
    public void closingTheRatingGoesOnAndOnceRatedLevelFourGoesStraightOn() {
        play(true, 0, 4); // Leisure: no timer, nothing to add
        clearBoard();
        assertTrue(shown("rate"));
        assertFalse(xml("rate").findImageButton("gift").isChecked());
        click("rate", "close");
        assertFalse(shown("rate"));
        assertTrue(shown("cong"));

        play(true, 0, 4);
        // Set after play's fresh start with cleared saves, so the flag is present when this level
        // ends.
        GameSettings.getInstance().putBoolean("rate", true);
        clearBoard();
        assertFalse(shown("rate"));
        assertTrue(shown("cong"));
    }

    @Test
    public void classicShowsTheWinDialogWhoseNextRetryAndMenuWork() {
        toMenu(true);
        // For Classic, modeId holds the level number: 1 here, so the finish is reported as
        // Classic_1. The menu test gets Classic_4 from modeId 4.
        ScreenManager.levels[8].modeId = 1;
        ScreenManager.currentLevel = ScreenManager.levels[8];
        game.startGame();
        screen = (GameScreen) game.getScreen();
        frames(30);
        // Stubbed before the board is cleared, so the win dialog finds an ad ready and places it.
        when(platform.isNativeAdLoaded()).thenReturn(true);
        clearBoard();
        verify(platform).finishLevel("Classic_1");
        assertTrue(shown("win"));
        // the native ad box under the dialog: x, y, width, height
        verify(platform).showNativeAd(10, 150, 460, 280);
        assertFalse(shown("cong"));

        click("win", "next");
        verify(platform).startLevel("Classic_2");
        assertFalse(shown("win"));
        frames(30);
        clearBoard();
        // Retry plays Classic_2 again, so its finish is reported twice.
        click("win", "retry");
        assertTrue(screen.stateMachine.isIn(GameState.GAME_RUN));
        frames(30);
        clearBoard();
        verify(platform, times(2)).finishLevel("Classic_2");
        click("win", "menu");
        assertTrue(game.getScreen() instanceof MainScreen);
        // lastLevel records the highest Classic level finished.
        assertEquals(2, ScreenManager.levels[8].lastLevel);
    }

    @Test
    public void theBestScoreOfAModeIsKeptAndShownInTheMenuAlsoAfterARestart() {
        play(true, 2, 1);
        clearBoard();
        frames(70);
        // Card 6 adds 5000 stars to those the board earned.
        click(card(6), 50);
        click("award", "next");
        frames(40);
        int best = stars();
        assertEquals(23 * 20 + 5000, best);
        click("game", "pause");
        click("pause", "menu");
        MainScreen main = (MainScreen) game.getScreen();
        // The first round reads this session's menu; the second reads a fresh start made by
        // toMenu(false), which keeps the saves.
        for (int restart = 0; restart < 2; restart++) {
            click(main.getXml("main").findActor("play"), 20);
            click(main.getXml("main").findActor("time"), 20);
            // best1 shows the Time easy best and best2 the Time hard one, which was never played.
            assertEquals(String.valueOf(best), main.getXml("main").findFontActor("best1").getCounter().getLabel().toString());
            assertEquals("0", main.getXml("main").findFontActor("best2").getCounter().getLabel().toString());
            main = toMenu(false);
        }
    }
}
