/*
 * Android host activity that starts the libGDX game with a ScreenManager and serves as the
 * Platform the game calls for ads, store links, leaderboards and the new-game dialog. It is also
 * the SDK's reward listener. Most Platform calls only post a message code to handler, whose
 * handleMessage does the SDK, intent or dialog work on the looper of the thread that built the
 * activity, not the game thread. Lifecycle callbacks are forwarded to the SDK, the sign-in helper
 * and the app event logger. The static adCounter is shared by canOfferVideo and playRewardedVideo.
 */
package com.jalnetor.game.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import co.gamoper.oper.RewardListener;
import co.gamoper.oper.SDK;
import co.gamoper.oper.ads.AdBannerType;
import co.gamoper.oper.ads.AdNativeType;
import co.gamoper.oper.ads.canvas.listener.OnExitListener;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.AppEventsLogger;
import com.gamoper.fruitlink.free.R;
import com.google.android.gms.games.Games;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.MainScreen;
import com.umeng.analytics.MobclickAgent;

import ad.splash.Platform;
import ad.splash.GameSignInHelper;
import ad.splash.ScreenManager;

public class LinkupActivity extends AndroidApplication implements RewardListener, Platform {

	private ScreenManager game;
	private GameSignInHelper playServices;

	/**
	 * Message codes: 1 and 2 show game ads 0 and 1, 3 opens the store listing, 4 plays a rewarded
	 * video, 5 signs in or shows leaderboards, 112 asks to confirm a new game, and 113 records a
	 * more-games click.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					SDK.showGameAd(LinkupActivity.this, 0);
					break;
				case 2:
					SDK.showGameAd(LinkupActivity.this, 1);
					break;
				case 3: {
					SDK.setResumeAdOffNextTime();
					// The store listing is opened through a market URI with an ACTION_VIEW intent,
					// after the SDK's resume ad is turned off for the next resume.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.gamoper.fruitlink.free"));
					startActivity(intent);
				}
				break;
				case 4: {
					if (SDK.canPlayVideo()) {
					}
					SDK.playVideo(LinkupActivity.this);
				}
				break;
				case 113:
					SDK.setResumeAdOffNextTime();
					SDK.devAdClick();
					break;
				case 5: {
					SDK.setResumeAdOffNextTime();
					// When not signed in, only sign-in starts, and the leaderboards need a later
					// request. When signed in, each best score above zero is submitted first, then
					// all leaderboards open with request code 111.
					if (!playServices.isSignedIn()) {
						playServices.beginSignIn();
					} else {
						if (game.getEasyChallengeBest() > 0)
							Games.Leaderboards.submitScore(playServices.getApiClient(), getString(R.string.leaderboard_normal__best_score), game.getEasyChallengeBest());
						if (game.getHardChallengeBest() > 0)
							Games.Leaderboards.submitScore(playServices.getApiClient(), getString(R.string.leaderboard_hard__bsest_score), game.getHardChallengeBest());
						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(playServices.getApiClient()), 111);
					}
				}
				break;
				case 112: {
					AlertDialog.Builder builder = new AlertDialog.Builder(LinkupActivity.this);
					builder.setMessage(R.string.new_game);
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// The dialog can outlive the main screen, so onNewConfirmed runs only if it is
							// still current.
							if (game.getScreen() instanceof MainScreen) {
								((MainScreen) game.getScreen()).onNewConfirmed();
							}
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			}
		}
	};

	static int adCounter = 0;

	// offers a video on the third call, then on every second one, while one can be played
	@Override
	public boolean canOfferVideo(int id) {
		// adCounter reaches 3 on the third call and resets to 1 after an offer, so the next offer
		// needs two more calls. While no video can be played the counter keeps rising, and the
		// first call with a playable video then offers at once.
		adCounter++;
		boolean offer = SDK.canPlayVideo() && adCounter >= 3;
		if (offer) adCounter = 1;

		return offer;
	}

	@Override
	public void showGameAd(int index) {
		// Index 0 shows game ad 0; any other index shows game ad 1.
		if (index == 0) handler.sendEmptyMessage(1);
		else handler.sendEmptyMessage(2);
	}

	@Override
	public boolean isNativeWithNgs() {
		return SDK.getNativeWithNgs();
	}

	@Override
	public boolean isNativeAdLoaded() {
		return SDK.getNativeLoaded();
	}

	@Override
	public boolean askNewGame() {
		// Always returns false; the answer arrives later through the dialog, whose OK button calls
		// onNewConfirmed.
		handler.sendEmptyMessage(112);
		return false;
	}

	@Override
	public void showLeaderboards() {
		handler.sendEmptyMessage(5);
	}

	@Override
	public void hideNativeAd() {
		// Both SDK calls are posted to the UI thread. The banner is shown again as the native ad
		// is hidden, the reverse of showNativeAd.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDK.showBanner(LinkupActivity.this);
				SDK.nativeAdHide();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to the sign-in helper, including request 111 from the
		// leaderboard screen.
		playServices.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useImmersiveMode = true;

		// The ScreenManager is kept in game for the handler and back-key code. The SDK is set up
		// after initialize, and playServices is created last, so handler code 5 relies on onCreate
		// having finished.
		initialize(game = new ScreenManager(this), cfg);

		SDK.setNativeAdType(AdNativeType.SQUARE);
		SDK.onCreate(this);
		SDK.showFullScreen(this);
		SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
		SDK.setRewardListener(this);
		SDK.useUmengGame(true);

		playServices = new GameSignInHelper(this);
	}

	@Override
	protected void onDestroy() {
		SDK.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		SDK.onPause(this);
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onResume() {
		SDK.onResume(this);
		// On every resume, the SDK's dev-ad switch is copied into the game's static pause flag.
		ScreenManager.paused = SDK.getDevAdSwitch();

		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default back behaviour is left to the SDK.
		SDK.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If isOkBack is true and SDK.onBackPressed returns false, handling stops here without
		// handleBack. Otherwise the SDK exit prompt is shown with a listener that kills the
		// process, and handleBack still runs. Every key returns false, so no event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (game.isOkBack()) {
				if (!SDK.onBackPressed()) return false;

				SDK.exit(this, new OnExitListener() {
					@Override
					public void onExitEvent() {
						SDK.exitExtra();
						MobclickAgent.onKillProcess(LinkupActivity.this);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
			game.handleBack();
		}
		return false;
	}

	@Override
	public void startLevel(String level) {
		SDK.startLevel(level);
	}

	@Override
	public void finishLevel(String level) {
		SDK.finishLevel(level);
	}

	@Override
	public void failLevel(String level) {
		SDK.failLevel(level);
	}

	@Override
	public void playRewardedVideo() {
		// Resets the offer counter so canOfferVideo waits three more calls, and resets
		// GameScreen.adOver before the video message is posted.
		adCounter = 0;
		GameScreen.adOver.reset();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void openStorePage() {
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onStart() {
		super.onStart();
		playServices.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		playServices.onStop();
	}

	@Override
	public void openMoreGames() {
		handler.sendEmptyMessage(113);
	}

	@Override
	public void showNativeAd(final float x, final float y, final float w, final float h) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!SDK.getNativeWithBanner()) {
					SDK.hideBanner(LinkupActivity.this);
				}

				SDK.nativeAdShow((int) x, (int) y, (int) w, (int) h);
			}
		});
	}

	@Override
	public void reward() {
		// Called by the SDK as the reward listener; the reward goes to the game through
		// onFreeBack.
		game.onFreeBack();
	}
}
