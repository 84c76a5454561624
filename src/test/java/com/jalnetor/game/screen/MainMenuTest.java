/*
 * Runs the start-up and the main menu on the headless backend and checks the loading animation,
 * the mode and Classic panels, the sound toggles, the page dots, the platform calls and back
 * handling. create builds a ScreenManager whose startGame only counts calls, so the menu's way
 * into a game is checked while the menu stays up. The platform mock's askNewGame confirms at once
 * by calling the menu back through the main field, which start fills.
 */
package com.jalnetor.game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.LoadScreen;

import ad.splash.Globals;
import ad.splash.ItemButton;
import ad.splash.Platform;
import ad.splash.ScreenManager;
import ad.splash.ViewSequence;

/**
 * The desktop start and the main menu, run on the headless backend with the real data files: a
 * 480x800 screen, 0.05 s frames, and audio whose music and sounds are mocks.
 */
public class MainMenuTest {
    private Platform platform;
    private ScreenManager game;
    private MainScreen main;
    /**
     * Counts startGame calls; JUnit makes a new test instance per test, so each test starts at 0.
     */
    private int started;

    @BeforeClass
    public static void backend() {
        App.backend();
    }

    @AfterClass
    public static void restore() {
        App.restore();
    }

    /** A fresh start with a platform to watch; the menu's way into the game is counted. */
    private void create(boolean clearSaves) {
        platform = mock(Platform.class);
        // The answer runs only when the menu asks, by which time main is set; false is what the
        // mock returns to the menu.
        doAnswer(inv -> {
            main.onNewConfirmed();
            return false;
        }).when(platform).askNewGame();
        // Overriding startGame keeps the menu screen current after a level is chosen.
        game = new ScreenManager(platform) {
            @Override
            public void startGame() {
                started++;
            }
        };
        App.create(game, clearSaves);
    }

    private void start(boolean clearSaves) {
        create(clearSaves);
        main = App.toMenu(game);
    }

    private void frames(int n) {
        App.frames(game, n);
    }

    private Actor actor(String name) {
        return main.getXml("main").findActor(name);
    }

    private ItemButton button(String name) {
        return main.getXml("main").findImageButton(name);
    }

    private boolean shown(String name) {
        return actor(name).isVisible();
    }

    private void click(String name) {
        App.click(game, main.stage, actor(name));
    }

    private String best(int i) {
        return main.getXml("main").findFontActor("best" + i).getCounter().getLabel().toString();
    }

    /**
     * The asset manager hands out the music instance the menu plays; audio is mocked, so calls on
     * it can be verified.
     */
    private Music music() {
        return Globals.StageHandles.sounds.get("data/ogg/m0.ogg", Music.class);
    }

    @Test
    public void startCyclesTheLoadFramesWhileLoadingThenFadesToTheMenuWithMusic() {
        create(true);
        // One render enters the load screen before its loading image is looked up.
        game.render();
        ViewSequence load = ((LoadScreen) game.getScreen()).getXml("load").findImage("loading");
        assertTrue(Globals.StageHandles.menuAssets.getProgress() < 1);
        TreeSet<Integer> seen = new TreeSet<>();
        // Renders until the menu takes over, capped at 5000 frames, recording each loading frame
        // shown; all five indices must appear.
        for (int i = 0; i < 5000 && !(game.getScreen() instanceof MainScreen); i++) {
            game.render();
            seen.add(load.getCurrentIndex());
        }
        assertEquals("[0, 1, 2, 3, 4]", seen.toString());
        assertFalse(load.isVisible());
        // The loading image has faded out completely before the menu appears.
        assertEquals(0, load.getColor().a, 0.01f);
        main = (MainScreen) game.getScreen();
        frames(10);
        assertTrue(shown("home"));
        assertFalse(shown("modePanel"));
        verify(music()).setLooping(true);
        verify(music()).play();
    }

    @Test
    public void playOffersToLoadOnlyASavedUnfinishedLevelAndNewAsksThePlatform() {
        start(true);
        click("play");
        assertTrue(shown("modePanel"));
        assertFalse(shown("loadPanel"));
        click("back2");
        assertTrue(shown("home"));

        // A level marked unfinished is what Play offers to continue.
        ScreenManager.levels[2].finished = false;
        click("play");
        assertTrue(shown("loadPanel"));
        assertSame(ScreenManager.levels[2], ScreenManager.currentLevel);
        click("continue");
        assertFalse(shown("loadPanel"));
        // continue starts the saved level through startGame.
        assertEquals(1, started);

        game.returnToMenu();
        frames(10);
        click("play");
        // askNewGame's answer confirms, which closes the load panel and opens the mode panel
        // without starting a game.
        click("newgame");
        verify(platform).askNewGame();
        assertFalse(shown("loadPanel"));
        assertTrue(shown("modePanel"));
        assertEquals(1, started);
    }

