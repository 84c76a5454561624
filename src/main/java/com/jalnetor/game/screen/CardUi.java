/*
 * Runs a pick-a-card award page for the game screen. addCard registers each card group and records
 * its starting position. onShow resets the cards and runs the closeAll animation with showCard
 * bound, then shuffles positions and restores input through screen.focus. A click flips the chosen
 * card, flies it to the find or star counter, grants the award and runs the layout's nextPage
 * action. onAwardNext hides the page and goes on to the sg view or the next scene. layout is set
 * only in onShow, so the award step needs onShow to have run.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import ad.splash.ActorGroup;
import ad.splash.Callback;
import com.badlogic.gdx.scenes.scene2d.Event;
import ad.splash.EventCallback;
import ad.splash.FontActor;
import com.badlogic.gdx.Gdx;
import ad.splash.Globals;
import ad.splash.LayoutListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.MathUtils;
import ad.splash.ScreenManager;
import ad.splash.StringUtils;
import ad.splash.TouchListener;
import ad.splash.ViewSequence;
import ad.splash.XmlMiniUiLayout;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class CardUi implements LayoutListener {

	private XmlMiniUiLayout layout;

	private GameScreen screen;

	public CardUi(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Puts each card back at its recorded position, showing item 0 with af enabled, full alpha,
	 * scale 1 and touch on. This undoes both the shuffle and the fly-away from an earlier pick.
	 */
	public void resetCard() {
		for (int i = 0; i < cards.size; i++) {
			ViewSequence view = cards.get(i).findActor("card");
			ActorGroup group = (ActorGroup) view.getParent();
			FontActor af = cards.get(i).findActor("af");

			cards.get(i).setX(cardsPos.get(i).x);
			cards.get(i).setY(cardsPos.get(i).y);
			view.showItem(0);
			af.setEnabled(true);
			
			group.getColor().a = 1;
			group.setScale(1);
			group.setTouchable(Touchable.enabled);
		}
	}

	private Array<ActorGroup> cards = new Array<ActorGroup>(6);

	private Array<Rectangle> cardsPos = new Array<Rectangle>(6);

	public void addCard(ActorGroup group) {
		cards.add(group);
		// Only x and y matter; width and height stay 0.
		cardsPos.add(new Rectangle(group.getX(), group.getY(), 0, 0));
		group.addListener(cardListener);
	}

	float moveX, moveY;

	/**
	 * Set by the first click and cleared only in onShow, so just one card can be picked per
	 * showing.
	 */
	private boolean selected = false;

	private TouchListener cardListener = new TouchListener() {
		@Override
		public void onClick(InputEvent e, float localX, float localY) {
			if (selected)
				return;

			Globals.StageHandles.sounds.playSound(4);
			selected = true;
			Gdx.input.setInputProcessor(null);
			ActorGroup group = (ActorGroup) e.getListenerActor();
			final ViewSequence card = group.findActor("card");
			final FontActor af = group.findActor("af");

			// The default target is the star counter offset by (-20, -10); cards 1 to 3 change it
			// to the find counter offset by (-30, -10).
			moveX = screen.afStar.getX() - 20;
			moveY = screen.afStar.getY() - 10;
			// the first three cards award finds, the others award stars
			switch (card.getIndex()) {
			case 1:
			case 2:
			case 3:
				moveX = screen.afFind.getX() - 30;
				moveY = screen.afFind.getY() - 10;
				break;
			case 4:
			case 5:
			case 6:
			}

			// Touch on this group and global input are both off during the animation. The card
			// scales to zero width in 0.3s, shows item 0 with af enabled, scales back in 0.3s and
			// waits 0.2s. Over one second it then moves to the counter while fading and shrinking
			// to nothing, and finally grants the award.
			group.setTouchable(Touchable.disabled);
			group.addAction(Actions.sequence(Actions.scaleTo(0, 1,
					0.3f), Actions.run(new Runnable() {
				@Override
				public void run() {
					card.showItem(0);
					af.setEnabled(true);
				}
			}), Actions.scaleTo(1, 1, 0.3f),
					Actions.delay(0.2f), Actions.parallel(
							Actions.moveTo(moveX, moveY, 1),
							Actions.alpha(0, 1), Actions.scaleTo(
									0, 0, 1)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// Cards 1, 2 and 3 add 1, 2 and 5 finds, and cards 4, 5 and 6 add 500,
							// 1000 and 5000 stars. Any other index grants nothing but still runs
							// nextPage.
							switch (card.getIndex()) {
							case 1:
								screen.addFind(true, 1);
								break;
							case 2:
								screen.addFind(true, 2);
								break;
							case 3:
								screen.addFind(true, 5);
								break;
							case 4:
								screen.addStars(500, true);
								break;
							case 5:
								screen.addStars(1000, true);
								break;
							case 6:
								screen.addStars(5000, true);
								break;
							}

							// screen.focus is the completion callback, so input comes back only
							// after nextPage ends.
							layout.execute("nextPage", screen.focus);
						}
					})));
		}
	};

	public void onAutoClose(Event e) {

	}

	boolean soundOnce = true;
	EventCallback showCard = new EventCallback() {
		@Override
		public void invoke(Object source, String action) {

			// The openCard sound plays once per showing, because onShow resets soundOnce.
			if (StringUtils.contentEquals(action, "openCard")) {
				if (soundOnce) {
					Globals.StageHandles.sounds.playSound(3);
					soundOnce = false;
				}
			}
			if (StringUtils.contentEquals(action, "changeCard")) {
				// source must be a card group; it shows item 1 with af disabled, the state that
				// resetCard and a click undo.
				ActorGroup group = (ActorGroup) source;
				ViewSequence view = group.findActor("card");
				FontActor af = group.findActor("af");
				view.showItem(1);
				af.setEnabled(false);
			}

		}
	};

	public void onAwardNext(Event e) {
		Globals.StageHandles.sounds.playSound(0);
		this.screen.hideTopXml(new Callback() {
			@Override
			public void run() {
				// Every level that is a multiple of 3, such as 3, 6 or 9, shows the sg view; other
				// levels go straight to the next scene.
				if (ScreenManager.currentLevel.level.getLevel() % 3 == 0)
					screen.showXml("sg");
				else
					screen.showNextScene();
			}
		});

	}

	@Override
	public void onInit(XmlMiniUiLayout xml) {
		
	}

	@Override
	public void onShow(XmlMiniUiLayout xml) {
		this.layout = xml;
		this.selected = false;
		soundOnce = true;
		resetCard();
		// Input stays off until the closing animation ends; screen.focus turns it back on.
		Gdx.input.setInputProcessor(null);
		layout.bindAction("closeAll", showCard);
		layout.execute("closeAll", null, "closeAll2", new Callback() {
			@Override
			public void run() {
				shuffleCards();
				screen.focus.run();
			}
		});
	}

	public void shuffleCards() {
		// Two passes, each swapping every card's position with that of a card at a random index
		// from 0 to size - 1, which may be itself. Only x and y change, so the cards array and
		// cardsPos keep their order, and resetCard can restore the layout.
		for (int k = 0; k < 2; k++) {
			for (int i = 0; i < cards.size; i++) {
				int r = MathUtils.random(cards.size - 1);
				ActorGroup one = cards.get(i);
				ActorGroup two = cards.get(r);

				float oneX = one.getX(), oneY = one.getY();
				one.setX(two.getX());
				one.setY(two.getY());
				two.setX(oneX);
				two.setY(oneY);
			}
		}
	}

	@Override
	public void onHide(XmlMiniUiLayout xml) {
		
	}

	@Override
	public void onResume(XmlMiniUiLayout xml) {
		
	}

	@Override
	public void onPause(XmlMiniUiLayout xml) {
		
	}
}
