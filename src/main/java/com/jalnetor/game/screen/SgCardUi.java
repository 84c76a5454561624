package com.jalnetor.game.screen;

import ad.splash.ActorGroup;
import ad.splash.Callback;
import ad.splash.FontActor;
import ad.splash.Globals;
import ad.splash.LayoutListener;
import ad.splash.TouchListener;
import ad.splash.ViewSequence;
import ad.splash.XmlMiniUiLayout;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;

/**
 * Layout listener for the bonus memory game "sg". Each card is a table injected through addCard
 * that holds an Image "card": its id names the pair, state 0 is the face and 1 the back. The cards
 * show their faces while the layout comes up, then turn down. A tap turns one up; two with the
 * same id stay up, two different ones turn down again after a moment. Every pair found before
 * the time runs out shows "sgpass", otherwise "sgover". An ActorFont "time" counts the seconds.
 */
public class SgCardUi implements LayoutListener {

	/**
	 * Seconds to find every pair.
	 */
	static final float TIME_LIMIT = 30f;

	/**
	 * Seconds that two different cards stay face up.
	 */
	static final float SHOW_TIME = 0.6f;

	private GameScreen screen;

	private FontActor time;

	private Array<ActorGroup> cards = new Array<ActorGroup>(8);

	private Array<ActorGroup> found = new Array<ActorGroup>(8);

	private ActorGroup first, second;

	private float timeLeft = 0;

	private float showLeft = 0;

	private boolean playing = false;

	public SgCardUi(GameScreen screen) {
		this.screen = screen;
	}

	public void addCard(ActorGroup group) {
		cards.add(group);
		group.addListener(cardListener);
	}

	private ViewSequence cardOf(ActorGroup group) {
		return group.findActor("card");
	}

	private TouchListener cardListener = new TouchListener() {
		@Override
		public void onClick(InputEvent e, float localX, float localY) {
			ActorGroup group = (ActorGroup) e.getListenerActor();
			// Taps count only during play, not while two different cards are shown, and not on a
			// card that is already up.
			if (!playing || second != null || group == first || found.contains(group, true))
				return;

			Globals.StageHandles.sounds.playSound(4);
			cardOf(group).showItem(0);
			if (first == null) {
				first = group;
				return;
			}
			second = group;
			if (cardOf(first).getIndex() == cardOf(second).getIndex()) {
				Globals.StageHandles.sounds.playSound(5);
				found.add(first);
				found.add(second);
				first = null;
				second = null;
				if (found.size == cards.size) {
					end(true);
				}
			} else {
				showLeft = SHOW_TIME;
			}
		}
	};

	/**
	 * Called every frame, also while the layout is hidden; it only acts during play.
	 */
	public void update(float delta) {
		if (!playing)
			return;

		if (second != null) {
			showLeft -= delta;
			if (showLeft <= 0) {
				cardOf(first).showItem(1);
				cardOf(second).showItem(1);
				first = null;
				second = null;
			}
		}

		timeLeft -= delta;
		time.getCounter().setValue(MathUtils.ceil(Math.max(timeLeft, 0)));
		if (timeLeft <= 0) {
			end(false);
		}
	}

	/**
	 * Hides "sg", then shows the pass or the over dialog; their buttons go on to the next level.
	 */
	private void end(final boolean pass) {
		playing = false;
		screen.hideTopXml(new Callback() {
			@Override
			public void run() {
				screen.showXml(pass ? "sgpass" : "sgover");
			}
		});
	}

	/**
	 * Turns every card face up, swaps the card positions at random and resets the seconds, ready
	 * for the next showing.
	 */
	private void deal() {
		time.getCounter().setValue((int) TIME_LIMIT);
		for (int i = 0; i < cards.size; i++) {
			cardOf(cards.get(i)).showItem(0);
		}
		for (int i = 0; i < cards.size; i++) {
			ActorGroup one = cards.get(i);
			ActorGroup two = cards.get(MathUtils.random(cards.size - 1));
			float oneX = one.getX(), oneY = one.getY();
			one.setPosition(two.getX(), two.getY());
			two.setPosition(oneX, oneY);
		}
	}

	@Override
	public void onInit(XmlMiniUiLayout xml) {
		time = (FontActor) xml.findActor("time");
		deal();
	}

	@Override
	public void onShow(XmlMiniUiLayout xml) {
		for (int i = 0; i < cards.size; i++) {
			cardOf(cards.get(i)).showItem(1);
		}
		found.clear();
		first = null;
		second = null;
		timeLeft = TIME_LIMIT;
		playing = true;
	}

	@Override
	public void onHide(XmlMiniUiLayout xml) {
		deal();
	}

	@Override
	public void onPause(XmlMiniUiLayout xml) {

	}

	@Override
	public void onResume(XmlMiniUiLayout xml) {

	}
}
