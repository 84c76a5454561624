/*
 * A base screen that owns a scene2d Stage and a set of XML layouts loaded into it. setXmlView
 * loads a layout into layoutAll. The first one becomes the base and the root of showQueue, and
 * later ones stay concealed until showXml stacks them onto showQueue, pausing the old top, or
 * switchXml swaps them into switchQueue, which sits above showQueue. hideTopXml takes the top off,
 * switch layers first. With GameSettings.showHud set, each layout also gets a name label that
 * colorTitles tints by state. dispose frees the stage and cascades to the linked screens.
 */
package com.my.ui.core.tool.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ad.splash.AssetManager;
import ad.splash.Callback;
import ad.splash.GameSettings;
import ad.splash.LayoutListener;
import ad.splash.Message;
import ad.splash.MessageHandler;
import ad.splash.ScreenOrientation;
import ad.splash.ScreenScaler;
import ad.splash.StringUtils;
import ad.splash.XmlMiniUiLayout;

public abstract class StageScreen implements Screen, MessageHandler,
		LayoutListener {
	/**
	 * After any setXmlView this is reset to layoutAll.get(0), so it is the base layout, not the
	 * latest one loaded.
	 */
	public XmlMiniUiLayout layout;
	public Stage stage;
	/**
	 * Kept in load order; index i is also the index of that layout's label in titles.
	 */
	public Array<XmlMiniUiLayout> layoutAll = new Array<XmlMiniUiLayout>();
	public Array<String> nameCache = new Array<String>();
	public StageScreen prevScreen, prevScreen2, nextScreen, nextScreen2;
	/**
	 * Used as a stack: push, peek and pop all act on the head, and the base layout sits at the
	 * bottom.
	 */
	private LinkedList<XmlMiniUiLayout> showQueue = new LinkedList<XmlMiniUiLayout>();
	/**
	 * When not empty, its head is the top layout, above anything in showQueue.
	 */
	private LinkedList<XmlMiniUiLayout> switchQueue = new LinkedList<XmlMiniUiLayout>();
	public AssetManager assetManager;
	/**
	 * Set before the linked screens are disposed, so a repeat call, or a linked screen that links
	 * back here, returns at once.
	 */
	private boolean cleared = false;
	public int z = 0;
	/**
	 * Null until the first setXmlView with showHud on; label i names layoutAll entry i.
	 */
	private ArrayList<Label> titles;

	public StageScreen(AssetManager assetManager) {
		this(assetManager, ScreenOrientation.VERTICAL);
	}

	/**
	 * When normalized, the viewport comes from ScreenScaler with 480 as its argument; otherwise it
	 * is a fixed 480 by 800 stretch viewport.
	 */
	public StageScreen(AssetManager assetManager, boolean normalized) {
		if (normalized) {
			stage = new Stage(ScreenScaler.getInstance().createViewport(480.0F));
			this.assetManager = assetManager;
		} else {
			stage = new Stage(new StretchViewport(480.0F, 800.0F));
			this.assetManager = assetManager;
		}
	}

	/**
	 * Any orientation other than HORIZONTAL, null included, gives the portrait 480 by 800 size.
	 */
	public StageScreen(AssetManager assetManager, ScreenOrientation orientation) {
		if (orientation == ScreenOrientation.HORIZONTAL)
			stage = new Stage(new StretchViewport(800.0F, 480.0F));
		else
			stage = new Stage(new StretchViewport(480.0F, 800.0F));
		this.assetManager = assetManager;
	}

	public StageScreen(Viewport viewport, AssetManager assetManager) {
		stage = new Stage(viewport);
		this.assetManager = assetManager;
	}

	public StageScreen(Stage stage, AssetManager assetManager) {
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
				stage = null;
			}

			layoutAll.clear();
			nameCache.clear();
			cleared = true;

			// Each linked screen is disposed and dropped, so disposing one screen tears down the
			// whole chain reachable from it.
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

	public Camera getCamera() {
		// Null once dispose has cleared the stage.
		return stage == null ? null : stage.getCamera();
	}

	/**
	 * depth is the load index; libGDX Array.get throws for an index at or past size.
	 */
	public XmlMiniUiLayout getLayout(int depth) {
		return layoutAll.get(depth);
	}

	public Stage getStage() {
		return stage;
	}

	public XmlMiniUiLayout getTopXml() {
		if (!switchQueue.isEmpty()) {
			return switchQueue.peek();
		}

		return showQueue.peek();
	}

	/**
	 * Returns the first layout whose name matches, or null. showXml and switchXml call methods on
	 * the result, so the name must already be loaded.
	 */
	public XmlMiniUiLayout getXml(String name) {
		for (int i = 0; i < layoutAll.size; i++) {
			if (StringUtils.contentEquals(name, layoutAll.get(i).getName())) {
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

	public void hideTopXml(Callback callback) {
		// The switch layer is unwound first, and the callback is not used on that path.
		XmlMiniUiLayout top = switchQueue.peek();
		if (top != null) {
			top.hideNow();
			switchQueue.pop();
			// colorTitles needs titles, which setXmlView creates only while showHud is set.
			if (GameSettings.showHud) {
				colorTitles(null);
			}

			return;
		}
		// The base layout is never popped; with only it left, the call does nothing.
		if (showQueue.size() > 1) {
			showQueue.pop().hide(callback);
			top = showQueue.peek();
			if (top != null) {
				// The layout now on top was paused when the popped one was pushed by showXml, so
				// it is resumed here.
				top.resumeNow();
			}
			if (GameSettings.showHud) {
				colorTitles(null);
			}

			return;
		}
	}

	public boolean isTopXml() {
		// True when nothing is stacked above the base layout.
		return switchQueue.isEmpty() && showQueue.size() <= 1;
	}

	public void onAutoClose(InputEvent e) {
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

	/**
	 * Used only to draw the debug outlines in render.
	 */
	ShapeRenderer renderer = new ShapeRenderer();

	@Override
	public void render(float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();

			if (GameSettings.debugMode) {
				if (layout != null) {
					// Debug outline of the layout; key P rebuilds the screen
					layout.debugAll();
					renderer.setProjectionMatrix(getCamera().combined);
					renderer.begin(ShapeRenderer.ShapeType.Line);
					layout.drawDebug(renderer);
					renderer.end();

					if (Gdx.input.isKeyPressed(Input.Keys.P)) {
						// The old layouts, panes and titles leave the stage and the queues, so
						// only the rebuilt ones are drawn and stacked.
						stage.clear();
						showQueue.clear();
						switchQueue.clear();
						titles = null;
						layoutAll.clear();
						layout = null;
						// layoutAll and layout were emptied above, so the first setXmlView in
						// onCreate becomes the base again and is pushed onto showQueue.
						onCreate();

						// Input goes to the stage alone, dropping any chain a subclass installed
						// in show, such as the key handler in MapLevelPointTool.
						Gdx.input.setInputProcessor(stage);
					}
				}
			}
		}
	}

	@Override
	public void resize(int width, int height) {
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

	public XmlMiniUiLayout setXmlView(String name, ObjectMap<String, Float> values) {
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

	public XmlMiniUiLayout setXmlView(String name, String layoutName) {
		return setXmlView(new XmlMiniUiLayout(layoutName), this, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(String name, String layoutName, LayoutListener listener) {
		return setXmlView(new XmlMiniUiLayout(layoutName), listener, name, 1.0F, null);
	}

	public XmlMiniUiLayout setXmlView(XmlMiniUiLayout layout, LayoutListener listener, String name,
			float scale, ObjectMap<String, Float> values) {
		this.layout = layout;
		// SC gets the scale, and CH and CW get the camera's viewport height and width;
		// setXmlView's other overloads all pass a scale of 1.
		this.layout.setVariable("SC", scale);
		this.layout.setVariable("CH", getCamera().viewportHeight);
		this.layout.setVariable("CW", getCamera().viewportWidth);
		// Caller values are set after SC, CH and CW, and each one becomes a layout variable under
		// its own key.
		if (values != null) {
			Iterator<ObjectMap.Entry<String, Float>> iterator = values.entries();
			while (iterator.hasNext()) {
				ObjectMap.Entry<String, Float> entry = iterator.next();
				this.layout.setVariable(entry.key, (float) entry.value);
			}
		}
		this.layout.setStage(this);
		this.layout.load(name, assetManager, listener, stage);
		stage.addActor(this.layout);
		this.layout.initLayout();

		if (GameSettings.showHud) {
			if (titles == null) {
				titles = new ArrayList<Label>();
			}
			Label.LabelStyle style = new Label.LabelStyle();
			style.background = new BaseDrawable();
			style.font = new BitmapFont();
			Label label = new Label(this.layout.getName(), style);
			label.setFontScale(1.0F);
			titles.add(label);
			// layoutAll.size is still the new layout's index, so labels run in rows of 8, 55
			// apart: index 3 lands at (175, 10), index 9 at (65, 30), and from index 16 on they
			// reuse the second row's spots.
			label.setPosition(layoutAll.size % 8 * 55 + 10, layoutAll.size > 7 ? 30.0F : 10.0F);
			stage.addActor(label);
		}

		this.layoutAll.add(this.layout);
		this.layout = layoutAll.get(0);

		// The true flag makes the check compare by identity, so only the same String object counts
		// as a duplicate.
		if (!this.nameCache.contains(name, true)) {
			this.nameCache.add(name);
		}

		// Only the first layout is pushed as the base, and every later one starts concealed until
		// it is shown.
		int depth = this.layoutAll.size - 1;
		if (depth > 0) {
			getLayout(depth).conceal();
		} else {
			this.showQueue.push(this.layout);
		}
		// Returns the layout just loaded, not the base that this.layout now holds.
		return this.layoutAll.peek();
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

	public XmlMiniUiLayout showXml(String name, Callback callback) {
		XmlMiniUiLayout layout = getXml(name);

		// While a switch layer is active, the layout stacks onto switchQueue and shows at once,
		// and the callback and pausing are skipped.
		if (!switchQueue.isEmpty()) {

			switchQueue.push(layout);
			layout.showNow();
		} else {

			XmlMiniUiLayout top = showQueue.peek();
			// Showing the current top again returns early, with no pause and no recolor.
			if (layout.equals(top))
				return layout;
			top.pauseNow();
			showQueue.push(layout);
			layout.show(callback);
		}
		if (GameSettings.showHud) {
			colorTitles(name);
		}

		return layout;
	}

	/**
	 * Later passes win: every label turns white, then yellow if its layout is in showQueue, green
	 * if isLoaded, and red if it is in switchQueue. Because of the index lookup, titles needs a
	 * label for every layout, which holds only when showHud was on for every load.
	 */
	public void colorTitles(String name) {
		for (int i = 0; i < titles.size(); i++) {
			titles.get(i).setColor(Color.WHITE);
		}
		for (int i = 0; i < showQueue.size(); i++) {
			for (int j = 0; j < titles.size(); j++) {
				String str = titles.get(j).getText().toString();
				if (StringUtils.contentEquals(showQueue.get(i).getName(), str)) {
					titles.get(j).setColor(Color.YELLOW);
				}
			}
		}
		for (int i = 0; i < layoutAll.size; i++) {
			if (layoutAll.get(i).isLoaded()) {
				titles.get(i).setColor(Color.GREEN);
			}
		}
		for (int i = 0; i < switchQueue.size(); i++) {
			for (int j = 0; j < titles.size(); j++) {
				String str = titles.get(j).getText().toString();
				if (StringUtils.contentEquals(switchQueue.get(i).getName(), str)) {
					titles.get(j).setColor(Color.RED);
				}
			}
		}
	}

	public void switchXml(String name) {
		switchXml(name, null);
	}

	public void switchXml(String name, Callback callback) {
		XmlMiniUiLayout top = switchQueue.peek();
		XmlMiniUiLayout layout = getXml(name);

		// A switch replaces the current switch top instead of stacking; the first switch goes over
		// showQueue without pausing its top.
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
		// With a null processor, all input is ignored until another processor is set.
		Gdx.input.setInputProcessor(null);
	}

	public void update(float deltaTime) {
	}
}
