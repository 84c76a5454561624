/*
 * Runs one level of a tile-linking game and the dialogs around it. The LinkupStage reports
 * selections, links, paths and matches through the LinkListener set in the constructor. The screen
 * turns these into pair and star tallies, highlight frames and a progress bar that either runs a
 * timer or follows matched pairs. A GameState machine (run, pause, shop, wait, pass) decides
 * whether tiles accept touches and which handler runs. Dialogs are XML views registered in
 * onCreate and opened with showXml or closed with hideTopXml; handlers call unfocus first and
 * return input to the stage in a completion callback. saveData copies the tallies into
 * ScreenManager.currentLevel.
 */
package com.jalnetor.game.screen;

import com.my.ui.core.tool.ui.StageScreen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import ad.splash.AnimationManager;
import ad.splash.Callback;
import ad.splash.CardAnimations;
import ad.splash.DefaultStateMachine;
import com.badlogic.gdx.scenes.scene2d.Event;
import ad.splash.FontActor;
import ad.splash.GameSettings;
import ad.splash.GameState;
import ad.splash.Globals;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import ad.splash.ImageButtonBase;
import ad.splash.ItemButton;
import ad.splash.LevelData;
import ad.splash.LevelLoader;
import ad.splash.LinkListener;
import ad.splash.LinkupStage;
import ad.splash.PhaseListener;
import com.badlogic.gdx.math.Rectangle;
import ad.splash.ProgressBarActor;
import ad.splash.ProgressCounter;
import ad.splash.ProgressModel;
import ad.splash.AssetManager;
import ad.splash.SaveManager;
import ad.splash.ScaledSprite;
import ad.splash.ScoreCounter;
import ad.splash.ScreenManager;
import ad.splash.SoundToggle;
import ad.splash.StateMachine;
import ad.splash.Tile;
import ad.splash.ShaderLabel;
import ad.splash.ActorWrapper;
import ad.splash.NativeAdSlot;
import ad.splash.XmlMiniUiLayout;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * show, render, updateTool and the listener events use selected1/2, point1-3, progressBar,
 * videoBar, afFind and sgCardUi without null checks, so the setters and onCreate must have run
 * first.
 */
public class GameScreen extends StageScreen {

	/**
	 * Shared across instances. Each end dialog first calls onTouch and tryBegin on its ad slot,
	 * and focusClearAd releases all four when a dialog closes.
	 */
	public static NativeAdSlot adTimeup = new NativeAdSlot();
	public static NativeAdSlot adOver = new NativeAdSlot();
	public static NativeAdSlot adWin = new NativeAdSlot();
	public static NativeAdSlot adPause = new NativeAdSlot();
	// Actors & UI
	protected FontActor afFind;
	protected FontActor afStar;
	private ImageButtonBase back;
	private LevelData level;
	private SoundToggle pauseSoundToggle;
	private SoundToggle pause2SoundToggle;

	// State & Data
	private String modeString;
	/**
	 * Segment actors for a drawn link path; onPointShown picks point1 for dir 0 or any other
	 * value, point2 for dir 1 and point3 for dir 2.
	 */
	private ActorWrapper point1;
	private ActorWrapper point2;
	private ActorWrapper point3;
	/**
	 * Model of the main bar, set in setProgressBar1. In timed modes beginLevel starts its timer;
	 * otherwise updateCounters feeds it the animated pair count each frame. Its onEnd opens the
	 * video or time-up dialog.
	 */
	public ProgressModel progressBar;
	/**
	 * Frames drawn over the two chosen tiles by highlight; resetUi and show hide them.
	 */
	private ActorWrapper selected1;
	private ActorWrapper selected2;

	private SgCardUi sgCardUi;
	private ProgressBarActor videoBar;
	/**
	 * Counter that eases toward sumPairs each frame; its current value, not sumPairs itself, is
	 * what the progress bar shows.
	 */
	private ScoreCounter pairs = new ScoreCounter("");

	/**
	 * Pairs matched, one per pair. In shuffle modes it goes back to 0 once it reaches
	 * currentLevel.sumProgress.
	 */
	private int sumPairs = 0;
	/**
	 * Ten stars per matched pair; shop items cost 100, and addStars refuses to let it go below
	 * zero.
	 */
	private int sumStars = 0;
	/**
	 * Level number used to load levels and to build the platform level keys; showNextScene and
	 * showNextSceneDirect increment it.
	 */
	private int currentLevel = 1;

	/**
	 * Bound to afStar by setStarFont; it eases toward sumStars only when the level set has
	 * hintEnabled.
	 */
	private ScoreCounter stars = new ScoreCounter("");

	/**
	 * Width of the last linked tile, as set in onTilesLinked. onPathShown sizes the clear effect
	 * to 1.6 times this, so a 40-wide tile gives 64 by 64. It stays 0 until a tile has been
	 * linked.
	 */
	float iconWidth = 0f;

	/**
	 * Gives input back to the stage; dialogs without an ad slot close with it.
	 */
	Callback focus = new Callback() {
		@Override
		public void run() {
			Gdx.input.setInputProcessor(GameScreen.this.stage);
		}
	};

	/**
	 * Closing callback for the pause, win, game-over and time-up dialogs, which use the ad slots.
	 */
	Callback focusClearAd = new Callback() {
		@Override
		public void run() {
			adPause.release();
			adTimeup.release();
			adOver.release();
			adWin.release();
			Gdx.input.setInputProcessor(GameScreen.this.stage);
		}
	};

