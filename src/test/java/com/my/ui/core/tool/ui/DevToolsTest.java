/*
 * Starts the desktop game with developer program arguments and checks the layout viewer, the map
 * point tool, the debug outlines and the HUD titles. Keys come from an Input mock made for each
 * test. Its setInputProcessor is captured, so the test sends touches and key presses straight to
 * the active processor, and hold stubs isKeyPressed for one frame. The earlier Gdx.input is saved
 * before App.backend and restored after all tests, and the static debug and HUD flags are reset
 * after each test.
 */
package com.my.ui.core.tool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.game.desktop.DesktopLauncher.DesktopGame;
import com.jalnetor.game.desktop.DesktopPlatform;
import com.jalnetor.game.screen.App;
import com.jalnetor.game.screen.MainScreen;
import com.my.ui.core.level.MapLevelPointTool;

import ad.splash.GameSettings;
import ad.splash.Globals;
import ad.splash.StageLoader;
import ad.splash.XmlMiniUiLayout;

/**
 * The developer tools, started as the desktop launcher starts them (program arguments, after the
 * menu is up), on the headless backend: a 480x800 screen, 0.05 s frames and keys held by the test.
 */
public class DevToolsTest {
    /**
     * Saved before App.backend runs, so restore can put it back.
     */
    private static Input input;
    private Input keys;
    private InputProcessor processor;
    private DesktopGame game;

    @BeforeClass
    public static void backend() {
        input = Gdx.input;
        App.backend();
    }

    @AfterClass
    public static void restore() {
        App.restore();
        Gdx.input = input;
    }

    @Before
    public void keys() {
        keys = mock(Input.class);
        // Every screen that takes input registers here, so processor follows the current screen;
        // several tests check that it is that screen's stage.
        doAnswer(inv -> processor = inv.getArgument(0)).when(keys).setInputProcessor(any());
        Gdx.input = keys;
    }

    @After
    public void flags() {
        // The debug and hud arguments set these statics, which would otherwise carry into the next
        // test.
        GameSettings.debugMode = false;
        GameSettings.showHud = true;
    }

