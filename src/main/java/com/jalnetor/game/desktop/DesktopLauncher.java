package com.jalnetor.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ad.splash.ScreenManager;

/**
 * Starts the game in a 480x800 desktop window, with the desktop stand-in for the phone's platform.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Link Up");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new ScreenManager(new DesktopPlatform()) {
			@Override
			public void render() {
				super.render();
				// Escape is the phone's back key, handled as LinkupActivity.onKeyDown does; the exit
				// prompt is answered yes at once.
				if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
					if (isOkBack2()) {
						System.out.println("[platform] exit");
						Gdx.app.exit();
					}
					handleBack();
				}
			}
		}, config);
	}
}