	/**
	 * Empty completion action for hideCardDelayed.
	 */
	Runnable nullRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * Runs one second after the final match and checks isCleared again before choosing an outcome.
	 * The rate prompt appears only on level 4, only when hints are on, and only while the stored
	 * "rate" flag is false; any other case gets the congratulation dialog.
	 */
	private Runnable checkOver = new Runnable() {
		@Override
		public void run() {
			if (level.isCleared()) {
				mapStage.refreshBg();
				// Reference comparison: only the exact object stored in levels[8], the classic
				// level set, takes the win dialog.
				if (ScreenManager.currentLevel == ScreenManager.levels[8]) {
					showGameLevelPass();
				} else {
					if (ScreenManager.currentLevel.hintEnabled && level.getLevel() == 4 && !GameSettings.getInstance().getBoolean("rate", false)) {
						showGameRate();
					} else {
						showNextLevel();
					}
				}
			}
		}
	};

	/**
	 * Set by beginWarn and cleared by stopWarn; continueWarn restarts the warning loop only while
	 * it is set.
	 */
	boolean warned = false;

	private float testTime = 0;
	/**
	 * Set when the player leaves for the store page from the rate dialog; resume acts on it.
	 */
	boolean isRate = false;
	private LinkupStage mapStage;
	/**
	 * Its GAME_RUN state is the only one in which canTouch lets tiles be selected, and most button
	 * handlers check the state before acting.
	 */
	public StateMachine<GameScreen, GameState> stateMachine;

