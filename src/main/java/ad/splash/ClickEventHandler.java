package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import com.my.ui.core.tool.ui.StageScreen;

/**
 * On click, calls the listener method whose name equals the event name.
 */
public class ClickEventHandler extends TouchListener {

    /**
     * A negative index passed to the constructor keeps this default. Only an index of 0 or more
     * plays a sound.
     */
    public static int defaultIndex = -1;

    private int index = defaultIndex;
    private String eventName;
    private LayoutListener target;
    private StageScreen screen;
    private XmlMiniUiLayout screenState;
    private Method method;

    public ClickEventHandler(String eventName, LayoutListener listener, int index, StageScreen screen, XmlMiniUiLayout parent) {
        super();
        this.eventName = eventName;
        this.target = listener;
        this.screen = screen;
        this.screenState = parent;

        if (index >= 0) {
            this.index = index;
        }

        // Looks up the listener method named like the event.
        Method[] methods = ClassReflection.getMethods(listener.getClass());
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(this.eventName)) {
                this.method = methods[i];
                // The first method with that name wins. If none matches, clicks do nothing.
                break;
            }
        }
    }

    private void fireEvent(InputEvent event) {

        if (target != null) {

            // Clicks are ignored while the layout is paused or hidden.
            if (screenState.getState() == XmlMiniUiLayout.VisibilityState.PAUSE || screenState.getState() == XmlMiniUiLayout.VisibilityState.HIDE) {
                if (GameSettings.debugMode) Gdx.app.log("XmlClickEvent", "not foucus!");
                return;
            }

            if (method != null) {
                try {

                    // The sound plays before the method is invoked.
                    if (Globals.StageHandles.sounds != null && this.index >= 0) {
                        Globals.StageHandles.sounds.playSound(this.index);
                    }

                    method.invoke(target, event);
                } catch (ReflectionException e) {
                    System.err.println(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(InputEvent event, float x, float y) {

        // Clicks on a disabled image button are dropped.
        if (event.getListenerActor() instanceof ImageButtonBase) {

            if (!((ImageButtonBase)event.getListenerActor()).isDisabled()) {
                fireEvent(event);
            }

        } else {
           fireEvent(event);
        }
    }
}
