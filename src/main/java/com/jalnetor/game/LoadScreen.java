/*
 * Drives startup loading. loadInit queues a splash preload, the menu assets and the sounds on the
 * shared stage loader. render advances that loader each frame and builds the load view once the
 * splash assets finish. When loading completes, initLoad creates the animation library and both
 * screens, then fades the load image and moves to the main screen. loadGame, beginLevel and
 * showInit later switch screens and record the target in nextScreen, which render also draws.
 * loadInit must run before render, because render reads the splash asset manager that loadInit
 * creates.
 */
package com.jalnetor.game;

import com.my.ui.core.tool.ui.StageScreen;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.MainScreen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import ad.splash.AnimationLibrary;
import ad.splash.AssetManager;
import com.badlogic.gdx.Gdx;
import ad.splash.Globals;
import ad.splash.ResultCallback;
import ad.splash.ScreenManager;
import ad.splash.SoundManager;
import ad.splash.StageLoader;
import ad.splash.ViewSequence;

public class LoadScreen extends StageScreen {
	/**
	 * Shared loader taken from Globals when this screen is built; loadInit queues work on it,
	 * render advances it and dispose releases it.
	 */
	private StageLoader stageLoad = Globals.StageHandles.stageLoader;
	GameScreen gameScreen;
	MainScreen mainScreen;
	ViewSequence loadImage;

	/**
	 * Set as the stage loader's listener in loadInit. It builds both screens from the menu
	 * assets, starts music, then fades the load image and hands over to the main screen.
	 */
	private ResultCallback initLoad = new ResultCallback() {
		@Override
		public void onResult(StageLoader stage) {

			Globals.ScreenHandles.animations = new AnimationLibrary();
			Globals.ScreenHandles.animations.loadAnimations(
					"data/ani/animation.xml", Globals.StageHandles.menuAssets);

			mainScreen = new MainScreen(Globals.StageHandles.menuAssets);
			mainScreen.onCreate();

			gameScreen = new GameScreen(Globals.StageHandles.menuAssets);
			gameScreen.onCreate();

			Globals.StageHandles.sounds.playMusic(0);

			// Waits one second, fades the image out over one second, then hides it and hands over
			// to the main screen.
			loadImage.addAction(Actions.sequence(Actions.delay(1),
					Actions.alpha(0, 1),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							loadImage.setVisible(false);
							nextScreen = mainScreen;
							Globals.game.setScreen(mainScreen);
						}
					})));

		}
	};

	/**
	 * time counts seconds since the last frame change, and idx counts frame changes; render shows
	 * idx modulo 5.
	 */
	float time = 0;
	int idx = 0;
	boolean loaded = false;

	public LoadScreen() {
		super(null);
	}

	public LoadScreen(AssetManager data) {
		super(data);
	}

	@Override
	public void onCreate() {

	}

	public void setLoad(ViewSequence loadImage) {
		this.loadImage = loadImage;
	}

	public void loadInit() {
		stageLoad.addPreloadTask(Globals.StageHandles.splashAssets = new AssetManager(
				"splash", "data/load/splash.load"));
		stageLoad
				.addLoadTask(Globals.StageHandles.menuAssets = new AssetManager(
						"menu", "data/load/menu.load"));
		stageLoad.addLoadTask(Globals.StageHandles.sounds = new SoundManager(
				"ogg.cfg", "data/ogg/ogg.cfg"));
		stageLoad.setListener(initLoad);
	}

	public void loadGame() {
		// An unfinished current level is resumed from its saved level, and a finished one starts a
		// new game at level 1. gameScreen exists only after initLoad has run.
		if (!ScreenManager.currentLevel.finished)
			gameScreen.loadGame(ScreenManager.currentLevel.level);
		else 
			gameScreen.newLevel(1);
		
		Globals.game.setScreen(gameScreen);
		nextScreen = gameScreen;
	}

	public void beginLevel(int level) {
		gameScreen.newLevel(level);
		Globals.game.setScreen(gameScreen);
		nextScreen = gameScreen;
	}

	public void showInit() {
		Globals.game.setScreen(mainScreen);
		nextScreen = mainScreen;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void hide() {

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void render(float delta) {
		stageLoad.update(delta);
		AssetManager splash = Globals.StageHandles.splashAssets;
		// Waits until the splash preload reports full progress, then builds the load view from
		// those assets; the layout null check keeps this from repeating once a layout exists.
		if (layout == null && splash.getProgress() >= 1) {
			setAssetManager(splash);
			setXmlView("data/ui/load.xml");
		}
		
		// loadImage must already be set through setLoad, because it is used as soon as a layout
		// exists.
		if (layout != null) {
			time += delta;
			// cycle through the five loading frames
			loadImage.showItem(idx % 5);
			// Frames advance every 0.2 seconds. With a delta of 0.016, time first exceeds 0.2 on
			// the 13th frame, so the five-image cycle takes about one second.
			if (time > 0.2f) {
				time = 0;
				idx++;
			}
			
			super.render(delta);
		}
		
		// After a hand-over, the target screen is rendered from here as well.
		if (nextScreen != null) {
			nextScreen.render(delta);
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stageLoad.dispose();
	}

	@Override
	public void backEvent() {

	}
}