	public GameScreen(AssetManager resources) {
		// The superclass keeps the stage it is given; mapStage is the same object, typed as
		// LinkupStage for level calls.
		super(new LinkupStage(resources), resources);
		this.mapStage = (LinkupStage) this.stage;
		this.stateMachine = new DefaultStateMachine<GameScreen, GameState>(this, GameState.GAME_RUN);
		this.stateMachine.setState(GameState.GAME_RUN);
		this.mapStage.setListener(new LinkListener() {
			@Override
			public void onShuffled() {
			}

			// -----------------------------------------
			// EVENTS
			// -----------------------------------------

			@Override
			public void onPairMatched(int pairsMatched) {
				Globals.StageHandles.sounds.playSound(11);

				// Each matched pair adds 1 to sumPairs and 10 to sumStars, so a report of 2 pairs
				// adds 2 and 20.
				sumPairs += 1 * (pairsMatched);

				sumStars += 10 * (pairsMatched);

				// Check Level Complete
				if (level.isCleared()) {
					stopWarn();
					stateMachine.setState(GameState.GAME_PASS);

					saveData(false, true);

					unfocus();

					mapStage.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(checkOver)));

				}

				// Uses the same sumPairs as the progress bar. With sumProgress 20, the 20th pair
				// resets it to 0 and plays the "shuffleAdd" animation on the top view.
				if (ScreenManager.currentLevel.shuffleEnabled && sumPairs >= ScreenManager.currentLevel.sumProgress) {
					sumPairs = 0;
					getXml("top").execute("shuffleAdd", new Callback() {
						@Override
						public void run() {
						}
					});
				}
			}

			@Override
			public void onPathShown(Rectangle p1, Rectangle p2) {
				// The clear animation is fetched once for each of the two rectangles and placed at
				// that rectangle's x and y.
				ScaledSprite d = (ScaledSprite) Globals.ScreenHandles.animations.findAnimation("clear");
				d.setPos(p1.x, p1.y);
				d.setSize(iconWidth * 1.6f, iconWidth * 1.6f);
				AnimationManager.getInstance().addAnimation(d);
				d = (ScaledSprite) Globals.ScreenHandles.animations.findAnimation("clear");
				d.setPos(p2.x, p2.y);
				d.setSize(iconWidth * 1.6f, iconWidth * 1.6f);
				AnimationManager.getInstance().addAnimation(d);
			}

			@Override
			public void onPointShown(Rectangle p1, Rectangle p2, int dir) {
				ActorWrapper point = point1;
				if (dir == 1)
					point = point2;
				if (dir == 2)
					point = point3;
				point.setVisible(true);
				// The wrapper is kept at 6 by 6 while its sprite is resized below; the sprite's
				// width is what shows the segment length.
				point.setSize(6, 6);
				ScaledSprite sprite = (ScaledSprite) point.getContent();
				sprite.setSize(50, 55);

				// A horizontal segment stretches along X with no rotation. Its length is 3 plus
				// the distance; e.g. x from 2 to 7 gives width 8.
				if (p1.y == p2.y) {
					sprite.setWidth(3 + Math.abs(p2.x - p1.x));
					sprite.setRotation(0);
				}

				// A vertical segment is stretched by its Y distance and turned 90 degrees. A
				// segment that is neither horizontal nor vertical keeps the 50 by 55 size set
				// above.
				if (p1.x == p2.x) {
					sprite.setWidth(3 + Math.abs(p2.y - p1.y));
					sprite.setRotation(90);
				}
				// The wrapper is centred between the two points, so x 2 and 7 on one row put it at
				// x 4.5.
				point.setPosition((p1.x + p2.x) / 2.0F, (p1.y + p2.y) / 2.0F);

				point.getColor().a = 1;
				CardAnimations.hideCardDelayed(point, 0.35f, nullRunnable);
			}

			@Override
			public void onTilesSelected(final Tile t1, final Tile t2) {
				highlight(t1, selected1);
				highlight(t2, selected2);
			}

			@Override
			public boolean canTouch() {
				// Tile input is blocked in every state except GAME_RUN, which includes pause,
				// shop, wait and pass.
				return GameScreen.this.stateMachine.isIn(GameState.GAME_RUN);
			}

			@Override
			public void onTick(int tick) {
			}

			@Override
			public void onTilesLinked(final Tile t1, final Tile t2) {
				// both ends up true only when both tiles are non-null, since the second branch
				// leaves it unchanged or clears it. A null tile hides its frame, and iconWidth
				// ends as the second tile's width when both are present.
				boolean both = false;
				if (t1 != null) {
					iconWidth = t1.getWidth();
					Globals.StageHandles.sounds.playSound(5);
					highlight(t1, selected1);
					both = true;
				} else {
					selected1.setVisible(false);
				}

				if (t2 != null) {
					iconWidth = t2.getWidth();
					Globals.StageHandles.sounds.playSound(5);
					highlight(t2, selected2);
					both &= true;
				} else {
					selected2.setVisible(false);
					both = false;
				}

				if (both) {
					CardAnimations.pulseCard(selected2);
					CardAnimations.pulseCard(selected1);
				}

			}
		});
	}

	/**
	 * Loads the level with the flag true. ProgressCounter is reset only for levels that are not
	 * locked; loadGame marks restored levels locked.
	 */
	private void resetGame() {
		this.mapStage.loadLevel(this.level, true);
		if (!level.isLocked()) {
			ProgressCounter.getInstance().reset();
		}
	}

	/**
	 * Clears only the local tallies; currentLevel keeps its values until saveData or reset.
	 */
	private void resetStage() {
		this.sumStars = 0;
		this.sumPairs = 0;
	}

	private void resetUi() {
		this.selected1.setVisible(false);
		this.selected2.setVisible(false);
	}

	/**
	 * Copies stars, hints and the bar's total and remaining value into currentLevel before it
	 * saves. Callers pass (false, true) when a level is cleared, (true, false) from retry, menu,
	 * game-over and time-up, and (false, false) from pause and save.
	 */
	private void saveData(boolean loadGame, boolean pass) {
		ScreenManager.currentLevel.stars = this.sumStars;
		ScreenManager.currentLevel.findCount = this.afFind.getCounter().getValue();
		ScreenManager.currentLevel.sumProgress = this.progressBar.getTotal();
		ScreenManager.currentLevel.currentProgress = this.progressBar.getRemaining();
		ScreenManager.currentLevel.save(this.level, loadGame, pass);
	}

	/**
	 * Win path for the levels[8] set. The platform key is mode, underscore and level number; the
	 * difficulty name is left out here, but showNextLevel includes it.
	 */
	private void showGameLevelPass() {
		Globals.platform.finishLevel(ScreenManager.currentLevel.mode + "_" + currentLevel);

		unfocus();
		this.mapStage.refreshBg();

		this.stateMachine.setState(GameState.GAME_PASS);

		adWin.onTouch(true);
		// When the ad slot does not start, the dialog is set at y -120; when it starts, the dialog
		// stays at 0.
		boolean begin = adWin.tryBegin(460, 280, 10, 150);
		if (!begin) {
			getXml("win").setY(-120);
		} else {
			getXml("win").setY(0);
		}
		showXml("win", focusClearAd);
	}

	/**
	 * After the congratulation dialog closes, the levels[8] set goes on to the next-scene dialog
	 * and every other set shows the award view.
	 */
	private void showNextLevel() {
		Globals.platform.finishLevel(ScreenManager.currentLevel.mode + "_" + ScreenManager.currentLevel.difficultyName + "_" + currentLevel);
		showXml("cong", new Callback() {
			@Override
			public void run() {

				if (ScreenManager.currentLevel == ScreenManager.levels[8]) {
					showNextScene();
				} else {
					GameScreen.this.showXml("award");
				}
			}
		});
	}

	/**
	 * The progress of 10 set here lasts only until the next render; updateCounters overwrites it
	 * with the pair counter while the bar is not done.
	 */
	private void updateTool() {
		this.afFind.getCounter().setValue(ScreenManager.currentLevel.findCount);
		progressBar.setProgress(10f);
		stopWarn();
		resetUi();
	}

	/**
	 * n is an increment, so 3 hints held plus n 5 gives 8, and the total is written to both the
	 * counter and currentLevel.
	 */
	public void addFind(boolean toast, int n) {
		n += afFind.getCounter().getValue();
		if (toast) {
			Globals.StageHandles.sounds.playSound(8);
			getXml("top").execute("addFind");
		}
		afFind.getCounter().setValue(n);
		ScreenManager.currentLevel.findCount = n;
	}

	/**
	 * A negative n is applied only if enough stars remain. With 80 stars, -100 returns false and
	 * changes nothing; with 120 it leaves 20. Positive amounts always succeed.
	 */
	public boolean addStars(int n, boolean toast) {
		if (n < 0)
			if (this.sumStars < Math.abs(n))
				return false;

		this.sumStars += n;
		ScreenManager.currentLevel.stars = this.sumStars;

		if (toast) {
			Globals.StageHandles.sounds.playSound(8);
			getXml("top").execute("addStar");
		}
		stars.setListener(new ScoreCounter.Listener() {
			@Override
			public void onStep() {
			}
		});

		return true;
	}

	/**
	 * Calls tick on the bar s times; the toast flag is ignored.
	 */
	public void addTime(boolean toast, int s) {
		for (int i = 0; i < s; i++) {
			progressBar.tick();
		}
	}

	@Override
	public void backEvent() {
		// Goes through onGamePause so the pause ad slot is touched before the dialog opens.
		pauseImpl(true);
	}

	/**
	 * Order matters: currentLevel is set first for the bonus star display, then the level is
	 * loaded, the state becomes GAME_RUN, the stage is reloaded, and the bar is prepared before a
	 * timer starts or saved progress is restored. updateTool runs last so it can clear the warning
	 * and frames.
	 */
	public void beginLevel(int levelId) {
		this.currentLevel = levelId;

		if (ScreenManager.isBonusLevelSelected()) {
			stars.setValue(this.currentLevel);
		}
		this.level = LevelLoader.getInstance().load(levelId, ScreenManager.currentLevel.path);
		this.stateMachine.setState(GameState.GAME_RUN);

		resetGame();
		this.progressBar.prepare();
		if (ScreenManager.currentLevel.hasTime()) {
			this.progressBar.startTimer();

			// In timed modes the bar total is the level's estimateDifficulty value.
			final int total = level.estimateDifficulty();

			// The bar total is set from the level only on level 1 or when timeAutoHead is on.
			// Otherwise the previous total carries over.
			if (levelId == 1) {
				progressBar.setTotal(total);
			}
			if (ScreenManager.currentLevel.timeAutoHead) {
				progressBar.setTotal(total);
			}
		} else {
			progressBar.clear();
			progressBar.setTotal(ScreenManager.currentLevel.sumProgress);
			progressBar.setProgress(ScreenManager.currentLevel.currentProgress);
		}
		updateTool();
	}

	public void beginWarn() {
		warned = true;
		Globals.StageHandles.sounds.loopSound(14);
		getXml("game").execute("warn");
		getXml("game").findTable("warn").setVisible(true);
	}

	public void clearLev() {
		this.level = null;
	}

	public void clearScreen() {
		ProgressCounter.getInstance().reset();
	}

	public void continueWarn() {
		if (warned)
			Globals.StageHandles.sounds.loopSound(14);
	}

	@Override
	public void dispose() {
	}

	/**
	 * Deducts n stars first. If that succeeds, the subStars animation starts 30 left of and 50
	 * below the centre of the pressed actor, and the callback runs when it ends. Otherwise input
	 * simply goes back to the stage. event must be non-null on the success path.
	 */
	public void spendStars(final int n, final Event event, final Callback callback) {
		unfocus();
		boolean enough = this.addStars(-n, true);
		if (enough) {
			getXml("top").updateFloatArg("subStars", "aniX", event.getListenerActor().getX(Align.center) - 30);
			getXml("top").updateFloatArg("subStars", "aniY", event.getListenerActor().getY(Align.center) - 50);

			getXml("top").execute("subStars", callback);
		} else {
			focus.run();
		}
	}

	/**
	 * Uses a hint only when one is left; at 0 it writes 0 back and nothing else happens.
	 */
	public void find() {
		int f = this.afFind.getCounter().getValue();
		if (f > 0) {
			Globals.StageHandles.sounds.playSound(12);
			this.mapStage.checkPath(false, false);
			f -= 1;
		}
		this.afFind.getCounter().setValue(f);
		ScreenManager.currentLevel.findCount = f;
	}

	/**
	 * Adds 20 ticks only when the level set has a time limit, then closes the top dialog and
	 * resumes play.
	 */
	public void freeBack() {
		if (ScreenManager.currentLevel.timeLimit > 0) {
			addTime(true, 20);
		}
		hideTopXml(new Callback() {
			@Override
			public void run() {
				GameScreen.this.stateMachine.setState(GameState.GAME_RUN);
				focus.run();
			}
		});
	}

	@Override
	public void hide() {
	}

	public boolean shuffleIfRunning() {
		if (this.stateMachine.isIn(GameState.GAME_RUN)) {
			mapStage.shuffle();
			return true;
		}
		return false;
	}

	/**
	 * A saved level with no tiles left starts the next level instead. Otherwise the saved map is
	 * loaded without reset and marked locked, and the bar is cleared before a timer may be
	 * restarted from the saved value. Both branches end by taking stars and pairs from
	 * currentLevel.
	 */
	public void loadGame(LevelData level) {
		this.stateMachine.setState(GameState.GAME_RUN);
		this.level = level;
		if (this.level.getTilesLeft() <= 0) {
			beginLevel(level.getLevel() + 1);
		} else {
			this.mapStage.loadLevel(this.level, false);
			this.level.setLocked(true);
			progressBar.prepare();
			// No timer unless the mode has one; a timer from an earlier game would keep running.
			progressBar.clear();
			progressBar.setTotal(ScreenManager.currentLevel.sumProgress);
			if (ScreenManager.currentLevel.hasTime()) {
				progressBar.setCurrent(ScreenManager.currentLevel.currentProgress);
				progressBar.startTimer();
			}

			this.sumPairs = ScreenManager.currentLevel.currentProgress;
			updateTool();
		}
		this.sumStars = ScreenManager.currentLevel.stars;
		this.sumPairs = ScreenManager.currentLevel.currentProgress;
	}

	/**
	 * Clears the local tallies and currentLevel's stored values before starting level n.
	 */
	public void newLevel(int n) {
		this.resetStage();
		ScreenManager.currentLevel.reset();
		beginLevel(n);
	}

	/**
	 * Does nothing after clearLev.
	 */
	public void nextLevel() {
		if (level != null)
			beginLevel(this.level.getLevel() + 1);
	}

	/**
	 * Toggles the shop. From GAME_RUN it plays "back1", disables tiles, opens the shop and pauses
	 * the warning. From GAME_SHOP it plays "back2" and reverses each step after the dialog hides.
	 * Other states are ignored, so shop callbacks that call this close the shop only while the
	 * state is still GAME_SHOP.
	 */
	public void onBack(final Event event) {
		if (this.stateMachine.isIn(GameState.GAME_RUN)) {
			Globals.StageHandles.sounds.playSound(0);
			unfocus();
			this.stateMachine.setState(GameState.GAME_SHOP);

			getXml("top").execute("back1", new Callback() {
				@Override
				public void run() {
					GameScreen.this.mapStage.disableTouch();
					GameScreen.this.showXml("shop", focus);

					GameScreen.this.pauseWarn();
				}

			});
		} else if (this.stateMachine.isIn(GameState.GAME_SHOP)) {
			Globals.StageHandles.sounds.playSound(0);
			unfocus();

			getXml("top").execute("back2");
			hideTopXml(new Callback() {
				@Override
				public void run() {
					Gdx.input.setInputProcessor(GameScreen.this.stage);
					GameScreen.this.mapStage.enableTouch();
					GameScreen.this.continueWarn();
					GameScreen.this.stateMachine.setState(GameState.GAME_RUN);
				}
			});
		}
	}

	@Override
	public void onCreate() {
		// The names given here are the keys that getXml and showXml use everywhere else. Only
		// "game" and "top" are prepared at once, and sgCardUi must be assigned here because render
		// updates it every frame.
		setXmlView("data/ui/game.xml", "game").prepareShow();

		setXmlView("data/ui/cong.xml", "cong");
		setXmlView("data/ui/timeup2.xml", "timeup");
		setXmlView("data/ui/over2.xml", "over");

		setXmlView("data/ui/scene.xml", "scene");

		setXmlView("data/ui/award.xml", "award", new CardUi(this));

		setXmlView("data/ui/sg.xml", "sg", sgCardUi = new SgCardUi(this));
		setXmlView("data/ui/shop.xml", "shop");
		setXmlView("data/ui/sgpass2.xml", "sgpass");
		setXmlView("data/ui/sgover2.xml", "sgover");
		setXmlView("data/ui/win.xml", "win");
		setXmlView("data/ui/top.xml", "top").prepareShow();

		setXmlView("data/ui/pause2.xml", "pause");
		setXmlView("data/ui/pause3.xml", "pause2");
		setXmlView("data/ui/video.xml", "video");

		setXmlView("data/ui/rate.xml", "rate");

		// Each pause layout gets its own sound toggle; render refreshes both every frame.
		pauseSoundToggle = new SoundToggle(Globals.StageHandles.sounds.getSound(0), (ItemButton) getXml("pause").findActor("sound"), (ItemButton) getXml("pause").findActor("music"));
		pause2SoundToggle = new SoundToggle(Globals.StageHandles.sounds.getSound(0), (ItemButton) getXml("pause2").findActor("sound"), (ItemButton) getXml("pause2").findActor("music"));
	}

	public void onFind(Event event) {
		if (this.stateMachine.isIn(GameState.GAME_RUN)) {
			Globals.StageHandles.sounds.playSound(0);
			find();
		}
	}

	/**
	 * Touching the ad slot happens only on this path; pauseImpl(false) goes straight to pauseXml.
	 */
	public void onGamePause(Event event) {

		adPause.onTouch(true);
		pauseXml();

	}

	/**
	 * Hides the native ad and restores input, GAME_RUN and tile touch only after the dialog has
	 * hidden.
	 */
	public void onGameResume(Event event) {
		Globals.StageHandles.sounds.playSound(0);
		Globals.platform.hideNativeAd();

		unfocus();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				Gdx.input.setInputProcessor(GameScreen.this.stage);
				GameScreen.this.stateMachine.setState(GameState.GAME_RUN);
				GameScreen.this.mapStage.enableTouch();
			}
		});
	}

	public void onLevelNext(Event event) {
		unfocus();
		Globals.platform.hideNativeAd();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				showNextSceneDirect();
			}
		});
	}

	/**
	 * Saves with loadGame true, resets the tallies before and again after the dialog closes, and
	 * restarts the same level number.
	 */
	public void onLevelRetry(Event event) {
		saveData(true, false);
		Globals.platform.hideNativeAd();
		resetStage();
		Globals.StageHandles.sounds.playSound(0);
		hideTopXml(new Callback() {
			@Override
			public void run() {
				ScreenManager.currentLevel.reset();
				resetStage();
				beginLevel(currentLevel);
			}
		});
	}

	/**
	 * Saves, then clears currentLevel's values before returning to the menu.
	 */
	public void onMenu(Event event) {

		saveData(true, false);
		Globals.platform.hideNativeAd();
		Globals.StageHandles.sounds.playSound(0);
		hideTopXml(new Callback() {
			@Override
			public void run() {
				ScreenManager.currentLevel.reset();
				Globals.game.returnToMenu();
			}
		});
	}

	public void onOverNext(Event event) {
		Globals.StageHandles.sounds.playSound(0);
		unfocus();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				showNextScene();
			}
		});
	}

	/**
	 * Leaves input with no processor until showNextLevel opens the congratulation dialog.
	 */
	public void onRateClose(Event event) {
		stateMachine.setState(GameState.GAME_PASS);
		hideTopXml(new Callback() {
			@Override
			public void run() {
				Gdx.input.setInputProcessor(null);
				showNextLevel();
			}
		});
	}

	public void onRateFree(Event event) {
		GameSettings.getInstance().putBoolean("rate", true);
		Globals.platform.openStorePage();
		// resume() checks isRate when the app comes back from the rating page. It grants 20 ticks
		// if timeLimit > 0 and then continues as if the dialog had been closed.
		isRate = true;
	}

	/**
	 * Bonus levels retry the same level; all other sets restart from level 1.
	 */
	public void onRetry(Event event) {
		saveData(true, false);
		Globals.platform.hideNativeAd();
		resetStage();
		Globals.StageHandles.sounds.playSound(0);
		hideTopXml(new Callback() {
			@Override
			public void run() {
				ScreenManager.currentLevel.reset();
				resetStage();
				if (ScreenManager.isBonusLevelSelected()) {
					beginLevel(currentLevel);
				} else {
					beginLevel(1);
				}
			}
		});
	}

	/**
	 * Saves with both flags false, the same save that pause makes, and leaves for the menu without
	 * resetting currentLevel.
	 */
	public void onSave(Event event) {
		saveData(false, false);
		Globals.platform.hideNativeAd();
		Globals.StageHandles.sounds.playSound(0);
		unfocus();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				Globals.game.returnToMenu();
			}
		});
	}

	public void onSgOverNext(Event event) {
		Globals.StageHandles.sounds.playSound(0);
		Globals.platform.hideNativeAd();
		unfocus();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				showNextScene();
			}
		});

	}

	/**
	 * The pass reward is 10 ticks and 1000 stars, added before the next scene.
	 */
	public void onSgPassNext(Event event) {
		Globals.StageHandles.sounds.playSound(0);
		Globals.platform.hideNativeAd();
		addTime(true, 10);
		addStars(1000, true);
		unfocus();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				showNextScene();
			}
		});
	}

	/**
	 * Each shop item costs 100 stars and closes the shop through onBack only if the stars were
	 * spent.
	 */
	public void onShopFind(final Event event) {
		spendStars(100, event, new Callback() {
			@Override
			public void run() {
				addFind(true, 5);
				onBack(event);

			}
		});
	}

	public void onShopShuffle(final Event event) {
		spendStars(100, event, new Callback() {
			@Override
			public void run() {
				mapStage.shuffle();
				onBack(event);
			}
		});
	}

	/**
	 * Adds 30 ticks and clears the warning, since the bar may now be above its threshold.
	 */
	public void onShopTime(final Event event) {
		spendStars(100, event, new Callback() {
			@Override
			public void run() {
				addTime(true, 30);
				stopWarn();
				onBack(event);
			}
		});
	}

	/**
	 * Also reached with a null event from the video bar's onEnd. It goes to time-up when the set
	 * has a time limit and to game-over otherwise.
	 */
	public void onVideoClose(Event event) {
		stateMachine.setState(GameState.GAME_PASS);
		videoBar.getModel().finish();
		hideTopXml(new Callback() {
			@Override
			public void run() {
				if (ScreenManager.currentLevel.timeLimit > 0) {
					showTimeup();
				} else {
					showGameOver();
				}
			}
		});
	}

	public void onVideoFree(Event event) {
		Globals.platform.playRewardedVideo();
		videoBar.getModel().finish();
	}

	@Override
	public void pause() {
		pauseImpl(false);
	}

	/**
	 * Only GAME_RUN pauses and saves; in GAME_SHOP it closes the shop instead, and any other state
	 * is left alone.
	 */
	public void pauseImpl(boolean goBack) {
		if (this.stateMachine.isIn(GameState.GAME_RUN)) {

			// pause and show menu
			if (goBack) {
				onGamePause(null);
			} else {
				pauseXml();
			}

			saveData(false, false);
		} else if (this.stateMachine.isIn(GameState.GAME_PAUSE)) {
			// already paused: nothing to do
		} else if (this.stateMachine.isIn(GameState.GAME_SHOP)) {
			onBack(null);
		}
	}

	/**
	 * Stops the loop and hides the warning table by opacity but leaves warned set, so continueWarn
	 * can restart the sound later.
	 */
	public void pauseWarn() {
		Globals.StageHandles.sounds.stopSound(14);
		getXml("game").findTable("warn").getColor().a = 0;
	}

	/**
	 * Bonus levels use the "pause2" layout, and its y position depends on whether the pause ad
	 * slot started.
	 */
	public void pauseXml() {

		boolean begin = adPause.tryBegin(460, 280, 10, 150);
		String ui = "pause";
		if(ScreenManager.isBonusLevelSelected()){
			ui = "pause2";
		}
		if (!begin) {
			getXml(ui).setY(-120);
		} else {
			getXml(ui).setY(0);
		}

		Globals.StageHandles.sounds.playSound(0);
		unfocus();
		this.stateMachine.setState(GameState.GAME_PAUSE);
		showXml(ui, focusClearAd);
		this.mapStage.disableTouch();
	}

	/**
	 * The stage is drawn first, then the animation manager draws through the same batch in its own
	 * begin and end so effects appear on top. The T key skips to the next level.
	 */
	@Override
	public void render(float delta) {
		sgCardUi.update(delta);

		pauseSoundToggle.refresh();
		pause2SoundToggle.refresh();

		updateCounters();

		if (this.stateMachine.isIn(GameState.GAME_RUN)) {
		}
		
		
		AnimationManager.tick(delta);
		this.stage.act(delta);
		this.stage.draw();
		this.stage.getBatch().begin();
		AnimationManager.drawAll(this.stage.getBatch());
		this.stage.getBatch().end();
		
		
		if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
			nextLevel();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Runs only after onRateFree; when the set has a time limit it grants 20 ticks without a
	 * toast, then continues as if the rate dialog had been closed.
	 */
	@Override
	public void resume() {
		if(isRate){
			if (ScreenManager.currentLevel.timeLimit > 0) {
				addTime(false,20);
			}
			isRate = false;
			onRateClose(null);
		}
	}

	/**
	 * Requires a loaded level; it stores the stage's bomb, find and refresh counts on it before
	 * saving under modeString.
	 */
	public void saveMap() {
		this.level.setBomb(this.mapStage.getBombCount());
		this.level.setFind(this.mapStage.getFindCount());
		this.level.setRefresh(this.mapStage.getRefreshCount());
		SaveManager.getInstance().saveProgress(this.level, this.modeString, ProgressCounter.getInstance().getCount());
	}

	/**
	 * The frame matches the tile's size, sits at its centre and is scaled by width over 52, so a
	 * 78-wide tile gives 1.5.
	 */
	public void highlight(Tile tile, ActorWrapper selected) {
		selected.setSize(tile.getWidth(), tile.getHeight());
		selected.setPosition(tile.getX() + tile.getWidth() / 2.0F, tile.getY() + tile.getHeight() / 2.0F);
		selected.setVisible(true);
		selected.setScale(tile.getWidth() / 52.0F);

		selected.getColor().a = 1;
		CardAnimations.showCard(selected);
	}

	public void setBack(ImageButtonBase backButton) {
		this.back = backButton;
	}

	public void setFindFont(FontActor font) {
		this.afFind = font;
	}

	public void setMode(String modeKey) {
		this.modeString = modeKey;
	}

	public void setPoint1(ActorWrapper point) {
		this.point1 = point;
	}

	public void setPoint2(ActorWrapper point) {
		this.point2 = point;
	}

	public void setPoint3(ActorWrapper point) {
		this.point3 = point;
	}

	/**
	 * onEnd offers the rewarded video when the platform allows it, otherwise time-up. onThreshold
	 * starts the warning only in timed modes.
	 */
	public void setProgressBar1(ProgressBarActor actor) {
		this.progressBar = actor.getModel();
		this.progressBar.setListener(new PhaseListener() {
			@Override
			public void onEnd() {
				if (Globals.platform.canOfferVideo(0)) {
					showGameVideo();
				} else {
					showTimeup();
				}

			}

			@Override
			public void onReset() {
			}

			@Override
			public void onThreshold() {
				if (ScreenManager.currentLevel.hasTime()) {
					beginWarn();
				}
			}
		});
	}

	/**
	 * Finished at once so the video bar sits idle until showVideo restarts it; its onEnd closes
	 * the video dialog.
	 */
	public void setProgressBar2(ProgressBarActor actor) {
		this.videoBar = actor;
		this.videoBar.getModel().setListener(new PhaseListener() {
			@Override
			public void onEnd() {
				onVideoClose(null);
			}

			@Override
			public void onReset() {
			}

			@Override
			public void onThreshold() {
			}
		});
		this.videoBar.getModel().finish();
	}

	public void setSelected1(ActorWrapper actor) {
		this.selected1 = actor;
	}

	public void setSelected2(ActorWrapper actor) {
		this.selected2 = actor;
	}

	/**
	 * Only turns off touch for the star actor; no reference is kept.
	 */
	public void setStar(Actor actor) {
		actor.setTouchable(Touchable.disabled);
	}

	/**
	 * Binds the star font to the stars counter that updateCounters animates.
	 */
	public void setStarFont(FontActor font) {
		this.afStar = font;
		this.afStar.setCounter(this.stars);
	}

	/**
	 * Returns input to the stage and hides both selection frames each time the screen is shown.
	 */
	@Override
	public void show() {
		super.show();
		Gdx.input.setInputProcessor(this.stage);
		this.selected1.setVisible(false);
		this.selected2.setVisible(false);
	}

	/**
	 * Failure path for untimed sets: platform key, ad slot and placement, GAME_PASS, a save with
	 * loadGame true, then the dialog with currentLevel's best score and stars.
	 */
	protected void showGameOver() {
		Globals.platform.failLevel(ScreenManager.currentLevel.mode + "_" + currentLevel);

		adOver.onTouch(true);

		boolean begin = adOver.tryBegin(460, 280, 10, 150);
		if (!begin) {
			getXml("over").setY(-120);
		} else {
			getXml("over").setY(0);
		}

		this.mapStage.refreshBg();

		this.stateMachine.setState(GameState.GAME_PASS);

		saveData(true, false);

		unfocus();

		updateXmlUi(this.getXml("over"), ScreenManager.currentLevel.bestScore, ScreenManager.currentLevel.stars);

		this.showXml("over", focusClearAd);

		Globals.StageHandles.sounds.playSound(2);
	}

	/**
	 * GAME_WAIT lasts only until showRate sets GAME_PASS.
	 */
	public void showGameRate() {
		stateMachine.setState(GameState.GAME_WAIT);
		showRate();
	}

	public void showGameVideo() {
		stateMachine.setState(GameState.GAME_WAIT);
		showVideo();
	}

	/**
	 * Shows the new level number, then closes two views in turn before starting the level and
	 * returning input. Unlike showNextSceneDirect, it does not cap the number.
	 */
	public void showNextScene() {
		currentLevel += 1;

		FontActor font = (FontActor) getXml("scene").findActor("af");
		font.getCounter().setValue(currentLevel);
		showXml("scene", new Callback() {
			@Override
			public void run() {
				hideTopXml();
				hideTopXml(new Callback() {
					@Override
					public void run() {
						beginLevel(currentLevel);
						focus.run();
					}
				});
			}
		});
	}

	/**
	 * Bonus levels stop at 100, so finishing level 100 replays level 100.
	 */
	public void showNextSceneDirect() {
		currentLevel += 1;
		if (ScreenManager.isBonusLevelSelected() && currentLevel > 100) {
			currentLevel = 100;
		}

		Globals.platform.startLevel(ScreenManager.currentLevel.mode + "_" + currentLevel);
		beginLevel(currentLevel);
		focus.run();
	}

	/**
	 * Group 0 of the rate layout is used for timed sets and group 1 for untimed ones.
	 */
	public void showRate() {
		this.stopWarn();
		this.stateMachine.setState(GameState.GAME_PASS);
		if (ScreenManager.currentLevel.timeLimit > 0) {
			getXml("rate").setActiveGroup(0);
		} else {
			getXml("rate").setActiveGroup(1);
		}
		this.showXml("rate", focus);
	}

	/**
	 * Time-up path: same steps as showGameOver, plus the warning is stopped and the difficulty
	 * name is part of the platform key. Score and best labels are hidden on bonus levels.
	 */
	protected void showTimeup() {
		Globals.platform.failLevel(ScreenManager.currentLevel.mode + "_" + ScreenManager.currentLevel.difficultyName + "_" + currentLevel);

		adTimeup.onTouch(true);
		boolean begin = adTimeup.tryBegin(460, 280, 10, 150);
		if (!begin) {
			getXml("timeup").setY(-120);
		} else {
			getXml("timeup").setY(0);
		}

		this.stopWarn();
		this.mapStage.refreshBg();
		this.stateMachine.setState(GameState.GAME_PASS);

		saveData(true, false);
		unfocus();
		updateXmlUi(this.getXml("timeup"), ScreenManager.currentLevel.bestScore, ScreenManager.currentLevel.stars);
		this.showXml("timeup", focusClearAd);
		
		ShaderLabel bestLabel = this.getXml("timeup").findLabel("best");
		this.getXml("timeup").findLabel("score").setVisible(!ScreenManager.isBonusLevelSelected());
		bestLabel.setVisible(!ScreenManager.isBonusLevelSelected());
		
		Globals.StageHandles.sounds.playSound(2);
	}

	/**
	 * The video bar gets total 333 and rate 0.02 before the dialog opens; its onEnd listener
	 * closes the dialog through onVideoClose.
	 */
	public void showVideo() {
		this.stopWarn();
		this.stateMachine.setState(GameState.GAME_PASS);
		if (ScreenManager.currentLevel.timeLimit > 0) {
			getXml("video").setActiveGroup(0);
		} else {
			getXml("video").setActiveGroup(1);
		}
		this.videoBar.getModel().setTotal(333);
		this.videoBar.getModel().startTimer();
		this.videoBar.getModel().setRate(0.02f);
		this.videoBar.getModel().prepare();
		this.showXml("video", focus);
	}

	public void stopWarn() {
		warned = false;
		Globals.StageHandles.sounds.stopSound(14);
		getXml("game").findTable("warn").setVisible(false);
	}

	/**
	 * Called every frame. While the bar is not done, the pair counter moves toward sumPairs and
	 * its value becomes the bar's progress; stars animate only when hints are on.
	 */
	public void updateCounters() {

		if (!this.progressBar.isDone()) {
			this.pairs.animateTo(this.sumPairs);
			this.progressBar.setProgress(this.pairs.getValue());
		}

		if (ScreenManager.currentLevel.hintEnabled) {
			this.stars.animateTo(this.sumStars);
		}
	}

	/**
	 * Callers pass currentLevel.stars as the score.
	 */
	public void updateXmlUi(XmlMiniUiLayout layout, int best, int score) {
		layout.findLabel("best").setText("Best Score: " + best);
		layout.findLabel("score").setText("Score: " + score);
	}
}
