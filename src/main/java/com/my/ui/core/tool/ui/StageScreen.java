package com.my.ui.core.tool.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import ad.splash.Asset;
import ad.splash.AssetManager;
import ad.splash.AttributeMap;
import ad.splash.Callback;
import ad.splash.Camera2D;
import ad.splash.Color2;
import ad.splash.Event;
import ad.splash.FixedViewport;
import ad.splash.GameSettings;
import ad.splash.GdxApp;
import ad.splash.LabelActor;
import ad.splash.LabelBackground;
import ad.splash.LayoutListener;
import ad.splash.LineRenderer;
import ad.splash.Message;
import ad.splash.MessageHandler;
import ad.splash.ObjectArray;
import ad.splash.ScreenOrientation;
import ad.splash.ScreenScaler;
import ad.splash.TextUtils2;
import ad.splash.Viewport;
import ad.splash.ViewStage;
import ad.splash.XmlMiniUiLayout;

/**
 * Screen with one stage and every XML layout it has loaded. Layout 0 is the root. showQueue is a
 * stack where the one below the top stays paused. switchQueue entries count as the top ahead of
 * showQueue.
 */
public abstract class StageScreen implements Asset, MessageHandler,
		LayoutListener {
	public XmlMiniUiLayout layout;
	public ViewStage stage;
	public ObjectArray<XmlMiniUiLayout> layoutAll = new ObjectArray<XmlMiniUiLayout>();
	public ObjectArray<String> nameCache = new ObjectArray<String>();
	public StageScreen prevScreen, prevScreen2, nextScreen, nextScreen2;
	private LinkedList<XmlMiniUiLayout> showQueue = new LinkedList<XmlMiniUiLayout>();
	private LinkedList<XmlMiniUiLayout> switchQueue = new LinkedList<XmlMiniUiLayout>();
	public AssetManager assetManager;
	/**
	 * Once set, dispose does nothing.
	 */
	private boolean cleared = false;
	public int z = 0;
	private ArrayList<LabelActor> titles;

	public StageScreen(AssetManager assetManager) {
		this(assetManager, ScreenOrientation.VERTICAL);
	}

	public StageScreen(AssetManager assetManager, boolean normalized) {
		if (normalized) {
			stage = new ViewStage(ScreenScaler.getInstance().createViewport(480.0F));
			this.assetManager = assetManager;
		} else {
			stage = new ViewStage(new FixedViewport(480.0F, 800.0F));
			this.assetManager = assetManager;
		}
	}

	public StageScreen(AssetManager assetManager, ScreenOrientation orientation) {
		// Only HORIZONTAL gives 800 by 480. Any other value, null included, gives 480 by 800.
		if (orientation == ScreenOrientation.HORIZONTAL)
			stage = new ViewStage(new FixedViewport(800.0F, 480.0F));
		else
			stage = new ViewStage(new FixedViewport(480.0F, 800.0F));
		this.assetManager = assetManager;
	}

	public StageScreen(Viewport viewport, AssetManager assetManager) {
		stage = new ViewStage(viewport);
		this.assetManager = assetManager;
	}

	public StageScreen(ViewStage stage, AssetManager assetManager) {
		this.stage = stage;
		this.assetManager = assetManager;
	}

	public abstract void backEvent();

	public abstract void onCreate();

	@Override
	public void dispose() {
		if (!cleared) {
			for (int i = 0; i < layoutAll.size; i++) {
				layoutAll.get(i).clearAll();
			}

			if (stage != null) {
				stage.dispose();
				// With stage null, render draws nothing and getCamera returns null.
				stage = null;
			}

			layoutAll.clear();
			nameCache.clear();
			// Set before linked screens are disposed, so a screen that links back to this one
			// finds it cleared and returns.
			cleared = true;

			if (prevScreen != null) {
				prevScreen.dispose();
				prevScreen = null;
			}

			if (prevScreen2 != null) {
				prevScreen2.dispose();
				prevScreen2 = null;
			}

			if (nextScreen != null) {
				nextScreen.dispose();
				nextScreen = null;
			}

			if (nextScreen2 != null) {
				nextScreen2.dispose();
				nextScreen2 = null;
			}
		}
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public Camera2D getCamera() {
		return stage == null ? null : stage.getCamera();
	}

	public XmlMiniUiLayout getLayout(int depth) {
		return layoutAll.get(depth);
	}

	public ViewStage getStage() {
		return stage;
	}

	public XmlMiniUiLayout getTopXml() {
		if (!switchQueue.isEmpty()) {
			return switchQueue.peek();
		}

		// Null when no layout has been loaded.
		return showQueue.peek();
	}

	/**
	 * First layout with that name, or null when none matches.
	 */
	public XmlMiniUiLayout getXml(String name) {
		for (int i = 0; i < layoutAll.size; i++) {
			if (TextUtils2.contentEquals(name, layoutAll.get(i).getName())) {
				return layoutAll.get(i);
			}
		}

		return null;
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	public void hide() {
		if (layout != null) {
			layout.hideNow();
		}
	}

	public void hideTopXml() {
		hideTopXml(null);
	}

	/**
	 * A switched layout is closed at once and the callback is not used. Otherwise the top of the
	 * show stack hides with the callback and the one below resumes. The root is never popped: with
	 * one or no shown layout nothing happens.
	 */
	public void hideTopXml(Callback callback) {
		XmlMiniUiLayout top = switchQueue.peek();
		if (top != null) {
			top.hideNow();
			switchQueue.pop();
			// showYellow needs titles, which setXmlView creates only while showHud is set.
			if (GameSettings.showHud) {
				showYellow(null);
			}

			return;
		}
		if (showQueue.size() > 1) {
			showQueue.pop().hide(callback);
			top = showQueue.peek();
			if (top != null) {
				top.resumeNow();
			}
			if (GameSettings.showHud) {
				showYellow(null);
			}

			return;
		}
	}

	public boolean isTopXml() {
		return switchQueue.isEmpty() && showQueue.size() <= 1;
	}

	public void onAutoClose(Event e) {
	}

	@Override
	public void onHide(XmlMiniUiLayout layout) {
	}

	@Override
	public void onInit(XmlMiniUiLayout layout) {
	}

	@Override
	public void onPause(XmlMiniUiLayout layout) {
	}

	@Override
	public void onResume(XmlMiniUiLayout layout) {
	}

	@Override
	public void onShow(XmlMiniUiLayout layout) {
	}

	@Override
	public void pause() {
	}

	LineRenderer renderer = new LineRenderer();

	@Override
	public void render(float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();

			if (GameSettings.debugMode) {
				if (layout != null) {
					// Debug outline of the layout; key 44 rebuilds the screen
					layout.update();
					renderer.setProjectionMatrix(getCamera().combined);
					renderer.begin(LineRenderer.ShapeType.Line);
					layout.draw(renderer);
					renderer.end();

					if (GdxApp.input.isKeyPressed(44)) {
						layoutAll.clear();
						// The reloaded XML becomes layout 0 again.
						layout = null;
						onCreate();

						// Input goes to the stage alone, in place of any processor set in show.
						GdxApp.input.setInputProcessor(stage);
					}
				}
			}
		}
	}

	@Override
	public void resize(int i, int j) {
	}

	@Override
	public void resume() {
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public XmlMiniUiLayout setXmlView(String name) {
		return setXmlView(new XmlMiniUiLayout(), this, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(String name, AttributeMap<String, Float> values) {
		return setXmlView(new XmlMiniUiLayout(), this, name, 1.0F, values);
	}

	public XmlMiniUiLayout setXmlView(String name, boolean visible) {
		XmlMiniUiLayout layout = setXmlView(new XmlMiniUiLayout(), this, name, 1.0F, null);
		if (visible) {
			layout.reveal();
		} else {
			layout.conceal();
		}

		return layout;
	}

	public XmlMiniUiLayout setXmlView(String name, LayoutListener listener) {
		return setXmlView(new XmlMiniUiLayout(), listener, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(String name, StageScreen screen) {
		return setXmlView(new XmlMiniUiLayout(screen), this, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(String name, String assetDir) {
		return setXmlView(new XmlMiniUiLayout(assetDir), this, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(String name, String assetDir, LayoutListener listener) {
		return setXmlView(new XmlMiniUiLayout(assetDir), listener, name, 1.0F, null);
	}

	/**
	 * Needs a live stage, because getCamera is null after dispose. SC, CH and CW are stored before
	 * load so the XML can use scale and the camera height and width. Extra values are added after
	 * them.
	 */
	public XmlMiniUiLayout setXmlView(XmlMiniUiLayout layout, LayoutListener listener, String name,
			float scale, AttributeMap<String, Float> values) {
		this.layout = layout;
		this.layout.putFloat("SC", scale);
		this.layout.putFloat("CH", getCamera().viewportHeight);
		this.layout.putFloat("CW", getCamera().viewportWidth);
		if (values != null) {
			Iterator<AttributeMap.AttributeEntry<String, Float>> iterator = values.entries();
			while (iterator.hasNext()) {
				AttributeMap.AttributeEntry<String, Float> entry = iterator.next();
				this.layout.putValue(entry.key, entry.value);
			}
		}
		this.layout.setStage(this);
		this.layout.load(name, assetManager, listener, stage);
		stage.addActor(this.layout);
		this.layout.initLayout();

		if (GameSettings.showHud) {
			if (titles == null) {
				titles = new ArrayList<LabelActor>();
			}
			LabelActor.LabelStyle style = new LabelActor.LabelStyle();
			style.background = new LabelBackground();
			LabelActor label = new LabelActor(this.layout.getName(), style);
			label.setFontScale(4.0F);
			titles.add(label);
			// Labels run eight to a row, 55 apart from x 10. For the tenth layout, size 9 gives x
			// 10 + 1 * 55 = 65 and y 30.
			label.setPosition(layoutAll.size % 8 * 55 + 10, layoutAll.size > 7 ? 30.0F : 10.0F);
			stage.addActor(label);
		}

		this.layoutAll.add(this.layout);
		// layout always ends as the root, not the layout just added.
		this.layout = layoutAll.get(0);

		if (!this.nameCache.containsItem(name, true)) {
			this.nameCache.add(name);
		}

		// Only the first layout goes onto showQueue. Later ones start hidden until showXml or
		// switchXml brings them up.
		int depth = this.layoutAll.size - 1;
		if (depth > 0) {
			getLayout(depth).conceal();
		} else {
			this.showQueue.push(this.layout);
		}
		return this.layoutAll.lastItem();
	}

	@Override
	public void show() {
		if (layout != null) {
			layout.showNow();
		}
	}

	public XmlMiniUiLayout showXml(String name) {
		return showXml(name, null);
	}

	/**
	 * name must match a loaded layout, and the root must be on showQueue. While any switched
	 * layout is up, the new one stacks onto switchQueue and shows at once. Otherwise the show top
	 * pauses under it. Showing the current top returns early, with no callback and no HUD refresh.
	 */
	public XmlMiniUiLayout showXml(String name, Callback callback) {
		XmlMiniUiLayout layout = getXml(name);

		if (!switchQueue.isEmpty()) {

			switchQueue.push(layout);
			layout.showNow();
		} else {

			XmlMiniUiLayout top = showQueue.peek();
			if (layout.equals(top))
				return layout;
			top.pauseNow();
			showQueue.push(layout);
			layout.show(callback);
		}
		if (GameSettings.showHud) {
			showYellow(name);
		}

		return layout;
	}

	/**
	 * Colours go in the order default, shown, loaded, switched, so the later state wins. The
	 * loaded pass finds titles by layoutAll index, since each label is added together with its
	 * layout.
	 */
	public void showYellow(String name) {
		for (int i = 0; i < titles.size(); i++) {
			titles.get(i).setLabelColor(Color2.DEFAULT);
		}
		for (int i = 0; i < showQueue.size(); i++) {
			for (int j = 0; j < titles.size(); j++) {
				String str = titles.get(j).getText().toString();
				if (TextUtils2.contentEquals(showQueue.get(i).getName(), str)) {
					titles.get(j).setLabelColor(Color2.SHOWN);
				}
			}
		}
		for (int i = 0; i < layoutAll.size; i++) {
			if (layoutAll.get(i).isLoaded()) {
				titles.get(i).setLabelColor(Color2.LOADED);
			}
		}
		for (int i = 0; i < switchQueue.size(); i++) {
			for (int j = 0; j < titles.size(); j++) {
				String str = titles.get(j).getText().toString();
				if (TextUtils2.contentEquals(switchQueue.get(i).getName(), str)) {
					titles.get(j).setLabelColor(Color2.SWITCHED);
				}
			}
		}
	}

	public void switchXml(String name) {
		switchXml(name, null);
	}

	/**
	 * Only the topmost switched layout is replaced. Switching to it again does nothing.
	 */
	public void switchXml(String name, Callback callback) {
		XmlMiniUiLayout top = switchQueue.peek();
		XmlMiniUiLayout layout = getXml(name);

		if (top != null) {
			if (top.equals(layout))
				return;
			top.hideNow();
			switchQueue.pop();
		}

		switchQueue.push(layout);
		layout.show(callback);
	}

	public void unfocus() {
		// No screen gets input until a processor is set again.
		GdxApp.input.setInputProcessor(null);
	}

	public void update(float deltaTime) {
	}
}
