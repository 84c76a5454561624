package com.jalnetor.game.desktop;

import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.game.screen.MainScreen;
import com.my.ui.core.level.MapLevelPointTool;
import com.my.ui.core.tool.ui.TestXmlScreen;

import ad.splash.GameSettings;
import ad.splash.Globals;
import ad.splash.Platform;
import ad.splash.ScreenManager;

/**
 * Starts the game in a 480x800 desktop window, with the desktop stand-in for the phone's platform.
 * Program arguments start a developer tool in place of the menu once the menu is up: "viewer PATH"
 * (TestXmlScreen on that layout) or "maptool" (MapLevelPointTool); "debug" turns on
 * GameSettings.debugMode and "hud" GameSettings.showHud.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Link Up");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new DesktopGame(new DesktopPlatform(), args), config);
	}

	public static class DesktopGame extends ScreenManager {
		private final List<String> args;
		private boolean toolShown;

		public DesktopGame(Platform platform, String... args) {
			super(platform);
			this.args = Arrays.asList(args);
			GameSettings.debugMode = this.args.contains("debug");
		}

		@Override
		public void create() {
			super.create();
			// ScreenManager.create turns the HUD off.
			GameSettings.showHud = args.contains("hud");
		}

		@Override
		public void render() {
			// A tool is drawn as libGDX's Game draws its screen, so the viewer's reload (a new
			// screen set on the game) is what is drawn.
			if (toolShown) {
				GameSettings.clearScreen();
				getScreen().render(Gdx.graphics.getDeltaTime());
				return;
			}
			super.render();
			if (getScreen() instanceof MainScreen && args.contains("viewer")) {
				setScreen(new TestXmlScreen(args.get(args.indexOf("viewer") + 1), Globals.StageHandles.menuAssets));
				toolShown = true;
			}
			if (getScreen() instanceof MainScreen && args.contains("maptool")) {
				MapLevelPointTool tool = new MapLevelPointTool(Globals.StageHandles.menuAssets);
				tool.onCreate();
				setScreen(tool);
				toolShown = true;
			}
			// Escape is the phone's back key, handled as LinkupActivity.onKeyDown does; the exit
			// prompt is answered yes at once.
			if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
				if (isOkBack()) {
					System.out.println("[platform] exit");
					Gdx.app.exit();
				}
				handleBack();
			}
		}
	}
}
