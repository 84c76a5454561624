/*
 * A screen for placing points on a map layout and printing their coordinates. onCreate loads the
 * XML view, makes dragging the "input" table pan levelTable, and, while key A is held, adds a
 * sprite at each tap on levelTable. show installs an input chain in which the stage sees events
 * first and a key handler comes second. The tap listener and the key handler share points and
 * last: taps fill them, and keys move or print them.
 */
package com.my.ui.core.level;

import com.my.ui.core.tool.ui.StageScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ad.splash.ActorGroup;
import ad.splash.AssetManager;
import ad.splash.ShaderLabel;
import ad.splash.TouchListener;
import ad.splash.ViewSequence;

public class MapLevelPointTool extends StageScreen{
	
	private Array<ViewSequence> points = new Array<ViewSequence>();
	private Array<ShaderLabel> labels = new Array<ShaderLabel>();
	private ViewSequence last;
	/**
	 * Each drag event moves levelTable by the pointer's change since the last event, so the placed
	 * points, which are its children, pan with it.
	 */
	private DragListener dragListener = new DragListener(){
		@Override
		public void drag(InputEvent event, float x, float y, int pointer) {
			levelTable.moveBy(getDeltaX(), getDeltaY());
			super.drag(event, x, y, pointer);
		}
	};

	public MapLevelPointTool(AssetManager assetManager) {
		super(assetManager);
	}

	/**
	 * Assigned in onCreate; both listeners read it, so they only work once onCreate has run.
	 */
	private ActorGroup levelTable;
	
	@Override
	public void onCreate() {
		setXmlView("data/ui/maptool.xml");
		levelTable = layout.findTable("levelTable");
		layout.findTable("input").addListener(dragListener);
		levelTable.addListener(new TouchListener() {
			@Override
			public void onTap(InputEvent event, float x, float y) {
				super.onTap(event, x, y);
				// Tapping while key A is held places a new point
				if(Gdx.input.isKeyPressed(Input.Keys.A)){
					ViewSequence point = new ViewSequence(assetManager.getDrawableByPath("menu/m11"));
					// Recorded for the key I dump, and made the target of the nudge keys.
					points.add(point);
					// Align.center centres the sprite on the tap, so its getX/getY, the lower-left
					// corner, end up half its size below and left of the tap.
					point.setPosition(x, y, Align.center);
					levelTable.addActor(point);
					last = point;
				}
			}
		});
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	@Override
	public void backEvent() {
	}
	
	@Override
	public void show() {
		super.show();

		// The multiplexer stops at the first processor that returns true, so a key reaches the
		// adapter below only when the stage does not consume it.
		InputMultiplexer inputProcessor = new InputMultiplexer();
		inputProcessor.addProcessor(stage);
		inputProcessor.addProcessor(new InputAdapter(){
			@Override
			public boolean keyDown(int keycode) {

				// The arrow keys nudge the last placed point by one unit
				if(keycode == Input.Keys.LEFT && last != null){
					last.setX(last.getX() - 1.0F);
				}
				if(keycode == Input.Keys.RIGHT && last != null){
					last.setX(last.getX() + 1.0F);
				}
				if(keycode == Input.Keys.UP && last != null){
					last.setY(last.getY() + 1.0F);
				}
				if(keycode == Input.Keys.DOWN && last != null){
					last.setY(last.getY() - 1.0F);
				}
				
				// Key I dumps all point coordinates as an XML array
				if(keycode == Input.Keys.I){
					System.err.println("");
					System.err.println("+++++++++++++++");
					System.err.println("<array name=\"levelPoit\">");
					for(ViewSequence sequence : points){
						// The cast truncates, and getX/getY give the lower-left corner: a 40-wide
						// sprite centred on a tap at x 100.6 prints 80.
						System.err.println("<entry>"+(int)sequence.getX()+"</entry>");
						System.err.println("<entry>"+(int)sequence.getY()+"</entry>");
					}
					System.err.println("</array>");
				}
				// InputAdapter returns false, so the key is reported as not consumed.
				return super.keyDown(keycode);
			}
		});
 		Gdx.input.setInputProcessor(inputProcessor);
	}
}
