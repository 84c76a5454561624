/*
 * A LayoutListener whose callbacks all do nothing. It keeps the StageScreen it was built with, so
 * subclasses can override just the hooks they need and reach that screen through parentScreen.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ad.splash.LayoutListener;
import ad.splash.XmlMiniUiLayout;

public class XmlDialog implements LayoutListener{
	
	protected StageScreen parentScreen;

	public XmlDialog(StageScreen parent) {
		this.parentScreen = parent;
	}

	public void onAutoClose(InputEvent event) {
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
}