    @Test
    public void eachModeMarksItsButtonAndShowsBothBestScoresAndHardStartsTheGame() {
        start(true);
        // Best scores 10 to 17 for levels 0 to 7. Mode m shows levels 2m and 2m+1, so "time" (m =
        // 1) shows 12 and 13.
        for (int i = 0; i < 8; i++)
            ScreenManager.levels[i].bestScore = 10 + i;
        click("play");
        String[] modes = { "leisure", "time", "challenge2", "survival" };
        for (int m = 0; m < 4; m++) {
            click(modes[m]);
            for (int k = 0; k < 4; k++)
                assertEquals(modes[k], k == m, button(modes[k]).isChecked());
            assertEquals(String.valueOf(10 + 2 * m), best(1));
            assertEquals(String.valueOf(11 + 2 * m), best(2));
        }
        // After the loop Survival is selected, so hard picks level 7.
        ScreenManager.levels[6].finished = false;
        ScreenManager.levels[7].finished = false;
        click("hard");
        assertSame(ScreenManager.levels[7], ScreenManager.currentLevel);
        assertTrue(Gdx.app.getPreferences("linkup3Survivaleasy").getBoolean("finish", false));
        assertTrue(Gdx.app.getPreferences("linkup3Survivalhard").getBoolean("finish", false));
        assertFalse(shown("modePanel"));
        assertEquals(1, started);
    }

    @Test
    public void classicUnlocksUpToOnePastTheLastLevelAndIgnoresALockedOne() {
        start(true);
        // With lastLevel 3, buttons 2 to 4 are enabled and 5 to 24 are disabled, one past the last
        // finished level.
        ScreenManager.levels[8].lastLevel = 3;
        click("classic");
        assertTrue(shown("pane"));
        for (int i = 2; i <= 24; i++)
            assertEquals("levBtn" + i, i > 4, button("levBtn" + i).isDisabled());

        // A disabled button reaches neither the platform nor startGame.
        click("levBtn5");
        verify(platform, never()).startLevel(anyString());
        assertEquals(0, started);

        click("levBtn4");
        verify(platform).startLevel("Classic_4");
        // The chosen level number is stored in modeId.
        assertEquals(4, ScreenManager.levels[8].modeId);
        assertSame(ScreenManager.levels[8], ScreenManager.currentLevel);
        assertFalse(shown("pane"));
        assertEquals(1, started);
    }

    @Test
    public void soundAndMusicTogglesSwitchAndAreRememberedAtTheNextStart() {
        start(true);
        // A checked toggle means off: clicking music stops the track.
        assertFalse(button("sound").isChecked());
        click("sound");
        click("music");
        assertTrue(button("sound").isChecked());
        assertTrue(button("music").isChecked());
        verify(music()).stop();

        // start(false) keeps the saved toggles, so the music stays silent at the next start until
        // it is switched back on.
        start(false);
        assertTrue(button("sound").isChecked());
        assertTrue(button("music").isChecked());
        verify(music(), never()).play();
        click("music");
        assertFalse(button("music").isChecked());
        verify(music()).play();
    }

    @Test
    public void pageDotsFollowThePane() {
        start(true);
        click("classic");
        Actor dotsel = actor("dotsel");
        for (int page : new int[] { 1, 0 }) {
            // a drag of 340 px to the left over an empty part of the page
            main.stage.touchDown(440, 240, 0, 0);
            main.stage.touchDragged(100, 240, 0);
            main.stage.touchUp(100, 240, 0, 0);
            frames(10);
            // dotsel must sit at the x of the dot for the page the pane rests on after 0.5 s.
            assertEquals(actor("dot" + page).getX(), dotsel.getX(), 0.01f);
        }
    }

    @Test
    public void rateScoresAndMoreReachThePlatform() {
        start(true);
        click("rate");
        verify(platform).openStorePage();
        click("scores");
        verify(platform).showLeaderboards();
        click("more");
        verify(platform).openMoreGames();
    }

    @Test
    public void backOnTheMainMenuIsLeftToTheExitCheck() {
        start(true);
        // On the home view isOkBack is false, yet handleBack still returns true; after the Classic
        // panel is opened and closed, isOkBack turns true.
        assertFalse(game.isOkBack());
        assertTrue(game.handleBack());
        click("classic");
        click("close");
        assertTrue(game.isOkBack());
        assertTrue(game.handleBack());
    }
}
