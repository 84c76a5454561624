/*
 * Runs LinkupActivity under Robolectric and checks its platform jobs through what the ad SDK,
 * GameHelper, analytics and leaderboard code log under their tags. The logs helper reads those
 * tags back, and start() clears the log after setup, so each test sees only the calls it causes.
 * Much of the activity's work is posted to the main looper, so the tests call idle() before
 * checking intents, dialogs or logs. Static flags on SDK, GameHelper, LinkupActivity and
 * ScreenManager outlive each test, and resetStatics puts them back before the next one.
 */
package com.jalnetor.game.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.common.gameutils.GameHelper;
import com.gamoper.fruitlink.free.R;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.MainScreen;

import ad.splash.Difficulty;
import ad.splash.Globals;
import ad.splash.LevelConfig;
import ad.splash.ScreenManager;
import co.gamoper.oper.SDK;

/**
 * The activity's platform jobs under Robolectric. The backend never calls the game's create() here
 * (no GL surface), so a test that needs a current screen sets a Mockito MainScreen or GameScreen
 * through the real ScreenManager: the real ones need GL and their layouts to be built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LinkupActivityTest {

	@Before
	public void resetStatics() {
		// The chained assignment sets all five SDK flags to false.
		SDK.videoReady = SDK.nativeWithNgs = SDK.nativeLoaded = SDK.nativeWithBanner = SDK.devAdSwitch = false;
		GameHelper.failNextSignIn = false;
		// The video-offer count lives in this static, so each test starts its count from zero.
		LinkupActivity.adCounter = 0;
		ScreenManager.paused = false;
		// Clears every level slot, so best scores set by one test do not reach another.
		Arrays.fill(ScreenManager.levels, null);
	}

	private static LinkupActivity start() {
		// setup() takes the activity through create, start and resume before the log is cleared.
		LinkupActivity activity = Robolectric.buildActivity(LinkupActivity.class).setup().get();
		ShadowLog.clear();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		// Only the message text is kept, so expected lists compare message strings alone.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.add(item.msg);
		return out;
	}

	private static <T extends Screen> T current(T screen) {
		// The screen is set through the real game object that the activity start placed in
		// Globals.game.
		Globals.game.setScreen(screen);
		return screen;
	}

	private static void scores(int normal, int hard) {
		// Slots 4 and 5 hold an easy and a hard challenge level. Their best scores are what the
		// leaderboard test expects to see submitted as the normal and hard scores.
		ScreenManager.levels[4] = LevelConfig.createChallenge(Difficulty.EASY);
		ScreenManager.levels[4].bestScore = normal;
		ScreenManager.levels[5] = LevelConfig.createChallenge(Difficulty.HARD);
		ScreenManager.levels[5].bestScore = hard;
	}

	@Test
	public void startAndLifecycleReachTheSdkAnalyticsAndSignIn() {
		SDK.devAdSwitch = true;
		ActivityController<LinkupActivity> controller = Robolectric.buildActivity(LinkupActivity.class).setup();
		LinkupActivity activity = controller.get();

		// After setup, Gdx.app is the activity itself and a GLSurfaceView is the first content
		// child. The window also asks for sticky immersive mode, and ScreenManager.paused is set.
		assertSame(activity, Gdx.app);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof GLSurfaceView);
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		assertTrue(ScreenManager.paused);

		controller.pause().stop().destroy();
		// The SDK calls are expected in exactly this order across the whole lifecycle, from
		// onCreate through onDestroy.
		assertEquals(asList("setNativeAdType SQUARE", "onCreate", "showFullScreen", "adRequestBanner CENTER_BOTTOM",
				"useUmengGame true", "onResume", "onPause", "onDestroy"), logs("SDK"));
		assertEquals(asList("activateApp", "deactivateApp"), logs("AppEventsLogger"));
		assertEquals(asList("onStart", "onStop"), logs("GameHelper"));
	}

	@Test
	public void flushOpensTheStorePage() {
		LinkupActivity activity = start();
		// The store intent is posted, so it appears only after the looper is idled.
		activity.openStorePage();
		idle();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), intent.getData());
	}

	@Test
	public void newGameDialogStartsOverOnlyOnOkOnTheMainMenu() {
		LinkupActivity activity = start();
		MainScreen main = current(mock(MainScreen.class));

		// askNewGame returns false at once; the dialog itself shows only after idle().
		assertFalse(activity.askNewGame());
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.new_game), shadowOf(dialog).getMessage());
		assertEquals(activity.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(activity.getString(R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancel closes the dialog without confirming a new game.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		verify(main, never()).onNewConfirmed();

		// OK after the main menu has given way to a game does nothing.
		current(mock(GameScreen.class));
		activity.askNewGame();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK pressed while a GameScreen is current must not reach the earlier main-menu mock.
		verify(main, never()).onNewConfirmed();

		current(main);
		activity.askNewGame();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// OK pressed while the main menu is current confirms exactly once.
		verify(main).onNewConfirmed();
	}

	@Test
	public void leaderboardsSignInFirstThenSubmitPositiveScoresAndOpen() {
		LinkupActivity activity = start();
		scores(120, 95);

		// The first call with no sign-in only signs in. It opens nothing and submits no scores.
		activity.showLeaderboards();
		idle();
		assertEquals(asList("signIn"), logs("GameHelper"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(asList(), logs("Leaderboards"));

		// Once signed in, each positive best score is submitted (normal 120, then hard 95) and the
		// leaderboards open with request code 111.
		activity.showLeaderboards();
		idle();
		String normal = activity.getString(R.string.leaderboard_normal__best_score);
		String hard = activity.getString(R.string.leaderboard_hard__bsest_score);
		assertEquals(asList("submitScore " + normal + " 120", "submitScore " + hard + " 95"), logs("Leaderboards"));
		IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(111, opened.requestCode);
		// The result of that screen is passed on to GameHelper along with its request code and
		// result code.
		shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
		assertTrue(logs("GameHelper").contains("onActivityResult 111 " + Activity.RESULT_OK));

		ShadowLog.clear();
		// A best score of 0 is not submitted, yet the leaderboards still open.
		scores(0, 95);
		activity.showLeaderboards();
		idle();
		assertEquals(asList("submitScore " + hard + " 95"), logs("Leaderboards"));
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void rewardedVideoOfferedOnTheThirdCallThenEverySecondAndRewardsTheGame() {
		LinkupActivity activity = start();
		// GameScreen.adOver is static on the GameScreen class; this test uses it after setting a
		// GameScreen mock current.
		GameScreen game = current(mock(GameScreen.class));

		// Calls made while no video is ready count too.
		assertEquals("[false, false, false]", offers(activity, 3));
		SDK.videoReady = true;
		// With a video ready, calls 4 to 7 answer true, false, true, false.
		assertEquals("[true, false, true, false]", offers(activity, 4));

		GameScreen.adOver.onTouch(true);
		GameScreen.adOver.onTouch(true);
		// After the adOver touches, playing the video logs playVideo and gives the current game
		// its reward through freeBack. The offer pattern then starts over: false, false, true.
		activity.playRewardedVideo();
		idle();
		assertEquals("[false, false, true]", offers(activity, 3));
		assertTrue(logs("SDK").contains("playVideo"));
		verify(game).freeBack();

		// Releasing adOver afterwards must not log a showGameAd 1 call.
		GameScreen.adOver.release();
		idle();
		assertFalse(logs("SDK").contains("showGameAd 1"));
	}

	private static String offers(LinkupActivity activity, int calls) {
		List<Boolean> out = new ArrayList<Boolean>();
		// Each call asks with the same argument, 0, so only the call count changes the answer.
		for (int i = 0; i < calls; i++) out.add(activity.canOfferVideo(0));
		return out.toString();
	}

	@Test
	public void gameAndNativeAdsReachTheSdk() {
		LinkupActivity activity = start();
		// The game ads are posted, so they reach the log only after idle().
		activity.showGameAd(0);
		activity.showGameAd(1);
		idle();

		// Both queries read the SDK flags directly, each independently of the other.
		SDK.nativeWithNgs = true;
		assertTrue(activity.isNativeWithNgs());
		assertFalse(activity.isNativeAdLoaded());
		SDK.nativeWithNgs = false;
		SDK.nativeLoaded = true;
		assertFalse(activity.isNativeWithNgs());
		assertTrue(activity.isNativeAdLoaded());

		// Sizes are logged as whole numbers, so 240.9 appears as 240. With nativeWithBanner false,
		// showing a native ad first hides the banner. With it true, the ad is shown alone, and
		// hiding the native ad logs showBanner before nativeAdHide.
		activity.showNativeAd(240.9f, 120f, 0f, 400f);
		SDK.nativeWithBanner = true;
		activity.showNativeAd(1f, 2f, 3f, 4f);
		activity.hideNativeAd();
		assertEquals(asList("showGameAd 0", "showGameAd 1", "hideBanner", "nativeAdShow 240,120,0,400",
				"nativeAdShow 1,2,3,4", "showBanner", "nativeAdHide"), logs("SDK"));
	}

	@Test
	public void devAdClickAndLevelAnalyticsReachTheSdk() {
		LinkupActivity activity = start();
		// Opening more games logs setResumeAdOffNextTime and then devAdClick. The level names
		// reach the SDK unchanged.
		activity.openMoreGames();
		idle();
		activity.startLevel("Classic_3");
		activity.finishLevel("Time_2");
		activity.failLevel("Leisure_1");
		assertEquals(asList("setResumeAdOffNextTime", "devAdClick", "startLevel Classic_3", "finishLevel Time_2",
				"failLevel Leisure_1"), logs("SDK"));
	}

	/**
	 * A single back key-down event, reused by both back tests.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void backOnTheMainMenuExitsThroughTheSdkPrompt() {
		LinkupActivity activity = start();
		MainScreen main = current(mock(MainScreen.class));
		// isOkBack is stubbed true so that back on the menu takes the exit path.
		when(main.isOkBack()).thenReturn(true);

		// Exiting returns false, goes through the SDK's exit prompt and the analytics kill hook,
		// and kills the process.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		assertEquals(asList("exit", "exitExtra"), logs("SDK"));
		assertEquals(asList("onKillProcess"), logs("MobclickAgent"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backInAGameReachesTheGame() {
		LinkupActivity activity = start();
		GameScreen game = current(mock(GameScreen.class));

		// In a game, back goes only to the screen: no SDK calls are made and the process stays
		// alive.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		verify(game).backEvent();
		assertEquals(asList(), logs("SDK"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Starts the activity; tells whether it signed in on start. */
	private static boolean signsInOnStart() {
		// The log is cleared first, so only this start's sign-in attempt counts.
		ShadowLog.clear();
		Robolectric.buildActivity(LinkupActivity.class).setup();
		return logs("GameHelper").contains("signIn");
	}

	@Test
	public void aSignInIsRememberedForTheNextStart() {
		// A first start does not sign in. After a sign-in from the leaderboards, the next start
		// signs in by itself. When that sign-in is made to fail, the following start no longer
		// signs in. Gdx.app is the activity started last.
		assertFalse(signsInOnStart());
		((LinkupActivity) Gdx.app).showLeaderboards(); // signs in from the menu
		idle();
		assertTrue(signsInOnStart());
		GameHelper.failNextSignIn = true;
		assertTrue(signsInOnStart()); // and fails
		assertFalse(signsInOnStart());
	}
}