    /** A fresh desktop start with these program arguments, run until the tool is up. */
    private <T> T start(Class<T> tool, String... args) {
        // Each start gets a new StageLoader, so no loader state is shared with an earlier test.
        Globals.StageHandles.stageLoader = new StageLoader();
        game = new DesktopGame(new DesktopPlatform(), args);
        game.create();
        // Renders until the requested screen is current, capped at 5000 frames; if the cap is
        // reached, cast throws ClassCastException.
        for (int i = 0; i < 5000 && !tool.isInstance(game.getScreen()); i++)
            game.render();
        return tool.cast(game.getScreen());
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++)
            game.render();
    }

    /** One frame with the key held. */
    private void hold(int key) {
        // The key counts as held only while this one frame renders.
        when(keys.isKeyPressed(key)).thenReturn(true);
        game.render();
        when(keys.isKeyPressed(key)).thenReturn(false);
    }

    private String layout(String debug, int cy) {
        String path = "target/devtools/try.xml";
        // append is false, so each call overwrites the file and a rebuild reads the new cy.
        Gdx.files.local(path).writeString("<layout name=\"try\">" + debug + "<ImageButton name=\"play\" cx=\"240\" cy=\""
                + cy + "\"><imageUp>menu/play</imageUp></ImageButton></layout>", false);
        return path;
    }

    private void tap(int x, int y) {
        processor.touchDown(x, y, 0, 0);
        processor.touchUp(x, y, 0, 0);
    }

    private String printed(int key) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes all that keyDown prints land in out before it is read.
        System.setErr(new PrintStream(out, true));
        try {
            processor.keyDown(key);
        } finally {
            System.setErr(err);
        }
        // Dropping \r makes the expected text match with Windows line endings as well.
        return out.toString().replace("\r", "");
    }

    private Color title(StageScreen screen, String name) {
        // Returns the colour of the first Label whose text equals the name, or null if there is
        // none.
        for (Actor a : screen.stage.getActors())
            if (a instanceof Label && ((Label) a).getText().toString().equals(name))
                return a.getColor();
        return null;
    }

    @Test
    public void viewerShowsTheLayoutAndRebuildsItFromTheFileOnKey40() {
        String path = layout("", 500);
        TestXmlScreen viewer = start(TestXmlScreen.class, "viewer", path);
        // With cy 500, the 72-high button's bottom is at 500 - 36 = 464.
        assertEquals(464, viewer.getXml("try").findImageButton("play").getY(), 0.01f);
        assertSame(viewer.stage, processor);

        layout("", 200);
        // Key code 40 builds a new viewer screen from the rewritten file, so cy 200 gives 164.
        hold(40);
        TestXmlScreen rebuilt = (TestXmlScreen) game.getScreen();
        assertNotSame(viewer, rebuilt);
        assertEquals(164, rebuilt.getXml("try").findImageButton("play").getY(), 0.01f);
        // The new screen's stage takes over input.
        assertSame(rebuilt.stage, processor);
    }

    @Test
    public void mapToolPlacesPointsOnKey29TapsNudgesTheLastAndPrintsThemOnKey37() {
        MapLevelPointTool tool = start(MapLevelPointTool.class, "maptool");
        // Without key 29 held, this tap places nothing: the printout holds only the two later
        // points.
        tap(120, 200);
        when(keys.isKeyPressed(29)).thenReturn(true);
        // Stage y is 800 minus screen y, so the taps land at 120,600 and 360,400; the printout
        // gives each point 8 less on both axes, e.g. 112,592 for the first.
        tap(120, 200);
        tap(360, 400);
        when(keys.isKeyPressed(29)).thenReturn(false);
        // The nudges act on the last point only, moving it from 352,392 to 354,394 in the
        // printout.
        for (int key : new int[] { 22, 22, 22, 19, 19, 21 })
            processor.keyDown(key);
        assertEquals("\n+++++++++++++++\n<array name=\"levelPoit\">\n<entry>112</entry>\n<entry>592</entry>\n"
                + "<entry>354</entry>\n<entry>394</entry>\n</array>\n", printed(37));

        // a drag moves the map with its points; the first step past the tap square only starts it
        processor.touchDown(240, 400, 0, 0);
        processor.touchDragged(260, 400, 0);
        // The first step only starts the drag. The move from 260,400 to 340,300 is +80 in x and,
        // with y flipped, +100 in y, which is where the map ends up.
        processor.touchDragged(340, 300, 0);
        processor.touchUp(340, 300, 0, 0);
        Actor map = tool.layout.findTable("levelTable");
        assertEquals(80, map.getX(), 0.01f);
        assertEquals(100, map.getY(), 0.01f);
    }

    @Test
    public void nudgeKeysDoNothingBeforeAPointIsPlaced() {
        start(MapLevelPointTool.class, "maptool");
        for (int key = 19; key <= 22; key++)
            processor.keyDown(key);
        // With no point placed, the nudge keys leave the list empty.
        assertEquals("\n+++++++++++++++\n<array name=\"levelPoit\">\n</array>\n", printed(37));
    }

    @Test
    public void debugElementDrawsTheOutlinesAndKey44RebuildsTheScreenFromTheFile() {
        // The debug element in the layout sets the static debugMode.
        TestXmlScreen viewer = start(TestXmlScreen.class, "viewer", layout("<debug><uilib>true</uilib></debug>", 500));
        assertTrue(GameSettings.debugMode);
        ShapeRenderer shapes = mock(ShapeRenderer.class);
        // A mock renderer records the outline rectangles.
        viewer.renderer = shapes;
        // the outlines follow the layout from the frame after debugAll
        frames(2);
        // x 120 and width 240 centre the button on cx 240; y 464 and height 72 match cy 500.
        verify(shapes).rect(120, 464, 240, 72);

        XmlMiniUiLayout old = viewer.layout;
        layout("<debug><uilib>true</uilib></debug>", 200);
        // Key code 44 rebuilds the layout on the same screen, while key 40 made a new screen.
        hold(44);
        assertNotSame(old, viewer.layout);
        // The old layout is detached and the stage holds a single actor, so nothing of the old
        // layout remains.
        assertNull(old.getStage());
        assertEquals(1, viewer.stage.getActors().size);
        frames(2);
        // The outlines follow the button moved to cy 200.
        verify(shapes).rect(120, 164, 240, 72);
    }

    @Test
    public void debugStartReachesTheMenuAndKey44RebuildsIt() {
        // The debug argument starts at the menu; key 44 rebuilds its layout and its stage stays
        // the input processor.
        MainScreen menu = start(MainScreen.class, "debug");
        XmlMiniUiLayout old = menu.layout;
        hold(44);
        assertNotSame(old, menu.layout);
        assertSame(menu.stage, processor);
    }

    @Test
    public void hudTitlesShowEachLayoutsState() {
        TestXmlScreen screen = start(TestXmlScreen.class, "hud", "viewer", "data/ui/maptool.xml");
        // maptool is loaded; loaded is added and prepared; dialog is added and then shown on top;
        // switched is only added.
        screen.setXmlView("data/ui/maptool.xml", "loaded").prepareShow();
        screen.setXmlView("data/ui/maptool.xml", "dialog");
        screen.setXmlView("data/ui/maptool.xml", "switched");
        screen.showXml("dialog");
        // Shown layouts are yellow, the prepared one green and one that is only added white.
        assertEquals(Color.YELLOW, title(screen, "maptool"));
        assertEquals(Color.GREEN, title(screen, "loaded"));
        assertEquals(Color.YELLOW, title(screen, "dialog"));
        assertEquals(Color.WHITE, title(screen, "switched"));

        screen.hideTopXml();
        // Hiding the top dialog turns its title white; after switchXml, switched turns red while
        // the dialog is shown over it again.
        assertEquals(Color.WHITE, title(screen, "dialog"));
        screen.switchXml("switched");
        screen.showXml("dialog");
        assertEquals(Color.RED, title(screen, "switched"));
        assertEquals(Color.YELLOW, title(screen, "maptool"));
    }
}
