package com.jalnetor.game.screen;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import ad.splash.GameSettings;
import ad.splash.Globals;
import ad.splash.Headless;
import ad.splash.ScreenManager;
import ad.splash.StageLoader;

/**
 * Test support: the real game on the headless backend with the real data files: a 480x800
 * screen, 0.05 s frames, and audio whose music and sounds are mocks.
 */
public final class App {
    private static Graphics graphics;
    private static Audio audio;

    private App() {
    }

    public static void backend() {
        Headless.start();
        graphics = Gdx.graphics;
        audio = Gdx.audio;
        Graphics g = spy(graphics);
        doReturn(480).when(g).getWidth();
        doReturn(800).when(g).getHeight();
        doReturn(0.05f).when(g).getDeltaTime();
        Gdx.graphics = g;
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
    }

    public static void restore() {
        Gdx.graphics = graphics;
        Gdx.audio = audio;
    }

    /**
     * A fresh start, as of a new process: one loader, default settings until the saved ones are
     * read; with clearSaves, no saved settings or games.
     */
    static void create(ScreenManager game, boolean clearSaves) {
        if (clearSaves) {
            String[] names = { "linkup", "linkup3Classiceasy", "linkup3Leisureeasy", "linkup3Leisurehard",
                    "linkup3Timeeasy", "linkup3Timehard", "linkup3Challengeeasy", "linkup3Challengehard",
                    "linkup3Survivaleasy", "linkup3Survivalhard" };
            for (String name : names) {
                Gdx.app.getPreferences(name).clear();
                Gdx.app.getPreferences(name).flush();
            }
        }
        Globals.StageHandles.stageLoader = new StageLoader();
        GameSettings.getInstance().soundOn = true;
        GameSettings.getInstance().musicOn = true;
        game.create();
    }

    /** Frames until the main menu is up, then ten more. */
    static MainScreen toMenu(ScreenManager game) {
        for (int i = 0; i < 5000 && !(game.getScreen() instanceof MainScreen); i++)
            game.render();
        frames(game, 10);
        return (MainScreen) game.getScreen();
    }

    static void frames(ScreenManager game, int n) {
        for (int i = 0; i < n; i++)
            game.render();
    }

    /** A touch down and up on the middle of the actor, then one second of frames. */
    static void click(ScreenManager game, Stage stage, Actor a) {
        Vector2 p = stage.stageToScreenCoordinates(
                a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
        frames(game, 20);
    }
}
