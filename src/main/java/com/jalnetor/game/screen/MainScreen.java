/*
 * Main menu screen. It builds its view from main.xml with a sound toggle and a looping paged pane.
 * Its public on* methods take UI events, pick a mode or level, set ScreenManager.currentLevel and
 * run named layout animations. Before most animations input is turned off, and the focus callback
 * turns it back on when they end; startGame hands over to Globals.game. selectMode stores the easy
 * and hard pair that onEasy, onHard and play use later, so those need a selectMode call first. The
 * new-game dialog is raised through Globals.platform and answers through onNewConfirmed.
 */
package com.jalnetor.game.screen;

import com.my.ui.core.tool.ui.StageScreen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import ad.splash.AssetManager;
import ad.splash.Callback;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.Gdx;
import ad.splash.Globals;
import ad.splash.IndexListener;
import ad.splash.ItemButton;
import ad.splash.LevelConfig;
import ad.splash.ScreenManager;
import ad.splash.SoundToggle;
import ad.splash.ViewSequence;

public class MainScreen extends StageScreen {

	/**
	 * Completion callback that starts the game through Globals.game.
	 */
	Callback startGame = new Callback() {
		@Override
		public void run() {
			Globals.game.startGame();
		}
	};

	/**
	 * Gives input back to this stage. It is passed as the completion to animations that first set
	 * the input processor to null.
	 */
	Callback focus = new Callback() {
		@Override
		public void run() {
			Gdx.input.setInputProcessor(stage);
		}
	};

	public MainScreen(AssetManager asset) {
		super(asset);
	}

	@Override
	public void onCreate() {
		setXmlView("data/ui/main.xml", "main");

		// The toggle joins sound 0 with the sound and music buttons and is refreshed on every
		// render.
		soundToggle = new SoundToggle(Globals.StageHandles.sounds
				.getSound(0),
				getXml("main").findImageButton("sound"),
				getXml("main").findImageButton("music"));
		// moves the page indicator to the dot of the current page
		getXml("main").getPane().setIndexListener(new IndexListener() {
			@Override
			public void onIndexChanged(int idx) {
				// dot plus the page index names that page's dot, so page 2 uses dot2; dotsel
				// slides onto it in 0.2s.
				ViewSequence image = getXml("main").findImage("dot" + idx);
				getXml("main").findImage("dotsel").addAction(
						Actions.moveTo(image.getX(), image.getY(), 0.2f));
			}
		});
		getXml("main").getPane().setLooping(true);
		getXml("main").getPane().setSpeed(0.06f);
		// The levels[8] config is loaded up front; onClassic and updateLevel read it.
		ScreenManager.levels[8].load();
	}

	public void onNew(Event e) {
		Globals.platform.askNewGame();
	}

	public void onFruit(Event e) {
		Globals.platform.openMoreGames();
	}

	public void onGooglePlay(Event e) {
		Globals.platform.showLeaderboards();
	}

	public void onRate(Event e) {
		Globals.platform.openStorePage();
	}

	public void onClassic(Event e) {
		Gdx.input.setInputProcessor(null);
		// Classic uses levels[8]; updateLevel refreshes the level buttons before the hideInit
		// animation.
		ScreenManager.currentLevel = ScreenManager.levels[8];
		updateLevel();
		getXml("main").execute("hideInit", null, "hideInit2", focus);
	}

	public void onSurvival(Event e) {
		// Each mode passes its easy and hard pair from ScreenManager.levels: survival 6 and 7,
		// time 2 and 3, leisure 0 and 1, and challenge 4 and 5.
		selectMode(ScreenManager.levels[6], ScreenManager.levels[7]);
	}

	public void onTime(Event e) {
		selectMode(ScreenManager.levels[2], ScreenManager.levels[3]);
	}

	public void onLeisure(Event e) {
		selectMode(ScreenManager.levels[0], ScreenManager.levels[1]);
	}

	public void onEasy(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		// All levels are marked finished before easy, the pair member from the last selectMode,
		// becomes current.
		ScreenManager.markAllLevelsFinished();
		ScreenManager.currentLevel = easy;
		play();
	}

	public void onHard(Event e) {

		Globals.StageHandles.sounds.playSound(0);
		ScreenManager.markAllLevelsFinished();
		ScreenManager.currentLevel = hard;
		play();
	}

	LevelConfig easy, hard;

