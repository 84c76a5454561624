package com.my.ui.core.tool.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import ad.splash.AssetManager;
import ad.splash.Globals;

public class TestXmlScreen extends StageScreen{

	String xml;
	/**
	 * Hides the inherited field. Both hold the same instance.
	 */
	AssetManager assetManager;
	
	public TestXmlScreen(String xml, AssetManager assetManager) {
		super(assetManager);
		this.xml = xml;
		this.assetManager = assetManager;
		onCreate();
	}

	@Override
	public void backEvent() {
		
	}

	@Override
	public void onCreate() {
		// Also run by the debug rebuild (key P), which starts from no layout.
		setXmlView(xml);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Key L reloads this screen from the same xml
		if(Gdx.input.isKeyPressed(Input.Keys.L)){
			// A new screen is made on every frame the key is held.
			Globals.game.setScreen(new TestXmlScreen(xml, assetManager));
		}
	}

	@Override
	public void show() {
		super.show();
		Gdx.input.setInputProcessor(stage);
	}

}
