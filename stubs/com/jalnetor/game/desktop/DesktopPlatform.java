// Stand-in for the phone's platform side (ads, store, leaderboards, analytics) on the desktop start.
package com.jalnetor.game.desktop;

import com.jalnetor.game.screen.MainScreen;

import ad.splash.Globals;
import ad.splash.Renderer;
import ad.splash.ScreenManager;

/**
 * No ad is shown; a rewarded video is always ready and reports watched at once; the new-game
 * question is answered yes at once; store page, leaderboards and analytics print one line each.
 */
public class DesktopPlatform implements Renderer {
	private static void say(String line) {
		System.out.println("[platform] " + line);
	}

	public void begin() {
		say("more games");
	}

	public void setColor(float x, float y, float w, float h) {
	}

	public void setBlendMode(int blend) {
	}

	public void setTexture(String level) {
		say("level start " + level);
	}

	public void setShader(String level) {
		say("level fail " + level);
	}

	public void setFilter(String level) {
		say("level win " + level);
	}

	public void reset() {
		say("leaderboards");
	}

	public void flush() {
		say("store page");
	}

	public void end() {
		say("rewarded video watched");
		((ScreenManager) Globals.soundManager).onFreeBack();
	}

	public void release() {
	}

	public boolean isDrawing() {
		return false;
	}

	public boolean isBlending() {
		return false;
	}

	public boolean isTextureBound(int unit) {
		return true;
	}

	public boolean isFlushing() {
		if (Globals.soundManager.getScreen() instanceof MainScreen) {
			((MainScreen) Globals.soundManager.getScreen()).onNewConfirmed();
		}
		return false;
	}
}