	/**
	 * Keeps the pair for onEasy and onHard, checks the mode's button and shows both best scores.
	 */
	public void selectMode(LevelConfig easy, LevelConfig hard) {
		this.easy = easy;
		this.hard = hard;
		getXml("main").setActiveGroup(easy.modeId);
		getXml("main").findFontActor("best1").getCounter()
				.setValue(easy.bestScore);
		getXml("main").findFontActor("best2").getCounter()
				.setValue(hard.bestScore);
		Globals.StageHandles.sounds.playSound(0);
	}

	public void onCloseSelect(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		Gdx.input.setInputProcessor(null);
		getXml("main").execute("hideSelect", null, "onInit", focus);
	}

	public void onClassicLevel(Event e) {
		ItemButton imageButton = (ItemButton) e.getListenerActor();
		// The pressed button's index is stored as the levels[8] modeId and reported as mode,
		// underscore, index; for example, button 3 in mode m gives m_3.
		ScreenManager.levels[8].modeId = imageButton.getIndex();
		getXml("main").execute("backMenu", startGame);
		Globals.platform.startLevel(ScreenManager.currentLevel.mode + "_"
				+ imageButton.getIndex());
	}

	public void onBack(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		Gdx.input.setInputProcessor(null);
		getXml("main").execute("backMenu", null, "onInit", focus);
		getXml("main").execute("pop");
	}

	public void onPlay(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		Gdx.input.setInputProcessor(null);
		ScreenManager.currentLevel = ScreenManager.findAvailableLevel();
		// Only the follow-up differs: onLoad when an available level exists, play when none does;
		// focus runs in both cases.
		if (ScreenManager.currentLevel != null) {
			getXml("main").execute("hidePlay", null, "onLoad", focus);
		} else {
			getXml("main").execute("hidePlay", null, "play", focus);
		}

	}

	@Override
	public void hide() {

	}

	public void onLoad(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		// hideNew runs, then startGame.
		getXml("main").execute("hideNew", startGame);
	}

	public void onNewConfirmed() {
		Globals.StageHandles.sounds.playSound(0);
		Gdx.input.setInputProcessor(null);
		// hideNew runs, then showRecord, then the new action, and only after that does focus
		// restore input.
		getXml("main").execute("hideNew", null, "showRecord",
				new Callback() {
					@Override
					public void run() {
						getXml("main").execute("new", focus);

					}
				});
	}

	// unlocks the classic level buttons up to the one after the last reached level
	private void updateLevel() {
		// With lastLevel 3, num is 4: levFt2 to levFt4 and levBtn2 to levBtn4 are enabled, and
		// the rest disabled. The loop starts at 2 and stops at the first missing levBtn.
		int num = ScreenManager.levels[8].lastLevel + 1;
		for (int i = 2;; i++) {
			ItemButton imageButton = getXml("main").findImageButton(
					"levBtn" + i);
			if (imageButton == null)
				break;

			getXml("main").findFontActor("levFt" + i).setEnabled(i <= num);
			imageButton.setDisabled(i > num);
		}
	}

	public void onChallenge(Event e) {
		// currentLevel is set before selectMode, and the null check picks load or records.
		LevelConfig config = ScreenManager.currentLevel = ScreenManager
				.findAvailableLevel();
		selectMode(ScreenManager.levels[4], ScreenManager.levels[5]);

		if (config != null) {
			getXml("main").execute("hideInit", null, "onLoad", focus);
		} else {
			getXml("main").execute("hideInit", null, "showRecord", focus);
		}
	}

	/**
	 * Uses the easy and hard pair from the last selectMode call.
	 */
	public void play() {
		// Both levels of the chosen mode are marked finished before the clear animation runs
		// startGame.
		easy.markFinished();
		hard.markFinished();
		getXml("main").execute("clear", startGame);
	}

	@Override
	public void backEvent() {
	}

	public boolean isOkBack() {
		// Back is allowed only while the classic button is checked.
		return getXml("main").findImageButton("classic").isChecked();
	}

	@Override
	public void show() {
		super.show();
		// Input stays off until the onInit animation ends and focus runs.
		Gdx.input.setInputProcessor(null);
		// currentLevel is recomputed every time this screen appears.
		ScreenManager.currentLevel = ScreenManager.findAvailableLevel();
		getXml("main").execute("onInit", focus);
		getXml("main").execute("pop");
	}

	private SoundToggle soundToggle;

	@Override
	public void render(float delta) {
		super.render(delta);
		// Runs after the stage is drawn, on every frame.
		soundToggle.refresh();
	}
}
