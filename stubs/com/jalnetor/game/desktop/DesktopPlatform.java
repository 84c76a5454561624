// Stand-in for the phone's platform side (ads, store, leaderboards, analytics) on the desktop start.
package com.jalnetor.game.desktop;

import com.jalnetor.game.screen.MainScreen;

import ad.splash.Globals;
import ad.splash.Platform;
import ad.splash.ScreenManager;

/**
 * No ad is shown; a rewarded video is always ready and reports watched at once; the new-game
 * question is answered yes at once; store page, leaderboards and analytics print one line each.
 */
public class DesktopPlatform implements Platform {
	private static void say(String line) {
		System.out.println("[platform] " + line);
	}

	public void openMoreGames() {
		say("more games");
	}

	public void showNativeAd(float x, float y, float w, float h) {
	}

	public void showGameAd(int index) {
	}

	public void startLevel(String level) {
		say("level start " + level);
	}

	public void failLevel(String level) {
		say("level fail " + level);
	}

	public void finishLevel(String level) {
		say("level win " + level);
	}

	public void showLeaderboards() {
		say("leaderboards");
	}

	public void openStorePage() {
		say("store page");
	}

	public void playRewardedVideo() {
		say("rewarded video watched");
		((ScreenManager) Globals.game).onFreeBack();
	}

	public void hideNativeAd() {
	}

	public boolean isNativeWithNgs() {
		return false;
	}

	public boolean isNativeAdLoaded() {
		return false;
	}

	public boolean canOfferVideo(int id) {
		return true;
	}

	public boolean askNewGame() {
		if (Globals.game.getScreen() instanceof MainScreen) {
			((MainScreen) Globals.game.getScreen()).onNewConfirmed();
		}
		return false;
	}
}
